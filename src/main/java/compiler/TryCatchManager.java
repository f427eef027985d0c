/*
 * Builds an exception table while code is compiled. thereIsTry opens a row at the try's address
 * and pushes its index, thereIsCatch fills or copies the row on top of the stack, and
 * thereIsEndTry pops it. Row 0 is a catch-all row starting at address 0, and its index is pushed
 * first so it sits at the bottom of the stack. Its handler address is set later with
 * setDefaultGotoAddress.
 */
package compiler;

import entities.ExceptionTableRow;

import java.util.ArrayList;

public class TryCatchManager {

	private ArrayList<ExceptionTableRow> exceptionTable = new ArrayList<ExceptionTableRow>();

	/**
	 * Stack of indexes into exceptionTable; its top is the try that catches refer to.
	 */
	private ArrayList<Integer> tryIndexesStack = new ArrayList<Integer>();

	public TryCatchManager() {
		ExceptionTableRow row = new ExceptionTableRow();

		// riga di default per qualsiasi eccezione
		row.setExceptionType("$_any");
		// -1 marks the handler and end addresses as not yet known.
		row.setGotoAddress(-1);
		row.setStartAddress(0);
		row.setStopAddress(-1);

		exceptionTable.add(row);

		tryIndexesStack.add(0);

	}

	public void thereIsTry(int addressCode) {
		ExceptionTableRow row = new ExceptionTableRow();

		row.setExceptionType("$_any");
		row.setGotoAddress(-1);
		row.setStartAddress(addressCode);
		row.setStopAddress(-1);

		exceptionTable.add(row);

		tryIndexesStack.add(exceptionTable.size() - 1);

	}

	/**
	 * Must come after the catches of its try, since thereIsCatch always works on the top of the
	 * stack.
	 */
	public void thereIsEndTry() {
		// rimuovo il riferimento all'ultimo try
		// chiamato in fase di compilazione

		tryIndexesStack.remove(tryIndexesStack.size() - 1);

	}

	private int getCurrentTryIndex() {
		return tryIndexesStack.get(tryIndexesStack.size() - 1);
	}

	/**
	 * The first catch of a try ends its range just before the catch and sets the handler and type.
	 * Further catches add rows with the same range. For example, try at 10, catch A at 20 and
	 * catch B at 30 give range [10,19] with handler 20 for A, and [10,19] with handler 30 for B.
	 */
	public void thereIsCatch(int addressCode, String exceptionTypeName) {
		ExceptionTableRow row = exceptionTable.get(getCurrentTryIndex());

		if (row.getStopAddress() == -1) {
			// alcun catch già chiamato

			row.setStopAddress(addressCode - 1);

			row.setGotoAddress(addressCode);
			row.setExceptionType(exceptionTypeName);

		} else {
			// catch successivo: nuova riga con lo stesso intervallo del try

			int startTry = row.getStartAddress();
			int stopTry = row.getStopAddress();

			row = new ExceptionTableRow();

			row.setExceptionType(exceptionTypeName);
			row.setGotoAddress(addressCode);
			row.setStartAddress(startTry);
			row.setStopAddress(stopTry);
			exceptionTable.add(row);

		}

	}

	// TODO cancellare
	public void printExceptionTable() {
		System.out.println("Exception Table");
		for (ExceptionTableRow r : exceptionTable) {
			System.out.println("gotoAddress:" + r.getGotoAddress()
					+ " startAddress:" + r.getStartAddress() + " stopAddress:"
					+ r.getStopAddress() + " type:" + r.getExceptionType());
		}

		System.out.println("__________________");
	}

	public ArrayList<ExceptionTableRow> getExceptionTable() {
		return exceptionTable;
	}

	/**
	 * Sets the handler address of the catch-all row 0.
	 */
	public void setDefaultGotoAddress(int lastLabelCodeAddress) {
		exceptionTable.get(0).setGotoAddress(lastLabelCodeAddress);
	}
}

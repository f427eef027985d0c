package entities;

/**
 * One row of a method's line table: a code address and its source line number.
 */
public class LinesTableRow {

	private int codeAddress;
	private int lineNumber;

	public int getCodeAddress() {
		return codeAddress;
	}

	public void setCodeAddress(int codeAddress) {
		this.codeAddress = codeAddress;
	}

	public int getLineNumber() {
		return lineNumber;
	}

	public void setLineNumber(int lineNumber) {
		this.lineNumber = lineNumber;
	}
}

/*
 * Records one method for the compiler: its name, its return type as an id and a name, static,
 * overriden and native flags, local objects, instructions, code address and size, an exception
 * table and a lines table. Local objects and instructions are appended in call order.
 * addLineInTableLines maps code addresses to source lines. existsMethInList is the name check
 * Library relies on.
 */
package entities;

import instructions.Instruction;

import java.util.ArrayList;

public class Method {
	
	/**
	 * These fields have package access, so other classes in entities can read and write them
	 * without the setters.
	 */
	int codeAddress;
	int codeSize;
	int returnType;
	ArrayList<Object> localObjectsList = new ArrayList<Object>();
	ArrayList<Instruction> instructionsList = new ArrayList<Instruction>();
	String name;
	String returnTypeName;
	boolean flagStatic;
	boolean flagOverriden;
	private boolean flagNative;
	int posListInherit;
	/**
	 * Starts null, unlike the other lists, and stays null until setExceptionTable is called.
	 */
	private ArrayList<ExceptionTableRow> exceptionTable;
	private ArrayList<LinesTableRow> linesTable = new ArrayList<LinesTableRow>();
	
	public int getPosListInherit(){
		return posListInherit;
	}
	
	public void setPosListInherit(int posListInherit){
		this.posListInherit = posListInherit;
	}
	
	public int getCodeAddress() {
		return codeAddress;
	}

	public void setCodeAddress(int codeAddress) {
		this.codeAddress = codeAddress;
	}

	public int getCodeSize() {
		return codeSize;
	}

	public void setCodeSize(int codeSize) {
		this.codeSize = codeSize;
	}

	public ArrayList<Object> getLocalObjectsList() {
		return localObjectsList;
	}

	public void setLocalObjectsList(ArrayList<Object> localObjectsList) {
		this.localObjectsList = localObjectsList;
	}

	public String getName(){
		return name;
	}
	
	public void setName(String name){
		this.name=name;
	}
	
	
	public int getReturnType() {
		return returnType;
	}

	public void setReturnType(int returnType) {
		this.returnType = returnType;
	}

	public String getReturnTypeName() {
		return returnTypeName;
	}

	public void setReturnTypeName(String returnTypeName) {
		this.returnTypeName = returnTypeName;
	}

	public void addObject(Object o){
		localObjectsList.add(o);
	}
	
	public void addInstruction(Instruction i){
		instructionsList.add(i);
	}

	public ArrayList<Instruction> getInstructionsList() {
		return instructionsList;
	}

	public boolean isFlagStatic() {
		return flagStatic;
	}

	public void setFlagStatic(boolean flagStatic) {
		this.flagStatic = flagStatic;
	}
	
	public boolean isFlagOverriden() {
		return flagOverriden;
	}

	public void setFlagOverriden(boolean flagOverriden) {
		this.flagOverriden = flagOverriden;
	}

	public static boolean existsMethInList(ArrayList<Method> list, String mName){
		for(Method m: list){
			if(m.getName().equals(mName)) return true;
		}
		return false;
	}

	public boolean isFlagNative() {
		return flagNative;
	}

	public void setFlagNative(boolean flagNative) {
		this.flagNative = flagNative;
	}

	public void setExceptionTable(ArrayList<ExceptionTableRow> exceptionTable) {
		this.exceptionTable = exceptionTable;
	}
	
	public ArrayList<ExceptionTableRow> getExceptionTable(){
		return exceptionTable;
	}

	public void addLineInTableLines(int lineNumber, int codeAddress){
		LinesTableRow r;
		for(LinesTableRow row: linesTable){
			if(row.getCodeAddress()==codeAddress){
				if(lineNumber > row.getLineNumber()){
					row.setLineNumber(lineNumber);
					return;
				}
			}
		}
		r = new LinesTableRow();
		r.setCodeAddress(codeAddress);
		r.setLineNumber(lineNumber);
		linesTable.add(r);
	}
	
	public ArrayList<LinesTableRow> getLinesTable(){
		return linesTable;
	}
	
}

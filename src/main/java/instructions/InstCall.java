/*
 * Instruction subclass holding integer class and method ids, static and sign flags, a heap offset,
 * and the names of an object and a method. Every field is a plain value with a getter and setter
 * and no checks. Until a field is set it keeps its Java default: 0 for the ints, false for the
 * booleans and null for the Strings.
 */
package instructions;

public class InstCall extends Instruction{
		
	private int idClass;
	private int idMeth;
	private boolean flagStatic;
	private boolean flagSign;
	private int offsetHeap;
	private String objectName;
	private String methodName;
	
	public int getIdClass() {
		return idClass;
	}
	public void setIdClass(int idClass) {
		this.idClass = idClass;
	}
	public int getIdMeth() {
		return idMeth;
	}
	
	public void setIdMeth(int idMeth) {
		this.idMeth = idMeth;
	}
	public boolean isFlagStatic() {
		return flagStatic;
	}
	public void setFlagStatic(boolean flagStatic) {
		this.flagStatic = flagStatic;
	}

	public boolean isFlagSign() {
		return flagSign;
	}
	public void setFlagSign(boolean flagSign) {
		this.flagSign = flagSign;
	}
	public int getOffsetHeap() {
		return offsetHeap;
	}
	public void setOffsetHeap(int offsetHeap) {
		this.offsetHeap = offsetHeap;
	}

	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}
}

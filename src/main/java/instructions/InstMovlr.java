/*
 * Instruction subclass holding a byte value-type id, a literal in two forms (a byte array and a
 * String), static and sign flags, a heap offset and an object name. Its flag, offset and
 * object-name fields match those of InstCall and InstNew. The byte array is stored and returned by
 * reference, so a change made through either the caller's reference or the getter's result shows
 * in the other.
 */
package instructions;

public class InstMovlr extends Instruction {
	
	private byte idValueType;
	private byte[] literalArray;
	private boolean flagStatic;
	private boolean flagSign;
	private int offsetHeap;
	private String objectName;
	private String literalString;
	
	
	public byte getIdValueType() {
		return idValueType;
	}

	
	public void setIdValueType(byte idValueType) {
		this.idValueType = idValueType;
	}

	
	public byte[] getLiteralArray() {
		return literalArray;
	}

	
	public void setLiteralArray(byte[] literalArray) {
		this.literalArray = literalArray;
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

	
	public String getLiteralString() {
		return literalString;
	}


	public void setLiteralString(String literalString) {
		this.literalString = literalString;
	}


}

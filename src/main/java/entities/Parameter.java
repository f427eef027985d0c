/*
 * Plain holder for a static flag, a sign flag, a heap offset and a type-value id. The flags
 * default to false and the numbers to zero until set, and no setter checks the values it stores.
 */
package entities;

public class Parameter {
	
	private boolean flagStatic;
	private boolean flagSign;
	private int offsetHeap;
	private byte idTypeValue;
	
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
	public byte getIdTypeValue() {
		return idTypeValue;
	}
	public void setIdTypeValue(byte idTypeValue) {
		this.idTypeValue = idTypeValue;
	}
	
	
	
}

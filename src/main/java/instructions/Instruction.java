/*
 * Base class for the Inst types, storing a single byte instruction code in the range -128 to 127.
 */
package instructions;

public class Instruction {

	private byte instCode;
	
	public byte getInstCode() {
		return instCode;
	}
	public void setInstCode(byte instCode) {
		this.instCode = instCode;
	}
		
}

/*
 * Instruction subclass that holds two names, one for a string object and one for a char object,
 * each set and read directly.
 */
package instructions;

public class InstAddStrChar extends Instruction {

	private String objStr;
	private String objChar;

	public String getObjStrName() {
		return this.objStr;
	}


	public void setObjStr(String objStr) {
		this.objStr = objStr;
	}
	

	public String getObjCharName() {
		return this.objChar;
	}


	public void setObjChar(String objChar) { 
		this.objChar = objChar;
	}


}

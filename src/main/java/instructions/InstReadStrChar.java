/*
 * Instruction subclass naming a string object, a char object and an index object. As in
 * InstAddStrChar, the getters end in Name while the setters do not.
 */
package instructions;

public class InstReadStrChar extends Instruction {
	
	private String objStr;
	private String objChar;
	private String objIndex;
	
	public String getObjStrName() {
		return objStr;
	}

	public void setObjStr(String objStr) {
		this.objStr = objStr;
	}

	public String getObjCharName() {
		return objChar;
	}

	public void setObjChar(String objChar) {
		this.objChar = objChar;
	}

	public String getObjIndexName() {
		return objIndex;
	}

	public void setObjIndex(String objIndex) {
		this.objIndex = objIndex;
	}


}

/*
 * Instruction subclass pairing an object name with an array of String literals; the array
 * reference is stored and returned as is, not copied.
 */
package instructions;

public class InstMovla extends Instruction {

	private String objName;
	private String[] literalArray;
	
	public String getObjName() {
		return objName;
	}

	public void setObjName(String objName) {
		this.objName = objName;
	}

	public String[] getLiteralArray() {
		return literalArray;
	}

	public void setLiteralArray(String[] literalArray) {
		this.literalArray = literalArray;
	}

}

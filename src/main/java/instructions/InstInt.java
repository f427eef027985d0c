/*
 * Instruction subclass pairing an object name with a literal that is kept as a String and never
 * parsed here.
 */
package instructions;

public class InstInt extends Instruction {
	
	private String literal;
	private String objName;
	
	public String getLiteral() {
		return literal;
	}

	public void setLiteral(String literal) {
		this.literal = literal;
	}

	public String getObjName() {
		return objName;
	}

	public void setObjName(String objName) {
		this.objName = objName;
	}

}

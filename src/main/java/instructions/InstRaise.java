/*
 * Instruction subclass that holds one String, the name of an exception object.
 */
package instructions;

public class InstRaise extends Instruction {

	private String exObjName;

	public String getExObjName() {
		return exObjName;
	}

	public void setExObjName(String exObjName) {
		this.exObjName = exObjName;
	}


}

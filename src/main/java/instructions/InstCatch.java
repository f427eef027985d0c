/*
 * Instruction subclass storing one String type name, null until set.
 */
package instructions;

public class InstCatch extends Instruction {

	
	private String typeObj;
	

	public String getTypeObj() {
		return typeObj;
	}

	public void setTypeObj(String typeObj) {
		this.typeObj = typeObj;
	}

}

/*
 * Instruction subclass with a single destination object name, the same field that InstReadRetP
 * holds.
 */
package instructions;

public class InstReadValRetP extends Instruction {

	
	private String objDestName;

	public String getObjDestName() {
		return objDestName;
	}

	public void setObjDestName(String objDestName) {
		this.objDestName = objDestName;
	}

}

/*
 * Instruction subclass that holds only a destination object name, like InstReadValRetP.
 */
package instructions;

public class InstReadRetP extends Instruction {
	
	private String objDestName;

	public String getObjDestName() {
		return objDestName;
	}

	public void setObjDestName(String objDestName) {
		this.objDestName = objDestName;
	}
}

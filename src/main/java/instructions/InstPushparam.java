/*
 * Instruction subclass naming a destination object and an origin object, the same pair of String
 * fields as InstCpyVal and InstMovp.
 */
package instructions;

public class InstPushparam extends Instruction {
	
	private String objDestName;
	private String objOrName;
	
	public String getObjDestName() {
		return objDestName;
	}

	public void setObjDestName(String objDestName) {
		this.objDestName = objDestName;
	}

	public String getObjOrName() {
		return objOrName;
	}

	public void setObjOrName(String objOrName) {
		this.objOrName = objOrName;
	}
}

/*
 * Instruction subclass naming a destination class and an origin object; both are Strings with
 * plain accessors and are null until assigned.
 */
package instructions;

public class InstChkCast extends Instruction {
		
	private String classDestName;
	private String objOrName;	
	
	
	public String getClassDestName() {
		return classDestName;
	}

	public void setClassDestName(String classDestName) {
		this.classDestName = classDestName;
	}

	public String getObjOrName() {
		return objOrName;
	}

	public void setObjOrName(String objOrName) {
		this.objOrName = objOrName;
	}
}

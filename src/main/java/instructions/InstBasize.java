/*
 * Instruction subclass with two String fields that are set and read through plain accessors;
 * neither is checked, so each stays null until its setter runs.
 */
package instructions;

/**
 * Holds destination and array names.
 */
public class InstBasize extends Instruction {
	
	private String objDestName;
	private String objArrayName;
		
	public String getObjDestName() {
		return objDestName;
	}

	public void setObjDestName(String objDestName) {
		this.objDestName = objDestName;
	}

	public String getObjArrayName() {
		return objArrayName;
	}

	public void setObjArrayName(String objArrayName) {
		this.objArrayName = objArrayName;
	}

}

package instructions;

/**
 * Holds destination and array names. The array setter stores its argument as objArrayName.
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

	public void setObjArrayName(String objOrName) {
		this.objArrayName = objOrName;
	}

}

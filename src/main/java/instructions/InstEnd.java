package instructions;

/**
 * Ends the process with an object's value.
 */
public class InstEnd extends Instruction {

	private String objName;

	public String getObjName() {
		return objName;
	}

	public void setObjName(String objName) {
		this.objName = objName;
	}
}

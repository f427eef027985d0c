package instructions;

/**
 * Moves the return pointer into an object.
 */
public class InstMovPrp extends Instruction {

	private String objName;

	public String getObjName() {
		return objName;
	}

	public void setObjName(String objName) {
		this.objName = objName;
	}
}

package instructions;

/**
 * Reads the raised exception into an object.
 */
public class InstReadException extends Instruction {

	private String objName;

	public String getObjName() {
		return objName;
	}

	public void setObjName(String objName) {
		this.objName = objName;
	}
}

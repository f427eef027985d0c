package instructions;

/**
 * Pushes an object as a parameter of a static method of the named class.
 */
public class InstPushStaticParam extends Instruction {

	private String className;
	private String objName;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getObjName() {
		return objName;
	}

	public void setObjName(String objName) {
		this.objName = objName;
	}
}

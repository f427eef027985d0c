package instructions;

/**
 * A static method call by class and method name; the ids are resolved while building.
 */
public class InstCalls extends Instruction {

	private String className;
	private String methodName;
	private int idClass;
	private int idMeth;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public int getIdClass() {
		return idClass;
	}

	public void setIdClass(int idClass) {
		this.idClass = idClass;
	}

	public int getIdMeth() {
		return idMeth;
	}

	public void setIdMeth(int idMeth) {
		this.idMeth = idMeth;
	}
}

/*
 * Instruction subclass holding an integer class id, static and sign flags, a heap offset, an
 * object name and an object type name. It repeats the fields of InstCall without the method id and
 * method name, and adds the type name. Nothing is validated, and unset fields keep their Java
 * defaults.
 */
package instructions;

public class InstNew extends Instruction{

	private int idClass;
	private boolean flagStatic;
	private boolean flagSign;
	private int offsetHeap;
	private String objectName;
	private String objectType;

	public int getIdClass() {
		return idClass;
	}

	public void setIdClass(int idClass) {
		this.idClass = idClass;
	}

	public boolean isFlagStatic() {
		return flagStatic;
	}
	public void setFlagStatic(boolean flagStatic) {
		this.flagStatic = flagStatic;
	}

	public boolean isFlagSign() {
		return flagSign;
	}
	public void setFlagSign(boolean flagSign) {
		this.flagSign = flagSign;
	}

	public int getOffsetHeap() {
		return offsetHeap;
	}
	public void setOffsetHeap(int offsetHeap) {
		this.offsetHeap = offsetHeap;
	}

	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public String getObjectType() {
		return objectType;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}
}

/*
 * Stores three names for the array creation: the new object, its type, and the object whose value
 * gives the size.
 */
package instructions;

/**
 * Creates an array object whose size is held by another object.
 */
public class InstNewArray extends Instruction {

	private String objName;
	private String objType;
	/**
	 * This is a name to look up, not the element count itself.
	 */
	private String objIntSizeArrayName;

	public String getObjName() {
		return objName;
	}

	public void setObjName(String objName) {
		this.objName = objName;
	}

	public void setObjType(String objType) {
		this.objType = objType;
	}

	public String getObjIntSizeArrayName() {
		return objIntSizeArrayName;
	}

	public void setObjIntSizeArrayName(String objIntSizeArrayName) {
		this.objIntSizeArrayName = objIntSizeArrayName;
	}
}

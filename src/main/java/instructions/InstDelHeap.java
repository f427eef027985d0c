package instructions;

/**
 * Frees the heap of an object.
 */
public class InstDelHeap extends Instruction {

	private String objName;

	public String getObjName() {
		return objName;
	}

	public void setObjName(String objName) {
		this.objName = objName;
	}
}

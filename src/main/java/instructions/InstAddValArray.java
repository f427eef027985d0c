/*
 * Two names are held, the value array and the value object, and they are set and read back without
 * checks.
 */
package instructions;

/**
 * Adds a value to a value array.
 */
public class InstAddValArray extends Instruction {

	private String listName;
	private String objName;

	public String getListName() {
		return listName;
	}

	public void setListName(String listName) {
		this.listName = listName;
	}

	public String getObjName() {
		return objName;
	}

	public void setObjName(String objName) {
		this.objName = objName;
	}
}

/*
 * Holds the list and object names for this instruction as plain settable data, with no checks on
 * either name.
 */
package instructions;

/**
 * Adds an object to a pointer array.
 */
public class InstAddPointerArray extends Instruction {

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

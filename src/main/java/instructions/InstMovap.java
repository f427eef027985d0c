/*
 * Instruction subclass naming a destination object, an index object and an array object;
 * InstCpyvalAp has the same fields.
 */
package instructions;

public class InstMovap extends Instruction {
	
	private String objDestName;
	private String ObjIndexName;
	private String ObjArrayName;
	
	public String getObjDestName() {
		return objDestName;
	}

	public void setObjDestName(String objDestName) {
		this.objDestName = objDestName;
	}

	public String getObjIndexName() {
		return ObjIndexName;
	}

	public void setObjIndexName(String objIndexName) {
		// Assigns the capitalised field directly, since the lowercase parameter does not shadow
		// it.
		ObjIndexName = objIndexName;
	}

	public String getObjArrayName() {
		return ObjArrayName;
	}

	public void setObjArrayName(String objArrayName) {
		ObjArrayName = objArrayName;
	}
}

/*
 * Instruction subclass naming an origin object, an index object and an array object; InstCpyvalPa
 * has the same three fields.
 */
package instructions;

public class InstMovpa extends Instruction {
		
	private String objOrName;
	private String ObjIndexName;
	private String ObjArrayName;
	
	public String getObjOrName() {
		return objOrName;
	}

	public void setObjOrName(String objOrName) {
		this.objOrName = objOrName;
	}

	public String getObjIndexName() {
		return ObjIndexName;
	}

	public void setObjIndexName(String objIndexName) {
		// The capitalised field does not clash with the lowercase parameter, so the assignment
		// needs no this. prefix.
		ObjIndexName = objIndexName;
	}

	public String getObjArrayName() {
		return ObjArrayName;
	}

	public void setObjArrayName(String objArrayName) {
		ObjArrayName = objArrayName;
	}
}

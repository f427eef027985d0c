package instructions;

/**
 * Same fields as InstCpyvalAp, but a distinct type.
 */
public class InstMovap extends Instruction {
	
	private String objDestName;
	private String ObjIndexName;
	private String ObjArrayName;
	
	public String getObjDestName() {
		return objDestName;
	}

	/**
	 * Stores the value as objDestName despite the parameter name.
	 */
	public void setObjDestName(String objOrName) {
		this.objDestName = objOrName;
	}

	public String getObjIndexName() {
		return ObjIndexName;
	}

	public void setObjIndexName(String objIndexName) {
		ObjIndexName = objIndexName;
	}

	public String getObjArrayName() {
		return ObjArrayName;
	}

	public void setObjArrayName(String objArrayName) {
		ObjArrayName = objArrayName;
	}
}

/*
 * Instruction subclass naming an array object and a size object, the counterpart of the byte array
 * name in InstRedimm.
 */
package instructions;

public class InstRedimma extends Instruction {

	private String objArrayName;
	private String objSizeName;

	public String getObjArrayName() {
		return objArrayName;
	}

	public void setObjArrayName(String objArrayName) {
		this.objArrayName = objArrayName;
	}
	
	public String getObjSizeName() {
		return objSizeName;
	}

	public void setObjSizeName(String objSizeName) {
		this.objSizeName = objSizeName;
	}

}

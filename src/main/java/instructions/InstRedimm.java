/*
 * Instruction subclass naming a byte array object and a size object; InstRedimma has the same
 * shape with a plain array name.
 */
package instructions;

public class InstRedimm extends Instruction {

	private String objArrayByteName;
	private String objSizeName;

	public String getObjArrayByteName() {
		return objArrayByteName;
	}

	public void setObjArrayByteName(String objArrayByteName) {
		this.objArrayByteName = objArrayByteName;
	}
	
	public String getObjSizeName() {
		return objSizeName;
	}

	public void setObjSizeName(String objSizeName) {
		this.objSizeName = objSizeName;
	}

}

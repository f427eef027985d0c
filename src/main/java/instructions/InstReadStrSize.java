/*
 * Instruction subclass naming a string object and a size object, each read through a getter whose
 * name ends in Name.
 */
package instructions;

public class InstReadStrSize extends Instruction {
	
	private String objStr;
	private String objSize;

	public String getObjStrName() {
		return objStr;
	}


	public void setObjStr(String objStr) {
		this.objStr = objStr;
	}

	public String getObjSizeName() {
		return objSize;
	}


	public void setObjSize(String objSize) { 
		this.objSize = objSize;
	}


}

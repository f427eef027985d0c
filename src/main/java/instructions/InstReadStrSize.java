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


	/**
	 * Stores the value as objSize, whatever the parameter is called.
	 */
	public void setObjSize(String objChar) { 
		this.objSize = objChar;
	}


}

/*
 * Instruction subclass holding four names in two pairs: a destination array and an origin array,
 * and a destination offset and an origin offset. Each pair follows the Dest/Or naming used by
 * InstCpyVal and InstMovp, and all four names stay null until their setters run.
 */
package instructions;

public class InstCpvalOff extends Instruction {
	
	private String objArrayDestName;
	private String objArrayOrName;
	private String objOffsetDestName;
	private String objOffsetOrName;
	
	
	public String getObjArrayDestName() {
		return objArrayDestName;
	}

	public void setObjArrayDestName(String objArrayDestName) {
		this.objArrayDestName = objArrayDestName;
	}

	public String getObjArrayOrName() {
		return objArrayOrName;
	}

	public void setObjArrayOrName(String objArrayOrName) {
		this.objArrayOrName = objArrayOrName;
	}

	public String getObjOffsetDestName() {
		return objOffsetDestName;
	}

	public void setObjOffsetDestName(String objOffsetDestName) {
		this.objOffsetDestName = objOffsetDestName;
	}

	public String getObjOffsetOrName() {
		return objOffsetOrName;
	}

	public void setObjOffsetOrName(String objOffsetOrName) {
		this.objOffsetOrName = objOffsetOrName;
	}
}

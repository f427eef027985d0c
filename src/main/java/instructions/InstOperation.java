/*
 * Instruction subclass that describes a result and two operands in two forms, once as Parameter
 * objects and once as String names. The two forms are set independently, so nothing here keeps a
 * Parameter in step with its matching name.
 */
package instructions;

import entities.Parameter;

public class InstOperation extends Instruction{
		
	private Parameter paramRes;
	private Parameter param0;
	private Parameter param1;
	/**
	 * These name fields mirror the three Parameter fields above, one for each slot.
	 */
	private String paramResName;
	private String param0Name;
	private String param1Name;
	
	
	public Parameter getParamRes() {
		return paramRes;
	}

	public void setParamRes(Parameter paramRes) {
		this.paramRes = paramRes;
	}

	public Parameter getParam0() {
		return param0;
	}

	public void setParam0(Parameter param0) {
		this.param0 = param0;
	}

	public Parameter getParam1() {
		return param1;
	}

	public void setParam1(Parameter param1) {
		this.param1 = param1;
	}

	public String getParamResName() {
		return paramResName;
	}

	public void setParamResName(String paramResName) {
		this.paramResName = paramResName;
	}

	public String getParam0Name() {
		return param0Name;
	}

	public void setParam0Name(String param0Name) {
		this.param0Name = param0Name;
	}

	public String getParam1Name() {
		return param1Name;
	}

	public void setParam1Name(String param1Name) {
		this.param1Name = param1Name;
	}
}

/*
 * Instruction subclass naming a result and two operands, param0 and param1. It has the same
 * three-name shape as the String fields of InstOperation but lacks that class's Parameter objects.
 */
package instructions;

public class InstCmpeqp extends Instruction{
	
	private String paramResName;
	private String param0Name;
	private String param1Name;
		
	public String getParamResName() {
		return paramResName;
	}

	public void setParamResName(String paramResName) {
		this.paramResName  = paramResName;	
	}

	public String getParam0Name() {
		return this.param0Name;	
	}

	public void setParam0Name(String param0Name) {
		this.param0Name = param0Name;
	}

	public String getParam1Name() {
		return this.param1Name;
	}

	public void setParam1Name(String param1Name) {
		this.param1Name = param1Name;
	}
	
}

/*
 * Instruction subclass naming a result and a single operand. It is the one-operand form of the
 * result-plus-operands shape that InstCmpeqp uses.
 */
package instructions;

public class InstIsNull extends Instruction {
	
	private String paramResName;
	private String param0Name;
		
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


}

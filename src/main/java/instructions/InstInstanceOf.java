/*
 * Instruction subclass naming a result, one operand and a class. This is the shape of InstIsNull
 * plus a class name, and all three fields are plain Strings with no validation.
 */
package instructions;

public class InstInstanceOf extends Instruction {
	
	private String paramResName;
	private String param0Name;
	private String className;
		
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

	public String getClassName() {
		return this.className;
	}

	public void setClassName(String className) {
		this.className = className;
	}
	
}

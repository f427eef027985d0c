/*
 * Instruction subclass that holds a single operand name with plain accessors.
 */
package instructions;

public class InstNot extends Instruction {

	private String Param0Name;
	
	public String getParam0Name() {
		return Param0Name;
	}

	public void setParam0Name(String param0Name) {
		Param0Name = param0Name;
	}
}

/*
 * Holds only the argument's name, which is set and read without checks.
 */
package instructions;

/**
 * Pushes an interrupt argument.
 */
public class InstPushIntArg extends Instruction {

	private String argName;

	public String getArgName() {
		return argName;
	}

	public void setArgName(String argName) {
		this.argName = argName;
	}
}

package instructions;

/**
 * A source line marker for the method's line table.
 */
public class InstLine extends Instruction {

	private int lineNumber;

	public int getLineNumber() {
		return lineNumber;
	}

	public void setLineNumber(int lineNumber) {
		this.lineNumber = lineNumber;
	}
}

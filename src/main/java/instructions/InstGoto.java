package instructions;

/**
 * An unconditional jump to a label.
 */
public class InstGoto extends Instruction {

	private String label;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}

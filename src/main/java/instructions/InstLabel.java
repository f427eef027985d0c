package instructions;

/**
 * A label declaration; its name maps to the code address where it stands.
 */
public class InstLabel extends Instruction {

	private String label;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}

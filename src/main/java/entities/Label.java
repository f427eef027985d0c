package entities;

/**
 * A jump's target label and the code address of its 4-byte placeholder.
 */
public class Label {

	private String name;
	private int address;

	public Label(String name, int address) {
		this.name = name;
		this.address = address;
	}

	public String getName() {
		return name;
	}

	public int getAddress() {
		return address;
	}
}

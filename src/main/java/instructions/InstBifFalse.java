/*
 * Instruction subclass pairing a parameter name with a label name; both are plain Strings that
 * stay null until set.
 */
package instructions;

public class InstBifFalse extends Instruction {
	
	private String par0Name;
	private String label; 

	
	public String getPar0Name() {
		return this.par0Name;
	}

	public void setPar0Name(String par0Name) {
		this.par0Name = par0Name;
	}
	

	public String getLabel() {
		return  this.label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
	

}

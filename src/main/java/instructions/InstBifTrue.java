/*
 * Holds the same two fields as InstBifFalse, a parameter name and a label, so the two classes
 * differ only in their type name.
 */
package instructions;

public class InstBifTrue extends Instruction {
	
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

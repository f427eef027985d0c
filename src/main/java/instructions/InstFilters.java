/*
 * Instruction subclass carrying five String names: an input array, an output array, an index, an
 * end label and a class name. It does no work of its own. Each field is stored exactly as given,
 * including null, and its getter returns it unchanged.
 */
package instructions;

public class InstFilters extends Instruction {

	private String arrayIn;
	private String arrayOut;
	private String index;
	private String labelEnd;
	private String className;

	public String getArrayIn() {
		return arrayIn;
	}

	public void setArrayIn(String arrayIn) {
		this.arrayIn = arrayIn;
	}
	

	public String getArrayOut() {
		return arrayOut;
	}

	public void setArrayOut(String arrayOut) {
		this.arrayOut = arrayOut;
	}
	

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getLabelEnd() {
		return labelEnd;
	}

	public void setLabelEnd(String labelEnd) {
		this.labelEnd = labelEnd;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}
	
	
}

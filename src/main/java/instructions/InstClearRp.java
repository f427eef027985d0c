/*
 * Instruction subclass with no fields beyond the inherited instruction code.
 */
package instructions;

public class InstClearRp extends Instruction {
	
	
	
	public InstClearRp() {
		super();
	}
	
		
		
}

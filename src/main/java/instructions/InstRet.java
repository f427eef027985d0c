/*
 * Instruction subclass with no fields; the inherited instruction code is its only data.
 */
package instructions;

public class InstRet extends Instruction {
	
	
	
	public InstRet() {
		super();
	}		
	
}

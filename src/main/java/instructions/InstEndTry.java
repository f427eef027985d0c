/*
 * Instruction subclass with no fields; the inherited instruction code is its only data.
 */
package instructions;

public class InstEndTry extends Instruction {
	
	public InstEndTry() {
		super();
	}
		
		
}

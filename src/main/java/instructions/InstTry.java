/*
 * Instruction subclass with no fields, told apart only by its type and its inherited code.
 */
package instructions;

public class InstTry extends Instruction {
	
	public InstTry() {
		super();
	}
				
}

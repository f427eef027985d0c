package main;

/**
 * This is the class where controls all versions from the
 * compiler.
 *
 */
public class VersionControl {
	/**
	 * This controls the major compiler Version
	 */
	public static int VM_COMPILER_VERSION_H = 0;
	
	/**
	 * This controls the minor compiler Version
	 */
	public static int VM_COMPILER_VERSION_L = 88;
	
	/**
	 * This controls the ends year of usage
	 */
	public static int VM_COMPILER_END_YEAR = 2013;
}

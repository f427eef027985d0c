package output;

/**
 * Progress output of the compiler, silenced by -q.
 */
public class CompilerOut {

	private static boolean quiet = false;

	public static void setQuiet(boolean quiet) {
		CompilerOut.quiet = quiet;
	}

	public static void print(String text) {
		if (!quiet) {
			System.out.println(text);
		}
	}
}

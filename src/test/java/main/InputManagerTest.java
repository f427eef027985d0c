/*
 * Checks InputManager's argument parsing on its own, without running a compile.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class InputManagerTest {

	@Test
	void aCompileRequestNeedsStartOrLibAndAppdir() {
		// --start without --appdir is invalid, and so is --appdir with nothing to compile.
		assertTrue(new InputManager(new String[] { "--start", "p", "C", "m" }).invalidArguments());
		assertTrue(new InputManager(new String[] { "--appdir", "none" }).invalidArguments());
		InputManager start = new InputManager(new String[] { "--appdir", "none", "--start", "p", "C", "m" });
		assertFalse(start.invalidArguments());
		assertEquals("p C m none", start.getStartPackageName() + " " + start.getStartClass() + " " + start.getStartMethod() + " " + start.getApplicationPath());
		// With --lib, the --start values are not kept, so getStartClass is null even though
		// --start was given.
		InputManager lib = new InputManager(new String[] { "--lib", "--start", "p", "C", "m", "--appdir", "none" });
		assertFalse(lib.invalidArguments());
		assertTrue(lib.isFlagLib());
		assertNull(lib.getStartClass());
	}

	@Test
	void quietIsReadBeforeHelpAndVersion() {
		// -q after --help is still read, so parsing goes on past --help.
		InputManager im = new InputManager(new String[] { "--help", "-q" });
		assertFalse(im.invalidArguments());
		assertTrue(im.isFlagHelp());
		assertTrue(im.isFlagQuiet());
		// Quiet is off unless -q is given.
		assertFalse(new InputManager(new String[] { "--start", "p", "C", "m", "--appdir", "none" }).isFlagQuiet());
	}
}

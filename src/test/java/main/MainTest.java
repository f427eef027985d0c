/*
 * Each test copies the samples into a fresh temp directory and runs the program in a child JVM. It
 * then checks the merged output text and the written files byte by byte. run asserts exit status 0
 * for every call, faulty input included, so errors show only in the text. VM_COMPILER_PATH is
 * cleared for each child and set only when a test fills compilerPath.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs main.Main in a child java process, as a user does, on copies of src/test/resources/samples.
 */
class MainTest {

	@TempDir
	Path dir;

	/**
	 * This stays null unless a test sets it, since JUnit's default per-method instances start each
	 * test fresh.
	 */
	private String compilerPath;

	@BeforeEach
	void copyData() throws Exception {
		Path data = Paths.get(MainTest.class.getResource("/samples").toURI());
		try (Stream<Path> files = Files.walk(data)) {
			// Files.walk yields each directory before its contents, so targets exist before the
			// copies. The root relativizes to an empty path and maps to dir.
			for (Path f : (Iterable<Path>) files::iterator) {
				Path to = dir.resolve(data.relativize(f).toString());
				if (Files.isDirectory(f)) Files.createDirectories(to);
				else Files.copy(f, to);
			}
		}
	}

	private String run(String... args) throws Exception {
		// The classpath is the location Main was loaded from, run with the current JVM's java.
		String classes = Paths.get(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
		List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java", "-cp", classes, "main.Main"));
		cmd.addAll(Arrays.asList(args));
		ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
		pb.environment().remove("VM_COMPILER_PATH");
		if (compilerPath != null) pb.environment().put("VM_COMPILER_PATH", compilerPath);
		Process p = pb.start();
		// Output is read to the end before waitFor, so the child cannot stall on a full pipe.
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(0, p.waitFor());
		return out;
	}

	private String read(String path) throws Exception {
		return Files.readString(dir.resolve(path));
	}

	private byte[] bytes(String path) throws Exception {
		return Files.readAllBytes(dir.resolve(path));
	}

	private static byte[] hex(String s) {
		// Spaces only group fields and are stripped before parsing.
		return HexFormat.of().parseHex(s.replace(" ", ""));
	}

	private static boolean contains(byte[] data, byte[] part) {
		return HexFormat.of().formatHex(data).contains(HexFormat.of().formatHex(part));
	}

	private List<String> listed(String xml) throws Exception {
		List<String> names = new ArrayList<>();
		for (String line : read(xml).split("\n")) {
			// \t<Class> is eight characters, so substring(8) starts at the class name.
			if (line.startsWith("\t<Class>")) names.add(line.substring(8, line.indexOf("</Class>")));
		}
		return names;
	}

	@Test
	void versionPrintsTheVersionLine() throws Exception {
		assertEquals("Low Level Compiler (2012-2013) Version:0.88", run("--version").trim());
	}

	@Test
	void helpPrintsTheParameterList() throws Exception {
		String out = run("--help");
		assertTrue(out.startsWith("Parameters:"));
		assertTrue(out.contains("--start package name class name method name: Defines entry point for aplication"));
	}

	@Test
	void compileRequestWithoutAppdirIsInvalid() throws Exception {
		assertEquals("Error Invalid arguments", run("--start", "one", "Hello", "main").trim());
	}

	@Test
	void compilesAnApplication() throws Exception {
		String out = run("--start", "one", "Hello", "main", "--appdir", dir.resolve("app").toString());
		assertTrue(out.contains("<one@Hello.vmb> idClass:0"), out);
		assertTrue(out.endsWith("[SUCCESS]\n"), out);
		String mainXml = read("app/output/main.xml");
		assertTrue(mainXml.contains("<Program packages=\"0x00000002\">"), mainXml);
		assertTrue(mainXml.contains("<Main idClass=\"0x00000000\" methodAddress=\"0x00000011\" packageName=\"one\"/>"), mainXml);
		List<String> demo = listed("app/output/demo/classes.xml");
		// The names are sorted because only the set of classes is checked, not their order.
		assertEquals(List.of("Base.vmb", "Child.vmb", "Main.vmb", "Oops.vmb"), demo.stream().sorted().toList());
		// Shape gets no .vmb file, though the library test expects a Shape.vmh prototype.
		assertFalse(Files.exists(dir.resolve("app/output/demo/Shape.vmb")));
		assertTrue(Files.exists(dir.resolve("app/output/demo/packages.dat")));
		byte[] hello = bytes("app/output/one/Hello.vmb");
		// The first 15 bytes are a 3-byte tag, then three 4-byte little-endian fields, the middle
		// one 0x58.
		assertArrayEquals(hex("4f564d 00000000 58000000 00000000"), Arrays.copyOf(hello, 15));
		// run: movlr count d1, goto done, done: return; then main from address 0x11
		byte[] code = hex("07 03 01000000 01 01000000 04 10000000 03"
				+ "3a 01000000 07 01 01 00 01000000 07 03 05000000 03 01000000 40 01 00 01000000 16000000 04 39000000 03");
		// The tail is taken from the file's end. The goto at offset 11 jumps to 0x10, where run's
		// return byte 03 stands, and main begins at 17 = 0x11, matching methodAddress in main.xml.
		assertArrayEquals(code, Arrays.copyOfRange(hello, hello.length - code.length, hello.length));
		// movlr this.x d7: the attribute inherited from Base is an Int at heap offset 1
		assertTrue(contains(bytes("app/output/demo/Child.vmb"), hex("07 03 07000000 01 01000000")));
		// movlr c hFFFFFFFF: a hex literal with its highest bit set fills the Int
		assertTrue(contains(bytes("app/output/demo/Main.vmb"), hex("07 03 ffffffff")));
	}

	@Test
	void faultySourceOrStartPrintsTheError() throws Exception {
		String out = run("--start", "p", "Bad", "run", "--appdir", dir.resolve("bad").toString());
		assertTrue(out.contains("ERROR <Bad.vmc>  Invalid params in instruction:movlr line:3\n"), out);
		assertFalse(out.contains("[SUCCESS]"));
		out = run("--start", "one", "Hello", "run", "--appdir", dir.resolve("app").toString());
		assertTrue(out.contains("ERROR <Hello>  static method expected instead 'run'\n"), out);
		assertFalse(out.contains("[SUCCESS]"));
	}

	@Test
	void compilesALibrary() throws Exception {
		String out = run("--lib", "--appdir", dir.resolve("app").toString());
		// --lib needs no --start and writes no main.xml.
		assertTrue(out.contains("[SUCCESS]"), out);
		assertFalse(Files.exists(dir.resolve("app/output/main.xml")));
		List<String> expected = new ArrayList<>();
		// Prototypes follow classes.xml order with .vmb turned into .vmh, and Shape.vmh comes
		// last.
		for (String name : listed("app/output/demo/classes.xml")) expected.add(name.replace(".vmb", ".vmh"));
		expected.add("Shape.vmh");
		assertEquals(expected, listed("app/libout/libprototypes/demo/prototypes.xml"));
	}

	@Test
	void compilesAgainstAnExternalLibrary() throws Exception {
		// Points the child's VM_COMPILER_PATH at the copied samples root.
		compilerPath = dir.toString();
		String out = run("--start", "app", "Main", "main", "--appdir", dir.resolve("ext").toString());
		assertTrue(out.contains("[SUCCESS]"), out);
		// There are two entries, each a 4-byte id, one flag byte, and a 4-byte length followed by
		// that many name bytes. Ids 0 and 1 carry flags 0 and 1.
		assertArrayEquals(hex("02000000 00000000 00 03000000 617070 01000000 01 04000000 7574696c"), bytes("ext/output/app/packages.dat"));
		byte[] main = bytes("ext/output/app/Main.vmb");
		// calls Helper help: class 1 of package 1, method 0
		assertTrue(contains(main, hex("00 01000100 00000000")));
		// movlr this.n d1: n is the prototype Counter's Int attribute at heap offset 1
		assertTrue(contains(main, hex("07 03 01000000 01 01000000")));
	}

	@Test
	void writesNativeLibraries() throws Exception {
		String out = run("--start", "nat", "Lib", "main", "--appdir", dir.resolve("native").toString());
		assertTrue(out.contains("[SUCCESS]"), out);
		// The file holds a count of 1 and one 5-byte length-prefixed name. Then come a count of 2
		// and two 4-byte length-prefixed names.
		assertArrayEquals(hex("01000000 05000000 6d796c6962 02000000 04000000 6e676574 04000000 73676574"), bytes("native/output/nat/nativeLibs.dat"));
		assertTrue(Files.isDirectory(dir.resolve("native/output/nat/nativeLibs")));
		byte[] lib = bytes("native/output/nat/Lib.vmb");
		// the library id follows the header, the two method addresses and the two exception tables
		assertArrayEquals(hex("00000000"), Arrays.copyOfRange(lib, 87, 91));
		// callsn Lib sget: native method 1; calln this nget: native method 0
		assertTrue(contains(lib, hex("37 00000000 01000000")));
		assertTrue(contains(lib, hex("29 00000000 00000000 05 00000000")));
	}

	@Test
	void quietSilencesProgressLines() throws Exception {
		// -q hides the progress lines but not the closing [SUCCESS] line.
		String out = run("-q", "--start", "one", "Hello", "main", "--appdir", dir.resolve("app").toString());
		assertFalse(out.contains("--OK"), out);
		assertFalse(out.contains("idClass:"), out);
		assertTrue(out.contains("[SUCCESS]"), out);
	}
}

/*
 * Checks compiler rules in-process: literal and integer encoding, jump patching, exception rows,
 * the poly and cast tables, createMainXml's start checks, prototype package lookup and syntax
 * errors per line. compile writes the sources into a temp package and runs compile then build. It
 * leaves the Compiler in a field that the start-check test reuses, so compile must come first.
 */
package compiler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import entities.CompileError;
import entities.ExceptionTableRow;
import entities.Label;
import entities.Package;
import entities.RowPoliClassTable;
import entities.RowPoliTable;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CompilerRulesTest {

	/**
	 * Child inherits Base and implements Shape, overrides run and writes the inherited x, so one
	 * package covers all three relations.
	 */
	private static final String BASE = "class Base\nvar Int x\nmeth Byte run\n\tgoto done\ndone:\n\treturn\n";
	private static final String SHAPE = "interface Shape\nmeth Int area\n";
	private static final String CHILD = "class Child inherits Base implements Shape\noverride Byte run\n\tmovlr this.x d7\n\tgoto done\ndone:\n\treturn\nmeth Int area\n\treturn\n";

	@TempDir
	Path dir;

	private Compiler compiler;

	/**
	 * Compiles package p from name and source pairs, in the given order.
	 */
	private Package compile(String... sources) throws Exception {
		Path packageDir = Files.createDirectories(dir.resolve("p"));
		Package p = new Package();
		p.setName("p");
		// Arguments pair a name with its source, so an odd count fails on sources[i + 1]; the
		// class list keeps argument order, which the id assertions rely on.
		for (int i = 0; i < sources.length; i += 2) {
			Files.writeString(packageDir.resolve(sources[i] + ".vmc"), sources[i + 1]);
			p.addClassName(sources[i] + ".vmc");
		}
		compiler = new Compiler(new ArrayList<>(List.of(p)), dir.toString(), null, false);
		compiler.compile();
		compiler.build();
		return p;
	}

	private static String hex(ArrayList<Byte> bytes) {
		StringBuilder s = new StringBuilder();
		// %02x on a Byte prints its low byte, so -1 becomes ff and every byte takes two digits.
		for (Byte b : bytes) s.append(String.format("%02x", b));
		return s.toString();
	}

	@Test
	void literalsTakeTheWidthOfTheirType() {
		// Rows are literal, type code and expected bytes. 300 = 0x012C fills four bytes low first
		// as 2c010000, d5 with code 4 writes nothing, and f1.5 writes the double
		// 0x3FF8000000000000 low byte first.
		String[][] cases = { { "d12", "0", "0c" }, { "d-3", "6", "fd" }, { "d300U", "3", "2c010000" },
				{ "h1F", "2", "1f000000" }, { "hFF", "1", "ff" }, { "d5", "4", "" }, { "f1.5", "1", "000000000000f83f" } };
		for (String[] c : cases) {
			ArrayList<Byte> bytes = new ArrayList<>();
			AsmUtils.translateLiteral(c[0], bytes, Byte.parseByte(c[1]));
			assertEquals(c[2], hex(bytes), c[0]);
		}
		ArrayList<Byte> bytes = new ArrayList<>();
		// Little-endian order: 0x12345678 gives 78 56 34 12.
		AsmUtils.loadInt(bytes, 0x12345678);
		assertEquals("78563412", hex(bytes));
	}

	@Test
	void jumpPlaceholdersArePatchedInPlace() throws Exception {
		ArrayList<Byte> code = new ArrayList<>();
		code.add((byte) 4);
		// A placeholder of -1, ff ff ff ff, sits at code address 1.
		AsmUtils.loadInt(code, -1);
		code.add((byte) 3);
		HashMap<String, Integer> labels = new HashMap<>(Map.of("end", 0x0102));
		// Label address 1 is the placeholder, which is overwritten with 0x0102 as 02 01 00 00, so
		// the list keeps its six bytes.
		AsmUtils.loadLabelAddress(labels, new ArrayList<>(List.of(new Label("end", 1))), code);
		assertEquals("040201000003", hex(code));
	}

	@Test
	void exceptionRowsOfTwoCatchesAndANestedTry() {
		TryCatchManager t = new TryCatchManager();
		t.thereIsTry(10);
		t.thereIsCatch(20, "A");
		t.thereIsCatch(30, "B");
		t.thereIsTry(35);
		t.thereIsCatch(40, "C");
		t.thereIsEndTry();
		t.thereIsEndTry();
		t.setDefaultGotoAddress(50);
		StringBuilder rows = new StringBuilder();
		for (ExceptionTableRow r : t.getExceptionTable()) {
			rows.append(r.getExceptionType() + " " + r.getStartAddress() + " " + r.getStopAddress() + " " + r.getGotoAddress() + "|");
		}
		// A $_any row from 0 to -1 going to 50 comes first. A and B share 10 to 19, which ends one
		// before the first catch at 20, and C covers 35 to 39.
		assertEquals("$_any 0 -1 50|A 10 19 20|B 10 19 30|C 35 39 40|", rows.toString());
	}

	@Test
	void poliAndCastTablesOfAnOverrideAndAnInterface() throws Exception {
		// Child is built before its parent: ids Child 0, Base 1, interfaces last (Shape 2)
		Package p = compile("Child", CHILD, "Base", BASE, "Shape", SHAPE);
		ClassCompiler child = p.getClassCompilersList().get(0);
		StringBuilder poli = new StringBuilder();
		for (RowPoliTable row : child.getActualClass().getPoliTable()) {
			poli.append(row.getIdClass() + ":");
			for (RowPoliClassTable r : row.getPoliClassTable()) {
				poli.append(" " + r.getIdMethExternal() + "," + r.getIdMethLocal() + "," + r.getIdClassOut());
			}
			poli.append("|");
		}
		// Base (1) maps its method 0 to Child's run override, and Shape (2) maps area to local
		// method 1, Child's second method. The cast table lists parent, self, then interface.
		assertEquals("1: 0,0,0|0: 0,0,0|2: 0,1,0|", poli.toString());
		assertEquals(List.of(1, 0, 2), child.getActualClass().getCastTable());
		// movlr this.x d7: Base's Int attribute at heap offset 1, though Base is built later
		assertTrue(hex(child.getBinaryClass()).contains("070307000000" + "0101000000"));
	}

	@Test
	void anInterfaceMethodLeftOutIsUnimplemented() {
		// Lazy declares only run, so Shape's area is reported as the missing method.
		CompileError e = assertThrows(CompileError.class,
				() -> compile("Lazy", "class Lazy implements Shape\nmeth Byte run\nl:\n\treturn\n", "Shape", SHAPE));
		assertEquals("ERROR <Lazy>  Unimplemented Method area", e.getMessage());
	}

	@Test
	void startMethodsThatMainXmlRejects() throws Exception {
		compile("S", "class S\nmeth Byte inst\nl:\n\treturn\nstatic meth Byte noargs(Int a)\n\treturn\nstatic meth Int wrong(String[] args)\n\treturn\n");
		String[][] cases = { { "q", "S", "inst", "ERROR <S>  unknown package 'q'" }, { "p", "T", "inst", "ERROR <T>  Unknown class'T'" },
				{ "p", "S", "none", "ERROR <S>  Unknown method'none'" }, { "p", "S", "inst", "ERROR <S>  static method expected instead 'inst'" },
				{ "p", "S", "noargs", "ERROR <S>  String array for arguments missing in'noargs'" },
				{ "p", "S", "wrong", "ERROR <S>  Return type must be Byte 'wrong'" } };
		// Rows are package, class, method and message, and each fails one check in turn.
		// createMainXml takes class, method, package in that order.
		for (String[] c : cases) {
			CompileError e = assertThrows(CompileError.class, () -> compiler.createMainXml(c[1], c[2], c[0]));
			assertEquals(c[3], e.getMessage());
		}
	}

	@Test
	void aPrototypePackageIsReadFromItsXml() throws Exception {
		// Lists the two prototypes in order, while an absent package gives null, not an exception.
		PackageManager pm = new PackageManager(Paths.get(getClass().getResource("/samples/libprototypes").toURI()).toString());
		assertEquals(List.of("Counter.vmh", "Helper.vmh"), pm.parsePackage("util", "vmh").getClassNames());
		assertNull(pm.parsePackage("missing", "vmh"));
	}

	@Test
	void faultyLinesGiveTheirError() {
		String[][] cases = { { "class", "Sintax error in class definition :class line:1" }, { "class F\nclass G", "Reserved word:class line:2" },
				{ "class F\nmeth Byte", "Sintax error in method definition  line:2" }, { "class F\nvar Int", "Sintax error in object definition  line:2" },
				{ "class F\nmeth Byte run\n\tadd a b", "Invalid params in instruction:add line:3" }, { "class F\nx:", "x::Label outside method line:2" },
				{ "class F\nmeth Byte run\nstatic var Int x", "Static only for class attribute line:3" },
				{ "interface I\nusing library L", "Reserved word:library line:2" }, { "interface I\nvar Int x", "Forbidden word in interface line:2" } };
		for (String[] c : cases) {
			ClassCompiler cc = new ClassCompiler(new Package());
			cc.initCompileClass("F.vmc", false);
			CompileError e = assertThrows(CompileError.class, () -> {
				for (String line : c[0].split("\n")) cc.analizeLine(line);
			});
			assertEquals("ERROR <F.vmc>  " + c[1], e.getMessage());
		}
	}
}

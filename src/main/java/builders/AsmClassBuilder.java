/*
 * Turns one compiled class description into the binary image the VM loads. Heap offsets are first
 * assigned to fields, statics and method locals. Every method's instruction list is then encoded
 * into one shared byte list, and a header with the class tables is written in front of it.
 * buildClass drives that order: offsets, then buildCode, which lays methods end to end, records
 * labels, lines and try/catch ranges, and hands real instructions to putInstruction. Each variable
 * operand is resolved by findObjectInScope and written as a flags byte from calculateFlags plus a
 * 4-byte heap offset; class ids carry the package index in their high 16 bits.
 */
package builders;

import compiler.AsmUtils;
import compiler.ClassCompiler;
import compiler.LibrariesManager;
import compiler.TryCatchManager;

import entities.CompileError;
import entities.ExceptionTableRow;
import entities.ExternalPackageRow;
import entities.Label;
import entities.LinesTableRow;
import entities.Method;
import entities.RowPoliClassTable;
import entities.RowPoliTable;

import instructions.InstAddPointerArray;
import instructions.InstAddStrChar;
import instructions.InstAddValArray;
import instructions.InstBasize;
import instructions.InstBifFalse;
import instructions.InstBifTrue;
import instructions.InstCall;
import instructions.InstCalln;
import instructions.InstCalls;
import instructions.InstCallsn;
import instructions.InstCatch;
import instructions.InstChkCast;
import instructions.InstCmpeqp;
import instructions.InstCpvalOff;
import instructions.InstCpyVal;
import instructions.InstCpyvalAp;
import instructions.InstCpyvalPa;
import instructions.InstDelHeap;
import instructions.InstEnd;
import instructions.InstFilters;
import instructions.InstGoto;
import instructions.InstInstanceOf;
import instructions.InstInt;
import instructions.InstIsNull;
import instructions.InstLabel;
import instructions.InstLine;
import instructions.InstMovPrp;
import instructions.InstMovap;
import instructions.InstMovla;
import instructions.InstMovlr;
import instructions.InstMovp;
import instructions.InstMovpa;
import instructions.InstNew;
import instructions.InstNewArray;
import instructions.InstNot;
import instructions.InstOperation;
import instructions.InstPasize;
import instructions.InstPushIntArg;
import instructions.InstPushStaticParam;
import instructions.InstPushparam;
import instructions.InstRaise;
import instructions.InstReadException;
import instructions.InstReadRetP;
import instructions.InstReadStrChar;
import instructions.InstReadStrSize;
import instructions.InstReadValRetP;
import instructions.InstRedimm;
import instructions.InstRedimma;
import instructions.InstRunt;
import instructions.Instruction;

import java.util.ArrayList;
import java.util.HashMap;

import main.VersionControl;

import sintax.AsmValues;
import sintax.Sintax;

/**
 * One builder serves one class. Its fields hold the class's own lists, which the offset passes
 * write into, and binaryClass grows only inside buildClass.
 */
public class AsmClassBuilder {

	/**
	 * Output image. buildClass appends the header, tables and code to it and never clears it.
	 */
	private ArrayList<Byte> binaryClass;

	/**
	 * Instance fields declared by this class itself; only their count goes into the header, while
	 * offsets are set for the whole hierarchy in buildClass.
	 */
	private ArrayList<entities.Object> localClassObjects;

	/**
	 * Static fields in declaration order; a static's position gives its 1-based heap offset and
	 * one descriptor int in the header.
	 */
	private ArrayList<entities.Object> staticClassObjects;

	/**
	 * Methods in id order. The header address list, exception table and lines table all follow
	 * this same order, so their entries line up by position.
	 */
	private ArrayList<Method> classMethods;

	/**
	 * Every class known to the compiler; class names, method ids and inherited fields are looked
	 * up here.
	 */
	private ArrayList<ClassCompiler> classCompilerList;

	/**
	 * Package rows whose list index is the package id packed into the high 16 bits of class ids.
	 */
	private ArrayList<ExternalPackageRow> externalPackageRows;

	/**
	 * Raw class id from the class entity, with no package part; it is written in the header and
	 * given to the synthetic receiver objects.
	 */
	private int idClass;

	/**
	 * Source of the class name, superclass name, library name and the method lookups for this and
	 * super.
	 */
	private ClassCompiler actualClassInfo;

	/**
	 * Maps the class's library name to the id written in the header.
	 */
	private LibrariesManager nativeLibsManager;

	/**
	 * Only stores references; nothing is computed until buildClass runs.
	 */
	public AsmClassBuilder(ClassCompiler cp,
			ArrayList<ClassCompiler> cpl,
			ArrayList<ExternalPackageRow> extRowsPacks,
			LibrariesManager nativeLibsManager) {
		this.binaryClass = new ArrayList<Byte>();
		this.localClassObjects = cp.getActualClass().getLocalClassObjects();
		this.staticClassObjects = cp.getActualClass()
				.getLocalStaticClassObjects();
		this.classMethods = cp.getActualClass().getMethods();
		this.classCompilerList = cpl;
		this.idClass = cp.getActualClass().getIdClass();
		this.actualClassInfo = cp;
		this.externalPackageRows = extRowsPacks;
		this.nativeLibsManager = nativeLibsManager;
	}

	/**
	 * Offsets are computed before code because putInstruction writes each operand's offset, and
	 * code is built before the header because the header needs each method's code address and
	 * size, which buildCode sets. Layout: magic, two version ints, class id, method count, method
	 * addresses, field count, static count with one descriptor per static, two zero ints,
	 * polymorphism table, exception table, library id, superclass id, lines table, cast table,
	 * code size, code.
	 */
	public void buildClass() throws CompileError {
		// calcolo offset locali: the ancestors' too, which may be built later or never (prototypes)
		for (ClassCompiler cc : actualClassInfo.getClassHiearchy(classCompilerList))
			calcOffsetLocalClassObjects(cc);
		// calcolo offset statiche

		calcOffsetStaticClassObjects(staticClassObjects);

		// set code Offset e Size all methods
		ArrayList<Byte> binaryCode = buildCode();

		// MAGIC WORD
		binaryClass.add((byte) 'O');
		binaryClass.add((byte) 'V');
		binaryClass.add((byte) 'M');

		// COMPILER VERSION
		AsmUtils.loadInt(binaryClass, VersionControl.VM_COMPILER_VERSION_H);
		AsmUtils.loadInt(binaryClass, VersionControl.VM_COMPILER_VERSION_L);

		// ID CLASS
		AsmUtils.loadInt(binaryClass, idClass);

		// numero di metodi
		AsmUtils.loadInt(binaryClass, classMethods.size());

		// Sum of the method sizes; since methods are laid end to end from address 0, this equals
		// the length of binaryCode.
		int sizeCode = 0;
		// Lista indirizzi metodi
		for (Method m : classMethods) {

			// Addresses are offsets inside the code block, 0 for the first method, not offsets in
			// the whole file.
			AsmUtils.loadInt(binaryClass, m.getCodeAddress());
			sizeCode += m.getCodeSize();
		}

		// ##### Grandezza oggetti locali nello heap
		AsmUtils.loadInt(binaryClass, localClassObjects.size());

		// ##### Grandezza oggetti statici nello heap
		AsmUtils.loadInt(binaryClass, staticClassObjects.size());

		// One int per static: 0 for an array of objects, otherwise the package-qualified class id
		// set by calcOffsetStaticClassObjects.
		for (entities.Object os : staticClassObjects) {

			if (os.isObjectArray())
				AsmUtils.loadInt(binaryClass, 0);
			else
				AsmUtils.loadInt(binaryClass, os.getIdClass());
		}

		// ##### campi riservati, sempre 0
		AsmUtils.loadInt(binaryClass, 0);

		AsmUtils.loadInt(binaryClass, 0);

		// ##### TABELLA POLIMORFISMO DINAMICO
		loadPoliTable(binaryClass);

		// ##### TABELLA EXCEPTION
		loadExceptionTable(binaryClass);

		// ##### TABELLA LIBRERIE
		AsmUtils.loadInt(binaryClass, nativeLibsManager
				.getIdLibByName(actualClassInfo.getLibName()));
		
		//##### CLASSE SUPER
		int idFatherClass=getIdClassFromObjectTypeName(actualClassInfo.getInheritClassName());
		// -1 when getIdClassFromObjectTypeName finds no class with the inherited name.
		AsmUtils.loadInt(binaryClass, idFatherClass);
		
		// ##### LINES NUMBER TABLE
		loadLinesNumberTable(binaryClass);

		// ##### TABELLA CLASSI UP CAST POSSIBILI
		loadCastTable(binaryClass);
		
		
		// SIZE CODE
		AsmUtils.loadInt(binaryClass, sizeCode);

		// CODE
		binaryClass.addAll(binaryCode);


	}

	/**
	 * Encodes all methods into one list and returns it. For each method it assigns local offsets,
	 * records the start address, emits a heap prologue and translates the instructions. Try,
	 * catch, end-try, label and line pseudo-instructions emit no bytes; they only record the
	 * current address. Branch targets are written as -1 and patched once the method is done.
	 * codeAddress equals code.size() after every step, so each recorded address is an index into
	 * the list.
	 */
	private ArrayList<Byte> buildCode() throws CompileError {

		// Shared by all methods and never cleared, so a jump may name a label defined in an
		// earlier method; a repeated name keeps the address of its last definition.
		HashMap<String, Integer> labelsTable = new HashMap<String, Integer>();
		// Positions of -1 placeholders awaiting a label address; cleared at the start of each
		// method.
		ArrayList<Label> labelsGotoList = new ArrayList<Label>();
		ArrayList<Byte> code = new ArrayList<Byte>();

		// Running address across all methods, and also the index the next byte will take in code.
		int codeAddress = 0;

		// Ultima label analizzata
		String lastLabelName = "";

		// lastLabelName is declared outside this loop, so a method that defines no label falls
		// back to the last label of an earlier method.
		for (Method m : classMethods) {

			// A new manager per method, so protected ranges never span two methods; its rows are
			// stored on the method after translation.
			TryCatchManager tryCatchManager = new TryCatchManager();

			// calcolo offset locali al metodo
			calcOffsetMethodLocalObjects(m.getLocalObjectsList(), m.getName());

			// Set code Address
			m.setCodeAddress(codeAddress);

			// Start address of this method, used after the loop to compute its size.
			int methodSize = codeAddress;

			// emetti istruzione per la creazione di spazio nello heap
			int sizeNewHeap = 0;
			// Counts only non-parameters; calcOffsetMethodLocalObjects gives these the offsets
			// 1..sizeNewHeap, so the prologue reserves exactly their slots. E.g. 2 parameters and
			// 3 locals give sizeNewHeap 3.
			for (entities.Object i : m.getLocalObjectsList()) {
				if (!i.isParam())
					sizeNewHeap++;
			}

			// A method with no locals gets no prologue, so its first instruction sits at its code
			// address.
			if (sizeNewHeap != 0)
				codeAddress = putNewHeapN(code, codeAddress, sizeNewHeap);

			labelsGotoList.clear();

			// Traduzione istruzioni metodo
			for (Instruction i : m.getInstructionsList()) {

				switch (i.getInstCode()) {
				// try
				case AsmValues.INST_TRY:
					// The protected range starts at the address of the next real instruction.
					tryCatchManager.thereIsTry(codeAddress);
					break;

				// catch
				case AsmValues.INST_CATCH:
					// The handler starts at the current address; the caught type name is kept and
					// resolved to a class id only in loadExceptionTable.
					tryCatchManager.thereIsCatch(codeAddress,
							((InstCatch) i).getTypeObj());
					break;

				// end try
				case AsmValues.INST_ENDTRY:
					tryCatchManager.thereIsEndTry();
					break;

				// label
				case AsmValues.INST_LABEL:

					// Maps the label to the address of the next emitted instruction; the label
					// itself takes no bytes.
					labelsTable.put(((InstLabel) i).getLabel(), codeAddress);

					// Overwritten by each label, so after the loop it holds the method's last
					// label, whose address becomes the default goto of the try/catch rows.
					lastLabelName = ((InstLabel) i).getLabel();

					break;

				// numero di riga
				case AsmValues.INST_LINE:

					// Records the pair of source line and address of the next instruction for the
					// lines table.
					m.addLineInTableLines(((InstLine) i).getLineNumber(),
							codeAddress);

					break;

				default:
					// Every other code emits at least its opcode byte; putInstruction returns the
					// advanced address.
					codeAddress = putInstruction(code, i, m, codeAddress,
							labelsGotoList);
				}
			}

			// LOAD LABELS ADDRESSES IN INSTRUCTIONS
			AsmUtils.loadLabelAddress(labelsTable, labelsGotoList, code);

			// The size includes the heap prologue, since methodSize was taken before it was
			// emitted.
			m.setCodeSize(codeAddress - methodSize);

			// exeption table

			// calcol addres last return
			int lastLabelCodeAddress;
			// When lastLabelName has no entry, get returns null and unboxing throws
			// NullPointerException, which this turns into a method-definition CompileError.
			try {
				lastLabelCodeAddress = labelsTable.get(lastLabelName);
				tryCatchManager.setDefaultGotoAddress(lastLabelCodeAddress);
			} catch (Exception e) {
				throw new CompileError(0,
						CompileError.ERROR_MSG_METH_DEFINITION, null);
			}

			// Stored per method and written later by loadExceptionTable, after all code addresses
			// are final.
			m.setExceptionTable(tryCatchManager.getExceptionTable());
		}

		return code;
	}

	/**
	 * Returns the live list, which is empty until buildClass has run.
	 */
	public ArrayList<Byte> getBinaryClass() {
		return binaryClass;
	}

	private int putNewHeapN(ArrayList<Byte> code, int codeAddress, int size) {
		// The prologue is INST_NEWHEAPN followed by the 4-byte slot count, 5 bytes in all.
		code.add(new Byte(AsmValues.INST_NEWHEAPN));
		codeAddress++;
		AsmUtils.loadInt(code, size);
		codeAddress += 4;
		return codeAddress;
	}

	/**
	 * Writes the opcode, then the operands its case chooses, and returns codeAddress advanced by
	 * every byte added. Most variable operands are a flags byte plus a 4-byte offset (5 bytes);
	 * arithmetic, copy and branch forms put a primitive type byte first. Branch targets are -1
	 * placeholders whose positions go into labelsGotoList. Codes with no case emit the opcode
	 * alone. A name that findObjectInScope cannot resolve stops compilation with a CompileError.
	 */
	private int putInstruction(ArrayList<Byte> code, Instruction i, Method m,
			int codeAddress, ArrayList<Label> labelsGotoList)
			throws CompileError {

		// COMMON

		code.add(new Byte(i.getInstCode()));

		codeAddress++;// valore operazione in hexa

		switch (i.getInstCode()) {

		// new int byte int - 10 bytes
		case AsmValues.INST_NEW:
		case AsmValues.INST_INH:
			
			InstNew ic = ((InstNew) i);
			
			// Fills the instruction with the target's class id, offset and flags; the bytes below
			// are read back from the instruction, not from the object.
			loadInstNewInfo(m, ic);

			AsmUtils.loadInt(code, ic.getIdClass());
			codeAddress += 4;

			byte flags = 0;

			// FLAG_SIGN is set for objects that are not method locals and FLAG_STATIC for statics.
			// An instance field gives 1, a static field 3, a method local 0.
			if (ic.isFlagSign())
				flags = (byte) (flags | AsmValues.FLAG_SIGN);

			if (ic.isFlagStatic())
				flags = (byte) (flags | AsmValues.FLAG_STATIC);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, ic.getOffsetHeap());
			codeAddress += 4;

			break;

		// cdr goto - int - 4 bytes
		case AsmValues.INST_GOTO:

			InstGoto ic1 = ((InstGoto) i);

			// Placeholder target, patched by loadLabelAddress once every label of the method is
			// known.
			AsmUtils.loadInt(code, -1);
			codeAddress += 4;

			// After the increment, codeAddress - 4 is the placeholder's first byte. E.g. a goto
			// whose opcode sits at 100 has its placeholder at 101..104, and 105 - 4 = 101 is
			// recorded.
			Label l = new Label(ic1.getLabel(), codeAddress - 4);
			labelsGotoList.add(l);
			break;

		// cdr calls int int - 9 bytes
		case AsmValues.INST_CALLS:

			InstCalls ic2 = ((InstCalls) i);

			// Both ids are stored back on the instruction before being encoded; the class id
			// carries the package index in its high 16 bits.
			ic2.setIdClass(getIdClassFromObjectTypeName(ic2.getClassName()));
			ic2.setIdMeth(ClassCompiler.getIdMethFromClass(classCompilerList,
					ic2.getClassName(), ic2.getMethodName()));

			// verifica che il metodo sia valido
			if (ic2.getIdMeth() == -1)
				throw new CompileError(0, CompileError.ERROR_MSG_UNKNOWN_METH + ":"
						+ ic2.getMethodName(), "Method:" + m.getName());

			AsmUtils.loadInt(code, ic2.getIdClass());
			codeAddress += 4;

			AsmUtils.loadInt(code, ic2.getIdMeth());
			codeAddress += 4;
			break;

		// cdr call int int byte int - 14 bytes
		case AsmValues.INST_CALL:

			InstCall ic3 = ((InstCall) i);

			// -1 survives when no branch below finds the method, which triggers the unknown-method
			// error.
			int idMeth = -1;
			int idClassMeth = -1;

			// findObjectInScope throws for unknown names other than this and super and returns
			// null only for bare super, so the next branch covers exactly the this and super
			// receivers.
			entities.Object o = findObjectInScope(m, ic3.getObjectName());

			if (o == null || ic3.getObjectName().equals(Sintax.RESERVED_W_THIS))
			// nel caso in cui compili "this.nomeMetodo()" oppure "nomeMetodo()"
			{
				// Synthetic receiver standing for the current instance at offset 0, built fresh
				// for each call instruction.
				o = new entities.Object();
				o.setFlagIsMethObj(false);
				o.setFlagIsParam(false);
				o.setFlagIsStatic(false);
				o.setFlagLocalMeth(true);
				o.setOffsetHeap(0);
				o.setIdClass(idClass);

				if (ic3.getObjectName().equals(Sintax.RESERVED_W_THIS)) {
					if (m.isFlagStatic())
						throw new CompileError(0,
								"'this'" + CompileError.ERROR_MSG_FORBIDDEN_IN_STATIC_METHOD,
								actualClassInfo.getClassName());
					// findIdMeth leaves the owning class id and package name in static state of
					// ClassCompiler, so both getters must be read right after it, before another
					// lookup overwrites them.
					idMeth = actualClassInfo.findIdMeth(classCompilerList,
							ic3.getMethodName());
					idClassMeth = ClassCompiler.getIdClassFindIdMeth();
					String packageName = ClassCompiler.getPackageNameFindIdMeth();
					int idPackage = getIdPackageByName(packageName,
							externalPackageRows);
					// Packs the package index into the high 16 bits. E.g. class id 7 in package 2
					// gives (2 << 16) | 7 = 131079.
					idClassMeth = ((idClassMeth & 0x0000FFFF) | ((idPackage << 16) & 0xFFFF0000));
				} else if (ic3.getObjectName().equals(Sintax.RESERVED_W_SUPER)) {
					if (m.isFlagStatic())
						throw new CompileError(0,
								"'super'" + CompileError.ERROR_MSG_FORBIDDEN_IN_STATIC_METHOD,
								actualClassInfo.getClassName());
					// A super call in a class with no parent leaves idMeth at -1 and ends in the
					// unknown-method error below.
					if (actualClassInfo.getActualClass().isFlagInherit()) {

						ClassCompiler superClass = ClassCompiler
								.findClassCompilerByClassName(classCompilerList,
										actualClassInfo.getInheritClassName(),
										"");
						idMeth = superClass.findIdMeth(classCompilerList,
								ic3.getMethodName());
						idClassMeth = ClassCompiler.getIdClassFindIdMeth();
						String packageName = ClassCompiler.getPackageNameFindIdMeth();
						int idPackage = getIdPackageByName(packageName,
								externalPackageRows);
						idClassMeth = ((idClassMeth & 0x0000FFFF) | ((idPackage << 16) & 0xFFFF0000));
					}

				}

			}
			else {
				// chiamata metodo di altra istanza
				idMeth = ClassCompiler.getIdMethFromClass(classCompilerList,
						o.getTypeName(), ic3.getMethodName());
				// Resolved from the receiver's declared type name, then packed with its package
				// index as in the this branch.
				idClassMeth = ClassCompiler.getIdClassFindIdMeth();
				String packageName = ClassCompiler.getPackageNameFindIdMeth();
				int idPackage = getIdPackageByName(packageName,
						externalPackageRows);
				idClassMeth = ((idClassMeth & 0x0000FFFF) | ((idPackage << 16) & 0xFFFF0000));
			}

			// verifica che il metodo sia valido
			if (idMeth == -1)
				throw new CompileError(0, CompileError.ERROR_MSG_UNKNOWN_METH + ":"
						+ ic3.getMethodName(), "Method:" + m.getName());

			// Operand order: packed class id, method id, then the receiver as flags and offset, 14
			// bytes with the opcode.
			AsmUtils.loadInt(code, idClassMeth);
			codeAddress += 4;

			AsmUtils.loadInt(code, idMeth);
			codeAddress += 4;

			flags = calculateFlags(o);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, o.getOffsetHeap());
			codeAddress += 4;
			break;

		// cdr movl int - obj,string - n bytes
		case AsmValues.INST_MOVLR:
			InstMovlr ic4 = ((InstMovlr) i);

			entities.Object o2 = findObjectInScope(m, ic4.getObjectName());

			ArrayList<Byte> literalBytes = new ArrayList<Byte>();

			// The literal's bytes depend on the target's primitive type, which is also written
			// just before them; no length is written for this literal.
			AsmUtils.translateLiteral(ic4.getLiteralString(), literalBytes,
					o2.getIdPrimitiveType());

			code.add(new Byte(o2.getIdPrimitiveType()));
			codeAddress++;

			code.addAll(literalBytes);
			codeAddress += literalBytes.size();

			flags = calculateFlags(o2);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, o2.getOffsetHeap());
			codeAddress += 4;
			break;

		// cdr movprp byte int - 6 bytes
		case AsmValues.INST_MOVPRP:
			InstMovPrp ic5 = ((InstMovPrp) i);

			o2 = findObjectInScope(m, ic5.getObjName());

			flags = calculateFlags(o2);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, o2.getOffsetHeap());
			codeAddress += 4;
			break;

		// cdr deleteHeap byte int - 6 bytes
		case AsmValues.INST_DELHEAP:
			InstDelHeap ic6 = ((InstDelHeap) i);

			o2 = findObjectInScope(m, ic6.getObjName());

			flags = calculateFlags(o2);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, o2.getOffsetHeap());
			codeAddress += 4;
			break;

		// cdr redim int int - obj,obj
		case AsmValues.INST_REDIMM:
			// Operands in order: the array object, then the object holding the new size.
			InstRedimm ic7 = ((InstRedimm) i);

			entities.Object oByteArray = findObjectInScope(m,
					ic7.getObjArrayByteName());

			entities.Object oSizeArray = findObjectInScope(m,
					ic7.getObjSizeName());

			flags = calculateFlags(oByteArray);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oByteArray.getOffsetHeap());
			codeAddress += 4;

			flags = calculateFlags(oSizeArray);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oSizeArray.getOffsetHeap());
			codeAddress += 4;
			break;

		// cdr push int int - obj,
		case AsmValues.INST_PUSHPARAM:

			InstPushparam ic8 = ((InstPushparam) i);

			entities.Object oDest = findObjectInScope(m,
					ic8.getObjDestName());

			entities.Object oOr = findObjectInScope(m, ic8.getObjOrName());

			// oDest is null only for bare super, because this resolves to the this-object and
			// other unknown names throw; the origin was resolved above, so an unknown origin fails
			// before this check.
			if (oDest == null) {
				// cdr push int int - this,
				if (ic8.getObjDestName().equals(Sintax.RESERVED_W_THIS)
						|| ic8.getObjDestName().equals(Sintax.RESERVED_W_SUPER)) {
					if (m.isFlagStatic())
						throw new CompileError(0, "'" + ic8.getObjDestName()
								+ "'" + CompileError.ERROR_MSG_FORBIDDEN_IN_STATIC_METHOD,
								actualClassInfo.getClassName());
					oDest = new entities.Object();
					oDest.setFlagIsMethObj(false);
					oDest.setFlagIsParam(false);
					oDest.setFlagIsStatic(false);
					oDest.setFlagLocalMeth(true);
					oDest.setOffsetHeap(0);
					oDest.setIdClass(idClass);
				}
				else
					throw new CompileError(0,
							CompileError.ERROR_MSG_INVALID_PARAMS_INST,
							m.getName());
			}

			// Destination is encoded before the source, 11 bytes in all.
			flags = calculateFlags(oDest);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oDest.getOffsetHeap());
			codeAddress += 4;

			flags = calculateFlags(oOr);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oOr.getOffsetHeap());
			codeAddress += 4;
			break;

		// cdr op1 int byte int - obj,byte,obj,byte,obj
		case AsmValues.INST_CMPEQ:
		case AsmValues.INST_CMPGT:
		case AsmValues.INST_CMPLT:
		case AsmValues.INST_ADD:
		case AsmValues.INST_SUB:
		case AsmValues.INST_MUL:
		case AsmValues.INST_DIV:
		case AsmValues.INST_AND:
		case AsmValues.INST_OR:
		case AsmValues.INST_XOR:
		case AsmValues.INST_CMPNEQ:
		case AsmValues.INST_ROTATEL:
		case AsmValues.INST_ROTATER:
		case AsmValues.INST_REMAINDER:

			// Three operands, each as type byte, flags and offset, in the order left, right,
			// result: 1 + 3 * 6 = 19 bytes.
			InstOperation ic9 = (InstOperation) i;

			entities.Object par0 = findObjectInScope(m, ic9.getParam0Name());
			entities.Object par1 = findObjectInScope(m, ic9.getParam1Name());
			entities.Object parRes = findObjectInScope(m,
					ic9.getParamResName());

			code.add(new Byte(par0.getIdPrimitiveType()));
			codeAddress++;

			flags = calculateFlags(par0);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, par0.getOffsetHeap());
			codeAddress += 4;

			code.add(new Byte(par1.getIdPrimitiveType()));
			codeAddress++;

			flags = calculateFlags(par1);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, par1.getOffsetHeap());
			codeAddress += 4;

			code.add(new Byte(parRes.getIdPrimitiveType()));
			codeAddress++;

			flags = calculateFlags(parRes);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, parRes.getOffsetHeap());
			codeAddress += 4;

			break;

		// cdr not byte byte int - obj
		case AsmValues.INST_NOT:

			// The only operand, written as type, flags and offset: 7 bytes in all.
			InstNot ic10 = (InstNot) i;

			par0 = findObjectInScope(m, ic10.getParam0Name());

			code.add(new Byte(par0.getIdPrimitiveType()));
			codeAddress++;

			flags = calculateFlags(par0);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, par0.getOffsetHeap());
			codeAddress += 4;

			break;

		// cdr movp int int - obj,obj
		case AsmValues.INST_MOVP:

			InstMovp ic11 = ((InstMovp) i);
			oDest = null;
			oOr = null;

			oDest = findObjectInScope(m, ic11.getObjDestName());
			oOr = findObjectInScope(m, ic11.getObjOrName());

			// Destination first, then source: 11 bytes.
			flags = calculateFlags(oDest);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oDest.getOffsetHeap());
			codeAddress += 4;

			flags = calculateFlags(oOr);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oOr.getOffsetHeap());
			codeAddress += 4;

			break;

		// cdr readretp int - obj
		case AsmValues.INST_READRETP:

			InstReadRetP ic12 = ((InstReadRetP) i);
			oDest = null;

			oDest = findObjectInScope(m, ic12.getObjDestName());

			flags = calculateFlags(oDest);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oDest.getOffsetHeap());
			codeAddress += 4;
			break;

		// cdr pushstsitcpo int int - byte,obj,obj
		case AsmValues.INST_PUSHSTATICPARAM:

			InstPushStaticParam ic13 = ((InstPushStaticParam) i);

			oOr = findObjectInScope(m, ic13.getObjName());

			// The local-method flag below is set on the object getCopy returns rather than on the
			// object found in scope.
			oOr = oOr.getCopy();

			int idClassDest = getIdClassFromObjectTypeName(ic13.getClassName());

			AsmUtils.loadInt(code, idClassDest);
			codeAddress += 4;

			// A static method pushing to a parameter of its own class gets FLAG_LOCAL_METH added to
			// the flags.
			if (idClassDest == idClass && m.isFlagStatic())
				oOr.setFlagLocalMeth(true);

			flags = calculateFlags(oOr);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oOr.getOffsetHeap());
			codeAddress += 4;

			break;

		// cdr movl int - obj,string - n bytes
		case AsmValues.INST_MOVLA:
			InstMovla ic14 = ((InstMovla) i);

			o2 = findObjectInScope(m, ic14.getObjName());

			literalBytes = new ArrayList<Byte>();

			// Every element is appended with the target's primitive type; the count written next
			// is the total byte count, not the element count.
			for (String s : ic14.getLiteralArray()) {
				AsmUtils.translateLiteral(s, literalBytes,
						o2.getIdPrimitiveType());
			}

			AsmUtils.loadInt(code, literalBytes.size());
			codeAddress += 4;

			code.addAll(literalBytes);
			codeAddress += literalBytes.size();

			flags = calculateFlags(o2);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, o2.getOffsetHeap());
			codeAddress += 4;
			break;

		// cdr movpa int int int - obj,obj,obj
		case AsmValues.INST_MOVPA:
			InstMovpa ic15 = ((InstMovpa) i);

			entities.Object oArray = findObjectInScope(m,
					ic15.getObjArrayName());
			entities.Object oIndex = findObjectInScope(m,
					ic15.getObjIndexName());
			oOr = findObjectInScope(m, ic15.getObjOrName());

			// Encoding order is array, source, index, which differs from the lookup order above:
			// 16 bytes.
			flags = calculateFlags(oArray);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oArray.getOffsetHeap());
			codeAddress += 4;

			flags = calculateFlags(oOr);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oOr.getOffsetHeap());
			codeAddress += 4;

			flags = calculateFlags(oIndex);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oIndex.getOffsetHeap());
			codeAddress += 4;

			break;

		// cdr movap int int int - obj,obj,obj
		case AsmValues.INST_MOVAP:
			InstMovap ic16 = ((InstMovap) i);

			oArray = findObjectInScope(m, ic16.getObjArrayName());
			oIndex = findObjectInScope(m, ic16.getObjIndexName());
			oDest = findObjectInScope(m, ic16.getObjDestName());

			// Encoding order is destination, array, index: 16 bytes.
			flags = calculateFlags(oDest);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oDest.getOffsetHeap());
			codeAddress += 4;

			flags = calculateFlags(oArray);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oArray.getOffsetHeap());
			codeAddress += 4;

			flags = calculateFlags(oIndex);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oIndex.getOffsetHeap());
			codeAddress += 4;

			break;

		// cdr newarray int int int - obj,int,int
		case AsmValues.INST_NEWARRAY:
			InstNewArray ic17 = ((InstNewArray) i);

			o2 = findObjectInScope(m, ic17.getObjName());

			oSizeArray = findObjectInScope(m, ic17.getObjIntSizeArrayName());

			// The target's class id was set in the offset passes from its type name with any
			// trailing [] removed, so it names the element class.
			AsmUtils.loadInt(code, o2.getIdClass());
			codeAddress += 4;

			flags = 0;

			flags = calculateFlags(o2);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, o2.getOffsetHeap());
			codeAddress += 4;

			flags = calculateFlags(oSizeArray);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oSizeArray.getOffsetHeap());
			codeAddress += 4;
			break;

		// cdr cpvaloff int int int int int int - obj,int,int,obj,int,int - 21
		// byte
		case AsmValues.INST_CPVALOFF:
			InstCpvalOff ic18 = ((InstCpvalOff) i);

			entities.Object oArrayDest = findObjectInScope(m,
					ic18.getObjArrayDestName());
			entities.Object oIndexDest = findObjectInScope(m,
					ic18.getObjOffsetDestName());
			entities.Object oArrayOr = findObjectInScope(m,
					ic18.getObjArrayOrName());
			entities.Object oIndexOr = findObjectInScope(m,
					ic18.getObjOffsetOrName());

			// Order: destination array, destination offset, source array, source offset.
			flags = calculateFlags(oArrayDest);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oArrayDest.getOffsetHeap());
			codeAddress += 4;

			flags = calculateFlags(oIndexDest);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oIndexDest.getOffsetHeap());
			codeAddress += 4;

			flags = calculateFlags(oArrayOr);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oArrayOr.getOffsetHeap());
			codeAddress += 4;

			flags = calculateFlags(oIndexOr);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oIndexOr.getOffsetHeap());
			codeAddress += 4;
			break;

		case AsmValues.INST_INT:
			InstInt ic19 = ((InstInt) i);

			o2 = findObjectInScope(m, ic19.getObjName());

			literalBytes = new ArrayList<Byte>();

			// This literal is always translated as an unsigned byte, whatever the type of the
			// target object.
			AsmUtils.translateLiteral(ic19.getLiteral(), literalBytes,
					AsmValues.ID_TYPE_UNSIGNED_BYTE);

			// The literal bytes come before the target's flags and offset; no type byte is written
			// for this code.
			code.addAll(literalBytes);
			codeAddress += literalBytes.size();

			flags = calculateFlags(o2);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, o2.getOffsetHeap());
			codeAddress += 4;
			break;

		// cpyval byte int byte int - obj,obj
		case AsmValues.INST_CPYVAL:
			InstCpyVal ic20 = ((InstCpyVal) i);

			oDest = findObjectInScope(m, ic20.getObjDestName());
			oOr = findObjectInScope(m, ic20.getObjOrName());

			// Destination then source, each as type, flags and offset: 13 bytes in all.
			code.add(new Byte(oDest.getIdPrimitiveType()));
			codeAddress++;

			flags = calculateFlags(oDest);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oDest.getOffsetHeap());
			codeAddress += 4;

			code.add(new Byte(oOr.getIdPrimitiveType()));
			codeAddress++;

			flags = calculateFlags(oOr);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oOr.getOffsetHeap());
			codeAddress += 4;

			break;

		// cdr end byte int - obj
		case AsmValues.INST_END_PROCESS:
			InstEnd ic21 = ((InstEnd) i);
			oDest = findObjectInScope(m, ic21.getObjName());

			flags = calculateFlags(oDest);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oDest.getOffsetHeap());
			codeAddress += 4;
			break;

		case AsmValues.INST_BIFFALSE:

			InstBifFalse ic22 = ((InstBifFalse) i);

			par0 = findObjectInScope(m, ic22.getPar0Name());

			code.add(new Byte(par0.getIdPrimitiveType()));
			codeAddress++;

			flags = calculateFlags(par0);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, par0.getOffsetHeap());
			codeAddress += 4;

			// Placeholder for the target label; after the increment its first byte is at
			// codeAddress - 4, the position recorded next.
			AsmUtils.loadInt(code, -1);
			codeAddress += 4;

			Label l2 = new Label(ic22.getLabel(), codeAddress - 4);
			labelsGotoList.add(l2);
			break;

		// cdr cpyvalap byte int byte int byte int - obj,byte , obj, byte ,
		// obj,
		// byte
		case AsmValues.INST_CPYVALAP:
			InstCpyvalAp ic23 = ((InstCpyvalAp) i);

			oArray = findObjectInScope(m, ic23.getObjArrayName());
			oIndex = findObjectInScope(m, ic23.getObjIndexName());
			oDest = findObjectInScope(m, ic23.getObjDestName());

			// Any operand without a primitive type stops here; getIdPrimitiveType gives -1 for
			// names that are not primitive types, including names prefixed with a package other
			// than primitives.
			if (oArray.getIdPrimitiveType() == -1
					|| oIndex
							.getIdPrimitiveType() == -1
					|| oDest.getIdPrimitiveType() == -1)
				throw new CompileError(0,
						CompileError.ERROR_MSG_INVALID_PRIMITIVE_TYPE, null);

			// Here each type byte follows its flags/offset pair instead of preceding it, and the
			// index has none: destination, array, index, 18 bytes.
			flags = calculateFlags(oDest);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oDest.getOffsetHeap());
			codeAddress += 4;

			code.add(new Byte(oDest.getIdPrimitiveType()));
			codeAddress++;

			flags = calculateFlags(oArray);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oArray.getOffsetHeap());
			codeAddress += 4;

			code.add(new Byte(oArray.getIdPrimitiveType()));
			codeAddress++;

			flags = calculateFlags(oIndex);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oIndex.getOffsetHeap());
			codeAddress += 4;
			break;

		// cdr cpyvalpa byte int byte int byte int - obj,byte , obj, byte ,
		// obj, byte
		case AsmValues.INST_CPYVALPA:
			InstCpyvalPa ic24 = ((InstCpyvalPa) i);

			oArray = findObjectInScope(m, ic24.getObjArrayName());
			oIndex = findObjectInScope(m, ic24.getObjIndexName());
			oOr = findObjectInScope(m, ic24.getObjOrName());

			if (oArray.getIdPrimitiveType() == -1
					|| oIndex
							.getIdPrimitiveType() == -1
					|| oOr.getIdPrimitiveType() == -1)
				throw new CompileError(0,
						CompileError.ERROR_MSG_INVALID_PRIMITIVE_TYPE, null);

			// Same shape as INST_CPYVALAP, with the array first and the source taking the
			// destination's place.
			flags = calculateFlags(oArray);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oArray.getOffsetHeap());
			codeAddress += 4;

			code.add(new Byte(oArray.getIdPrimitiveType()));
			codeAddress++;

			flags = calculateFlags(oOr);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oOr.getOffsetHeap());
			codeAddress += 4;

			code.add(new Byte(oOr.getIdPrimitiveType()));
			codeAddress++;

			flags = calculateFlags(oIndex);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oIndex.getOffsetHeap());
			codeAddress += 4;
			break;

		// readValRetP int - obj
		case AsmValues.INST_READVALRETP:

			InstReadValRetP ic25 = ((InstReadValRetP) i);
			oDest = null;

			oDest = findObjectInScope(m, ic25.getObjDestName());

			flags = calculateFlags(oDest);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oDest.getOffsetHeap());
			codeAddress += 4;
			break;

		// cdr calln int int byte int - 14 bytes
		case AsmValues.INST_CALLN:

			InstCalln ic26 = ((InstCalln) i);

			idMeth = -1;
			idClassMeth = -1;

			o = findObjectInScope(m, ic26.getObjectName());

			if (o == null || ic26.getObjectName().equals(Sintax.RESERVED_W_THIS))
			// nel caso in cui compili "this.nomeMetodo()" oppure "nomeMetodo()"
			{
				o = new entities.Object();
				o.setFlagIsMethObj(false);
				o.setFlagIsParam(false);
				o.setFlagIsStatic(false);
				o.setFlagLocalMeth(true);
				o.setOffsetHeap(0);
				o.setIdClass(idClass);

				if (ic26.getObjectName().equals(Sintax.RESERVED_W_THIS)) {
					if (m.isFlagStatic())
						throw new CompileError(0,
								"'this'" + CompileError.ERROR_MSG_FORBIDDEN_IN_STATIC_METHOD,
								actualClassInfo.getClassName());
					// Native lookups use findIdNativeMeth and getIdNativeMethFromClass but share
					// the static result getters, the receiver handling and the 14-byte layout of
					// INST_CALL.
					idMeth = actualClassInfo.findIdNativeMeth(classCompilerList,
							ic26.getMethodName());
					idClassMeth = ClassCompiler.getIdClassFindIdMeth();
					String packageName = ClassCompiler.getPackageNameFindIdMeth();
					int idPackage = getIdPackageByName(packageName,
							externalPackageRows);
					idClassMeth = ((idClassMeth & 0x0000FFFF) | ((idPackage << 16) & 0xFFFF0000));
				} else if (ic26.getObjectName().equals(Sintax.RESERVED_W_SUPER)) {
					if (m.isFlagStatic())
						throw new CompileError(0,
								"'super'" + CompileError.ERROR_MSG_FORBIDDEN_IN_STATIC_METHOD,
								actualClassInfo.getClassName());
					if (actualClassInfo.getActualClass().isFlagInherit()) {

						ClassCompiler superClass = ClassCompiler
								.findClassCompilerByClassName(classCompilerList,
										actualClassInfo.getInheritClassName(),
										"");
						idMeth = superClass.findIdNativeMeth(classCompilerList,
								ic26.getMethodName());
						idClassMeth = ClassCompiler.getIdClassFindIdMeth();
						String packageName = ClassCompiler.getPackageNameFindIdMeth();
						int idPackage = getIdPackageByName(packageName,
								externalPackageRows);
						idClassMeth = ((idClassMeth & 0x0000FFFF) | ((idPackage << 16) & 0xFFFF0000));
					}

				}

			}

			else {
				// chiamata metodo di altra istanza
				idMeth = ClassCompiler.getIdNativeMethFromClass(classCompilerList,
						o.getTypeName(), ic26.getMethodName());

				idClassMeth = ClassCompiler.getIdClassFindIdMeth();
				String packageName = ClassCompiler.getPackageNameFindIdMeth();
				int idPackage = getIdPackageByName(packageName,
						externalPackageRows);
				idClassMeth = ((idClassMeth & 0x0000FFFF) | ((idPackage << 16) & 0xFFFF0000));
			}

			// verifica che il metodo sia valido
			if (idMeth == -1)
				throw new CompileError(0, CompileError.ERROR_MSG_UNKNOWN_METH + ":"
						+ ic26.getMethodName(), "Method:" + m.getName());

			

			AsmUtils.loadInt(code, idClassMeth);
			codeAddress += 4;

			AsmUtils.loadInt(code, idMeth);
			codeAddress += 4;
			
			flags = calculateFlags(o);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, o.getOffsetHeap());
			codeAddress += 4;
			break;

		// cdr raise int - obj
		case AsmValues.INST_RAISE:
			InstRaise ic27 = ((InstRaise) i);

			par0 = findObjectInScope(m, ic27.getExObjName());

			flags = calculateFlags(par0);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, par0.getOffsetHeap());
			codeAddress += 4;
			break;

		case AsmValues.INST_READEXCEPTION:

			InstReadException ic28 = ((InstReadException) i);

			par0 = findObjectInScope(m, ic28.getObjName());

			flags = calculateFlags(par0);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, par0.getOffsetHeap());
			codeAddress += 4;
			break;

		case AsmValues.INST_BASIZE:

			// Destination first, then the array object: 11 bytes.
			InstBasize ic29 = ((InstBasize) i);
			oDest = null;
			oArray = null;

			oDest = findObjectInScope(m, ic29.getObjDestName());
			oArray = findObjectInScope(m, ic29.getObjArrayName());

			flags = calculateFlags(oDest);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oDest.getOffsetHeap());
			codeAddress += 4;

			flags = calculateFlags(oArray);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oArray.getOffsetHeap());
			codeAddress += 4;
			break;

		case AsmValues.INST_PASIZE:

			InstPasize ic30 = ((InstPasize) i);
			oDest = null;
			oArray = null;

			oDest = findObjectInScope(m, ic30.getObjDestName());
			oArray = findObjectInScope(m, ic30.getObjArrayName());

			flags = calculateFlags(oDest);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oDest.getOffsetHeap());
			codeAddress += 4;

			flags = calculateFlags(oArray);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oArray.getOffsetHeap());
			codeAddress += 4;
			break;

		// cdr addstrchar int int - str, char
		case AsmValues.INST_ADDSTRCHAR:
			InstAddStrChar ic31 = ((InstAddStrChar) i);

			entities.Object oStr = null;
			entities.Object oChar = null;

			oStr = findObjectInScope(m, ic31.getObjStrName());
			oChar = findObjectInScope(m, ic31.getObjCharName());

			// The string object, then the character object: 11 bytes.
			flags = calculateFlags(oStr);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oStr.getOffsetHeap());
			codeAddress += 4;

			flags = calculateFlags(oChar);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oChar.getOffsetHeap());
			codeAddress += 4;
			break;

		// cdr readstrchar int int int - str,int,char
		case AsmValues.INST_READSTRCHAR:
			InstReadStrChar ic32 = ((InstReadStrChar) i);

			entities.Object oIndex2 = null;

			oStr = findObjectInScope(m, ic32.getObjStrName());
			oChar = findObjectInScope(m, ic32.getObjCharName());
			oIndex2 = findObjectInScope(m, ic32.getObjIndexName());

			// Encoded as string, index, character, which differs from the lookup order above: 16
			// bytes.
			flags = calculateFlags(oStr);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oStr.getOffsetHeap());
			codeAddress += 4;

			flags = calculateFlags(oIndex2);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oIndex2.getOffsetHeap());
			codeAddress += 4;

			flags = calculateFlags(oChar);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oChar.getOffsetHeap());
			codeAddress += 4;
			break;

		// cdr readstrsize int int - str,int
		case AsmValues.INST_READSTRSIZE:
			InstReadStrSize ic33 = ((InstReadStrSize) i);

			oStr = null;
			entities.Object oSize = null;

			oStr = findObjectInScope(m, ic33.getObjStrName());
			oSize = findObjectInScope(m, ic33.getObjSizeName());

			flags = calculateFlags(oStr);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oStr.getOffsetHeap());
			codeAddress += 4;

			flags = calculateFlags(oSize);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oSize.getOffsetHeap());
			codeAddress += 4;
			break;

		// cdr isnull int int - byte,obj
		case AsmValues.INST_ISNULL:
			InstIsNull ic34 = ((InstIsNull) i);

			oDest = findObjectInScope(m, ic34.getParamResName());
			oOr = findObjectInScope(m, ic34.getParam0Name());

			// Result first, then the tested object.
			flags = calculateFlags(oDest);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oDest.getOffsetHeap());
			codeAddress += 4;

			flags = calculateFlags(oOr);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oOr.getOffsetHeap());
			codeAddress += 4;
			break;

		// cdr instanceOf byte int int int - obj,int,obj
		case AsmValues.INST_INSTANCEOF:
			InstInstanceOf ic35 = ((InstInstanceOf) i);

			oDest = findObjectInScope(m, ic35.getParamResName());
			o = findObjectInScope(m, ic35.getParam0Name());

			// Checked before any byte depends on it; -1 means no class matches the name. Layout:
			// result, object, class id, 15 bytes.
			int idClass = getIdClassFromObjectTypeName(ic35.getClassName());

			if (idClass == -1)
				throw new CompileError(0,
						CompileError.ERROR_MSG_UNKNOWN_CLASS + " '" + ic35.getClassName()
								+ "'", null);

			flags = calculateFlags(oDest);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oDest.getOffsetHeap());
			codeAddress += 4;

			flags = calculateFlags(o);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, o.getOffsetHeap());
			codeAddress += 4;

			AsmUtils.loadInt(code, idClass);
			codeAddress += 4;
			break;

		// cdr pushIntArg int - obj
		case AsmValues.INST_PUSHINTARG:
			InstPushIntArg ic36 = ((InstPushIntArg) i);

			o2 = findObjectInScope(m, ic36.getArgName());

			flags = calculateFlags(o2);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, o2.getOffsetHeap());
			codeAddress += 4;
			break;

		case AsmValues.INST_CALLSN:

			InstCallsn ic37 = ((InstCallsn) i);

			ic37.setIdClass(getIdClassFromObjectTypeName(ic37.getClassName()));

			// Same 9-byte layout as INST_CALLS; the ids stored on the instruction are the ones
			// written.
			idMeth = ClassCompiler.getIdNativeMethFromClass(classCompilerList,
					ic37.getClassName(), ic37.getMethodName());
			ic37.setIdMeth(idMeth);

			// verifica che il metodo sia valido
			if (ic37.getIdMeth() == -1)
				throw new CompileError(0, CompileError.ERROR_MSG_UNKNOWN_METH + ":"
						+ ic37.getMethodName(), "Method:" + m.getName());

			AsmUtils.loadInt(code, ic37.getIdClass());
			codeAddress += 4;

			AsmUtils.loadInt(code, ic37.getIdMeth());
			codeAddress += 4;
			break;

		// cdr addpointera int byte int - obj,obj
		case AsmValues.INST_ADDPARRAY:

			InstAddPointerArray ic38 = ((InstAddPointerArray) i);

			entities.Object oArray2 = findObjectInScope(m, ic38.getListName());
			entities.Object oItem = findObjectInScope(m, ic38.getObjName());

			// oItem is null only for bare super, since this already resolved to the this-object.
			if (oItem == null) {
				if (ic38.getObjName().equals(Sintax.RESERVED_W_THIS)
						|| ic38.getObjName().equals(Sintax.RESERVED_W_SUPER)) {

					if (m.isFlagStatic())
						throw new CompileError(0, "'" + ic38.getObjName() + "'"
								+ CompileError.ERROR_MSG_FORBIDDEN_IN_STATIC_METHOD,
								actualClassInfo.getClassName());
					oItem = new entities.Object();
					oItem.setFlagIsMethObj(false);
					oItem.setFlagIsParam(false);
					oItem.setFlagIsStatic(false);
					oItem.setFlagLocalMeth(true);
					oItem.setOffsetHeap(0);
					// This uses this.idClass because, from case INST_INSTANCEOF onward in the switch,
					// a bare idClass names the local declared there.
					oItem.setIdClass(this.idClass);
				}
				else
					throw new CompileError(0,
							CompileError.ERROR_MSG_INVALID_PARAMS_INST,
							m.getName());
			}

			// Item first, then the list: 11 bytes.
			flags = calculateFlags(oItem);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oItem.getOffsetHeap());
			codeAddress += 4;

			flags = calculateFlags(oArray2);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oArray2.getOffsetHeap());
			codeAddress += 4;

			break;

		// cdr addvaluearray int byte int - obj,obj
		case AsmValues.INST_ADDVALARRAY:

			InstAddValArray ic39 = ((InstAddValArray) i);

			oArray2 = findObjectInScope(m, ic39.getListName());
			// Handling and layout are the same as for INST_ADDPARRAY.
			oItem = findObjectInScope(m, ic39.getObjName());

			if (oItem == null) {
				if (ic39.getObjName().equals(Sintax.RESERVED_W_THIS)
						|| ic39.getObjName().equals(Sintax.RESERVED_W_SUPER)) {
					if (m.isFlagStatic())
						throw new CompileError(0, "'" + ic39.getObjName() + "'"
								+ CompileError.ERROR_MSG_FORBIDDEN_IN_STATIC_METHOD,
								actualClassInfo.getClassName());
					oItem = new entities.Object();
					oItem.setFlagIsMethObj(false);
					oItem.setFlagIsParam(false);
					oItem.setFlagIsStatic(false);
					oItem.setFlagLocalMeth(true);
					oItem.setOffsetHeap(0);
					oItem.setIdClass(this.idClass);
				}
				else
					throw new CompileError(0,
							CompileError.ERROR_MSG_INVALID_PARAMS_INST,
							m.getName());

			}

			flags = calculateFlags(oItem);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oItem.getOffsetHeap());
			codeAddress += 4;

			flags = calculateFlags(oArray2);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oArray2.getOffsetHeap());
			codeAddress += 4;

			break;

		// cdr Redimpointera int int int - byte ,int
		case AsmValues.INST_REDIMMA:

		// Both resize codes share one layout: the array object, then the size object.
		case AsmValues.INST_REDIMMVALA:
			InstRedimma ic40 = ((InstRedimma) i);

			oArray = findObjectInScope(m, ic40.getObjArrayName());
			oSizeArray = findObjectInScope(m, ic40.getObjSizeName());

			flags = calculateFlags(oArray);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oArray.getOffsetHeap());
			codeAddress += 4;

			flags = calculateFlags(oSizeArray);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oSizeArray.getOffsetHeap());
			codeAddress += 4;
			break;

		// cdr cmpeqp int int int - byte,obj,obj
		case AsmValues.INST_CMPEQP:
		case AsmValues.INST_CMPNEQP:
			InstCmpeqp ic41 = ((InstCmpeqp) i);

			entities.Object oParam0 = findObjectInScope(m, ic41.getParam0Name());
			entities.Object oParam1 = findObjectInScope(m, ic41.getParam1Name());
			entities.Object oRes = findObjectInScope(m, ic41.getParamResName());

			// No type bytes here: the two compared objects and then the result, 16 bytes.
			flags = calculateFlags(oParam0);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oParam0.getOffsetHeap());
			codeAddress += 4;

			flags = calculateFlags(oParam1);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oParam1.getOffsetHeap());
			codeAddress += 4;

			flags = calculateFlags(oRes);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oRes.getOffsetHeap());
			codeAddress += 4;

			break;

		// chkcast byte int int - byte,obj,int
		case AsmValues.INST_CHKCAST:
			InstChkCast ic42 = ((InstChkCast) i);

			oOr = null;

			// Resolved first, so an unknown class is reported before the object name is looked up.
			int idClass2 = getIdClassFromObjectTypeName(ic42.getClassDestName());

			if (idClass2 == -1)
				throw new CompileError(0,
						CompileError.ERROR_MSG_UNKNOWN_CLASS + " '"
								+ ic42.getClassDestName() + "'", null);
			
			oOr = findObjectInScope(m, ic42.getObjOrName());

			// Class id before the source operand: 10 bytes.
			AsmUtils.loadInt(code, idClass2);
			codeAddress += 4;

			flags = calculateFlags(oOr);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, oOr.getOffsetHeap());
			codeAddress += 4;

			break;

		// Same layout and placeholder handling as INST_BIFFALSE.
		case AsmValues.INST_BIFTRUE:

			InstBifTrue ic43 = ((InstBifTrue) i);

			par0 = findObjectInScope(m, ic43.getPar0Name());

			code.add(new Byte(par0.getIdPrimitiveType()));
			codeAddress++;

			flags = calculateFlags(par0);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, par0.getOffsetHeap());
			codeAddress += 4;

			AsmUtils.loadInt(code, -1);
			codeAddress += 4;

			Label l3 = new Label(ic43.getLabel(), codeAddress - 4);
			labelsGotoList.add(l3);
			break;

		// cdr filters int int int int int int - byte,obj,obj,int
		case AsmValues.INST_FILTERS:

			InstFilters ic44 = ((InstFilters) i);

			// Layout: input array, output array, index, label placeholder, class id: 24 bytes.
			entities.Object arrayIn = findObjectInScope(m, ic44.getArrayIn());

			flags = calculateFlags(arrayIn);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, arrayIn.getOffsetHeap());
			codeAddress += 4;

			entities.Object arrayOut = findObjectInScope(m, ic44.getArrayOut());

			flags = calculateFlags(arrayOut);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, arrayOut.getOffsetHeap());
			codeAddress += 4;

			entities.Object index = findObjectInScope(m, ic44.getIndex());

			flags = calculateFlags(index);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, index.getOffsetHeap());
			codeAddress += 4;

			AsmUtils.loadInt(code, -1);
			codeAddress += 4;

			// Recorded right after the placeholder and before the class id is appended, so
			// codeAddress - 4 still points at the placeholder.
			Label l4 = new Label(ic44.getLabelEnd(), codeAddress - 4);
			labelsGotoList.add(l4);

			// The switch forms one block scope, so this assigns the local int idClass declared
			// under case INST_INSTANCEOF, not the field. The field keeps the class id that the
			// offsets and this-objects rely on. Later cases must write this.idClass to reach the
			// field.
			idClass = getIdClassFromObjectTypeName(ic44.getClassName());
			AsmUtils.loadInt(code, idClass);
			codeAddress += 4;

			break;

		case AsmValues.INST_RUNT:

			InstRunt ic45 = ((InstRunt) i);

			idMeth = -1;
			idClassMeth = -1;

			// Receiver resolution and layout match INST_CALL, with the non-native method lookups.
			o = findObjectInScope(m, ic45.getObjectName());

			if (o == null || ic45.getObjectName().equals(Sintax.RESERVED_W_THIS))
			// nel caso in cui compili "this.nomeMetodo()" oppure "nomeMetodo()"
			{
				o = new entities.Object();
				o.setFlagIsMethObj(false);
				o.setFlagIsParam(false);
				o.setFlagIsStatic(false);
				o.setFlagLocalMeth(true);
				o.setOffsetHeap(0);
				o.setIdClass(this.idClass);

				if (ic45.getObjectName().equals(Sintax.RESERVED_W_THIS)) {
					if (m.isFlagStatic())
						throw new CompileError(0,
								"'this'" + CompileError.ERROR_MSG_FORBIDDEN_IN_STATIC_METHOD,
								actualClassInfo.getClassName());
					idMeth = actualClassInfo.findIdMeth(classCompilerList,
							ic45.getMethodName());
					idClassMeth = ClassCompiler.getIdClassFindIdMeth();
					String packageName = ClassCompiler.getPackageNameFindIdMeth();
					int idPackage = getIdPackageByName(packageName,
							externalPackageRows);
					idClassMeth = ((idClassMeth & 0x0000FFFF) | ((idPackage << 16) & 0xFFFF0000));
				} else if (ic45.getObjectName().equals(Sintax.RESERVED_W_SUPER)) {
					if (m.isFlagStatic())
						throw new CompileError(0,
								"'super'" + CompileError.ERROR_MSG_FORBIDDEN_IN_STATIC_METHOD,
								actualClassInfo.getClassName());

					if (actualClassInfo.getActualClass().isFlagInherit()) {

						ClassCompiler superClass = ClassCompiler
								.findClassCompilerByClassName(classCompilerList,
										actualClassInfo.getInheritClassName(),
										"");
						idMeth = superClass.findIdMeth(classCompilerList,
								ic45.getMethodName());
						idClassMeth = ClassCompiler.getIdClassFindIdMeth();
						String packageName = ClassCompiler.getPackageNameFindIdMeth();
						int idPackage = getIdPackageByName(packageName,
								externalPackageRows);
						idClassMeth = ((idClassMeth & 0x0000FFFF) | ((idPackage << 16) & 0xFFFF0000));
					}

				}

			}
			else {
				// chiamata metodo di altra istanza
				idMeth = ClassCompiler.getIdMethFromClass(classCompilerList,
						o.getTypeName(), ic45.getMethodName());
				idClassMeth = ClassCompiler.getIdClassFindIdMeth();
				String packageName = ClassCompiler.getPackageNameFindIdMeth();
				int idPackage = getIdPackageByName(packageName,
						externalPackageRows);
				idClassMeth = ((idClassMeth & 0x0000FFFF) | ((idPackage << 16) & 0xFFFF0000));

			}

			// verifica che il metodo sia valido
			if (idMeth == -1)
				throw new CompileError(0, CompileError.ERROR_MSG_UNKNOWN_METH + ":"
						+ ic45.getMethodName(), "Method:" + m.getName());

			AsmUtils.loadInt(code, idClassMeth);
			codeAddress += 4;

			AsmUtils.loadInt(code, idMeth);
			codeAddress += 4;

			flags = calculateFlags(o);

			code.add(new Byte(flags));
			codeAddress++;

			AsmUtils.loadInt(code, o.getOffsetHeap());
			codeAddress += 4;
			break;

		}

		return codeAddress;
	}

	/**
	 * Numbers one class's own fields after all of its inherited ones and sets their class and
	 * primitive ids. E.g. with 5 fields in the hierarchy, 2 of them this class's own, the start is
	 * 5 - 2 + 1 = 4 and the two fields get 4 and 5.
	 */
	private void calcOffsetLocalClassObjects(ClassCompiler cc)
			throws CompileError {

		int offsetHeap = getOffsetLocalSuperClass(cc);

		for (entities.Object o : cc.getActualClass().getLocalClassObjects()) {
			o.setOffsetHeap(offsetHeap);
			o.setFlagIsStatic(false);
			o.setFlagIsMethObj(false);
			o.setIdClass(getIdClassFromObjectTypeName(o.getTypeName()));
			o.setIdPrimitiveType(getIdPrimitiveType(o.getTypeName()));
			offsetHeap++;
		}
	}

	/**
	 * Total field count reported for cc minus cc's own fields, plus one, giving a 1-based start.
	 */
	private int getOffsetLocalSuperClass(ClassCompiler cc) throws CompileError {
		return cc.getQtyClassObjects(classCompilerList)
				- cc.getActualClass().getLocalClassObjects()
						.size() + 1;
	}

	private void calcOffsetStaticClassObjects(
			ArrayList<entities.Object> staticObjects) throws CompileError {
		// Statics start at 1 in list order; their numbering is independent of the instance fields.
		int offsetHeap = 1;

		for (entities.Object o : staticObjects) {
			o.setOffsetHeap(offsetHeap);
			o.setFlagIsStatic(true);
			o.setFlagIsMethObj(false);
			o.setIdClass(getIdClassFromObjectTypeName(o.getTypeName()));
			o.setIdPrimitiveType(getIdPrimitiveType(o.getTypeName()));
			offsetHeap++;
		}
	}

	/**
	 * Offsets count down from the list size, parameters first, then locals, ending at 1. E.g. 2
	 * parameters and 3 locals in a list of 5 give the parameters 5 and 4 and the locals 3, 2 and
	 * 1, the slots the prologue reserves.
	 */
	private void calcOffsetMethodLocalObjects(
			ArrayList<entities.Object> localMethodObjects, String methName)
			throws CompileError {

		// parametri
		int offsetHeap = localMethodObjects.size();

		for (entities.Object o : localMethodObjects) {

			if (o.isParam()) {
				o.setOffsetHeap(offsetHeap);
				o.setFlagIsMethObj(true);
				o.setFlagIsStatic(false);
				o.setIdClass(getIdClassFromObjectTypeName(o.getTypeName()));
				o.setIdPrimitiveType(getIdPrimitiveType(o.getTypeName()));
				offsetHeap--;
			}
		}

		// LOCAL VARIABLE
		for (entities.Object o : localMethodObjects) {

			if (!o.isParam()) {
				o.setOffsetHeap(offsetHeap);
				o.setFlagIsMethObj(true);
				o.setFlagIsStatic(false);
				o.setIdClass(getIdClassFromObjectTypeName(o.getTypeName()));
				o.setIdPrimitiveType(getIdPrimitiveType(o.getTypeName()));
				offsetHeap--;

			}
		}
	}

	/**
	 * First static whose name matches, or null; no error is raised here.
	 */
	private entities.Object findObjInStaticClass(String objName) {

		for (entities.Object o : staticClassObjects) {
			if (o.getName().equals(objName))
				return o;
		}
		return null;
	}

	/**
	 * First method object whose name matches, or null; no error is raised here.
	 */
	private entities.Object findObjInLocalMeth(Method m, String objName) {

		for (entities.Object o : m.getLocalObjectsList()) {
			if (o.getName().equals(objName))
				return o;
		}
		return null;
	}

	/**
	 * Resolution order: bare this gives a fresh this-object at offset 0; super.x searches only the
	 * parent's fields; this.x skips method locals; any other name tries method locals, then class
	 * fields, then statics. An unknown name throws, except bare super, which returns null so
	 * callers can build a synthetic receiver.
	 */
	private entities.Object findObjectInScope(Method m, String objName)
			throws CompileError {

		entities.Object o = null;

		if (objName.equals(Sintax.RESERVED_W_THIS)) {
			if (m.isFlagStatic())
				throw new CompileError(0,
						"'this'" + CompileError.ERROR_MSG_FORBIDDEN_IN_STATIC_METHOD,
						actualClassInfo.getClassName());
			// A new object on each call, marked as this at offset 0; it is not added to any list.
			o = new entities.Object();
			o.setOffsetHeap(0);
			o.setFlagIsStatic(false);
			o.setFlagIsMethObj(false);
			o.setFlagLocalMeth(false);
			o.setFlagIsThis(true);
			return o;
		} else if (objName.startsWith(Sintax.RESERVED_W_SUPER_DOT)) {
			if (m.isFlagStatic())
				throw new CompileError(0,
						"'super'" + CompileError.ERROR_MSG_FORBIDDEN_IN_STATIC_METHOD,
						actualClassInfo.getClassName());
			// Drops a six-character prefix and searches only the parent's fields; a miss returns
			// null without an error.
			o = findObjFromSuperClass(objName.substring(6, objName.length()));
			return o;
		} else if (objName.startsWith(Sintax.RESERVED_W_THIS_DOT)) {
			if (m.isFlagStatic())
				throw new CompileError(0,
						"'this'" + CompileError.ERROR_MSG_FORBIDDEN_IN_STATIC_METHOD,
						actualClassInfo.getClassName());
			// o stays null here, so the search below skips method locals and starts at the class
			// fields.
			objName = objName.substring(5, objName.length());
		}
		else {
			// cerca nella lista oggetti locali
			o = findObjInLocalMeth(m, objName);
		}

		if (o == null) {

			// cerca nella lista oggetti classe
			o = actualClassInfo.findObjInLocalClass(classCompilerList, objName);

			if (o == null) {

				// cerca fra gli oggetti statici
				o = findObjInStaticClass(objName);

				if (o == null) {

					if (!objName.equals(Sintax.RESERVED_W_THIS) && !objName.equals(Sintax.RESERVED_W_SUPER))
						throw new CompileError(0, CompileError.ERROR_MSG_UNKNOWN_OBJ + ":"
								+ objName, "Method:" + m.getName());

				}

			}
		}

		return o;

	}

	/**
	 * Searches the fields of the class named by this class's inherit name.
	 */
	private entities.Object findObjFromSuperClass(String objName)
			throws CompileError {

		ClassCompiler superClass = ClassCompiler.findClassCompilerByClassName(
				classCompilerList, actualClassInfo.getInheritClassName(), "");

		return superClass.findObjInLocalClass(classCompilerList, objName);

	}

	/**
	 * Accepts Name, Name[] or package@Name[]; one array suffix is removed and the first class with
	 * that name, in the given package if one is named, is returned with its package index in the
	 * high 16 bits, or -1 if none matches. E.g. lib@Point[] with lib at index 2 and Point's id 7
	 * gives 0x00020007.
	 */
	private int getIdClassFromObjectTypeName(String typeName)
			throws CompileError {
		
		String typePackageName=null;
		
		if (typeName.contains("@")) {

			// A name like pkg@ splits into one part, so the index 1 access throws and becomes an
			// invalid-package error.
			try {
				typePackageName = typeName.split("@")[0];
				typeName = typeName.split("@")[1];
			} catch (Exception e) {
				throw new CompileError(-1, CompileError.ERROR_MSG_INVALID_PACKAGE, null);
			}
		}


		// se è un array estrae le informazioni sul tipo di array
		if (typeName.endsWith("[]"))
			typeName = typeName.substring(0, typeName.length() - 2);

		for (ClassCompiler cp : classCompilerList) {
			if (cp.getClassName().equals(typeName)) {
				

				String packageName;
				//package name classe corrente
				
				packageName = cp.getPackageName();
				
				// With an explicit package, a same-named class in another package is skipped, not
				// rejected.
				if(typePackageName!=null && ! typePackageName.equals(packageName)) continue;
				
				
				// id package classe corrente
				int idPackage = getIdPackageByName(packageName,
						externalPackageRows);

				// The class's own package must be among the external package rows, or compilation
				// stops.
				if (idPackage == -1)
					throw new CompileError(0, CompileError.ERROR_MSG_UNKNOWN_PACKAGE + "'"
							+ packageName + "'", null);

				// id package nei 16 bit alti, id classe nei 16 bit bassi
				int idFinallyClass = ((idPackage << 16) & 0xFFFF0000)
						| (cp.getActualClass().getIdClass() & 0x0000FFFF);

				return idFinallyClass;
			}
		}

		return -1;

	}

	/**
	 * The id is the list position of the first row with that name, -1 if absent. E.g. rows a, b
	 * and c give 2 for c.
	 */
	public static int getIdPackageByName(String packageName,
			ArrayList<ExternalPackageRow> externalPackageRows) {
		int id = 0;

		for (ExternalPackageRow r : externalPackageRows) {

			if (r.getPackageName().equals(packageName))
				return id;
			id++;

		}

		return -1;

	}

	/**
	 * Returns the VM type id for primitive type names, with or without the primitives@ prefix.
	 */
	private byte getIdPrimitiveType(String className) throws CompileError {

		if (className.contains("@")) {

			try {
				String packageName = className.split("@")[0];
				// A package other than primitives means a class type, which has no primitive id.
				if (!packageName.equals("primitives"))
					return -1;

				className = className.split("@")[1];
			} catch (Exception e) {
				throw new CompileError(-1, CompileError.ERROR_MSG_INVALID_PACKAGE, null);
			}
		}

		// Ids are the same for a type and its array form. Any other name gives -1, which cases
		// INST_CPYVALAP and INST_CPYVALPA reject.
		if (className.equals(Sintax.RESERVED_W_SBYTE) || className.equals(Sintax.RESERVED_W_SBYTE + "[]"))
			return AsmValues.ID_TYPE_SIGNED_BYTE;
		if (className.equals(Sintax.RESERVED_W_BYTE) || className.equals(Sintax.RESERVED_W_BYTE + "[]"))
			return AsmValues.ID_TYPE_UNSIGNED_BYTE;
		if (className.equals(Sintax.RESERVED_W_SINT) || className.equals(Sintax.RESERVED_W_SINT + "[]"))
			return AsmValues.ID_TYPE_SIGNED_INT;
		if (className.equals(Sintax.RESERVED_W_INT) || className.equals(Sintax.RESERVED_W_INT + "[]"))
			return AsmValues.ID_TYPE_UNSIGNED_INT;
		if (className.equals(Sintax.RESERVED_W_FLOAT) || className.equals(Sintax.RESERVED_W_FLOAT + "[]"))
			return AsmValues.ID_TYPE_FLOAT;
		if (className.equals(Sintax.RESERVED_W_DOUBLE) || className.equals(Sintax.RESERVED_W_DOUBLE + "[]"))
			return AsmValues.ID_TYPE_DOUBLE;
		if (className.equals(Sintax.RESERVED_W_BYTEARRAY) || className.equals(Sintax.RESERVED_W_BYTEARRAY + "[]"))
			return AsmValues.ID_TYPE_BYTEARRAY;

		else
			return -1;
	}

	/**
	 * Turns an object's scope into the flags byte written before each heap offset.
	 */
	private byte calculateFlags(entities.Object o) {

		byte flags = 0;

		if (o.IsThis()) {

			// A this-reference always encodes as 12 (FLAG_THIS and FLAG_LOCAL_METH), whatever its
			// other fields say.
			flags = (byte) (flags | AsmValues.FLAG_THIS | AsmValues.FLAG_LOCAL_METH);

			return flags;
		}

		// Static members get FLAG_STATIC and FLAG_SIGN = 3. Instance fields (not method objects)
		// get FLAG_SIGN. Method locals and parameters get neither. FLAG_LOCAL_METH is then added for
		// the synthetic objects flagged local to the method, so the implicit target of
		// this.method() encodes as 1|4 = 5.
		if (o.isStatic())
			flags = (byte) (flags | AsmValues.FLAG_STATIC | AsmValues.FLAG_SIGN);
		else if (!o.isMethObj()) {
			flags = (byte) (flags | AsmValues.FLAG_SIGN);
		}

		// verifica se è un oggetto locale
		if (o.isFlagLocalMeth())
			flags = (byte) (flags | AsmValues.FLAG_LOCAL_METH);

		return flags;

	}

	/**
	 * Must run before INST_NEW is encoded, since the encoder reads the class id, offset and both
	 * flags from the instruction; FLAG_SIGN is set exactly when the target is not a method object.
	 */
	private void loadInstNewInfo(Method m, InstNew i) throws CompileError {
		// cdr new int int 2 - obj
		entities.Object o = findObjectInScope(m, i.getObjectName());

		// A package-qualified class id held in a local that hides the field within this method.
		int idClass = getIdClassFromObjectTypeName(i.getObjectType());

		if (idClass == -1)
			throw new CompileError(0, CompileError.ERROR_MSG_UNKNOWN_CLASS + " '"
					+ i.getObjectType() + "'", null);

		i.setIdClass(idClass);
		i.setOffsetHeap(o.getOffsetHeap());
		i.setFlagStatic(o.isStatic());
		i.setFlagSign(!o.isMethObj());
	}

	/**
	 * Writes the row count, then per row the class id, the row's declared entry count and one
	 * triple per entry: external method id, local method id, output class id. The second int comes
	 * from getRowsClassPoliTable, not from the list's size.
	 */
	private void loadPoliTable(ArrayList<Byte> bytecode) {

		ArrayList<RowPoliTable> poliTable = actualClassInfo.getActualClass()
				.getPoliTable();

		AsmUtils.loadInt(bytecode, poliTable.size());

		for (RowPoliTable rowPt : poliTable) {

			AsmUtils.loadInt(bytecode, rowPt.getIdClass());
			AsmUtils.loadInt(bytecode, rowPt.getRowsClassPoliTable());
			ArrayList<RowPoliClassTable> poliClassTable = rowPt
					.getPoliClassTable();

			for (RowPoliClassTable rowPct : poliClassTable) {
				AsmUtils.loadInt(bytecode, rowPct.getIdMethExternal());
				AsmUtils.loadInt(bytecode, rowPct.getIdMethLocal());
				AsmUtils.loadInt(bytecode, rowPct.getIdClassOut());

			}

		}
	}

	/**
	 * For each method in classMethods order: its row count, then its rows from last to first, each
	 * as start, stop, goto address and exception class id. E.g. rows r0, r1, r2 are written r2,
	 * r1, r0. No method count precedes these blocks; the header's method count gives their number.
	 */
	private void loadExceptionTable(ArrayList<Byte> bytecode)
			throws CompileError {

		for (Method m : classMethods) {

			ArrayList<ExceptionTableRow> table = m.getExceptionTable();

			int tableSize = table.size();

			AsmUtils.loadInt(bytecode, tableSize);

			while (tableSize > 0) {

				tableSize--;

				ExceptionTableRow row = table.get(tableSize);

				AsmUtils.loadInt(bytecode, row.getStartAddress());
				AsmUtils.loadInt(bytecode, row.getStopAddress());
				AsmUtils.loadInt(bytecode, row.getGotoAddress());

				// -1 when the caught type names no known class, and written as is.
				int idClassException = getIdClassFromObjectTypeName(row
						.getExceptionType());
				
				
				AsmUtils.loadInt(bytecode, idClassException
						);
			}
		}

	}

	/**
	 * Unlike the exception table, this one starts with the method count; each method then gives
	 * its row count and address/line pairs in recording order, the addresses being offsets in the
	 * code block.
	 */
	private void loadLinesNumberTable(ArrayList<Byte> bytecode) {

		AsmUtils.loadInt(bytecode, classMethods.size());

		for (Method m : classMethods) {

			ArrayList<LinesTableRow> table = m.getLinesTable();

			AsmUtils.loadInt(bytecode, table.size());

			for (LinesTableRow row : table) {

				AsmUtils.loadInt(bytecode, row.getCodeAddress());
				AsmUtils.loadInt(bytecode, row.getLineNumber());

			}

		}
	}

	/**
	 * Writes the count, then the ids as stored, with no package qualification applied here.
	 */
	private void loadCastTable(ArrayList<Byte> bytecode) {

		ArrayList<Integer> classIds = actualClassInfo.getActualClass()
				.getCastTable();

		AsmUtils.loadInt(bytecode, classIds.size());

		for (int id : classIds) {

			AsmUtils.loadInt(bytecode, id);

		}

	}

}

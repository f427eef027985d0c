package sintax;

/**
 * Words and mnemonics recognised in the assembly source. Most instruction words match an INST_
 * constant in AsmValues, in lowercase. Keep both lists in step when adding one. Type words start
 * with a capital letter, while keywords and mnemonics are lowercase. "this." and "super." include
 * the trailing dot so that they can be matched as a prefix of a member access, as distinct from
 * the bare words. A few constants are declared as Object, so comparing them needs equals rather
 * than a String-typed method. "//" marks a comment and "$line:" marks a source line indicator.
 */
public class Sintax {
	/**
	 * Variable reserved word
	 */
	public static final String RESERVED_W_VAR = "var";
	/**
	 * Attribute reserved word
	 */
	public static final String RESERVED_W_ATT = "att";
	/**
	 * Method reserved word
	 */
	public static final String RESERVED_W_METH = "meth";
	/**
	 * Class reserved word
	 */
	public static final String RESERVED_W_CLASS = "class";
	/**
	 * Statiic reserved word
	 */
	public static final String RESERVED_W_STATIC = "static";
	/**
	 * Inherits reserved word
	 */
	public static final String RESERVED_W_INHERIT = "inherits";
	/**
	 * Override reserved word
	 */
	public static final String RESERVED_W_OVERRIDE = "override";
	/**
	 * Interface reserved word
	 */
	public static final String RESERVED_W_INTERFACE = "interface";
	/**
	 * Implements reserved word
	 */
	public static final String RESERVED_W_IMPLEMENTS = "implements";
	/**
	 * This reserved word
	 */
	public static final String RESERVED_W_THIS = "this";
	/**
	 * This. reserved word
	 */
	public static final String RESERVED_W_THIS_DOT = "this.";
	/**
	 * Super reserved word
	 */
	public static final String RESERVED_W_SUPER = "super";
	/**
	 * Super. reserved word
	 */
	public static final String RESERVED_W_SUPER_DOT = "super.";
	/**
	 * sbyte reserved word
	 */
	public static final String RESERVED_W_SBYTE = "Sbyte";
	/**
	 * byte reserved word
	 */
	public static final String RESERVED_W_BYTE = "Byte";
	/**
	 * Sint reserved word
	 */
	public static final String RESERVED_W_SINT = "Sint";
	/**
	 * int reserved word
	 */
	public static final String RESERVED_W_INT = "Int";
	/**
	 * float reserved word
	 */
	public static final String RESERVED_W_FLOAT = "Float";
	/**
	 * double reserved word
	 */
	public static final String RESERVED_W_DOUBLE = "Double";
	/**
	 * Byte array reserved word
	 */
	public static final String RESERVED_W_BYTEARRAY = "ByteArray";
	/**
	 * Add reserved word
	 */
	public static final String RESERVED_W_ADD = "add";
	/**
	 * Sub reserved word
	 */
	public static final String RESERVED_W_SUB = "sub";
	/**
	 * Mul reserved word
	 */
	public static final String RESERVED_W_MUL = "mul";
	/**
	 * Div reserved word
	 */
	public static final String RESERVED_W_DIV = "div";
	/**
	 * And reserved word
	 */
	public static final String RESERVED_W_AND = "and";
	/**
	 * Or reserved word
	 */
	public static final String RESERVED_W_OR = "or";
	/**
	 * Xor reserved word
	 */
	public static final String RESERVED_W_XOR = "xor";
	/**
	 * Not reserved word
	 */
	public static final String RESERVED_W_NOT = "not";
	/**
	 * Roatate left reserved word
	 */
	public static final String RESERVED_W_ROTATEL = "rotatel";
	/**
	 * Rotate right reserved word
	 */
	public static final String RESERVED_W_ROTATER = "rotater";
	/**
	 * Module reserved word
	 */
	public static final String RESERVED_W_REMAINDER = "remainder";
	/**
	 * Compare equal reserved word
	 */
	public static final String RESERVED_W_CMPEQ = "cmpeq";
	/**
	 * Compare greater reserved word
	 */
	public static final String RESERVED_W_CMPGT = "cmpgt";
	/**
	 * Compare less reserved word
	 */
	public static final String RESERVED_W_CMPLT = "cmplt";
	/**
	 * Compare not equal reserved word
	 */
	public static final String RESERVED_W_CMPNEQ = "cmpneq";
	/**
	 * Branch if false reserved word
	 */
	public static final String RESERVED_W_BIFFALSE = "biffalse";
	/**
	 * Branch if true reserved word
	 */
	public static final String RESERVED_W_BIFTRUE = "biftrue";
	/**
	 * isnull reserved word
	 */
	public static final String RESERVED_W_ISNULL = "isnull";
	/**
	 * Instance of reserved word
	 */
	public static final String RESERVED_W_INSTANCEOF = "instanceof";
	/**
	 * Calls reserved word
	 */
	public static final String RESERVED_W_CALLS = "calls";
	/**
	 * Calln reserved word
	 */
	public static final String RESERVED_W_CALLN = "calln";
	/**
	 * Callsn reserved word
	 */
	public static final String RESERVED_W_CALLSN = "callsn";
	/**
	 * Newheap reserved word
	 */
	public static final String RESERVED_W_NEWHEAP = "newheap";
	/**
	 * New reserved word
	 */
	public static final String RESERVED_W_NEW = "new";
	/**
	 * Return reserved word
	 */
	public static final String RESERVED_W_RETURN = "return";
	/**
	 * Goto reserved word
	 */
	public static final String RESERVED_W_GOTO = "goto";
	/**
	 * NOP reserved word
	 */
	public static final String RESERVED_W_NOP = "nop";
	/**
	 * Call reserved word
	 */
	public static final String RESERVED_W_CALL = "call";
	/**
	 * Movelr reserved word
	 */
	public static final String RESERVED_W_MOVLR = "movlr";
	/**
	 * Movprp reserved word
	 */
	public static final String RESERVED_W_MOVPRP = "movprp";
	/**
	 * Delheap reserved word
	 */
	public static final String RESERVED_W_DELHEAP = "delheap";
	/**
	 * Redimm reserved word
	 */
	public static final String RESERVED_W_REDIMM = "redimm";
	/**
	 * Pushparam reserved word
	 */
	public static final String RESERVED_W_PUSHPARAM = "pushparam";
	/**
	 * Movp reserved word
	 */
	public static final String RESERVED_W_MOVP = "movp";
	/**
	 * Readretp reserved word
	 */
	public static final String RESERVED_W_READRETP = "readretp";
	/**
	 * Readval return p reserved word
	 */
	public static final String RESERVED_W_READVALRETP = "readvalretp";
	/**
	 * Push static param reserved word
	 */
	public static final String RESERVED_W_PUSHSTATICPARAM = "pushstaticparam";
	/**
	 * CPV reserved word
	 */
	public static final String RESERVED_W_CPYVAL = "cpyval";
	/**
	 * CPVOFF reserved word
	 */
	public static final String RESERVED_W_CPYVALOFF = "cpyvaloff";
	/**
	 * INH reserved word
	 */
	public static final String RESERVED_W_INH = "inh";
	/**
	 * Movla reserved word
	 */
	public static final String RESERVED_W_MOVLA = "movla";
	/**
	 * Movpa reserved word
	 */
	public static final String RESERVED_W_MOVPA = "movpa";
	/**
	 * Movap reserved word
	 */
	public static final String RESERVED_W_MOVAP = "movap";
	/**
	 * newarray reserved word
	 */
	public static final String RESERVED_W_NEWARRAY = "newarray";
	/**
	 * Cpvalpa reserved word
	 */
	public static final String RESERVED_W_CPYVALPA = "cpyvalpa";
	/**
	 * Cpvalap reserved word
	 */
	public static final String RESERVED_W_CPYVALAP = "cpyvalap";
	/**
	 * Try reserved word
	 */
	public static final String RESERVED_W_TRY = "try";
	/**
	 * Catch reserved word
	 */
	public static final String RESERVED_W_CATCH = "catch";
	/**
	 * Endtry reserved word
	 */
	public static final String RESERVED_W_ENDTRY = "endtry";
	/**
	 * Raise reserved word
	 */
	public static final String RESERVED_W_RAISE = "raise";
	/**
	 * Readex reserved word
	 */
	public static final String RESERVED_W_READEXCEPTION = "readex";
	/**
	 * Interrupt reserved word
	 */
	public static final String RESERVED_W_INTERRUPT = "interrupt";
	/**
	 * Pushintarg reserved word
	 */
	public static final String RESERVED_W_PUSHINTARG = "pushintarg";
	/**
	 * Addparray reserved word
	 */
	public static final Object RESERVED_W_ADDPOINTERARRAY = "addparray";
	/**
	 * addvalarray reserved word
	 */
	public static final Object RESERVED_W_ADDVALARRAY = "addvalarray";
	/**
	 * redimma reserved word
	 */
	public static final String RESERVED_W_REDIMMA = "redimma";
	/**
	 * End process reserved word
	 */
	public static final String RESERVED_W_END_PROCESS = "end";
	/**
	 * Comment reserved word
	 */
	public static final String RESERVED_W_COMMENT = "//";
	/**
	 * Clearrp reserved word
	 */
	public static final String RESERVED_W_CLEARRP = "clearrp";
	/**
	 * Package reserved word
	 */
	public static final String RESERVED_W_PACKAGE = "package";
	/**
	 * Pointer compare equal reserved word
	 */
	public static final String RESERVED_W_CMPEQP = "cmpeqp";
	/**
	 * Pointer compare not equal reserved word
	 */
	public static final String RESERVED_W_CMPNEQP = "cmpneqp";
	/**
	 * Redimm value array reserved word
	 */
	public static final Object RESERVED_W_REDIMMVALA = "redimmvala";
	/**
	 * Check cast reserved word
	 */
	public static final String RESERVED_W_CHKCAST = "chkcast";
	/**
	 * Native reserved word
	 */
	public static final String RESERVED_W_NATIVE = "native";
	/**
	 * Using reserved word
	 */
	public static final String RESERVED_W_USING = "using";
	/**
	 * Library reserved word
	 */
	public static final String RESERVED_W_LIBRARY = "library";
	/**
	 * Pointer array size reserved word
	 */
	public static final String RESERVED_W_PASIZE = "pasize";
	/**
	 * Byte array size reserved word
	 */
	public static final String RESERVED_W_BASIZE = "basize";
	/**
	 * Add string character reserved word
	 */
	public static final String RESERVED_W_ADDSTRCHAR = "addstrchar";
	/**
	 * Read string char reserved word
	 */
	public static final String RESERVED_W_READSTRCHAR = "readstrchar";
	/**
	 * String size reserved word
	 */
	public static final String RESERVED_W_READSTRSIZE = "readstrsize";
	/**
	 * Filters reserved word
	 */
	public static final String RESERVED_W_FILTERS = "filters";
	/**
	 * Maps reserved word
	 */
	public static final String RESERVED_W_MAPS = "maps";
	/**
	 * Runt Runtime configuration reserved word
	 */
	public static final String RESERVED_W_RUNT = "runt";
	/**
	 * LINE indicator
	 */
	public static final String RESERVED_W_LINE = "$line:";
}

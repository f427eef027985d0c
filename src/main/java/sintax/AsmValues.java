/*
 * Byte codes for the assembler's output, grouped as main instructions, label markers, indirect
 * arithmetic and compare instructions, value type ids and flag bits. Main and indirect instruction
 * codes share one byte range without colliding, while label markers sit at the top of that range.
 */
package sintax;

public class AsmValues {
	//main instructions
	public static final byte INST_CALLS = 0x00;
	public static final byte	INST_NEWHEAP = 0x01;
	public static final byte	INST_NEW = 0x02;
	public static final byte	INST_RET = 0x03;
	public static final byte	INST_GOTO = 0x04;
	public static final byte	INST_NOP = 0x05;
	public static final byte	INST_CALL = 0x06;
	public static final byte	INST_MOVLR = 0x07;
	public static final byte	INST_MOVPRP = 0x08;
	public static final byte	INST_DELHEAP = 0x09;
	public static final byte	INST_REDIMM = 0x0A;
	public static final byte	INST_PUSHPARAM = 0x0B;
	/**
	 * Codes jump from 0x0B to 0x17 here; the gap 0x0C to 0x16 (12 to 22) is taken by the indirect
	 * instructions declared below, so a new main opcode must not reuse it.
	 */
	public static final byte	INST_MOVP = 0x17;
	public static final byte	INST_READRETP = 0x18;
	public static final byte	INST_PUSHSTATICPARAM = 0x19;
	public static final byte	INST_INH = 0x1A;
	public static final byte	INST_MOVLA = 0x1B;
	public static final byte	INST_MOVPA = 0x1C;
	public static final byte	INST_MOVAP = 0x1D;
	public static final byte	INST_NEWARRAY = 0x1E;
	public static final byte  INST_CPVALOFF = 0x1F;
	public static final byte	INST_INT = 0x20;
	public static final byte	INST_CPYVAL = 0x21;
	public static final byte	INST_END_PROCESS = 0x22;
	public static final byte	INST_CLEARRP = 0x23;
	/**
	 * 0x24 is skipped because it equals 36, the value of INST_CMPNEQ.
	 */
	public static final byte	INST_BIFFALSE = 0x25;
	public static final byte	INST_CPYVALAP = 0x26;
	public static final byte	INST_CPYVALPA = 0x27;
	public static final byte	INST_READVALRETP = 0x28;
	public static final byte	INST_CALLN = 0x29;
	public static final byte	INST_RAISE = 0x2a;
	public static final byte	INST_READEXCEPTION = 0x2b;
	/**
	 * INST_PASIZE takes 0x2d and INST_BASIZE 0x2c, so declaration order does not follow numeric
	 * order here.
	 */
	public static final byte	INST_PASIZE = 0x2d;
	public static final byte	INST_BASIZE = 0x2c;
	public static final byte	INST_ADDSTRCHAR = 0x2e;
	public static final byte	INST_READSTRCHAR = 0x2f;
	public static final byte	INST_READSTRSIZE = 0x30;
	public static final byte	INST_ISNULL = 0x31;
	public static final byte	INST_INSTANCEOF = 0x32;
	public static final byte	INST_ROTATEL = 0x33;
	public static final byte	INST_ROTATER = 0x34;
	public static final byte	INST_REMAINDER = 0x35;
	public static final byte	INST_PUSHINTARG = 0x36;
	public static final byte	INST_CALLSN = 0x37;
	public static final byte	INST_ADDPARRAY = 0x38;
	public static final byte	INST_ADDVALARRAY = 0x39;
	public static final byte	INST_NEWHEAPN = 0x3A;
	public static final byte	INST_REDIMMA = 0x3B;
	public static final byte	INST_CMPEQP = 0x3C;
	public static final byte	INST_CMPNEQP = 0x3D;
	public static final byte	INST_REDIMMVALA = 0x3E;
	public static final byte	INST_CHKCAST = 0x3F;
	public static final byte	INST_BIFTRUE = 0x40;
	public static final byte	INST_FILTERS = 0x41;
	public static final byte	INST_RUNT = 0x42;
	
	//labels
	public static final byte	INST_LABEL = (byte)0xFF;
	/**
	 * Label markers count down from 0xFF; the cast to byte makes them negative in Java, for
	 * example (byte)0xFF is -1 and (byte)0xFB is -5, so compare them as bytes, not against int
	 * literals like 0xFF.
	 */
	public static final byte	INST_TRY = (byte)0xFE;
	public static final byte	INST_CATCH = (byte)0xFD;
	public static final byte	INST_ENDTRY = (byte)0xFC;
	public static final byte	INST_LINE = (byte)0xFB;
	
	//indirect instructions
	public static final byte INST_CMPEQ = 12;
	/**
	 * Indirect codes are written in decimal; in hex they are 0x0C to 0x16 plus 0x24 for
	 * INST_CMPNEQ.
	 */
	public static final byte INST_CMPGT = 13;
	public static final byte INST_CMPLT = 14;
	public static final byte INST_CMPNEQ = 36;
	public static final byte INST_ADD = 15;
	public static final byte INST_SUB = 16;
	public static final byte INST_MUL = 17;
	public static final byte INST_DIV = 18;
	public static final byte INST_AND = 19;
	public static final byte INST_OR = 20;
	public static final byte INST_XOR = 21;
	public static final byte INST_NOT = 22;
	
	//id types
	public static final byte ID_TYPE_SIGNED_BYTE = (byte)0x00;
	/**
	 * Type ids run consecutively from 0x00 to 0x06.
	 */
	public static final byte ID_TYPE_UNSIGNED_BYTE = (byte)0x01;
	public static final byte ID_TYPE_SIGNED_INT = (byte)0x02;
	public static final byte ID_TYPE_UNSIGNED_INT = (byte)0x03;
	public static final byte ID_TYPE_FLOAT = (byte)0x04;
	public static final byte ID_TYPE_DOUBLE = (byte)0x05;
	public static final byte ID_TYPE_BYTEARRAY = (byte)0x06;
	
	//flags
	public static final byte FLAG_SIGN = (byte)1;
	/**
	 * Flags are distinct powers of two, so they can be combined with OR and tested with AND, for
	 * example FLAG_STATIC | FLAG_THIS gives 10.
	 */
	public static final byte FLAG_STATIC = (byte)2;
	public static final byte FLAG_LOCAL_METH = (byte)4;
	public static final byte FLAG_THIS = (byte)8;
}

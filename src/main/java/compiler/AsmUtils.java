/*
 * Appends values to byte lists for the binary output: ints least-significant byte first, doubles
 * as their IEEE 754 bytes reversed, raw byte arrays, and typed literals chosen by a one-letter
 * prefix. loadLabelAddress runs after code generation. It overwrites 4-byte jump placeholders with
 * label addresses in the same byte order as loadInt.
 */
package compiler;

import entities.CompileError;
import entities.Label;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;

import sintax.AsmValues;

public class AsmUtils {	
	/**
	 * The first character selects the type. f always writes an 8-byte double. d (with an optional
	 * trailing U) and h write one byte for the byte types and ByteArray, four bytes for the int
	 * types, and nothing otherwise. "h1F" with ID_TYPE_SIGNED_INT gives 1F 00 00 00.
	 */
	public static void translateLiteral(String strLiteral,ArrayList<Byte> array,byte idType)
	{
		String strType = strLiteral.substring(0,1);
		// Drops the type letter; the rest is the number text.
		strLiteral = strLiteral.substring(1,strLiteral.length());
		
		if (strType.equals("f"))
		{
			Double value = Double.parseDouble(strLiteral);
			AsmUtils.loadDouble(array, value);
			
		}
		if (strType.equals("d"))
		{
			if (strLiteral.endsWith("U"))
			{
				strLiteral = strLiteral.substring(0, strLiteral.length()-1);
			}
			// Parsed as a long, then narrowed to the target width: "d300" for a byte type keeps
			// only the low byte, 300 = 0x12C gives 0x2C.
			Long value = Long.parseLong(strLiteral);
			if (idType==AsmValues.ID_TYPE_SIGNED_BYTE || idType==AsmValues.ID_TYPE_UNSIGNED_BYTE || idType==AsmValues.ID_TYPE_BYTEARRAY) 
			{
				array.add(new Byte(value.byteValue()));
			}
			if (idType==AsmValues.ID_TYPE_SIGNED_INT || idType==AsmValues.ID_TYPE_UNSIGNED_INT)
			{
				AsmUtils.loadInt(array, value.intValue());
			}
		}
		if (strType.equals("h"))
		{
			// Parsed as a long before narrowing to int, so "hFFFFFFFF" yields -1 instead of
			// failing as an int parse would.
			Integer value = (int) Long.parseLong(strLiteral,16);
			if (idType==AsmValues.ID_TYPE_SIGNED_BYTE || idType==AsmValues.ID_TYPE_UNSIGNED_BYTE || idType==AsmValues.ID_TYPE_BYTEARRAY) 
			{
				array.add(new Byte(value.byteValue()));
			}
			if (idType==AsmValues.ID_TYPE_SIGNED_INT || idType==AsmValues.ID_TYPE_UNSIGNED_INT)
			{
				AsmUtils.loadInt(array, value);
			}
		}		
	}

	/**
	 * Writes the low byte first: 0x12345678 is appended as 78 56 34 12.
	 */
	public static void loadInt(ArrayList<Byte> binaryClass,int value)
	{
		byte lowest =(byte) (value & 0x000000ff);
		byte second =(byte)((value & 0x0000ff00)>>8);
		byte third = (byte)((value & 0x00ff0000)>>16);
		// The mask and shift sign-extend for negative values, but the byte cast keeps only the low
		// 8 bits, so the result is still the top byte.
		byte highest = (byte)((value & 0xff000000)>>24);
		binaryClass.add(new Byte(lowest));
		binaryClass.add(new Byte(second));
		binaryClass.add(new Byte(third));
		binaryClass.add(new Byte(highest));	
	}
	
	/**
	 * ByteBuffer writes big-endian, so the loop appends the bytes in reverse. For example, 1.0 (3F
	 * F0 00 00 00 00 00 00) is stored as 00 00 00 00 00 00 F0 3F.
	 */
	public static void loadDouble(ArrayList<Byte> binaryClass,double value)
	{
		byte[] doubleBytes = new byte[8];
		ByteBuffer bb       = ByteBuffer.wrap(doubleBytes);
		bb.putDouble(value);	
		for (int i=0;i<8;i++)
		{
			binaryClass.add(new Byte(doubleBytes[7-i]));
		}
	}
	
	
	/*
	 * Se reemplaza las direcciones de los "gotos" ya que se desconocen al generar código
	 */
	public static void loadLabelAddress(HashMap<String,Integer> labelsTable,ArrayList<Label> labelsGotoList,ArrayList<Byte> code) throws CompileError
	{
		// Each Label holds the offset of a 4-byte placeholder in code. The placeholder is replaced
		// in place, so the list length and all other offsets stay the same. An address of 0x0102
		// becomes 02 01 00 00. A name missing from labelsTable raises a CompileError.
		int codeAddress,gotoAddress;
		
		for (Label label: labelsGotoList)
		{
			if (!labelsTable.containsKey(label.getName()))
			{
				throw new CompileError(0,"Unknown label '"+label.getName()+"'",null);
			}
			codeAddress = labelsTable.get(label.getName());
			gotoAddress = label.getAddress();
			
			// Each remove shifts the following bytes left, so removing at the same index four
			// times deletes the four consecutive placeholder bytes.
			code.remove(gotoAddress);
			code.remove(gotoAddress);
			code.remove(gotoAddress);
			code.remove(gotoAddress);
			
			code.add(gotoAddress + 0,new Byte((byte) (codeAddress & 0xFF)));
			code.add(gotoAddress + 1,new Byte((byte)((codeAddress >> 8 ) & 0xFF)));
			code.add(gotoAddress + 2,new Byte((byte)((codeAddress >> 16) & 0xFF)));
			code.add(gotoAddress + 3,new Byte((byte)((codeAddress >> 24) & 0xFF)));
		}
	}

	public static void loadByteArray(ArrayList<Byte> binaryClass,byte[] byteArray)
	{
		for (byte b: byteArray)
		{
			binaryClass.add(new Byte(b));
		}
	}

}

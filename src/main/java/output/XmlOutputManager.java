/*
 * Builds small XML documents as text in one shared buffer: a class list for prototypes or classes,
 * and a program file naming the entry class, method address and package list. Each build call
 * replaces the buffer, so getXmlText returns only the latest build.
 */
package output;

import java.util.ArrayList;

public class XmlOutputManager {
	private StringBuffer xmlOutput;
	
	public XmlOutputManager(){
		
	}
	
	/**
	 * Builds the prototypes xml file
	 * @param outputFilesNames
	 */
	public void buildPrototypesXml(ArrayList<String> outputFilesNames){
		xmlOutput = new StringBuffer();
		xmlOutput.append("<?xml version=\"1.0\" encoding=\"ASCII\" ?>\n");
		xmlOutput.append("<Package>\n");
		for (String fn : outputFilesNames) {
			xmlOutput.append("	<Class>"+fn+"</Class>\n");
		}
		xmlOutput.append("</Package>\n");
	}
	
	/**
	 * Builds the Classes xml file
	 * @param outputFilesNames
	 */
	public void buildClassesXml(ArrayList<String> outputFilesNames){
		xmlOutput = new StringBuffer();
		xmlOutput.append("<?xml version=\"1.0\" encoding=\"ASCII\" ?>\n");
		xmlOutput.append("<Package>\n");
		for (String fn : outputFilesNames) {
			xmlOutput.append("	<Class>"+fn+"</Class>\n");
		}
		xmlOutput.append("</Package>\n");		
	}
	
	
	public void buildMainXml(ArrayList<String> outputFilesNames,int idClass,int addressMethod, String packageNameStart){
		xmlOutput = new StringBuffer();
		xmlOutput.append("<?xml version=\"1.0\" encoding=\"ASCII\" ?>\n");
		// Numbers are written as eight uppercase hex digits, for example 300 packages gives
		// packages="0x0000012C".
		xmlOutput.append("<Program packages=\"0x"+getHexaFromInt(outputFilesNames.size())+"\">\n");
		xmlOutput.append("	<Main idClass=\"0x"+getHexaFromInt(idClass)+"\" methodAddress=\"0x"+getHexaFromInt(addressMethod)+"\" packageName=\""+packageNameStart+"\"/>\n");
		for (String fn : outputFilesNames) {
			xmlOutput.append("	<Package>"+fn+"</Package>\n");
		}
		xmlOutput.append("</Program>\n");
	}
	
	public String getXmlText(){
		return xmlOutput.toString();
	}
	
	/**
	 * Takes the four bytes from most to least significant, so negative values show their two's
	 * complement, for example -1 gives FFFFFFFF.
	 */
	private String getHexaFromInt(int n){
		String ret ="";
		byte b = (byte)(n>>24);
		ret +=getHexaByte(b);
		b = (byte)(n>>16);
		ret +=getHexaByte(b);
		b = (byte)(n>>8);
		ret +=getHexaByte(b);
		b = (byte)n;
		ret +=getHexaByte(b);
		
		return ret;
	}
	
	private String getHexaByte(byte b){
		// Masking with 0xFF turns a negative byte into 0 to 255, for example (byte)0xFE becomes
		// 254 and then "fe"; a single digit such as 5 is padded to "05".
		String hex = Integer.toHexString(b & 0xFF);
		if(hex.length()==1){
			hex="0"+hex;
		}
		return hex.toUpperCase();
	}
}

/*
 * Keeps an ordered list of native libraries and their native methods; a library's id is its
 * position in the list. addLibrary ignores names already present. getBinaryData writes the counts
 * and name lengths as little-endian ints, each length followed by its name bytes.
 */
package compiler;

import entities.Library;
import entities.Method;

import java.util.ArrayList;

public class LibrariesManager {

	private ArrayList<Library> libraries;
	
	public LibrariesManager()
	{
		this.libraries = new ArrayList<Library>();
	}
	
	/**
	 * Linear search by name; a null or unknown name gives -1.
	 */
	public int getIdLibByName(String libName)
	{
		if (libName==null) return -1;
		int i=0;
		for (Library l: this.libraries)
		{
			if (l.getName().equals(libName))
			{
				return i;
			}
			i++;
		}
		return -1;
	}
	
	public void addLibrary(String libName)
	{
		int idLib;
		
		idLib = this.getIdLibByName(libName);
		if (idLib==-1)
		{
			this.libraries.add(new Library(libName));
		}
	}
		
	/**
	 * A library that was never added is ignored without error, so addLibrary must come first.
	 */
	public void addMethodIntoLibrary(String libName,Method m)
	{
		int idLib;
		idLib = this.getIdLibByName(libName);
		if (idLib!=-1)
		{
			this.libraries.get(idLib).addMethod(m);
		}
	}
	
	/**
	 * Returns -1 for an unknown library; otherwise the result is what the library reports for the
	 * method name.
	 */
	public int findIdNativeMethInLibrary(String libName,String methName)
	{
		int idLib;
		idLib = this.getIdLibByName(libName);
		if (idLib!=-1)
		{
			Library l = this.libraries.get(idLib);
			return l.getIdMethByName(methName);
		}
		else
		{
			return -1;
		}
	}
	
	/**
	 * One library "io" with one method "rd" gives 01 00 00 00, 02 00 00 00, 'i' 'o', 01 00 00 00,
	 * 02 00 00 00, 'r' 'd'. Lengths count bytes from getBytes, not characters.
	 */
	public ArrayList<Byte> getBinaryData()
	{
		ArrayList<Byte> data = new ArrayList<Byte>();
		
		// Cantidad de librerias
		AsmUtils.loadInt(data, this.libraries.size());
		
		for (Library l: this.libraries)
		{
			// Tamaño del nombre de la librería
			AsmUtils.loadInt(data, l.getName().getBytes().length);
			// Bytes que componen el nombre de la librería
			AsmUtils.loadByteArray(data, l.getName().getBytes());
			// Cantidad de métodos nativos
			AsmUtils.loadInt(data, l.getNativeMethods().size());
			for (Method m: l.getNativeMethods())
			{
				// Tamaño del nombre del método
				AsmUtils.loadInt(data, m.getName().getBytes().length);										
				// Bytes que componen el nombre del método
				AsmUtils.loadByteArray(data, m.getName().getBytes());
			}
		}
		return data;
	}
	
	public int getSize()
	{
		return this.libraries.size();
	}
	
	/**
	 * Prints character counts, which differ from the byte lengths written by getBinaryData for
	 * names with multi-byte characters.
	 */
	public void printNativeFile()
	{
		System.out.println("Lib qty:"+this.libraries.size());

		
		for (Library l:this.libraries)
		{
			System.out.println("Lib name:"+l.getName()+" | Lib name size:"+l.getName().length());
			System.out.println("Meth qty:"+l.getNativeMethods().size());
			for (Method m:l.getNativeMethods())
			{
				System.out.println("\tMeth name:"+m.getName()+" | Meth name size:"+m.getName().length());
			}
		}
	}
	
}

/*
 * Builds each class's cast table, the combined ids of every class in its hierarchy and of each
 * interface those classes name, in getClassHiearchy order. A combined id puts the class id in the
 * low 16 bits and the package's id, found in the given rows, in the high 16 bits. Interfaces are
 * found by name in the scope of the class that declares them.
 */
package compiler;

import builders.AsmClassBuilder;

import entities.Class;
import entities.CompileError;
import entities.ExternalPackageRow;

import java.util.ArrayList;

public class CastTableManager {
	
	private ArrayList<ClassCompiler> cpList;
	private ArrayList<ExternalPackageRow> externalPackageRows;
	
	public CastTableManager(ArrayList<ClassCompiler> cpList,ArrayList<ExternalPackageRow> externalPackageRows)
	{
		this.cpList = cpList;
		this.externalPackageRows = externalPackageRows;
	}
	
	public void createCastTables() throws CompileError
	{
		for (ClassCompiler classCompiler:cpList)
		{
			this.createCastTable(classCompiler);		
		}
	}
	
	private void createCastTable(ClassCompiler classCompiler)
	{
		
		ArrayList<ClassCompiler> listInherit = classCompiler.getClassHiearchy(classCompiler.getActualClass().getClassesInScope());
		Class thisClass = classCompiler.getActualClass();
		
		for (ClassCompiler cc: listInherit)
		{
			thisClass.addIdClassToCastTable(calculateIdClass(cc));
			ArrayList<String> interfacesNames = cc.getActualClass().getInterfacesNamesTable();
			for (String interName: interfacesNames)
			{
				ClassCompiler inter = PoliTableManager2.findClassByName(cc.getActualClass().getClassesInScope(),interName);
				thisClass.addIdClassToCastTable(calculateIdClass(inter));				
			}
		}	
	}
	
	/**
	 * Class id 3 in a package with id 1 gives 0x00010003; each part is cut to 16 bits first.
	 */
	private Integer calculateIdClass(ClassCompiler cc)
	{
		int idClassOut 		   	     = cc.getActualClass().getIdClass();
		int idPackageClassOut        = AsmClassBuilder.getIdPackageByName(cc.getPackageName(),this.externalPackageRows)&0xFFFF;
		idClassOut = ((idClassOut & 0xFFFF) | ((idPackageClassOut << 16)& 0xFFFFFFFF));	
		return new Integer(idClassOut);		
	}
}

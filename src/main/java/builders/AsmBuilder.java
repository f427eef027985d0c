/*
 * Turns parsed packages into binary class code in three passes over shared state. buildPackages
 * first numbers every package's classes, then gives scope to the classes of imported packages
 * opened along the way, then builds each package's tables and binary code. Imported packages are
 * read on first use from the compiler's libprototypes directory and cached in externalPackages by
 * name. Each package gets a row for itself, then one row per import of each of its non-interface
 * classes; these rows later feed the poly and cast table managers and the class builder. Ids must
 * exist in every package before any package is built.
 */
package builders;

import compiler.CastTableManager;
import compiler.ClassCompiler;
import compiler.PackageManager;
import compiler.PoliTableManager2;

import entities.Class;
import entities.CompileError;
import entities.ExternalPackageRow;
import entities.Package;

import java.util.ArrayList;

import output.CompilerOut;
import output.FileManager;

public class AsmBuilder {

	/**
	 * Packages compiled from source; their class lists are renumbered and filled with binary code
	 * here.
	 */
	private ArrayList<Package> packagesToBuild;
	/**
	 * Imported packages already opened, searched by name so each is parsed once; only the id pass
	 * adds to it, and it may also hold a local package that another package imports.
	 */
	private ArrayList<Package> externalPackages;
	/**
	 * Root folder under which imported package prototypes are looked up.
	 */
	private String compilerPath;
	
	public AsmBuilder(ArrayList<Package> packagesToBuild,String applicationPath,String compilerPath)
	{
		this.packagesToBuild = packagesToBuild;
		this.compilerPath = compilerPath;
		this.externalPackages = new ArrayList<Package>();
	}
	
	public void buildPackages() throws CompileError
	{
		
		/* 
		 * Asigna los ids de clase de cada paquete:
		 * primero las clases y luego los interfaces
		 */
		for (Package p: packagesToBuild)
		{
			putClassIds(p);
		}
		
		
		// Si se tiene scope en paquetes externos, la carga de ids de clases limita a cargar el scope hasta el primer nivel.
		for (Package p: externalPackages)
		{
			// Imports found in this pass are opened but never added to externalPackages, so the
			// list is not changed while it is being iterated.
			loadScopeForExternalClasses(p);
		}
		
		System.out.println("");
		System.out.println("Building binary code...");
		for (Package p: packagesToBuild)
		{
			// Runs only after every package has ids, because cast tables and code refer to class
			// ids across packages.
			this.buildPackage(p);
		}	
	}
	/**
	 * Ids restart at 0 for each package, non-interfaces first in list order, then interfaces. A
	 * list A (class), I (interface), B (class) gives A=0, B=1, I=2. The package's own row is added
	 * before any import rows.
	 */
	private void putClassIds(Package p) throws CompileError
	{
		int idClassCounter = 0;
		
		ExternalPackageRow pRow = new ExternalPackageRow(p.getName(),p.isExternalLib());
		p.addExternalPackageRow(pRow);
		
	
		ArrayList<ClassCompiler> classCompilerList = p.getClassCompilersList();
		for (ClassCompiler cp: classCompilerList)
		{
			Class c = cp.getActualClass();
			
			// Todo lo que no sea un interface
			if (!c.isFlagInterface())
			{
				// Scope is loaded only for non-interfaces; interfaces get ids but no scope here.
				loadClassesInScopeForClass(p,c,false);
				c.setIdClass(idClassCounter);
				idClassCounter++;
				cp.setPackageName(p.getName());
			}
		}
		// Recién acá, van los interfaces.		
		for (ClassCompiler cp: classCompilerList)
		{
			Class c = cp.getActualClass();
			
			if (c.isFlagInterface())
			{
				c.setIdClass(idClassCounter);
				idClassCounter++;
				cp.setPackageName(p.getName());
			}
		}
	}
	
	/**
	 * Gives each non-interface class of an imported package its scope, without recording rows or
	 * caching packages, so imports of imports are not tracked.
	 */
	private void loadScopeForExternalClasses(Package p) throws CompileError
	{		
		ArrayList<ClassCompiler> classCompilerList = p.getClassCompilersList();
		for (ClassCompiler cp: classCompilerList)
		{
			Class c = cp.getActualClass();
			
			// Todo lo que no sea un interface
			if (!c.isFlagInterface())
			{
				loadClassesInScopeForClass(p,c,true);
			}
		}

	}
	/**
	 * Poly and cast tables are built for the whole class list before any class is assembled, since
	 * the class builder reads them. Only non-interfaces produce binary code; interfaces are just
	 * logged. Returns true whenever no CompileError is thrown.
	 */
	public boolean buildPackage(Package p) throws CompileError
	{
		ArrayList<ClassCompiler> classCompilerList = p.getClassCompilersList();
		
		PoliTableManager2 ptm = new PoliTableManager2(classCompilerList,p.getExternalPackageRows());
		ptm.createPoliTables();
		
		CastTableManager ctm = new CastTableManager(classCompilerList,p.getExternalPackageRows());
		ctm.createCastTables();
	
		for (ClassCompiler cp: classCompilerList)
		{
							
			// Se genera bytecode asm, solo en las clases.
			if (!cp.getActualClass().isFlagInterface())
			{
				CompilerOut.print("<"+p.getName()+"@"+cp.getClassName()+".vmb> idClass:"+cp.getActualClass().getIdClass());
				AsmClassBuilder cb = new AsmClassBuilder(cp,cp.getActualClass().getClassesInScope(),p.getExternalPackageRows(),p.getNativeLibsManager());								
				// Measures only buildClass, for the timing printed after it.
				long tiempoInicio = System.currentTimeMillis();
				cb.buildClass();
				long tiempoFin = System.currentTimeMillis();				
				CompilerOut.print("time:"+(tiempoFin - tiempoInicio)+"[ms]");
				ArrayList<Byte> binaryClass = cb.getBinaryClass();				
				cp.setBinaryClass(binaryClass);
			}
			else if (cp.getActualClass().isFlagInterface())
			{
				CompilerOut.print("<"+p.getName()+"@"+cp.getClassName()+".vmb> idClass:"+cp.getActualClass().getIdClass());
			}
		}
		return true;
	}

	/**
	 * Scope gets every class of the class's own package, itself included, plus every class of each
	 * package it imports. With flagExternalClass false, a newly opened import is cached and each
	 * import adds a row to p. With true, neither happens, so a cache miss reopens the package on
	 * every call.
	 */
	private void loadClassesInScopeForClass(Package p,Class c,boolean flagExternalClass) throws CompileError
	{
		for (ClassCompiler cc: p.getClassCompilersList())
		{
			c.addClassIntoScope(cc);
		}
		
		for (String packageName: c.getImportedPackageNames())
		{				
			Package pExt = getExternalPackageByName(packageName);
			if (pExt==null)
			{
				pExt = openExternalPackage(packageName);
				if (!flagExternalClass)
				{
					this.externalPackages.add(pExt);
				}
			}
			
			if (!flagExternalClass )
			{
				ExternalPackageRow pRow = new ExternalPackageRow(packageName,pExt.isExternalLib());
				p.addExternalPackageRow(pRow);
			}
									
			for (ClassCompiler cc: pExt.getClassCompilersList())
			{
				// Tags imported classes with their package so calculateIdClass can find their
				// package row.
				cc.setPackageName(pExt.getName());
				c.addClassIntoScope(cc);
			}			
		}
	}
	
	/**
	 * Linear search; null means the package has not been opened yet.
	 */
	private Package getExternalPackageByName(String packageName)
	{
		for (Package p: this.externalPackages)
		{
			if (p.getName().equals(packageName)) return p;
		}
		return null;
	}
	
	/**
	 * Parses the named package's vmh prototypes. If none are found, it returns a package of that
	 * name from packagesToBuild, or throws an invalid-package error. A prototype package is marked
	 * as an external library, and each of its files is analysed line by line. Its classes get ids
	 * 0 upward in file order, with no split between classes and interfaces.
	 */
	private Package openExternalPackage(String packageName) throws CompileError
	{		
		String externalPackagePath = this.compilerPath+FileManager.getFileSeparator()+"libprototypes";		
		PackageManager pm = new PackageManager(externalPackagePath);		
		Package p = pm.parsePackage(packageName,"vmh");
		boolean flagLocalPackage = false;
		if (p==null)
		{
			//Verificamos que el paquete no sea un paquete local, como paquete externo.
			flagLocalPackage = true; 
			for (Package ptb: this.packagesToBuild)
			{
				if (ptb.getName().equals(packageName))
				{
					return ptb;
				}
			}
			throw new CompileError(0,CompileError.ERROR_MSG_INVALID_PACKAGE+"'"+packageName+"'", null);
		}
		
		if (!flagLocalPackage)
		{		
			p.setExternalLib(true);	
			
			int idExternalClassCounter = 0;
			for (String fileName: p.getClassNames())
			{
				ClassCompiler cp = new ClassCompiler(p);
				cp.initCompileClass(fileName,true);
				
				// Extraemos el nombre de la clase
				String[] nameParts = fileName.split("\\.");	
				cp.setClassName(nameParts[0]);
						
				FileManager fm = new FileManager();
				fm.openFile(externalPackagePath+FileManager.getFileSeparator()+p.getName()+FileManager.getFileSeparator()+fileName);
				
				String line;
				try
				{
					while ((line = fm.getLine())!=null)
					{
						cp.analizeLine(line);		
					}
				}
				finally
				{
					fm.closeFile();
				}
				
				CompilerOut.print("<"+fileName+">--OK");
						
				p.addClassCompiler(cp);
				cp.getActualClass().setIdClass(idExternalClassCounter);				
				idExternalClassCounter++;
			}
			return p;
		}
		else
		{
			return p;
		}

	}
}

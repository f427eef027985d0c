/*
 * Drives a build in stages. compile parses each file of each package line by line into a
 * ClassCompiler. build hands all packages to AsmBuilder for ids, tables and binary code.
 * createOutputFiles and createMainXml then write results under applicationPath/output. The output
 * steps read binary classes, class ids and code addresses, so they need compile and build to have
 * run first.
 */
package compiler;

import builders.AsmBuilder;

import entities.Class;
import entities.CompileError;
import entities.Method;
import entities.Object;
import entities.Package;

import java.util.ArrayList;

import output.CompilerOut;
import output.DatOutputManager;
import output.FileManager;
import output.XmlOutputManager;

import sintax.Sintax;

public class Compiler {

	private ArrayList<Package> packagesToBuild;
	private String applicationPath;
	private String compilerPath;
	private String liboutPath;
	private boolean flagLib;
	
	public Compiler(ArrayList<Package> packagesToBuild,String applicationPath,String compilerPath,boolean flagLib)
	{
		this.packagesToBuild = packagesToBuild;
		this.applicationPath = applicationPath;
		this.compilerPath = compilerPath;		
		System.out.println("apppath:"+applicationPath);
		// Target of the prototypes.xml files, used only when flagLib is set.
		this.liboutPath = applicationPath + FileManager.getFileSeparator()+"libout" + FileManager.getFileSeparator() + "libprototypes" ;		
		this.flagLib = flagLib;		
	}
	
	public boolean compile() throws CompileError
	{
		System.out.println("Compiling low level code...");		
		for (Package p: packagesToBuild)
		{
			for (String fileName: p.getClassNames())
			{
				ClassCompiler cp = new ClassCompiler(p);
				cp.initCompileClass(fileName,false);
				
				// Extraemos el nombre de la clase
				String[] nameParts = fileName.split("\\.");	
				cp.setClassName(nameParts[0]);
						
				FileManager fm = new FileManager();
				fm.openFile(this.applicationPath+FileManager.getFileSeparator()+p.getName()+FileManager.getFileSeparator()+fileName);
				
				String line;
				
				long initTime = System.currentTimeMillis();
				try
				{
					while ((line = fm.getLine())!=null)
					{
						cp.analizeLine(line);		
					}
				}
				finally
				{
					// Closes the file even when a line fails to analyse.
					fm.closeFile();
				}
				long endTime = System.currentTimeMillis();
				CompilerOut.print("<"+p.getName()+"@"+ fileName+">--OK"+ " time:" + (endTime - initTime) + "[ms]");
				p.addClassCompiler(cp);
			}
		}	
		return true;
	}	
	
	public void build() throws CompileError
	{		
		AsmBuilder ab = new AsmBuilder(this.packagesToBuild,this.applicationPath,this.compilerPath);		
		ab.buildPackages();
	}	
	
	/**
	 * Writes, per package, a .vmb file for each non-interface class, a classes.xml listing them, a
	 * packages.dat of the package rows, and, only when native libraries exist, nativeLibs.dat plus
	 * a nativeLibs folder. The prototype names include interfaces too.
	 */
	public void createOutputFiles()
	{
		ArrayList<Byte> bc;
			
		FileManager.createDirectory(this.applicationPath,"output");
		String outputPath = this.applicationPath+FileManager.getFileSeparator()+"output";		
				
		for (Package p: this.packagesToBuild)
		{	
			FileManager.createDirectory(outputPath,p.getName());
			String packagePath = outputPath + FileManager.getFileSeparator() + p.getName();			
			ArrayList<ClassCompiler> ccList= p.getClassCompilersList();
			ArrayList<String> fileNames =  new ArrayList<String>();			
			ArrayList<String> outputLibFileNames = new ArrayList<String>();
			
			for (ClassCompiler cc: ccList)
			{
				if (!cc.getActualClass().isFlagInterface())
				{
					bc = cc.getBinaryClass();
					String outFileName = cc.getClassName()+".vmb";
					
					fileNames.add(outFileName);
					FileManager.createFile(packagePath+FileManager.getFileSeparator()+outFileName,bc);
				}
			}
			
			// Se usa esta operación para ordenar los nombre de archivos de cabecera (para creación de librerías)
			ArrayList<ClassCompiler> orderedList = orderListByIdClass(ccList);
			
			for (ClassCompiler cc: orderedList)
			{	
				outputLibFileNames.add(cc.getClassName()+".vmh");																		
			}								
	
			//aca se crea el classes.xml
			XmlOutputManager xmlm = new XmlOutputManager();
			xmlm.buildClassesXml(fileNames);			
			
			FileManager.createFile(packagePath+FileManager.getFileSeparator()+"classes.xml",xmlm.getXmlText());
			
			// Si se va a crear un proyecto de librería entonces se crea también el xml de prototipos
			if (flagLib)
			{
				String libPrototypesPackageDir = this.liboutPath + FileManager.getFileSeparator() + p.getName();
				XmlOutputManager xmlom = new XmlOutputManager();
				xmlom.buildPrototypesXml(outputLibFileNames);
				
				FileManager.createFile(libPrototypesPackageDir+FileManager.getFileSeparator()+"prototypes.xml",xmlom.getXmlText());
			}		
			
			
			DatOutputManager dom = new DatOutputManager();			
			dom.buildDatExternalPackages(p.getExternalPackageRows());
			FileManager.createFile(packagePath+FileManager.getFileSeparator()+"packages.dat",dom.getBinary());
			
			if (p.getNativeLibsManager().getSize()!=0)
			{
				dom = new DatOutputManager();							
				dom.buildDatNativeLibs(p.getNativeLibsManager());
				FileManager.createFile(packagePath+FileManager.getFileSeparator()+"nativeLibs.dat",dom.getBinary());
				FileManager.createDirectory(packagePath,"nativeLibs");				
			}
			
		}
	}
	
	/**
	 * Checks, in order, the start package, the class by name, the first method with that name,
	 * that it is static, that its first local is a String[] parameter, and that it returns byte.
	 * main.xml then gets every package name, the class id and the method's code address. The class
	 * id is numbered within its package.
	 */
	public void createMainXml(String nameStartClass, String nameStartMeth,String nameStartPackage) throws CompileError
	{	
		XmlOutputManager xmlm =  new XmlOutputManager();
		ArrayList<String> packageNames = new ArrayList<String>();
		Package startPackage = null;
				
		for (Package p: packagesToBuild)
		{		
			packageNames.add(p.getName());					
			if (p.getName().equals(nameStartPackage))
			{
				startPackage = p;				
			}
		}
		
		if (startPackage==null)
		{
			throw new CompileError(0,CompileError.ERROR_MSG_UNKNOWN_PACKAGE+"'"+nameStartPackage+"'",nameStartClass);
		}	
				
		
		Class startClass = null;		
		for (ClassCompiler cc: startPackage.getClassCompilersList())
		{
			if (cc.getClassName().equals(nameStartClass))
			{			
					startClass = cc.getActualClass();
					break;
			}
		}
		if (startClass==null)
		{
			throw new CompileError(0,CompileError.ERROR_MSG_UNKNOWN_CLASS+"'"+nameStartClass+"'",nameStartClass);
		}
		
		Method startMeth = null;
		for (Method m: startClass.getMethods())
		{
			if (m.getName().equals(nameStartMeth))
			{
				startMeth = m;
				break;
			}
		}
		if (startMeth==null)
		{
			throw new CompileError(0,CompileError.ERROR_MSG_UNKNOWN_METH+"'"+nameStartMeth+"'",nameStartClass);
		}
		if (!startMeth.isFlagStatic())
		{
			throw new CompileError(0,CompileError.ERROR_MSG_STATIC_METH_EXPECTED+"'"+nameStartMeth+"'",nameStartClass);
		}
		
		// Verificamos que sea un String de parámetro
		Object param = startMeth.getLocalObjectsList().isEmpty() ? null : startMeth.getLocalObjectsList().get(0);
		// A method with no locals counts as missing the String[] argument.
		if (param == null || !(param.getTypeName().equals("String[]") && param.isParam()))
		{
			throw new CompileError(0,CompileError.ERROR_MSG_STRING_ARRAY_ARGUMENTS_MISSING+"'"+nameStartMeth+"'",nameStartClass);
		}
		
		if (!startMeth.getReturnTypeName().equals(Sintax.RESERVED_W_BYTE))
		{
			throw new CompileError(0,CompileError.ERROR_MSG_RETURN_TYPE_BYTE+"'"+nameStartMeth+"'",nameStartClass);
		} 
					
		xmlm.buildMainXml(packageNames, startClass.getIdClass(), startMeth.getCodeAddress(), nameStartPackage);
		FileManager.createFile(this.applicationPath+FileManager.getFileSeparator()+"output"+FileManager.getFileSeparator()+"main.xml",xmlm.getXmlText());		
	}

	/**
	 * For each position i, any earlier element with a larger id is swapped with it. Ids [2,0,1]
	 * become [0,2,1] at i=1 and [0,1,2] at i=2.
	 */
	private static ArrayList<ClassCompiler> orderListByIdClass(ArrayList<ClassCompiler> list)
	{		
		for (int i=0;i<list.size();i++)
		{
			for (int j=0;j<i;j++)
			{
				if (list.get(j).getActualClass().getIdClass() > list.get(i).getActualClass().getIdClass())
				{
					ClassCompiler cc = list.get(j);
					list.set(j, list.get(i));
					list.set(i, cc);
				}
			}
		}
		return list;
	}
}

/*
 * Reads the command line through InputManager, exits early on invalid arguments, version or help,
 * and otherwise runs the compiler steps compile, build and createOutputFiles in that order, then
 * writes the main XML for non-library builds. Every early exit, including one caused by a
 * CompileError, uses status 0.
 */
package main;

import entities.CompileError;

import output.CompilerOut;

public class Main {
	
	public static void main(String[] args) {
		InputManager im = new InputManager(args);
		// InputManager clears this flag for --help and --version, so those requests reach their
		// own branches below.
		if(im.invalidArguments()){
			System.out.println("Error Invalid arguments");
			System.exit(0);
		}
		if(im.isFlagVersion()){
			System.out.println("Low Level Compiler (2012-"+VersionControl.VM_COMPILER_END_YEAR +") Version:"+VersionControl.VM_COMPILER_VERSION_H+"."+VersionControl.VM_COMPILER_VERSION_L);
			System.exit(0);
		}
		
		if(im.isFlagHelp()){
			printHelp();
			System.exit(0);
		}
		
		CompilerOut.setQuiet(im.isFlagQuiet());
		compiler.Compiler c = new compiler.Compiler(im.getPackagesList(),im.getApplicationPath(),im.getCompilerPath(),im.isFlagLib());
		try {
			c.compile();
			c.build();
			c.createOutputFiles();
			// Library builds need no --start, so the start package, class and method may be null
			// and the main XML is skipped.
			if (!im.isFlagLib()) {
				c.createMainXml(im.getStartClass(), im.getStartMethod(),im.getStartPackageName());
			}
		} catch (CompileError e) {
			System.out.println(e.getMessage());
			System.exit(0);
		}
		
		System.out.println("");
		System.out.println("[SUCCESS]");
	}
	
	private static void printHelp(){
		System.out.println("Parameters:");
		System.out.println("-q: Quiet");
		System.out.println("--help: Prints help information");
		System.out.println("--version: Prints version information");
		System.out.println("--lib: Compiles an external library");
		System.out.println("--start package name class name method name: Defines entry point for aplication");
		System.out.println("--appdir: Application path to compile ('asm' folder)");
	}
}

package main;

import compiler.PackageManager;

import java.util.ArrayList;

/**
 * Parses the command line once, in the constructor, and builds the package list only when the
 * arguments form a compile request.
 */
public class InputManager {
	private String startPackageName;
	private String startClass;
	private String startMethod;
	private String applicationPath;
	private boolean flagLib = false;
	private boolean flagVersion = false;
	private boolean flagHelp = false;
	private boolean flagQuiet = false;
	private PackageManager pm;
	/**
	 * Starts true, and stays true unless --help, --version or a usable --appdir sets it to false.
	 */
	private boolean invalidArguments = true;
	private String[] args;
	
	/**
	 * 
	 * @param args
	 * -q: Quiet
	 * --help: Prints help information
	 * --version: Prints version information
	 * --lib: Compiles an external library
	 * --start package name class name method name: Defines entry point for aplication
	 * --appdir: Application path to compile ('asm' folder)
	 */
	public InputManager(String[] args){
		this.args = args;
		
		//verifica se contem o parametro de quiet
		int index = searchArgIndexFor("-q");
		// -q is read before the early returns, so it is recorded even alongside --help or
		// --version.
		if(index!=-1){
			flagQuiet=true;
		}
		
		//Verifica se contem a ajuda
		index = searchArgIndexFor("--help");
		// Returning here leaves pm null, so getPackagesList must not be called for a help or
		// version run.
		if(index!=-1){
			flagHelp=true;
			invalidArguments=false;
			return;
		}

		//Verifica se contem o parametro de versao
		index = searchArgIndexFor("--version");
		if(index!=-1){
			flagVersion=true;
			invalidArguments=false;
			return;
		}
		
		//Verifica se contem o parametro de lib
		index = searchArgIndexFor("--lib");
		if(index!=-1){
			flagLib=true;
		}
		
		//verifica se tem os parametros do compilador
		boolean flagCompilerParams = false;
		// With --lib, --start is never read, and the start package, class and method stay null.
		if(!flagLib){
			index = searchArgIndexFor("--start");
			// The three values after --start must be present, or the request stays invalid.
			if(index!=-1 && index+3<args.length){
				startPackageName = args[index+1];
				startClass = args[index+2];
				startMethod = args[index+3];
				flagCompilerParams=true;
			}
		}else{
			flagCompilerParams=true;
		}
		if(flagCompilerParams){
			index = searchArgIndexFor("--appdir");
			if(index!=-1 && index+1<args.length){
				applicationPath = args[index+1];
				// Without --appdir, a compile request stays invalid even when --start or --lib was
				// given.
				invalidArguments = false;
			}
		}
		
		if(!invalidArguments){
			pm = new PackageManager(applicationPath);
			pm.parsePackages();
		}
	}
	
	/**
	 * invalid arguments found
	 * @return
	 */
	public boolean invalidArguments(){
		return invalidArguments;
	}
	
	/**
	 * start class name
	 * @return
	 */
	public String getStartClass(){
		return startClass;
	}
	
	/**
	 * start method name
	 * @return
	 */
	public String getStartMethod(){
		return startMethod;
	}
	
	/**
	 * Application path
	 * @return
	 */
	public String getApplicationPath(){
		return applicationPath;
	}
	
	/**
	 * returns the env path
	 * @return
	 */
	public String getCompilerPath(){
		// Returns null when the variable is not set.
		return System.getenv("VM_COMPILER_PATH");
	}
	
	/**
	 * begin package name
	 * @return
	 */
	public String getStartPackageName(){
		return startPackageName;
	}
	
	/**
	 * list of packages
	 * @return
	 */
	public ArrayList<entities.Package> getPackagesList(){
		return pm.getPackagesList();
	}
	
	/**
	 * search for the string argument and returns his index
	 * @param st
	 * @return
	 */
	private int searchArgIndexFor(String st){
		// Only the first exact, case-sensitive match counts. A value that happens to equal a flag
		// is also taken as that flag.
		int index = 0;
		for(String arg : args){
			if(arg.equals(st)){
				return index;
			}
			index ++;
		}
		return -1;
	}
	
	public boolean isFlagVersion(){
		return flagVersion;
	}
	
	public boolean isFlagHelp(){
		return flagHelp;
	}
	
	public boolean isFlagQuiet(){
		return flagQuiet;
	}
	
	public boolean isFlagLib(){
		return flagLib;
	}
}

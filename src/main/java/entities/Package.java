/*
 * Groups a package name with its class names, the ClassCompiler instances for those classes, the
 * external packages it refers to, an external-library flag and its own LibrariesManager. Class
 * names and compilers are appended to separate lists with no duplicate check and no link between
 * matching entries.
 */
package entities;

import compiler.ClassCompiler;
import compiler.LibrariesManager;

import java.util.ArrayList;

public class Package {
	
	private String name;
	private ArrayList<String> classNames = new ArrayList<String>();
	private ArrayList<ClassCompiler> classCompilersList = new ArrayList<ClassCompiler>();
	private ArrayList<ExternalPackageRow> externalPackageRows = new ArrayList<ExternalPackageRow>();
	private boolean externalLib = false;
	/**
	 * Created with the field, so each Package has its own manager.
	 */
	private LibrariesManager nativeLibsManager = new LibrariesManager();
	
	public LibrariesManager getNativeLibsManager() {
		return nativeLibsManager;
	}
	
	public String getName(){
		return name;
	}
	
	public void setName(String name){
		this.name = name;
	}
	
	public void addClassName(String className){
		classNames.add(className);
	}
	
	public void addClassCompiler(ClassCompiler cp){
		classCompilersList.add(cp);
	}
	
	public ArrayList<String> getClassNames(){
		return classNames;
	}
	
	public ArrayList<ClassCompiler> getClassCompilersList() {
		return classCompilersList;
	}

	public void setClassCompilersList(ArrayList<ClassCompiler> classCompilersList) {
		this.classCompilersList = classCompilersList;
	}

	/**
	 * Rows are unique by package name, and the first one wins. A later row with the same name but
	 * a different externalLib flag is dropped without any sign.
	 */
	public void addExternalPackageRow(ExternalPackageRow row){
		for(ExternalPackageRow r: externalPackageRows){
			if(r.getPackageName().equals(row.getPackageName())) return;
		}
		externalPackageRows.add(row);
	}
	
	public ArrayList<ExternalPackageRow> getExternalPackageRows(){
		return externalPackageRows;
	}

	public boolean isExternalLib() {
		return externalLib;
	}

	public void setExternalLib(boolean externalLib) {
		this.externalLib = externalLib;
	}

}

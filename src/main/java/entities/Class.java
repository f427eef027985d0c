/*
 * Holds the compiler's record of one class: its name and id, inherit and interface flags,
 * attributes split into instance and static lists, methods, implemented interface names, poliTable
 * rows, a cast table of class ids, classes in scope and imported package names. Some adders reject
 * duplicates (package names, method names, cast ids), while attributes and scope entries are
 * appended with no check. Getters hand out the live lists, so callers that add to them change this
 * object directly.
 */
package entities;

import compiler.ClassCompiler;

import java.util.ArrayList;

import sintax.Sintax;

public class Class {
	
	private int idClass;
	private String className;
	private boolean flagInherit, flagInterface;
	/**
	 * Filled by addAttribute in call order; staticClassObjects is filled the same way by
	 * addStaticAttribute.
	 */
	private ArrayList<Object> localClassObjects = new ArrayList<Object>();
	private ArrayList<Object> staticClassObjects = new ArrayList<Object>();
	private ArrayList<Method> classMethods = new ArrayList<Method>();
	private ArrayList<RowPoliTable> poliTable = new ArrayList<RowPoliTable>();
	private ArrayList<String> interfacesNamesTable = new ArrayList<String>();
	private ArrayList<ClassCompiler> classesInScope;
	private ArrayList<String> importedPackageNames;
	private ArrayList<Integer> castTable;
	
	/**
	 * The scope, import and cast lists are created here rather than at their declarations, so
	 * every instance starts with them empty, never null.
	 */
	public Class(){
		setFlagInherit(false);
		setFlagInterface(false);
		classesInScope = new ArrayList<ClassCompiler>();
		importedPackageNames = new ArrayList<String>();
		castTable = new ArrayList<Integer>();
	}
	
	public ArrayList<String> getImportedPackageNames() {
		return importedPackageNames;
	}

	/**
	 * Compares with equals and returns false, leaving the list unchanged, when the name is already
	 * present: adding "io" twice stores it once.
	 */
	public boolean addImportedPackageName(String packageName) {
		for(String s: importedPackageNames){
			if(s.equals(packageName)) return false;
		}
		this.importedPackageNames.add(packageName);
		return true;
	}

	public ArrayList<ClassCompiler> getClassesInScope() {
		return classesInScope;
	}

	public void addClassIntoScope(ClassCompiler c) {
		this.classesInScope.add(c);
	}

	public void setName(String name){
		className = name;
	}
	
	public String getName(){
		return className;
	}
	
	public void addAttribute(Object o){
		localClassObjects.add(o);
	}
	
	public void addStaticAttribute(Object o){
		staticClassObjects.add(o);
	}
	
	public ArrayList<Object> getLocalClassObjects() {
		return localClassObjects;
	}
	
	public ArrayList<Object> getLocalStaticClassObjects() {
		return staticClassObjects;
	}

	/**
	 * Methods are unique by name alone, so a second method with the same name but other parameters
	 * is rejected with false. Each stored method's name must be non-null.
	 */
	public boolean addMethod(Method m){
		for (Method ml: classMethods){
			if (m.getName().equals(ml.getName())) return false;
		}
		classMethods.add(m);
		return true;
	}
	
	/**
	 * parts are the words of a declaration and startWord points at the word expected to be the
	 * implements keyword. Nothing happens if the words end before it or if it is another word.
	 * Otherwise every later word becomes an interface name: if parts[2] is the keyword and
	 * startWord is 2, "I" and "J" in parts[3] and parts[4] are both added. Any exception, such as
	 * null parts, becomes a CompileError for the given line and file.
	 */
	public void loadInterfaces(String[] parts, int startWord, int line, String fileName) throws CompileError{
		try{
			if(parts.length<=startWord) return;
			if (parts[startWord].equals(Sintax.RESERVED_W_IMPLEMENTS)){
				for(int i=startWord+1; i<parts.length; i++){
					this.interfacesNamesTable.add(parts[i]);
				}
			}
		}
		catch(Exception e){
			throw new CompileError(line, CompileError.ERROR_MSG_INTERFACE_DEFINITION, fileName);
		}
	}
	
	public ArrayList<RowPoliTable> getPoliTable(){
		return poliTable;
	}

	public ArrayList<Method> getMethods() {
		return classMethods;
	}

	
	public boolean isFlagInterface() {
		return flagInterface;
	}

	public void setFlagInterface(boolean flagInterface) {
		this.flagInterface = flagInterface;
	}
	
	public ArrayList<String> getInterfacesNamesTable(){
		return interfacesNamesTable;
	}

	public boolean isFlagInherit() {
		return flagInherit;
	}

	public void setFlagInherit(boolean flagInherit) {
		this.flagInherit = flagInherit;
	}

	public int getIdClass() {
		return idClass;
	}

	public void setIdClass(int idClass) {
		this.idClass = idClass;
	}

	/**
	 * contains uses Integer equality, so an id already present is not added again.
	 */
	public void addIdClassToCastTable(Integer c){
		if(! castTable.contains(c)){
			castTable.add(c);
		}
	}

	
	public ArrayList<Integer> getCastTable() {
		return castTable;
	}
	
}

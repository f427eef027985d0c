/*
 * A named list of native methods, kept unique by name through addMethod.
 */
package entities;

import java.util.ArrayList;

public class Library {
	
	private ArrayList<Method> nativeMethods = new ArrayList<Method>();
	private String name;
	
	public ArrayList<Method> getNativeMethods() {
		return nativeMethods;
	}

	/**
	 * Replaces the list outright, so its contents skip the uniqueness check in addMethod.
	 */
	public void setNativeMethods(ArrayList<Method> nativeMethods) {
		this.nativeMethods = nativeMethods;
	}

	public Library(String name){
		this.name = name;
	}
	
	public String getName(){
		return name;
	}
	
	public void setName(String name){
		this.name = name;
	}
	
	public void addMethod(Method m){
		if(! Method.existsMethInList(nativeMethods, m.getName())){
			nativeMethods.add(m);
		}
	}
	
	/**
	 * Returns the zero-based position of the first method with that name in insertion order, or -1
	 * if there is none.
	 */
	public int getIdMethByName(String methName){
		int i=0;
		for(Method m: nativeMethods){
			if(m.getName().equals(methName)) return i;
			i++;
		}
		return -1;
	}

}

/*
 * Pairs a package name with an external-library flag; the values are fixed at construction, and
 * Package keeps these rows unique by name.
 */
package entities;

public class ExternalPackageRow {
	
	private String packageName;
	private boolean externalLib;
	
	public ExternalPackageRow(String packageName, boolean externalLib){
		this.packageName = packageName;
		this.externalLib = externalLib;
	}

	public boolean isExternalLib() {
		return externalLib;
	}

	public String getPackageName() {
		return packageName;
	}

}

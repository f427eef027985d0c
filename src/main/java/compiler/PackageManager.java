/*
 * Builds a list of packages from the entries of a root directory, each package holding class
 * names. parsePackages lists the root and passes each entry to parsePackage. It keeps the non-null
 * results in the shared packages list, which getPackagesList exposes. A package's class names come
 * from its prototypes.xml when that file is present, otherwise from the file names ending in the
 * given extension.
 */
package compiler;

import java.io.File;
import java.util.ArrayList;

import entities.Package;
import output.FileManager;

public class PackageManager {

	private ArrayList<Package> packages = new ArrayList<Package>();
	private String path;

	public PackageManager(String path) {
		this.path = path;

	}

	public void parsePackages() {
		File dir = new File(path);
		// File.list returns null when the path is not a directory or cannot be read, so in that
		// case no package is added.
		String packagesNames[] = dir.list();

		if (packagesNames != null) {

			for (String packageName : packagesNames) {
				// Each entry of the root is treated as a package; plain files give a null list
				// inside parsePackage, which then returns null, and they are skipped.
				Package p = parsePackage(packageName, "vmc");

				if (p != null) {
					packages.add(p);
				}

			}

		}

	}

	public Package parsePackage(String packageName, String fileExtension) {
		Package p = new Package();
		p.setName(packageName);

		File packageDir = new File(path
				+ FileManager.getFileSeparator() + packageName);

		String classesFiles[] = packageDir.list();

		if (classesFiles != null) {
			// verifico la presenza del file xml
			if (this.existsClassesXmlFile(classesFiles) == false) {
				// se non esiste, prendo i file con estensione fileExtension e
				// li aggiungo alla lista nel package
				boolean thereAreFiles = false;
				for (String fileName : classesFiles) {
					if (fileName.endsWith("." + fileExtension)) {
						p.addClassName(fileName);

						thereAreFiles = true;
					}
				}
				// Without prototypes.xml, a directory with no matching files is not a package.
				// With the XML, the package is returned even if it names no classes.
				if (thereAreFiles == false) {
					return null;
				}
			} else {
				// altrimenti li parso dal file xml
				parseClassesXmlFile(path
						+ FileManager.getFileSeparator() + packageName, p);

			}
		} else {
			return null;
		}

		return p;

	}

	public ArrayList<Package> getPackagesList() {

		return packages;

	}

	private boolean existsClassesXmlFile(String[] filesNames) {

		for (String fileName : filesNames) {
			if (fileName.equals("prototypes.xml")) {
				return true;
			}
		}

		return false;

	}

	private void parseClassesXmlFile(String xmlPath, Package p) {
		FileManager fileManager = new FileManager();

		fileManager.openFile(xmlPath
				+ FileManager.getFileSeparator() + "prototypes.xml");

		// The first two lines of prototypes.xml are read and ignored before class lines are
		// scanned.
		String line = fileManager.getLine();
		// scarto la linea
		line = fileManager.getLine();

		while ((line = fileManager.getLine()) != null) {

			// Only lines that start with exactly one tab followed by <Class> count; any other
			// indentation or layout is skipped.
			if (line.startsWith("\t<Class>") == true) {
				// 7 is the length of "<Class>", so for "\t<Class>Foo.vmc</Class>" the start is 1 +
				// 7 = 8 and the substring is "Foo.vmc".
				int indexStart = line.indexOf("<Class>") + 7;
				int indexEnd = line.indexOf("</Class>");
				String fileName = line.substring(indexStart, indexEnd);
				p.addClassName(fileName);
			}
		}
		
		fileManager.closeFile();

	}

}

/*
 * Fills each class's polymorphism table, which maps method ids seen through a superclass or
 * interface to the method id and class that actually run. createPoliTables runs createPoliTable
 * for every ClassCompiler in cpList. For each class, that method gets the inheritance list, then
 * adds rows for overridden methods, then adds rows for the interfaces of the class and of its
 * ancestors. Class ids are packed with the package id from externalPackageRows in the high 16 bits
 * and the class id in the low 16 bits. putMethodInPoliTable groups the rows by that packed outer
 * id.
 */
package compiler;

import builders.AsmClassBuilder;

import entities.CompileError;
import entities.ExternalPackageRow;
import entities.Method;
import entities.RowPoliClassTable;
import entities.RowPoliTable;

import java.util.ArrayList;

public class PoliTableManager2 {

	/**
	 * Classes whose tables are built; externalPackageRows resolves package names to the numeric
	 * ids packed into class ids.
	 */
	private ArrayList<ClassCompiler> cpList;
	private ArrayList<ExternalPackageRow> externalPackageRows;

	public PoliTableManager2(ArrayList<ClassCompiler> cpList,
			ArrayList<ExternalPackageRow> externalPackageRows) {
		this.cpList = cpList;
		this.externalPackageRows = externalPackageRows;

	}

	public void createPoliTables() throws CompileError {
		for (ClassCompiler classCompiler : cpList) {
			createPoliTable(classCompiler);
		}
	}

	private void createPoliTable(ClassCompiler classCompiler)
			throws CompileError {
		ArrayList<Method> overridenMethods = new ArrayList<Method>();

		ArrayList<ClassCompiler> listInherit = classCompiler
				.getClassHiearchy(classCompiler.getActualClass()
						.getClassesInScope());

		// metodi overridati
		if (listInherit.size() != 0) {
			// Walks from the end of the inheritance list down to index 1, so index 0 is not
			// scanned here. When several classes override the same name, the one at the higher
			// index is kept, because existsMethInList rejects later duplicates.
			for (int i = listInherit.size() - 1; i > 0; i--) {
				ClassCompiler cc = listInherit.get(i);

				for (Method m : cc.getActualClass().getMethods()) {
					if (m.isFlagOverriden() == true) {
						if (Method
								.existsMethInList(overridenMethods, m.getName()) == false) {
							// Remembers which entry of listInherit supplied the method; it is used
							// below to find that entry's class id.
							m.setPosListInherit(i);
							overridenMethods.add(m);

						}
					}
				}

			}
		}
		int idClassOut = 0;
		// aggiorno i metodi overridati
		// in caso di overriden di metodi delle interfacce dare errore?????
		for (Method m : overridenMethods) {
			int idMethIn;
			int idMethOut;
			// classe con il metodo originale
			idMethOut = ClassCompiler.getIdMethFromClass(classCompiler
					.getActualClass().getClassesInScope(),
					classCompiler.getClassName(), m.getName());

			idClassOut = listInherit.get(m.getPosListInherit())
					.getActualClass().getIdClass();

			// Only the package name read on the next line is taken from this lookup; its return
			// value is not kept.
			ClassCompiler.getIdMethFromClass(classCompiler.getActualClass()
					.getClassesInScope(),
					listInherit.get(m.getPosListInherit()).getClassName(),
					m.getName());

			String packageName = ClassCompiler.getPackageNameFindIdMeth();
			int idPackageClassOut = AsmClassBuilder.getIdPackageByName(
					packageName, externalPackageRows);
			// Packing example: class id 5 in package 2 gives 5 | (2 << 16) = 0x00020005.
			idClassOut = idClassOut & 0x0000FFFF
					| ((idPackageClassOut << 16) & 0xFFFF0000);

			// Every class in the hierarchy that has a local method with this name gets a row keyed
			// by its packed id. The row maps its own method id to idMethOut in idClassOut.
			for (ClassCompiler classInh : listInherit) {

				idMethIn = classInh.findIdLocalMeth(m.getName());

				int idClassIn = classInh.getActualClass().getIdClass();
				int idPackageClassIn = AsmClassBuilder.getIdPackageByName(
						classInh.getPackageName(), externalPackageRows);
				idClassIn = idClassIn & 0x0000FFFF
						| ((idPackageClassIn << 16) & 0xFFFF0000);

				if (idMethIn != -1) {
					putMethodInPoliTable(classCompiler.getActualClass()
							.getPoliTable(), idMethIn, idMethOut, idClassIn,
							idClassOut);
				}

			}
		}
		// zona interfacce
		// finalmente cicliamo le interfacce
		// TODO gestire le classi padre se concreti al posto della propria
		// (Protezione dei buchi)
		// se si tratta di una classe predefinita andare a vedere nella tabella
		// generale per sistemare le id

		// TODO dare errore se interfacce impostate in una classe figlia sono
		// poi impostate in una classe padre
		// per il rigiro del riferimento che si avrebbe
		int indexFatherClass = 0;
		// classCompiler is reassigned while walking up the hierarchy, so the class whose table is
		// being filled is kept here.
		ClassCompiler classCompilerOrig = classCompiler;

		// se non ha testa rompere
		do {
			// The loop visits the original class first, then listInherit entries from index 0 up
			// to size - 2. For example, with three entries it visits the class, entry 0 and entry
			// 1.
			ArrayList<String> interfacesNamesTable = classCompiler
					.getActualClass().getInterfacesNamesTable();

			if (interfacesNamesTable.size() != 0) {
				for (String interName : interfacesNamesTable) {
					// trovare classCompiler conrrespondente
					ClassCompiler inter = findClassByName(classCompiler
							.getActualClass().getClassesInScope(), interName);

					if (inter == null) {
						throw new CompileError(
								0,
								CompileError.ERROR_MSG_UNKNOWN_INTERFACE
										+ " " + interName,
								classCompiler.getClassName());
					}

					for (Method m : inter.getActualClass().getMethods()) {
						// findIdMeth in class by inter
						int idMethodInInterface;

						// Id of the interface method, resolved in the scope of the class being
						// visited; -1 means unknown and throws below.
						idMethodInInterface = ClassCompiler.getIdMethFromClass(
								classCompiler.getActualClass()
										.getClassesInScope(),
								inter.getClassName(), m.getName());

						String packageName = ClassCompiler
								.getPackageNameFindIdMeth();
						int idPackage = AsmClassBuilder.getIdPackageByName(
								packageName, externalPackageRows);

						int idInterface = inter.getActualClass().getIdClass();

						idInterface = idInterface & 0x0000FFFF
								| ((idPackage << 16) & 0xFFFF0000);

						// The implementation is looked up among the original class's own methods,
						// even when the interface belongs to an ancestor.
						int idMethodClass = classCompilerOrig
								.findIdLocalMeth(m.getName());

						// flag interface all'inizio
						if (idMethodInInterface == -1) {
							throw new CompileError(0,
									CompileError.ERROR_MSG_UNKNOWN_METH + " "
											+ m.getName(),
									classCompilerOrig.getClassName());
						}

						// A local implementation maps the interface method to the original class's
						// method; that class id is passed without package bits.
						if (idMethodClass != -1) {
							putMethodInPoliTable(classCompilerOrig
									.getActualClass().getPoliTable(),
									idMethodInInterface, idMethodClass,
									idInterface, classCompilerOrig
											.getActualClass().getIdClass());
						} else {
							// mettere il metodo nella classe
							// se metodo presente in una classe padre usare
							// quello come idOut,
							// altrimenti errore.
							if (classCompiler.getClassName().equals(classCompilerOrig.getClassName())) {
								// When the interface is declared on the original class itself, a
								// missing local method is an error at once. Only interfaces of
								// ancestors may be satisfied by an inherited method.
								throw new CompileError(0,
										CompileError.ERROR_MSG_UNIMPLEMENTED_METHOD
												+ " " + m.getName(),
										classCompilerOrig.getClassName());
							}
							
							// Searches the inheritance list from its end. The first class found
							// that contains a method with that name supplies idMethOut and the
							// packed idClassOut.
							ClassCompiler fathClass = findMethodByNameInInheritList(
									listInherit, m.getName());
							if (fathClass != null) {

								int idMethOut;
								// classe con il metodo originale
								idMethOut = ClassCompiler.getIdMethFromClass(
										fathClass.getActualClass()
												.getClassesInScope(),
										fathClass.getClassName(), m.getName());

								idClassOut = fathClass.getActualClass()
										.getIdClass();

								ClassCompiler.getIdMethFromClass(fathClass
										.getActualClass().getClassesInScope(),
										fathClass.getClassName(), m.getName());

								String packageNameOut = ClassCompiler
										.getPackageNameFindIdMeth();
								int idPackageClassOut = AsmClassBuilder
										.getIdPackageByName(packageNameOut,
												externalPackageRows);
								idClassOut = idClassOut & 0x0000FFFF
										| ((idPackageClassOut << 16) & 0xFFFF0000);

								putMethodInPoliTable(classCompilerOrig
										.getActualClass().getPoliTable(),
										idMethodInInterface, idMethOut,
										idInterface, idClassOut);

							} else {
								throw new CompileError(
										0,
										CompileError.ERROR_MSG_UNIMPLEMENTED_METHOD
												+ " " + m.getName(),
										classCompilerOrig.getClassName());
							}

						}

					}

				}

			}

			// risalgo la gerarchia
			if (listInherit.size() == 0
					|| indexFatherClass == listInherit.size() - 1) {
				// Stops when there is no inheritance list or when indexFatherClass has reached the
				// last index of listInherit.
				break;
			}

			classCompiler = listInherit.get(indexFatherClass);
			indexFatherClass++;
			// per tutte le interfacce presenti nella classe
			// verificare la presenza di metodi nella classe con la stessa
			// signature
			// se presenti switchare i riferimenti
			// altrimenti buttare errore.
			// se un intero figlio ha la stessa interfaccia dopo, darà errore
			// perche non trova i metodi da cambiare riferimento
		} while (true);

	}

	/**
	 * Scans the list from last to first and returns the first class that declares a method with
	 * the given name. Returns null for a null name or when nothing matches.
	 */
	public static ClassCompiler findMethodByNameInInheritList(
			ArrayList<ClassCompiler> cpList, String methodName) {
		if (methodName == null) {
			return null;
		}

		for (int i = cpList.size() - 1; i != -1; i--) {
			ClassCompiler c = cpList.get(i);
			for (Method m : c.getActualClass().getMethods()) {
				if (m.getName().equals(methodName)) {
					return c;
				}
			}
		}

		return null;
	}

	/**
	 * Returns the first class with exactly the given name, in list order, or null when the name is
	 * null or absent.
	 */
	public static ClassCompiler findClassByName(
			ArrayList<ClassCompiler> cpList, String className) {

		if (className == null) {
			return null;
		}

		for (ClassCompiler c : cpList) {
			if ((c.getClassName().equals(className))) {

				return c;

			}
		}
		return null;

	}

	/**
	 * Finds the row whose id equals idSuperClass, or creates and appends one with an empty mapping
	 * list if there is none. Then it appends one mapping; an equal mapping added twice appears
	 * twice.
	 */
	private static void putMethodInPoliTable(
			ArrayList<RowPoliTable> poliTable, int idMethodInSuperClass,
			int idMethodInClass, int idSuperClass, int idClassOut) {

		boolean flagExists = false;
		RowPoliTable rowPoliTable = null;
		for (RowPoliTable row : poliTable) {
			if (row.getIdClass() == idSuperClass) {
				rowPoliTable = row;
				flagExists = true;
				break;
			}
		}

		if (flagExists == false) {
			rowPoliTable = new RowPoliTable();

			rowPoliTable.setIdClass(idSuperClass);

			poliTable.add(rowPoliTable);

			rowPoliTable.setPoliClassTable(new ArrayList<RowPoliClassTable>());
		}

		ArrayList<RowPoliClassTable> poliClassTable = rowPoliTable
				.getPoliClassTable();

		RowPoliClassTable rowPoliClassTable = new RowPoliClassTable();
		rowPoliClassTable.setIdMethExternal(idMethodInSuperClass);
		rowPoliClassTable.setIdMethLocal(idMethodInClass);
		rowPoliClassTable.setIdClassOut(idClassOut);

		poliClassTable.add(rowPoliClassTable);

	}

	// TODO cancellare
	public static void printPoliTable(ArrayList<RowPoliTable> poliTable,
			int idClass) {
		// Prints packed ids as package|class by splitting them into their high and low 16 bits.
		System.out.println("Polimorphism Table for class:"
				+ (idClass >> 16 & 0x0000FFFF) + "|" + (idClass & 0x0000FFFF));
		for (RowPoliTable row : poliTable) {
			System.out.println("-Row for idClass :"
					+ (row.getIdClass() >> 16 & 0x0000FFFF) + "|"
					+ (row.getIdClass() & 0x0000FFFF));
			System.out.println("--Method mapping table :");

			for (RowPoliClassTable rowM : row.getPoliClassTable()) {
				int idClassOut = rowM.getIdClassOut();
				System.out.println("--idMethod super class:"
						+ rowM.getIdMethExternal() + " - idMethod local class:"
						+ rowM.getIdMethLocal() + " - idClassOut:"
						+ (idClassOut >> 16 & 0x0000FFFF) + "|"
						+ (idClassOut & 0x0000FFFF));
			}
			System.out.println("__________________________");
		}

	}

}

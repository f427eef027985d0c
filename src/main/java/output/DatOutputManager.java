package output;

import compiler.AsmUtils;
import compiler.LibrariesManager;

import entities.ExternalPackageRow;

import java.util.ArrayList;

public class DatOutputManager {
	private ArrayList<Byte> binary = new ArrayList<Byte>();

	public DatOutputManager() {
	}

	/**
	 * Builds the external packages data
	 * 
	 * @param rows
	 *            <ExternalPackageRow>
	 */
	public void buildDatExternalPackages(ArrayList<ExternalPackageRow> rows) {
		// Layout: row count, then for each row its index, a 1-byte external-lib flag, the name
		// length and the name bytes.
		int idPackageIn = 0;
		AsmUtils.loadInt(binary, rows.size());
		for (ExternalPackageRow r : rows) {
			AsmUtils.loadInt(binary, idPackageIn);
			if (r.isExternalLib()) {
				binary.add(new Byte((byte) 1));
			} else {
				binary.add(new Byte((byte) 0));
			}
			AsmUtils.loadInt(binary, r.getPackageName().getBytes().length);
			AsmUtils.loadByteArray(binary, r.getPackageName().getBytes());
			idPackageIn ++;
		}
	}

	/**
	 * returns the bynary dat file for external packages
	 * 
	 * @return
	 */
	public ArrayList<Byte> getBinary() {
		return binary;
	}

	/**
	 * Build the native Libs table
	 * 
	 * @param nativeLibsManager
	 */
	public void buildDatNativeLibs(LibrariesManager nativeLibsManager) {
		// Replaces the buffer instead of appending, so any earlier built data is dropped.
		binary = nativeLibsManager.getBinaryData();
	}
}

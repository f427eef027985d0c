/*
 * Groups RowPoliClassTable rows under one class id; Class keeps its list of these in poliTable.
 */
package entities;

import java.util.ArrayList;

public class RowPoliTable {
	
	private int idClass;
	private ArrayList<RowPoliClassTable> poliClassTable;
	
	public int getIdClass() {
		return idClass;
	}

	public void setIdClass(int idClass) {
		this.idClass = idClass;
	}
	
	/**
	 * poliClassTable stays null until setPoliClassTable is called, so calling this first throws
	 * NullPointerException.
	 */
	public int getRowsClassPoliTable(){
		return poliClassTable.size();
	}

	public ArrayList<RowPoliClassTable> getPoliClassTable() {
		return poliClassTable;
	}

	public void setPoliClassTable(ArrayList<RowPoliClassTable> poliClassTable) {
		this.poliClassTable = poliClassTable;
	}

}

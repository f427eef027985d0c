/*
 * Holds three ints linking an external method id, a local method id and an outgoing class id;
 * RowPoliTable groups these rows under one class id.
 */
package entities;

public class RowPoliClassTable {
	
	private int idMethExternal; 
	private int idMethLocal;
	private int idClassOut;
	
	public int getIdClassOut() {
		return idClassOut;
	}
	public void setIdClassOut(int idClassOut) {
		this.idClassOut = idClassOut;
	}
	public int getIdMethExternal() {
		return idMethExternal;
	}
	public void setIdMethExternal(int idMethExternal) {
		this.idMethExternal = idMethExternal;
	}
	public int getIdMethLocal() {
		return idMethLocal;
	}
	public void setIdMethLocal(int idMethLocal) {
		this.idMethLocal = idMethLocal;
	}
	
}

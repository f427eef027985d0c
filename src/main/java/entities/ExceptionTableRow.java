/*
 * Holds one entry of a method's exception table: a code range from a start to a stop address, the
 * address to jump to, and the exception type by name. Each field is a plain get/set pair. The
 * addresses stay zero and the type stays null until they are set.
 */
package entities;

public class ExceptionTableRow {
	
	private int gotoAddress;
	private int startAddress;
	private int stopAddress;
	private String exceptionType;
	
	public int getGotoAddress() {
		return gotoAddress;
	}
	public void setGotoAddress(int gotoAddress) {
		this.gotoAddress = gotoAddress;
	}
	public int getStartAddress() {
		return startAddress;
	}
	public void setStartAddress(int startAddress) {
		this.startAddress = startAddress;
	}
	public int getStopAddress() {
		return stopAddress;
	}
	public void setStopAddress(int stopAddress) {
		this.stopAddress = stopAddress;
	}
	public String getExceptionType() {
		return exceptionType;
	}
	public void setExceptionType(String exceptionType) {
		this.exceptionType = exceptionType;
	}
	
}

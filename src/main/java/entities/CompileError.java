/*
 * Reports a compile failure with a line number, a file name and a message, usually one of the
 * message constants here. getMessage joins the three into one line of text. The message and line
 * getters are private, so outside code reads them only through getMessage. All three values can
 * still be replaced through the public setters after construction.
 */
package entities;

public class CompileError extends Exception{
	
	/**
	 * Down to ERROR_MSG_UNIMPLEMENTED_METHOD these fields are static but not final, so an
	 * assignment anywhere changes the text of every later error that uses them. The ones from
	 * ERROR_MSG_LIBRARY_ALREADY_DEFINED on are true constants.
	 */
	public static String ERROR_MSG_INVALID_PARAMS_INST = "Invalid params in instruction";
	public static String ERROR_MSG_RESERVED_WORD = "Reserved word";
	public static String ERROR_MSG_LABEL_OUTSIDE_METHOD = "Label outside method";
	public static String ERROR_MSG_STATIC_ONLY_FOR_CLASS = "Static only for class attribute";
	public static String ERROR_MSG_VAR_DEFINITION = "Sintax error in object definition ";
	public static String ERROR_MSG_METH_DEFINITION = "Sintax error in method definition ";
	public static String ERROR_MSG_CLASS_DEFINITION = "Sintax error in class definition ";
	public static String ERROR_MSG_UNKNOWN_OBJ = "Unknown object";
	public static String ERROR_MSG_UNKNOWN_CLASS = "Unknown class";
	public static String ERROR_MSG_UNKNOWN_METH = "Unknown method";
	public static String ERROR_MSG_UNKNOWN_INTERFACE = "Unknown interface";
	public static String ERROR_MSG_FORBIDDEN_IN_INTERFACE = "Forbidden word in interface";
	public static String ERROR_MSG_INTERFACE_DEFINITION = "Sintax error in interface definition ";
	public static String ERROR_MSG_UNIMPLEMENTED_METHOD = "Unimplemented Method";
	public static final String ERROR_MSG_LIBRARY_ALREADY_DEFINED = "Library already defined ";
	public static final String ERROR_MSG_LIBRARY_NAME_MISSING = "Library name missing ";
	public static final String ERROR_MSG_LIBRARY_EXPECTED = "'library' expected ";
	public static final String ERROR_MSG_FORBIDDEN_IN_NATIVE_METHOD = "Forbidden in native method ";
	public static final String ERROR_MSG_REPEATED_METH_DEFINITION = "repeated method definition ";
	public static final String ERROR_MSG_INVALID_PACKAGE = "invalid package ";
	public static final String ERROR_MSG_INVALID_PRIMITIVE_TYPE = "invalid primitive type ";
	public static final String ERROR_MSG_PACKAGE_ALREADY_DEFINED = "package already defined ";
	public static final String ERROR_MSG_UNKNOWN_PACKAGE = "unknown package ";
	public static final String ERROR_MSG_STATIC_METH_EXPECTED = "static method expected instead ";
	public static final String ERROR_MSG_STRING_ARRAY_ARGUMENTS_MISSING = "String array for arguments missing in";
	public static final String ERROR_MSG_RETURN_TYPE_BYTE = "Return type must be Byte ";
	public static final String ERROR_MSG_FORBIDDEN_IN_STATIC_METHOD = "Forbidden word in static method";
	
	/**
	 * Exception is Serializable, so a fixed id keeps serialized forms of this class compatible.
	 */
	private static final long serialVersionUID = 1L;
	private int lineNumber;
	private String msgError;
	private String fileName;

	/**
	 * The message is not passed to the Exception constructor. toString still shows the formatted
	 * text, because Throwable.toString goes through getLocalizedMessage, which calls the
	 * overridden getMessage.
	 */
	public CompileError(int lineNumber, String msgError, String fileName) {
		this.setLineNumber(lineNumber);
		this.setMsgError(msgError);
		this.setFileName(fileName);
	}

	/**
	 * Private, so callers get the message only inside the formatted text of getMessage.
	 */
	private String getMsgError() {
		return msgError;
	}

	public void setMsgError(String msgError) {
		this.msgError = msgError;
	}

	/**
	 * Private like getMsgError; setLineNumber can still change the value that getMessage prints.
	 */
	private int getLineNumber() {
		return lineNumber;
	}

	public void setLineNumber(int lineNumber) {
		this.lineNumber = lineNumber;
	}
	
	/**
	 * Two spaces separate ">" from the message. Line 0 is treated as unknown and omitted. Example:
	 * file "A", message "Unknown class", line 12 gives "ERROR <A>  Unknown class line:12". Messages
	 * ending in a space then get a double space before " line:". A negative line is still printed,
	 * and a null file name prints as "null".
	 */
	public String getMessage(){
		String msg = "ERROR <"+getFileName()+">  "+getMsgError();
		if (getLineNumber()!=0) msg+= " line:"+this.getLineNumber();
		return msg;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

}

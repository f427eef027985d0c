/*
 * Describes one named declaration: its class id, a primitive type id, a type name, a heap offset,
 * flags for parameter, static, method object, local-method, array and this, and an external static
 * class id. Inside package entities the simple name Object means this class, not java.lang.Object.
 * So the ArrayList<Object> lists in Class and Method hold these records. getCopy duplicates every
 * field into a new instance.
 */
package entities;

public class Object{
	
	private int idClass;
	private int offsetHeap;
	private byte idPrimitiveType;
	private String name;
	private String typeName;
	/**
	 * These three flags default to false like the ones set explicitly below.
	 */
	private boolean flagIsParam, flagIsStatic, flagIsMethObj;
	private boolean flagLocalMeth = false;
	private boolean isObjectArray=false;
	private boolean flagIsThis=false;
	/**
	 * Zero until set, like idClass and offsetHeap.
	 */
	private int idStaticExternalClass;
	
	public int getIdClass() {
		return idClass;
	}
	public void setIdClass(int id) {
		this.idClass = id;
	}
	public byte getIdPrimitiveType() {
		return idPrimitiveType;
	}
	public void setIdPrimitiveType(byte idPrimitiveType) {
		this.idPrimitiveType = idPrimitiveType;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getOffsetHeap() {
		return offsetHeap;
	}
	public void setOffsetHeap(int offsetHeap) {
		this.offsetHeap = offsetHeap;
	}
	public String getTypeName() {
		return typeName;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public boolean isParam(){
		return flagIsParam;
	}
	public void setFlagIsParam(boolean flagIsParam){
		this.flagIsParam = flagIsParam;
	}
	public void setFlagIsStatic(boolean flag){
		flagIsStatic = flag;
	}
	public boolean isStatic(){
		return flagIsStatic;
	}
	public void setFlagIsMethObj(boolean flag){
		flagIsMethObj = flag;
	}
	public boolean isMethObj(){
		return flagIsMethObj;
	}
	public int getIdStaticExternalClass() {
		return idStaticExternalClass;
	}
	public void setIdStaticExternalClass(int idStaticExternalClass) {
		this.idStaticExternalClass = idStaticExternalClass;
	}
	public boolean isFlagLocalMeth() {
		return flagLocalMeth;
	}
	public void setFlagLocalMeth(boolean flagLocalMeth) {
		this.flagLocalMeth = flagLocalMeth;
	}
	public boolean isObjectArray() {
		return isObjectArray;
	}
	public void setIsObjectArray(boolean isObjectArray) {
		this.isObjectArray = isObjectArray;
	}
	public boolean IsThis(){
		return this.flagIsThis;
	}
	
	public void setFlagIsThis(boolean flagIsThis){
		this.flagIsThis = flagIsThis;
	}
	
	/**
	 * Copies all twelve fields, so changing the copy's offset or flags leaves the original
	 * untouched. The name strings are shared, but Java strings are immutable. A field added to
	 * this class must also be copied here, or copies will lose it.
	 */
	public Object getCopy(){
		Object o = new Object();
		o.setIdClass(this.getIdClass());
		o.setIdPrimitiveType(this.getIdPrimitiveType());
		o.setName(this.getName());
		o.setOffsetHeap(this.getOffsetHeap());
		o.setTypeName(this.getTypeName());
		o.setFlagIsParam(this.isParam());
		o.setFlagIsStatic(this.isStatic());
		o.setFlagIsMethObj(this.isMethObj());
		o.setIdStaticExternalClass(this.getIdStaticExternalClass());
		o.setFlagLocalMeth(this.isFlagLocalMeth());
		o.setIsObjectArray(this.isObjectArray());
		o.setFlagIsThis(this.IsThis());
		return o;
	}
}

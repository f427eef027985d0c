/*
 * Compiles one assembly-like class or interface source, fed one line at a time through analizeLine
 * after initCompileClass, into an entities.Class that holds attributes, methods and their
 * instruction objects. Each line has its comment stripped, is split into words and is dispatched
 * on its first word. Declaration words move a status field through class, method and static-method
 * states. Other words are turned by switchInstructions into Inst objects appended to the current
 * method, and native methods go to the package's native library manager instead of the class
 * method list. Once every class is read, the lookup methods walk the inheritance chain across a
 * list of compilers to resolve classes, attributes, method indices and object counts, and
 * findIdMeth leaves the owning class id and package in static fields shared by every instance.
 */
package compiler;

import entities.CompileError;
import entities.Method;

import instructions.InstAddPointerArray;
import instructions.InstAddStrChar;
import instructions.InstAddValArray;
import instructions.InstBasize;
import instructions.InstBifFalse;
import instructions.InstBifTrue;
import instructions.InstCall;
import instructions.InstCalln;
import instructions.InstCalls;
import instructions.InstCallsn;
import instructions.InstCatch;
import instructions.InstChkCast;
import instructions.InstClearRp;
import instructions.InstCmpeqp;
import instructions.InstCpvalOff;
import instructions.InstCpyVal;
import instructions.InstCpyvalAp;
import instructions.InstCpyvalPa;
import instructions.InstDelHeap;
import instructions.InstEnd;
import instructions.InstEndTry;
import instructions.InstFilters;
import instructions.InstGoto;
import instructions.InstInstanceOf;
import instructions.InstInt;
import instructions.InstIsNull;
import instructions.InstLabel;
import instructions.InstLine;
import instructions.InstMovPrp;
import instructions.InstMovap;
import instructions.InstMovla;
import instructions.InstMovlr;
import instructions.InstMovp;
import instructions.InstMovpa;
import instructions.InstNew;
import instructions.InstNewArray;
import instructions.InstNot;
import instructions.InstOperation;
import instructions.InstPasize;
import instructions.InstPushIntArg;
import instructions.InstPushStaticParam;
import instructions.InstPushparam;
import instructions.InstRaise;
import instructions.InstReadException;
import instructions.InstReadRetP;
import instructions.InstReadStrChar;
import instructions.InstReadStrSize;
import instructions.InstReadValRetP;
import instructions.InstRedimm;
import instructions.InstRedimma;
import instructions.InstRet;
import instructions.InstRunt;
import instructions.InstTry;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sintax.AsmValues;
import sintax.Sintax;

/**
 * One instance parses one source file into its own actualClass. The two compiled patterns and the
 * two findIdMeth result fields are static, so they are shared by every instance, and lookups on
 * different compilers overwrite the same results.
 */
public class ClassCompiler {
    /**
     * Passed as compilingPrototype to initCompileClass. It decides which keyword a static
     * attribute line must use: var when compiling a class, att when compiling a prototype (see the
     * static branch of analizeLine).
     */
    public final static boolean COMPILING_CLASS = false;
    public final static boolean COMPILING_PROTOTYPE = true;
    
    /**
     * Parser states. UNKNOW lasts until the class or interface header. CLASS allows using, var and
     * static attributes. The two method states route var and label lines into actualMethod. No
     * line ever sets CLASS again after a method header, so attributes and using lines must come
     * before the first method.
     */
    public final static int STATUS_UNKNOW = 0;
    public final static int STATUS_CLASS = 1;
    public final static int STATUS_LOCAL_METHOD = 2;
    public final static int STATUS_STATIC_METHOD = 3;
    public final static int STATUS_INTERFACE= 4;
    
    
    /**
     * The method that currently receives var objects, labels and instructions. Each method header
     * replaces it, and it stays null until the first header, which is how analizeLine detects
     * instructions placed before any method.
     */
    private Method actualMethod;
    /**
     * Created together with the compiler. initCompileClass does not replace it, so every line
     * given to this instance accumulates into the same class model.
     */
    private entities.Class actualClass = new entities.Class();
    /**
     * Supplies the native library manager used by using library lines, native declarations and
     * native method lookups.
     */
    private entities.Package actualPackage;
    
    /**
     * Copied into actualClass when the class header is parsed. The word after the class keyword is
     * not read for the name, so this value is the one the class gets.
     */
    private String className;
    private int status;
    /**
     * Counts every analizeLine call, blank and comment-only lines included, so it matches the
     * source line as long as lines are fed in order. Every CompileError raised while parsing
     * reports it.
     */
    private int lineNumber;
    private String fileName;
    /**
     * Reset to an empty string by initCompileClass. The lookups only follow it when actualClass's
     * inherit flag is set.
     */
    private String inheritClassName;
    /**
     * Results of the last successful findIdMeth or findIdNativeMeth: the id and package of the
     * class that actually declared the method, which may be an ancestor of the class searched.
     * Because they are static, read them right after the lookup, before any other compiler runs
     * one.
     */
    private static int idClassFindIdMeth;
    private static String packageNameFindIdMeth;
    private ArrayList<Byte> binaryClass;
    /**
     * Set by the single using library line allowed per class and null until then. Passed unchanged
     * to the native library manager both when native methods are registered and when they are
     * looked up.
     */
    private String libName;
    /**
     * Compared by package-qualified lookups written as pkg@Name. Only setPackageName assigns it.
     */
    private String packageName;
    
    /**
     * Splits on a run of leading spaces or tabs, a single space, a single tab, and the characters
     * ; ( , ). Adjacent separators leave empty pieces, which filterParts then removes.
     */
    private static Pattern pattern;
    /**
     * Accepts a word only when its first character is an ASCII letter, '@' or '$'. Anything may
     * follow that first character.
     */
    private static Pattern identifierPattern;
    /**
     * Chosen per file by initCompileClass. Compared against COMPILING_CLASS and
     * COMPILING_PROTOTYPE to pick the static attribute keyword.
     */
    private boolean flagCompilingPrototype;
    
    /**
     * Each pattern is compiled only while it is still null, so every later instance reuses the
     * first compiled objects.
     */
    public ClassCompiler(entities.Package p){
        actualPackage = p;
        if(identifierPattern==null){
            identifierPattern = Pattern.compile("([a-z@A-Z\\$]{1})(.*)");
        }
        if(pattern==null){
            pattern = Pattern.compile("^ {1,}| |;|\\(|,|\\)|^\\t{1,}|\\t");
        }
    }
    
    /**
     * Resets the per-file state before the first analizeLine call. actualClass, actualMethod,
     * libName and className keep whatever they already held.
     */
    public void initCompileClass(String fileName,boolean compilingPrototype){
        status = STATUS_UNKNOW;
        lineNumber = 0;
        this.fileName = fileName;
        setInheritClassName("");
        this.flagCompilingPrototype = compilingPrototype;
    }

    /**
     * Parses one source line and updates the class model, throwing CompileError with the current
     * line number and file name for any malformed or misplaced line. The first word chooses the
     * branch. Every declaration branch returns or throws, and only a line that matches none of
     * them is treated as an instruction.
     */
    public void analizeLine(String line) throws CompileError {
        boolean reservedWord = false;
        // Everything from the first comment marker onward is dropped before splitting, so a marker
        // appearing inside a word also cuts the line there.
        int indexComment = line.indexOf(Sintax.RESERVED_W_COMMENT);
        if(indexComment != -1){
            line = line.substring(0, indexComment);
        }
        // Incremented before the blank-line return below, so empty and comment-only lines still
        // advance the count.
        lineNumber++;
        String []parts = pattern.split(line);
        parts = filterParts(parts);
        // filterParts returns a single empty part when no word survives, so blank and comment-only
        // lines stop here.
        if(parts[0].length()==0){
            return;
        }
        if(parts[0].equals(Sintax.RESERVED_W_CLASS)){//clases
            reservedWord = true;
            // Only the first header is accepted. A second class or interface line finds the status
            // already set and is rejected as a reserved word.
            if(status==STATUS_UNKNOW){
                status = STATUS_CLASS;
                // Two words form a plain header. Three words are rejected. With four or more, an
                // inherit keyword at index 2 takes parts[3] as the parent and interfaces start at
                // index 4, otherwise they start at index 2. For example, 'class Dog inherit Animal
                // Pet' sets the parent to Animal and passes Pet onward, while 'class Dog Pet
                // Runner' passes Pet and Runner.
                if(parts.length>1 && parts.length!=3) {
                    // The stored name is the className field, which setClassName must have set
                    // before this line.
                    actualClass.setName(className);
                    if(parts.length>=4){
                        int startWord = 2;
                        if(parts[2].equals(Sintax.RESERVED_W_INHERIT)){
                            setInheritClassName(parts[3]);
                            actualClass.setFlagInherit(true);
                            startWord = 4;
                        }
                        // loadInterfaces receives the whole word array together with the index of
                        // the first word after the name and the optional inherit clause.
                        actualClass.loadInterfaces(parts, startWord, lineNumber, fileName);
                    }
                    return;
                } 
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_CLASS_DEFINITION+":"+Sintax.RESERVED_W_CLASS,fileName);
            }
            else{
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_RESERVED_WORD+":"+Sintax.RESERVED_W_CLASS,fileName);
            }
        }
        if(parts[0].equals(Sintax.RESERVED_W_INTERFACE)){//interfaces (solo prototipos)
            reservedWord = true;
            if(status==STATUS_UNKNOW){
                // The interface flag is set before the word-count check. From then on, var,
                // override, native, static, using library and instructions are all rejected, while
                // meth prototypes are still accepted.
                status = STATUS_INTERFACE;
                actualClass.setFlagInterface(true);
                // Same word-count rule as a class header, but any words after the name are
                // ignored.
                if(parts.length>1 && parts.length!=3) {
                    return;
                } 
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INTERFACE_DEFINITION+":"+Sintax.RESERVED_W_INTERFACE,fileName);
            }
            else{
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_RESERVED_WORD+":"+Sintax.RESERVED_W_INTERFACE,fileName);
            }
        }
        if(parts[0].equals(Sintax.RESERVED_W_USING)){//using
            reservedWord = true;
            // Exactly three words are required: using, the library or package keyword, and a name.
            // The count is checked first, then the keyword, then that a class or interface header
            // has been seen and that no method has started.
            if(parts.length==3){
                if(!parts[1].equals(Sintax.RESERVED_W_LIBRARY) && !parts[1].equals(Sintax.RESERVED_W_PACKAGE)){
                    throw new CompileError(lineNumber,CompileError.ERROR_MSG_LIBRARY_EXPECTED,fileName);
                }
                if(status==STATUS_CLASS || status==STATUS_INTERFACE){
                    if(!parts[2].equals("")){
                        if(parts[1].equals(Sintax.RESERVED_W_LIBRARY)){
                            if(status==STATUS_INTERFACE){
                                throw new CompileError(lineNumber,CompileError.ERROR_MSG_RESERVED_WORD+":"+Sintax.RESERVED_W_LIBRARY,fileName);
                            }
                            // Only one library is allowed per class. A second using library line
                            // is rejected even if it names the same library.
                            if(libName != null){
                                throw new CompileError(lineNumber,CompileError.ERROR_MSG_LIBRARY_ALREADY_DEFINED,fileName);
                            }
                            libName = parts[2];
                            // Registering the library here lets later native declarations and
                            // findIdLocalNativeMeth resolve against it by libName.
                            actualPackage.getNativeLibsManager().addLibrary(libName);
                        }
                        else{
                            // A false result from addImportedPackageName is reported as a package
                            // that was already defined.
                            if(!actualClass.addImportedPackageName(parts[2])){
                                throw new CompileError(lineNumber,CompileError.ERROR_MSG_PACKAGE_ALREADY_DEFINED,fileName);
                            }
                        }
                        return;
                    }
                    else{
                        throw new CompileError(lineNumber,CompileError.ERROR_MSG_LIBRARY_NAME_MISSING,fileName);
                    }
                }
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_RESERVED_WORD+":"+Sintax.RESERVED_W_USING,fileName);
            }
            // Reached by a using line that does not have exactly three words.
            throw new CompileError(lineNumber,CompileError.ERROR_MSG_CLASS_DEFINITION,fileName);
        }
        if(parts[0].equals(Sintax.RESERVED_W_VAR)){
            if(actualClass.isFlagInterface()){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_FORBIDDEN_IN_INTERFACE,fileName);
            }
            reservedWord = true;
            // var type name. In class state it becomes an attribute. In either method state it
            // becomes an object of actualMethod, after any parameters that loadMethodinfo added.
            if(parts.length==3){
                entities.Object o = new entities.Object();
                o.setFlagIsParam(false);
                o.setTypeName(parts[1]);
                o.setName(parts[2]);
                if(status==STATUS_CLASS){
                    actualClass.addAttribute(o);
                }
                else if(status==STATUS_LOCAL_METHOD){
                    actualMethod.addObject(o);
                }
                else if(status==STATUS_STATIC_METHOD){
                    actualMethod.addObject(o);
                }
                else{
                    // Only the UNKNOW status reaches this point, because interfaces were already
                    // rejected above.
                    throw new CompileError(lineNumber,CompileError.ERROR_MSG_RESERVED_WORD+":"+Sintax.RESERVED_W_VAR,fileName);
                }
                return;
            }
            throw new CompileError(lineNumber,CompileError.ERROR_MSG_VAR_DEFINITION,fileName);
        }
        if(parts[0].equals(Sintax.RESERVED_W_METH)){
            reservedWord = true;
            // meth, return type and name, followed by type/name pairs, so the word count is odd
            // and at least 3. For example, 'meth int sum(int a, int b)' splits into meth, int,
            // sum, int, a, int, b: seven words, giving return type int, name sum and parameters a
            // and b.
            if(parts.length>=3 && (parts.length&1)!=0){
                status = STATUS_LOCAL_METHOD;
                actualMethod = new Method();
                actualMethod.setFlagStatic(false);
                actualMethod.setFlagOverriden(false);
                actualMethod.setFlagNative(false);
                loadMethodinfo(parts,0);
                // A false result from addMethod is reported as a repeated definition, with the
                // method's name in the message.
                if(!actualClass.addMethod(actualMethod)){
                    throw new CompileError(lineNumber,CompileError.ERROR_MSG_REPEATED_METH_DEFINITION+" '"+actualMethod.getName()+"'",fileName);
                }
                return;
            }
            throw new CompileError(lineNumber,CompileError.ERROR_MSG_METH_DEFINITION,fileName);
        }
        if(parts[0].equals(Sintax.RESERVED_W_OVERRIDE)){
            if(actualClass.isFlagInterface()){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_FORBIDDEN_IN_INTERFACE,fileName);
            }
            reservedWord = true;
            // Same layout and count rule as meth. The only differences are the overridden flag and
            // that it is refused inside an interface.
            if(parts.length>=3 && (parts.length&1)!=0){
                status = STATUS_LOCAL_METHOD;
                actualMethod = new Method();
                actualMethod.setFlagStatic(false);
                actualMethod.setFlagOverriden(true);
                actualMethod.setFlagNative(false);
                loadMethodinfo(parts,0);
                if(!actualClass.addMethod(actualMethod)){
                    throw new CompileError(lineNumber,CompileError.ERROR_MSG_REPEATED_METH_DEFINITION+" '"+actualMethod.getName()+"'",fileName);
                }
                return;
            }
            throw new CompileError(lineNumber,CompileError.ERROR_MSG_METH_DEFINITION,fileName);
        }
        if(parts[0].equals(Sintax.RESERVED_W_NATIVE)){
            if(actualClass.isFlagInterface()){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_FORBIDDEN_IN_INTERFACE,fileName);
            }
            reservedWord = true;
            // native carries one extra word after the keyword, which loadMethodinfo skips through
            // its offset of 1. The count is therefore even and at least 4: native, that word,
            // return type, name, then type/name pairs.
            if(parts.length>=4 && (parts.length&1)!=1){
                // The status becomes LOCAL_METHOD, so var and label lines still attach to this
                // method, while instruction lines are refused by the native check near the end of
                // analizeLine.
                status = STATUS_LOCAL_METHOD;
                actualMethod = new Method();
                actualMethod.setFlagStatic(false);
                actualMethod.setFlagOverriden(false);
                actualMethod.setFlagNative(true);
                // Native methods are handed only to the library named by libName, never to
                // actualClass.addMethod, so findIdLocalMeth does not see them. libName is whatever
                // the using library line set, or null if there was none.
                actualPackage.getNativeLibsManager().addMethodIntoLibrary(libName, actualMethod);
                loadMethodinfo(parts,1);
                return;
            }
            throw new CompileError(lineNumber,CompileError.ERROR_MSG_METH_DEFINITION,fileName);
        }
        // A first word ending in ':' declares a label in the current method. For example, "loop:"
        // becomes label "loop" with code INST_LABEL.
        if(parts[0].endsWith(":")){//etiquetas en los metodos
            // Accepted in either method state. The label is appended at its position among the
            // method's instructions, which is where goto, biffalse, biftrue and filters can name
            // it.
            if(status==STATUS_LOCAL_METHOD || status==STATUS_STATIC_METHOD){
                InstLabel i = new InstLabel();
                i.setLabel(parts[0].substring(0, parts[0].length()-1));
                i.setInstCode(AsmValues.INST_LABEL);
                actualMethod.addInstruction(i);
            }
            else{
                throw new CompileError(lineNumber,parts[0]+":"+CompileError.ERROR_MSG_LABEL_OUTSIDE_METHOD,fileName);
            }
            return;
        }
        if(parts[0].equals(Sintax.RESERVED_W_STATIC)){
            if(actualClass.isFlagInterface()){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_FORBIDDEN_IN_INTERFACE,fileName);
            }
            reservedWord = true;
            if(parts.length==1){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_RESERVED_WORD+":"+Sintax.RESERVED_W_STATIC,fileName);
            }
            // The attribute keyword depends on the mode: var when compiling a class, att when
            // compiling a prototype. In the other mode that word matches none of the branches
            // below and ends in the reserved-word error.
            if((parts[1].equals(Sintax.RESERVED_W_VAR) && flagCompilingPrototype==COMPILING_CLASS) || (parts[1].equals(Sintax.RESERVED_W_ATT) && flagCompilingPrototype==COMPILING_PROTOTYPE)){
                if(status==STATUS_CLASS){
                    // Exactly four words are required: static, the keyword, the type and the name.
                    // A type ending in [] marks the attribute as an object array, as in 'static
                    // var Item[] items'.
                    if(parts.length==4){
                        entities.Object o = new entities.Object();
                        o.setFlagIsParam(false);
                        o.setTypeName(parts[2]);
                        if(parts[2].endsWith("[]")){
                            o.setIsObjectArray(true);
                        }
                        o.setName(parts[3]);
                        actualClass.addStaticAttribute(o);
                        return;
                    }
                    throw new CompileError(lineNumber,CompileError.ERROR_MSG_VAR_DEFINITION,fileName);
                }
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_STATIC_ONLY_FOR_CLASS,fileName);
            }
            else if(parts[1].equals(Sintax.RESERVED_W_METH)){
                // The status and the new method are set before the count check, so a malformed
                // static meth line has already replaced actualMethod by the time it throws.
                status = STATUS_STATIC_METHOD;
                actualMethod = new Method();
                actualMethod.setFlagStatic(true);
                actualMethod.setFlagOverriden(false);
                actualMethod.setFlagNative(false);
                // With offset 1 the count is even and at least 4. For example, 'static meth int
                // f(int a)' gives six words: return type int, name f and parameter a.
                if(parts.length>=4 && (parts.length&1)!=1){
                    loadMethodinfo(parts,1);
                    if(!actualClass.addMethod(actualMethod)){
                        throw new CompileError(lineNumber,CompileError.ERROR_MSG_REPEATED_METH_DEFINITION+" '"+actualMethod.getName()+"'",fileName);
                    }
                    return;
                }
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_METH_DEFINITION,fileName);
            }
            else if(parts[1].equals(Sintax.RESERVED_W_NATIVE)){
                if(actualClass.isFlagInterface()){
                    throw new CompileError(lineNumber,CompileError.ERROR_MSG_FORBIDDEN_IN_INTERFACE,fileName);
                }
                reservedWord = true;
                // Offset 2 skips static, native and one more word, so the count is odd and at
                // least 5. Although flagStatic is true, the status becomes LOCAL_METHOD, and like
                // other native methods it goes only to the library, never to addMethod.
                if(parts.length>=5 && (parts.length&1)!=0){
                    status = STATUS_LOCAL_METHOD;
                    actualMethod = new Method();
                    actualMethod.setFlagStatic(true);
                    actualMethod.setFlagOverriden(false);
                    actualMethod.setFlagNative(true);
                    actualPackage.getNativeLibsManager().addMethodIntoLibrary(libName, actualMethod);
                    loadMethodinfo(parts,2);
                    return;
                }
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_METH_DEFINITION,fileName);
            }
            else {
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_RESERVED_WORD+":"+Sintax.RESERVED_W_STATIC,fileName);
            }
        }
        // Every branch above returns or throws, so any line reaching here is an instruction.
        // Instructions are rejected inside an interface, before any method and in a native method's
        // body.
        if(!reservedWord){
            if(actualClass.isFlagInterface()){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_FORBIDDEN_IN_INTERFACE,fileName);
            }
            if(actualMethod != null){
                if(actualMethod.isFlagNative()){
                    throw new CompileError(lineNumber,CompileError.ERROR_MSG_FORBIDDEN_IN_NATIVE_METHOD,fileName);
                }
            }
            else{
                throw new CompileError(lineNumber,"Instruction outside method"+":"+parts[0],fileName);
            }
            // The checks above guarantee that actualMethod is non-null and not native before
            // switchInstructions appends to it.
            switchInstructions(parts);
        }
    }
    
    // keeps only the parts that start like an identifier; returns a single empty part if none remain
    private String[] filterParts(String []parts){
        String retParts[];
        int index= 0;
        Matcher m;
        for(String part : parts ){
           m = identifierPattern.matcher(part);
           if(m.matches()){
               parts[index] = part;
               index++;
           }
        }
        retParts = new String[index];
        for(int j = 0;j<index; j++){
            retParts[j] = parts[j];
        }
        if(index == 0){
            retParts = new String[1];
            retParts[0] = "";
        }        
        return retParts;
    }
    
    /**
     * Reads the return type at 1+offset and the name at 2+offset, then consumes the remaining
     * words as type/name pairs. Each pair is appended to actualMethod's objects as a parameter, in
     * source order. Callers check the word-count parity first, because an unpaired trailing type
     * would make the second parts[i] read past the end of the array.
     */
    private void loadMethodinfo(String []parts, int offset){
        actualMethod.setReturnTypeName(parts[1+offset]);
        actualMethod.setName(parts[2+offset]);
        for(int i=3+offset;i<parts.length;){
            entities.Object o = new entities.Object();
            o.setFlagIsParam(true);
            o.setTypeName(parts[i]);
            i++;
            o.setName(parts[i]);
            i++;
            actualMethod.addObject(o);
        }
    }    
    
    /**
     * Turns one instruction line into its Inst object and appends it to actualMethod, keeping
     * source order. Each branch first checks the exact word count, mnemonic included, and throws
     * ERROR_MSG_INVALID_PARAMS_INST otherwise. Operands are then taken by position from parts[1]
     * onward. A first word that matches no branch adds nothing.
     */
    private void switchInstructions(String []parts) throws CompileError{
        // List name first, then the object to add. addvalarray below uses the same layout with its
        // own class and code.
        if(parts[0].equals(Sintax.RESERVED_W_ADDPOINTERARRAY)){
            if(parts.length!=3){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_ADDPOINTERARRAY,fileName);
            }
            InstAddPointerArray i = new InstAddPointerArray();
            i.setListName(parts[1]);
            i.setObjName(parts[2]);
            i.setInstCode(AsmValues.INST_ADDPARRAY);
            actualMethod.addInstruction(i);
            return;
        }
        if(parts[0].equals(Sintax.RESERVED_W_ADDVALARRAY)){
            if(parts.length!=3){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_ADDVALARRAY,fileName);
            }
            InstAddValArray i = new InstAddValArray();
            i.setListName(parts[1]);
            i.setObjName(parts[2]);
            i.setInstCode(AsmValues.INST_ADDVALARRAY);
            actualMethod.addInstruction(i);
            return;
        }
        // Destination name first, then the origin name.
        if(parts[0].equals(Sintax.RESERVED_W_PUSHPARAM)){
            if(parts.length!=3){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_PUSHPARAM,fileName);
            }
            InstPushparam i = new InstPushparam();
            i.setObjDestName(parts[1]);
            i.setObjOrName(parts[2]);
            i.setInstCode(AsmValues.INST_PUSHPARAM);
            actualMethod.addInstruction(i);
            return;
        }
        // Object name, then method name. runt and calln use the same two operands.
        if(parts[0].equals(Sintax.RESERVED_W_CALL)){
            if(parts.length!=3){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_CALL,fileName);
            }
            InstCall i = new InstCall();
            i.setObjectName(parts[1]);
            i.setMethodName(parts[2]);
            i.setInstCode(AsmValues.INST_CALL);
            actualMethod.addInstruction(i);
            return;
        }
        if(parts[0].equals(Sintax.RESERVED_W_RUNT)){
            if(parts.length!=3){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_RUNT,fileName);
            }
            InstRunt i = new InstRunt();
            i.setObjectName(parts[1]);
            i.setMethodName(parts[2]);
            i.setInstCode(AsmValues.INST_RUNT);
            actualMethod.addInstruction(i);
            return;
        }
        // The variable name comes before the type name, as in 'new obj Type'.
        if(parts[0].equals(Sintax.RESERVED_W_NEW)){
            if(parts.length!=3){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_NEW,fileName);
            }
            InstNew i = new InstNew();
            i.setObjectName(parts[1]);
            i.setObjectType(parts[2]);
            i.setInstCode(AsmValues.INST_NEW);
            actualMethod.addInstruction(i);
            return;
        }
        if(parts[0].equals(Sintax.RESERVED_W_MOVP)){
            if(parts.length!=3){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_MOVP,fileName);
            }
            InstMovp i = new InstMovp();
            i.setObjDestName(parts[1]);
            i.setObjOrName(parts[2]);
            i.setInstCode(AsmValues.INST_MOVP);
            actualMethod.addInstruction(i);
            return;
        }
        // The class name comes first, then the object being checked.
        if(parts[0].equals(Sintax.RESERVED_W_CHKCAST)){
            if(parts.length!=3){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_CHKCAST,fileName);
            }
            InstChkCast i = new InstChkCast();
            i.setClassDestName(parts[1]);
            i.setObjOrName(parts[2]);
            i.setInstCode(AsmValues.INST_CHKCAST);
            actualMethod.addInstruction(i);
            return;
        }
        // Destination first, array second. basize below has the same layout.
        if(parts[0].equals(Sintax.RESERVED_W_PASIZE)){
            if(parts.length!=3){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_PASIZE,fileName);
            }
            InstPasize i = new InstPasize();
            i.setObjDestName(parts[1]);
            i.setObjArrayName(parts[2]);
            i.setInstCode(AsmValues.INST_PASIZE);
            actualMethod.addInstruction(i);
            return;
        }
        if(parts[0].equals(Sintax.RESERVED_W_BASIZE)){
            if(parts.length!=3){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_BASIZE,fileName);
            }
            InstBasize i = new InstBasize();
            i.setObjDestName(parts[1]);
            i.setObjArrayName(parts[2]);
            i.setInstCode(AsmValues.INST_BASIZE);
            actualMethod.addInstruction(i);
            return;
        }
        // String object first, then the char object.
        if(parts[0].equals(Sintax.RESERVED_W_ADDSTRCHAR)){
            if(parts.length!=3){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_ADDSTRCHAR,fileName);
            }
            InstAddStrChar i = new InstAddStrChar();
            i.setObjStr(parts[1]);
            i.setObjChar(parts[2]);
            i.setInstCode(AsmValues.INST_ADDSTRCHAR);
            actualMethod.addInstruction(i);
            return;
        }
        // Object first, then the literal. The literal is itself a word that passed filterParts, so
        // it starts with a letter, '@' or '$'.
        if(parts[0].equals(Sintax.RESERVED_W_MOVLR)){
            if(parts.length!=3){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_MOVLR,fileName);
            }
            InstMovlr i = new InstMovlr();
            i.setObjectName(parts[1]);
            i.setLiteralString(parts[2]);
            i.setInstCode(AsmValues.INST_MOVLR);
            actualMethod.addInstruction(i);
            return;
        }
        // Every arithmetic, rotate, remainder, comparison and logic mnemonic builds an
        // InstOperation with the result first and two operands after it, and only the instruction
        // code tells them apart. For example, 'sub r, a, b' sets result r, param0 a and param1 b
        // with INST_SUB.
        if(parts[0].equals(Sintax.RESERVED_W_ADD)){
            if(parts.length!=4){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_ADD,fileName);
            }
            InstOperation i = new InstOperation();
            i.setParamResName(parts[1]);
            i.setParam0Name(parts[2]);
            i.setParam1Name(parts[3]);
            i.setInstCode(AsmValues.INST_ADD);
            actualMethod.addInstruction(i);
            return;
        }
        if(parts[0].equals(Sintax.RESERVED_W_SUB)){
            if(parts.length!=4){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_SUB,fileName);
            }
            InstOperation i = new InstOperation();
            i.setParamResName(parts[1]);
            i.setParam0Name(parts[2]);
            i.setParam1Name(parts[3]);
            i.setInstCode(AsmValues.INST_SUB);
            actualMethod.addInstruction(i);
            return;
        }
        if(parts[0].equals(Sintax.RESERVED_W_MUL)){
            if(parts.length!=4){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_MUL,fileName);
            }
            InstOperation i = new InstOperation();
            i.setParamResName(parts[1]);
            i.setParam0Name(parts[2]);
            i.setParam1Name(parts[3]);
            i.setInstCode(AsmValues.INST_MUL);
            actualMethod.addInstruction(i);
            return;
        }
        if(parts[0].equals(Sintax.RESERVED_W_DIV)){
            if(parts.length!=4){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_DIV,fileName);
            }
            InstOperation i = new InstOperation();
            i.setParamResName(parts[1]);
            i.setParam0Name(parts[2]);
            i.setParam1Name(parts[3]);
            i.setInstCode(AsmValues.INST_DIV);
            actualMethod.addInstruction(i);
            return;
        }
        if(parts[0].equals(Sintax.RESERVED_W_ROTATEL)){
            if(parts.length!=4){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_ROTATEL,fileName);
            }
            InstOperation i = new InstOperation();
            i.setParamResName(parts[1]);
            i.setParam0Name(parts[2]);
            i.setParam1Name(parts[3]);
            i.setInstCode(AsmValues.INST_ROTATEL);
            actualMethod.addInstruction(i);
            return;
        }
        if(parts[0].equals(Sintax.RESERVED_W_ROTATER)){
            if(parts.length!=4){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_ROTATER,fileName);
            }
            InstOperation i = new InstOperation();
            i.setParamResName(parts[1]);
            i.setParam0Name(parts[2]);
            i.setParam1Name(parts[3]);
            i.setInstCode(AsmValues.INST_ROTATER);
            actualMethod.addInstruction(i);
            return;
        }
        if(parts[0].equals(Sintax.RESERVED_W_REMAINDER)){
            if(parts.length!=4){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_REMAINDER,fileName);
            }
            InstOperation i = new InstOperation();
            i.setParamResName(parts[1]);
            i.setParam0Name(parts[2]);
            i.setParam1Name(parts[3]);
            i.setInstCode(AsmValues.INST_REMAINDER);
            actualMethod.addInstruction(i);
            return;
        }
        if(parts[0].equals(Sintax.RESERVED_W_CMPEQ)){
            if(parts.length!=4){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_CMPEQ,fileName);
            }
            InstOperation i = new InstOperation();
            i.setParamResName(parts[1]);
            i.setParam0Name(parts[2]);
            i.setParam1Name(parts[3]);
            i.setInstCode(AsmValues.INST_CMPEQ);
            actualMethod.addInstruction(i);
            return;
        }
        // Same operand layout as the other comparisons, but it uses its own InstCmpeqp class.
        if(parts[0].equals(Sintax.RESERVED_W_CMPEQP)){
            if(parts.length!=4){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_CMPEQP,fileName);
            }
            InstCmpeqp i = new InstCmpeqp();
            i.setParamResName(parts[1]);
            i.setParam0Name(parts[2]);
            i.setParam1Name(parts[3]);
            i.setInstCode(AsmValues.INST_CMPEQP);
            actualMethod.addInstruction(i);
            return;
        }
        if(parts[0].equals(Sintax.RESERVED_W_CMPNEQ)){
            if(parts.length!=4){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_CMPNEQ,fileName);
            }
            InstOperation i = new InstOperation();
            i.setParamResName(parts[1]);
            i.setParam0Name(parts[2]);
            i.setParam1Name(parts[3]);
            i.setInstCode(AsmValues.INST_CMPNEQ);
            actualMethod.addInstruction(i);
            return;
        }
        // cmpneqp reuses InstCmpeqp; only INST_CMPNEQP, versus INST_CMPEQP, separates them.
        if(parts[0].equals(Sintax.RESERVED_W_CMPNEQP)){
            if(parts.length!=4){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_CMPNEQP,fileName);
            }
            InstCmpeqp i = new InstCmpeqp();
            i.setParamResName(parts[1]);
            i.setParam0Name(parts[2]);
            i.setParam1Name(parts[3]);
            i.setInstCode(AsmValues.INST_CMPNEQP);
            actualMethod.addInstruction(i);
            return;
        }
        if(parts[0].equals(Sintax.RESERVED_W_CMPLT)){
            if(parts.length!=4){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_CMPLT,fileName);
            }
            InstOperation i = new InstOperation();
            i.setParamResName(parts[1]);
            i.setParam0Name(parts[2]);
            i.setParam1Name(parts[3]);
            i.setInstCode(AsmValues.INST_CMPLT);
            actualMethod.addInstruction(i);
            return;
        }
        if(parts[0].equals(Sintax.RESERVED_W_CMPGT)){
            if(parts.length!=4){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_CMPGT,fileName);
            }
            InstOperation i = new InstOperation();
            i.setParamResName(parts[1]);
            i.setParam0Name(parts[2]);
            i.setParam1Name(parts[3]);
            i.setInstCode(AsmValues.INST_CMPGT);
            actualMethod.addInstruction(i);
            return;
        }
        // Takes only the result and the tested object, so three words in all.
        if(parts[0].equals(Sintax.RESERVED_W_ISNULL)){
            if(parts.length!=3){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_ISNULL,fileName);
            }
            InstIsNull i = new InstIsNull();
            i.setParamResName(parts[1]);
            i.setParam0Name(parts[2]);
            i.setInstCode(AsmValues.INST_ISNULL);
            actualMethod.addInstruction(i);
            return;
        }
        // Result, object, then the class name to test against.
        if(parts[0].equals(Sintax.RESERVED_W_INSTANCEOF)){
            if(parts.length!=4){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_INSTANCEOF,fileName);
            }
            InstInstanceOf i = new InstInstanceOf();
            i.setParamResName(parts[1]);
            i.setParam0Name(parts[2]);
            i.setClassName(parts[3]);
            i.setInstCode(AsmValues.INST_INSTANCEOF);
            actualMethod.addInstruction(i);
            return;
        }
        if(parts[0].equals(Sintax.RESERVED_W_AND)){
            if(parts.length!=4){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_AND,fileName);
            }
            InstOperation i = new InstOperation();
            i.setParamResName(parts[1]);
            i.setParam0Name(parts[2]);
            i.setParam1Name(parts[3]);
            i.setInstCode(AsmValues.INST_AND);
            actualMethod.addInstruction(i);
            return;
        }
        if(parts[0].equals(Sintax.RESERVED_W_OR)){
            if(parts.length!=4){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_OR,fileName);
            }
            InstOperation i = new InstOperation();
            i.setParamResName(parts[1]);
            i.setParam0Name(parts[2]);
            i.setParam1Name(parts[3]);
            i.setInstCode(AsmValues.INST_OR);
            actualMethod.addInstruction(i);
            return;
        }
        if(parts[0].equals(Sintax.RESERVED_W_XOR)){
            if(parts.length!=4){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_XOR,fileName);
            }
            InstOperation i = new InstOperation();
            i.setParamResName(parts[1]);
            i.setParam0Name(parts[2]);
            i.setParam1Name(parts[3]);
            i.setInstCode(AsmValues.INST_XOR);
            actualMethod.addInstruction(i);
            return;
        }
        // A single operand.
        if(parts[0].equals(Sintax.RESERVED_W_NOT)){
            if(parts.length!=2){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_NOT,fileName);
            }
            InstNot i = new InstNot();
            i.setParam0Name(parts[1]);
            i.setInstCode(AsmValues.INST_NOT);
            actualMethod.addInstruction(i);
            return;
        }
        // "$line:12" becomes a line marker for 12 with INST_LINE. The number is the field after the
        // first ':'.
        if(parts[0].startsWith(Sintax.RESERVED_W_LINE)){//etiquetas especiales de linea
            InstLine i = new InstLine();
            // startsWith is used here, so no word-count check applies. Without a ':' in the word,
            // the [1] index fails, and a non-numeric field makes parseInt throw. Both are runtime
            // exceptions rather than CompileError.
            i.setLineNumber(Integer.parseInt(parts[0].split(":")[1]));
            i.setInstCode(AsmValues.INST_LINE);
            actualMethod.addInstruction(i);
            return;
        }
        // Takes only the exception object name.
        if(parts[0].equals(Sintax.RESERVED_W_RAISE)){
            if(parts.length!=2){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_RAISE,fileName);
            }
            InstRaise i = new InstRaise();
            i.setExObjName(parts[1]);
            i.setInstCode(AsmValues.INST_RAISE);
            actualMethod.addInstruction(i);
            return;
        }
        if(parts[0].equals(Sintax.RESERVED_W_READEXCEPTION)){
            if(parts.length!=2){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_READEXCEPTION,fileName);
            }
            InstReadException i = new InstReadException();
            i.setObjName(parts[1]);
            i.setInstCode(AsmValues.INST_READEXCEPTION);
            actualMethod.addInstruction(i);
            return;
        }
        if(parts[0].equals(Sintax.RESERVED_W_CALLN)){
            if(parts.length!=3){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_CALLN,fileName);
            }
            InstCalln i = new InstCalln();
            i.setObjectName(parts[1]);
            i.setMethodName(parts[2]);
            i.setInstCode(AsmValues.INST_CALLN);
            actualMethod.addInstruction(i);
            return;
        }
        // Takes a class name in place of an object name. callsn below has the same layout.
        if(parts[0].equals(Sintax.RESERVED_W_CALLS)){
            if(parts.length!=3){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_CALLS,fileName);
            }
            InstCalls i = new InstCalls();
            i.setClassName(parts[1]);
            i.setMethodName(parts[2]);
            i.setInstCode(AsmValues.INST_CALLS);
            actualMethod.addInstruction(i);
            return;
        }
        if(parts[0].equals(Sintax.RESERVED_W_CALLSN)){
            if(parts.length!=3){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_CALLSN,fileName);
            }
            InstCallsn i = new InstCallsn();
            i.setClassName(parts[1]);
            i.setMethodName(parts[2]);
            i.setInstCode(AsmValues.INST_CALLSN);
            actualMethod.addInstruction(i);
            return;
        }
        // Takes no operands and does not check the word count, so any extra words on the line are
        // ignored.
        if(parts[0].equals(Sintax.RESERVED_W_RETURN)){
            InstRet i = new InstRet();
            i.setInstCode(AsmValues.INST_RET);
            actualMethod.addInstruction(i);
            return;
        }
        // inh builds an InstNew exactly like "new"; only INST_INH tells them apart.
        if(parts[0].equals(Sintax.RESERVED_W_INH)){
            if(parts.length!=3){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_NEW,fileName);
            }
            InstNew i = new InstNew();
            i.setObjectName(parts[1]);
            i.setObjectType(parts[2]);
            i.setInstCode(AsmValues.INST_INH);
            actualMethod.addInstruction(i);
            return;
        }
        // Takes one destination name. readvalretp below has the same layout.
        if(parts[0].equals(Sintax.RESERVED_W_READRETP)){
            if(parts.length!=2){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_READRETP,fileName);
            }
            InstReadRetP i = new InstReadRetP();
            i.setObjDestName(parts[1]);
            i.setInstCode(AsmValues.INST_READRETP);
            actualMethod.addInstruction(i);
            return;
        }
        if(parts[0].equals(Sintax.RESERVED_W_READVALRETP)){
            if(parts.length!=2){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_READVALRETP,fileName);
            }
            InstReadValRetP i = new InstReadValRetP();
            i.setObjDestName(parts[1]);
            i.setInstCode(AsmValues.INST_READVALRETP);
            actualMethod.addInstruction(i);
            return;
        }
        if(parts[0].equals(Sintax.RESERVED_W_DELHEAP)){
            if(parts.length!=2){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_DELHEAP,fileName);
            }
            InstDelHeap i = new InstDelHeap();
            i.setObjName(parts[1]);
            i.setInstCode(AsmValues.INST_DELHEAP);
            actualMethod.addInstruction(i);
            return;
        }
        // Class name first, then the object name.
        if(parts[0].equals(Sintax.RESERVED_W_PUSHSTATICPARAM)){
            if(parts.length!=3){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_PUSHSTATICPARAM,fileName);
            }
            InstPushStaticParam i = new InstPushStaticParam();
            i.setClassName(parts[1]);
            i.setObjName(parts[2]);
            i.setInstCode(AsmValues.INST_PUSHSTATICPARAM);
            actualMethod.addInstruction(i);
            return;
        }
        if(parts[0].equals(Sintax.RESERVED_W_MOVPRP)){
            if(parts.length!=2){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_MOVPRP,fileName);
            }
            InstMovPrp i = new InstMovPrp();
            i.setObjName(parts[1]);
            i.setInstCode(AsmValues.INST_MOVPRP);
            actualMethod.addInstruction(i);
            return;
        }
        // The label text is taken as written, without the colon that the label declaration
        // carries.
        if(parts[0].equals(Sintax.RESERVED_W_GOTO)){
            if(parts.length!=2){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_GOTO,fileName);
            }
            InstGoto i = new InstGoto();
            i.setLabel(parts[1]);
            i.setInstCode(AsmValues.INST_GOTO);
            actualMethod.addInstruction(i);
            return;
        }
        // Tested object first, then the label. biftrue below has the same layout.
        if(parts[0].equals(Sintax.RESERVED_W_BIFFALSE)){
            if(parts.length!=3){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_BIFFALSE,fileName);
            }
            InstBifFalse i = new InstBifFalse();
            i.setPar0Name(parts[1]);
            i.setLabel(parts[2]);
            i.setInstCode(AsmValues.INST_BIFFALSE);
            actualMethod.addInstruction(i);
            return;
        }
        if(parts[0].equals(Sintax.RESERVED_W_BIFTRUE)){
            if(parts.length!=3){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_BIFTRUE,fileName);
            }
            InstBifTrue i = new InstBifTrue();
            i.setPar0Name(parts[1]);
            i.setLabel(parts[2]);
            i.setInstCode(AsmValues.INST_BIFTRUE);
            actualMethod.addInstruction(i);
            return;
        }
        if(parts[0].equals(Sintax.RESERVED_W_MOVLA)){
            // At least three words are required, and every word from parts[2] onward becomes a
            // literal, in order. For 'movla arr a b c' strArray has 5-2=3 slots holding a, b and
            // c. Words rejected by filterParts never reach the array.
            if(parts.length<3){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_MOVLA,fileName);
            }
            InstMovla i = new InstMovla();
            i.setObjName(parts[1]);
            String []strArray = new String[parts.length-2];
            int position = 0;
            String []literalParts = parts;
            for(String s : literalParts){//construir el arreglo de literales
                if(position >= 2){
                    strArray[position - 2] = s;
                }
                position++;
            }
            i.setLiteralArray(strArray);
            i.setInstCode(AsmValues.INST_MOVLA);
            actualMethod.addInstruction(i);
            return;
        }
        if(parts[0].equals(Sintax.RESERVED_W_TRY)){
            // try and endtry take no operands, so each must be the only word on its line.
            if(parts.length!=1){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_TRY,fileName);
            }
            InstTry i = new InstTry();
            i.setInstCode(AsmValues.INST_TRY);
            actualMethod.addInstruction(i);
            return;
        }
        if(parts[0].equals(Sintax.RESERVED_W_ENDTRY)){
            if(parts.length!=1){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_ENDTRY,fileName);
            }
            InstEndTry i = new InstEndTry();
            i.setInstCode(AsmValues.INST_ENDTRY);
            actualMethod.addInstruction(i);
            return;
        }
        // Takes the exception type name.
        if(parts[0].equals(Sintax.RESERVED_W_CATCH)){
            if(parts.length!=2){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_CATCH,fileName);
            }
            InstCatch i = new InstCatch();
            i.setTypeObj(parts[1]);
            i.setInstCode(AsmValues.INST_CATCH);
            actualMethod.addInstruction(i);
            return;
        }
        if(parts[0].equals(Sintax.RESERVED_W_NEWARRAY)){
            if(parts.length!=4){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_NEWARRAY,fileName);
            }
            // The setters run in a different order from the words, but parts[1], parts[2] and
            // parts[3] map to name, element type and size object.
            InstNewArray i = new InstNewArray();
            i.setInstCode(AsmValues.INST_NEWARRAY);
            i.setObjIntSizeArrayName(parts[3]);
            i.setObjName(parts[1]);
            i.setObjType(parts[2]);
            actualMethod.addInstruction(i);
            return;
        }
        // Array, index, then origin. cpyvalpa below uses the same layout.
        if(parts[0].equals(Sintax.RESERVED_W_MOVPA)){
         if(parts.length!=4){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_MOVPA,fileName);
            }
            InstMovpa i = new InstMovpa();
            i.setInstCode(AsmValues.INST_MOVPA);
            i.setObjArrayName(parts[1]);
            i.setObjIndexName(parts[2]);
            i.setObjOrName(parts[3]);
            actualMethod.addInstruction(i);
            return;  
        }
        if(parts[0].equals(Sintax.RESERVED_W_CPYVALPA)){
         if(parts.length!=4){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_CPYVALPA,fileName);
            }
            InstCpyvalPa i = new InstCpyvalPa();
            i.setInstCode(AsmValues.INST_CPYVALPA);
            i.setObjArrayName(parts[1]);
            i.setObjIndexName(parts[2]);
            i.setObjOrName(parts[3]);
            actualMethod.addInstruction(i);
            return;
        }
        if(parts[0].equals(Sintax.RESERVED_W_MOVAP)){
         if(parts.length!=4){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_MOVAP,fileName);
            }
            InstMovap i = new InstMovap();
            i.setInstCode(AsmValues.INST_MOVAP); 
            // Reverse of movpa: the destination comes first, then the array and the index. For
            // example, 'movap x arr i' sets dest x, array arr and index i. cpyvalap below uses the
            // same order.
            i.setObjArrayName(parts[2]);// es el inverso
            i.setObjIndexName(parts[3]);
            i.setObjDestName(parts[1]);
            actualMethod.addInstruction(i);
            return;  
        }
        if(parts[0].equals(Sintax.RESERVED_W_CPYVALAP)){
         if(parts.length!=4){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_CPYVALAP,fileName);
            }
            InstCpyvalAp i = new InstCpyvalAp();
            i.setInstCode(AsmValues.INST_CPYVALAP); 
            i.setObjArrayName(parts[2]);
            i.setObjIndexName(parts[3]);
            i.setObjDestName(parts[1]);
            actualMethod.addInstruction(i);
            return;  
        }
        if(parts[0].equals(Sintax.RESERVED_W_CPYVALOFF)){//cpyvaloff ,ar0,0,ar1,3
            // Five words: the destination array and its offset, then the origin array and its
            // offset.
            if(parts.length!=5){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_CPYVALOFF,fileName);
            }
            InstCpvalOff i = new InstCpvalOff();
            i.setInstCode(AsmValues.INST_CPVALOFF); 
            i.setObjArrayDestName(parts[1]);
            i.setObjOffsetDestName(parts[2]);
            i.setObjArrayOrName(parts[3]);
            i.setObjOffsetOrName(parts[4]);
            actualMethod.addInstruction(i);
            return;  
        }
        if(parts[0].equals(Sintax.RESERVED_W_INTERRUPT)){
         // The literal comes first and the object second, and the literal also has to have passed
         // filterParts.
         if(parts.length!=3){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_INTERRUPT,fileName);
            }
            InstInt i = new InstInt();
            i.setInstCode(AsmValues.INST_INT); 
            i.setObjName(parts[2]);
            i.setLiteral(parts[1]);
            actualMethod.addInstruction(i);
            return;
        }
        if(parts[0].equals(Sintax.RESERVED_W_PUSHINTARG)){
            // Takes one argument name.
            if(parts.length!=2){
               throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_PUSHINTARG,fileName);
            }
            InstPushIntArg i = new InstPushIntArg();
            i.setArgName(parts[1]);
            i.setInstCode(AsmValues.INST_PUSHINTARG);
            actualMethod.addInstruction(i);
            return;
        }
        if(parts[0].equals(Sintax.RESERVED_W_CPYVAL)){
         // Destination first, then origin.
         if(parts.length!=3){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_CPYVAL,fileName);
            }
            InstCpyVal i = new InstCpyVal();
            i.setInstCode(AsmValues.INST_CPYVAL); 
            i.setObjDestName(parts[1]);
            i.setObjOrName(parts[2]);
            actualMethod.addInstruction(i);
            return;
        }
        if(parts[0].equals(Sintax.RESERVED_W_END_PROCESS)){
         // Takes one object name.
         if(parts.length!=2){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_END_PROCESS,fileName);
            }
            InstEnd i = new InstEnd();
            i.setInstCode(AsmValues.INST_END_PROCESS);
            i.setObjName(parts[1]);
            actualMethod.addInstruction(i);
            return;
        }
        if(parts[0].equals(Sintax.RESERVED_W_CLEARRP)){
         // Takes no operands.
         if(parts.length!=1){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_CLEARRP,fileName);
            }
            InstClearRp i = new InstClearRp();
            i.setInstCode(AsmValues.INST_CLEARRP);
            actualMethod.addInstruction(i);
            return;
        }
        if(parts[0].equals(Sintax.RESERVED_W_REDIMM)){
         // Byte array name first, then the size object.
         if(parts.length!=3){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_REDIMM,fileName);
            }
            InstRedimm i = new InstRedimm();
            i.setObjArrayByteName(parts[1]);
            i.setObjSizeName(parts[2]);
            i.setInstCode(AsmValues.INST_REDIMM);
            actualMethod.addInstruction(i);
            return;
        }
        if(parts[0].equals(Sintax.RESERVED_W_REDIMMA)){
         // Array name first, then the size object.
         if(parts.length!=3){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_REDIMMA,fileName);
            }
            InstRedimma i = new InstRedimma();
            i.setObjArrayName(parts[1]);
            i.setObjSizeName(parts[2]);
            i.setInstCode(AsmValues.INST_REDIMMA);
            actualMethod.addInstruction(i);
            return;
        }
        // This shares InstRedimma with redimma; INST_REDIMMVALA, instead of INST_REDIMMA, tells them
        // apart.
        if(parts[0].equals(Sintax.RESERVED_W_REDIMMVALA)){
         if(parts.length!=3){
                throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_REDIMMVALA,fileName);
            }
            InstRedimma i = new InstRedimma();
            i.setObjArrayName(parts[1]);
            i.setObjSizeName(parts[2]);
            i.setInstCode(AsmValues.INST_REDIMMVALA);
            actualMethod.addInstruction(i);
            return;
        }
        if(parts[0].equals(Sintax.RESERVED_W_READSTRCHAR)){
            // String object, index object, then char object.
            if(parts.length!=4){
               throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_READSTRCHAR,fileName);
            }
            InstReadStrChar i = new InstReadStrChar();
            i.setObjStr(parts[1]);
            i.setObjIndex(parts[2]);
            i.setObjChar(parts[3]);
            i.setInstCode(AsmValues.INST_READSTRCHAR);
            actualMethod.addInstruction(i);
            return;
        }
        if(parts[0].equals(Sintax.RESERVED_W_READSTRSIZE)){
            // String object first, then the size object.
            if(parts.length!=3){
               throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_READSTRSIZE,fileName);
            }
            InstReadStrSize i = new InstReadStrSize();
            i.setObjStr(parts[1]);
            i.setObjSize(parts[2]);
            i.setInstCode(AsmValues.INST_READSTRSIZE);
            actualMethod.addInstruction(i);
            return;
        }
        if(parts[0].equals(Sintax.RESERVED_W_FILTERS)){
            // Six words: input array, output array, index, end label, then class name.
            if(parts.length!=6){
               throw new CompileError(lineNumber,CompileError.ERROR_MSG_INVALID_PARAMS_INST+":"+Sintax.RESERVED_W_FILTERS,fileName);
            }
            InstFilters i = new InstFilters();
            i.setArrayIn(parts[1]);
            i.setArrayOut(parts[2]);
            i.setIndex(parts[3]);
            i.setLabelEnd(parts[4]);
            i.setClassName(parts[5]);
            i.setInstCode(AsmValues.INST_FILTERS);
            actualMethod.addInstruction(i);
            return;
        }
    }
    
    public String getClassName() {
        return className;
    }

    /**
     * Must be called before the class header line is analysed, because that line copies this value
     * into actualClass.
     */
    public void setClassName(String className) {
        this.className = className;
    }

    public String getInheritClassName() {
        return inheritClassName;
    }

    public void setInheritClassName(String inheritClassName) {
        this.inheritClassName = inheritClassName;
    }

    // retorna el numero de sus objetos globales, mas los de la superclase, si los tiene, para determinar el tamaño de esta clase
    public int getQtyClassObjects(ArrayList<ClassCompiler> classCompilerList) throws CompileError {
        if(!actualClass.isFlagInherit()){
            return actualClass.getLocalClassObjects().size();
        }
        ClassCompiler superClass = findClassCompilerByClassName(classCompilerList,inheritClassName,"");
        return actualClass.getLocalClassObjects().size() + superClass.getQtyClassObjects(classCompilerList);
    }
    
    /**
     * Resolves a type name to its compiler. A trailing [] is removed, and 'pkg@Name' restricts the
     * match to compilers whose package equals pkg. The first match in list order wins. 'io@File[]'
     * looks for File in package io, while 'File@' has no second field, so the split index fails
     * and is reported as ERROR_MSG_INVALID_PACKAGE. With no match it throws an unknown-class error
     * that carries the method name in its file slot.
     */
    public static ClassCompiler findClassCompilerByClassName(ArrayList<ClassCompiler> classCompilerList, String typeName, String methName) throws CompileError{
        String packageName = null;
        if(typeName.endsWith("[]")){
            typeName = typeName.substring(0, typeName.length()-2);
        }
        if(typeName.contains("@")){
            try{
                packageName = typeName.split("@")[0];
                typeName = typeName.split("@")[1];
            }
            catch(Exception e){
                throw new CompileError(-1,CompileError.ERROR_MSG_INVALID_PACKAGE,null);
            }
        }
        for(ClassCompiler cp : classCompilerList){
            if(cp.getClassName().equals(typeName)){
                if(packageName != null  && !packageName.equals(cp.getPackageName())){
                    continue;
                }
                return cp;
            }
        }
        throw new CompileError(0,CompileError.ERROR_MSG_UNKNOWN_CLASS+":"+typeName,"Method:"+methName);
    }
    
    /**
     * Searches this class's own objects first, then each ancestor's, so a local object hides a
     * parent object of the same name. Returns null when no class in the chain has it.
     */
    public entities.Object findObjInLocalClass(ArrayList<ClassCompiler> classCompilerList,String objName) throws CompileError{
        if(!actualClass.isFlagInherit()){
            return findObjInLocalClassObjects(objName);
        }
        ClassCompiler superClass = findClassCompilerByClassName(classCompilerList,inheritClassName,"");
        entities.Object o = findObjInLocalClassObjects(objName);
        if(o==null){
            return superClass.findObjInLocalClass(classCompilerList, objName);
        }
        return o;
    }
    
    /**
     * Linear scan by exact name. The first match wins, and the result is null when nothing
     * matches.
     */
    private entities.Object findObjInLocalClassObjects(String objName){
        for(entities.Object o : actualClass.getLocalClassObjects()){
            if(o.getName().equals(objName)){
                return o;
            }
        }
        return null;
    }
    
    /**
     * Returns the position of methName in the first class up the chain that declares it, and
     * records that class's id and package in the static fields. -1 means no class in the chain has
     * it, and the static fields then keep their previous values.
     */
    public int findIdMeth(ArrayList<ClassCompiler> classCompilerList,String methName) throws CompileError{
        int id = findIdLocalMeth(methName);
        if(id!=-1){
            idClassFindIdMeth = actualClass.getIdClass();
            packageNameFindIdMeth = getPackageName();
            return id;
        }
        
        if(actualClass.isFlagInherit()){
            ClassCompiler superClass = findClassCompilerByClassName(classCompilerList,inheritClassName,"");        
            return superClass.findIdMeth(classCompilerList,methName);
        }
        return -1;
    }
    
    /**
     * Same walk as findIdMeth, but it searches each class's native library instead of its method
     * list. It writes the same static fields.
     */
    public int findIdNativeMeth(ArrayList<ClassCompiler> classCompilerList,String methName) throws CompileError{
        int id = findIdLocalNativeMeth(methName);
        if(id!=-1){
            idClassFindIdMeth = actualClass.getIdClass();
            packageNameFindIdMeth = getPackageName();
            return id;
        }
        
        if(actualClass.isFlagInherit()){
            ClassCompiler superClass = findClassCompilerByClassName(classCompilerList,inheritClassName,"");        
            return superClass.findIdNativeMeth(classCompilerList,methName);
        }
        return -1;
    }
    
    /**
     * The id is the position in actualClass.getMethods(). For methods init, run and stop, 'stop'
     * gives 2. With duplicate names, the first one found is returned.
     */
    public int findIdLocalMeth(String methName){
        int idMeth = 0;
        for(Method m : actualClass.getMethods()){
            if(m.getName().equals(methName)){
                return idMeth;
            }
            idMeth++;
        }
        return -1;
    }
    
    /**
     * Delegates to the native library manager using this class's libName, because native methods
     * are not added to the class method list.
     */
    public int findIdLocalNativeMeth(String methName){
        return actualPackage.getNativeLibsManager().findIdNativeMethInLibrary(libName, methName);
    }
    

    /**
     * Meaningful only right after a lookup that returned an id other than -1.
     */
    public static int getIdClassFindIdMeth() {
        return idClassFindIdMeth;
    }

    public static String getPackageNameFindIdMeth() {
        return packageNameFindIdMeth;
    }
    
    /**
     * Splits pkg@Name the same way as findClassCompilerByClassName, but does not strip [] and
     * returns -1 instead of throwing when no compiler has the name. Once a class matches,
     * findIdMeth continues the search through its ancestors.
     */
    public static int getIdMethFromClass(ArrayList<ClassCompiler> classCompilerList,String className, String methName) throws CompileError{
        String packageName = null;
        if(className.contains("@")){
            try{
                packageName = className.split("@")[0];
                className = className.split("@")[1];
            }
            catch(Exception e){
                throw new CompileError(-1,CompileError.ERROR_MSG_INVALID_PACKAGE,null);
            }
        }
        for(ClassCompiler cp : classCompilerList){
            if(cp.getClassName().equals(className)){
                if(packageName != null  && !packageName.equals(cp.getPackageName())){
                    continue;
                }
                return cp.findIdMeth(classCompilerList,methName);
            }
        }
        return -1;
    }
    
    /**
     * Compares the plain class name only, with no pkg@ handling. The first compiler with that name
     * is used, and the result is -1 when there is none.
     */
    public static int getIdNativeMethFromClass(ArrayList<ClassCompiler> classCompilerList,String className, String methName) throws CompileError{
        for(ClassCompiler cp : classCompilerList){
            if(cp.getClassName().equals(className)){
                return cp.findIdNativeMeth(classCompilerList,methName);
            }
        }
        return -1;
    }
    
    /**
     * Builds the list from the root ancestor down to this class: the recursion visits the parent
     * first and appends this class last. For C inheriting B inheriting A, the result is A, B, C.
     * When the parent lookup returns null, the list starts with this class.
     */
    public ArrayList<ClassCompiler> getClassHiearchy(ArrayList<ClassCompiler> cpList){
        ClassCompiler fatherClass = PoliTableManager2.findClassByName(cpList,inheritClassName);
        if(fatherClass==null){
            ArrayList<ClassCompiler> arr = new ArrayList<ClassCompiler>();
            arr.add(this);
            return arr;
        }
        ArrayList<ClassCompiler> arr = fatherClass.getClassHiearchy(cpList);
        arr.add(this);
        return arr;
    }

    public ArrayList<Byte> getBinaryClass() {
        return binaryClass;
    }

    public void setBinaryClass(ArrayList<Byte> binaryClass) {
        this.binaryClass = binaryClass;
    }

    public String getLibName() {
        return libName;
    }

    public void setLibName(String libName) {
        this.libName = libName;
    }

    /**
     * Returns the live model held by this compiler, so changes made through it affect later
     * lookups.
     */
    public entities.Class getActualClass() {
        return actualClass;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Must be set before package-qualified names such as 'pkg@Name' can match this compiler.
     */
    public void setPackageName(String s) {
        this.packageName = s;
    }
}

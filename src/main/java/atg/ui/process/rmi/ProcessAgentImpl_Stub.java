/*
 * Client-side proxy for the remote ProcessAgent. Each method packs its arguments into an Object
 * array, passes them with a cached reflective Method to the inherited RemoteRef, and casts or
 * unboxes the returned Object. A static initializer looks up all twelve interface methods once,
 * when the class is initialized, so every call reuses the same Method objects. Runtime exceptions,
 * RemoteException and each method's declared checked exceptions are rethrown unchanged. Any other
 * checked exception is wrapped in UnexpectedException, so callers only ever see what the
 * ProcessAgent signatures declare.
 */
package atg.ui.process.rmi;

import atg.process.ProcessException;
import atg.process.configuration.ProcessManagerConfiguration;
import atg.service.registry.RegistryException;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Map;

/**
 * Implements ProcessAgent, so an instance can be used wherever the remote interface is expected;
 * all behaviour is forwarding through the RemoteRef held by RemoteStub.
 */
public final class ProcessAgentImpl_Stub 
    extends RemoteStub 
    implements ProcessAgent, Remote 
{
    /**
     * RemoteStub is Serializable, so this fixed value must be the same on both ends that exchange
     * the stub.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Each Method is filled once in the static block below and passed to ref.invoke to say which
     * remote method to run; the numeric suffixes only order the fields.
     */
    private static Method $method_getProcessManagerAbsoluteName_0 = null;
    private static Method $method_getProcessManagerConfiguration_1 = null;
    private static Method $method_getProcessRegistryAbsoluteName_2 = null;
    private static Method $method_getProcessTemplateRegistryAbsoluteName_3 = null;
    private static Method $method_getSubjectRepositoryName_4 = null;
    private static Method $method_getSubjectType_5 = null;
    private static Method $method_isEditOnlyMode_6 = null;
    private static Method $method_isMigratable_7 = null;
    private static Method $method_isProcessEditorServer_8 = null;
    private static Method $method_processHasIndividualInstances_9 = null;
    private static Method $method_updateProcess_10 = null;
    private static Method $method_updateProcess_11 = null;
    /**
     * Lazily filled caches used by the ternaries in the static block, so each Class is loaded at
     * most once.
     */
    static Class processAgentClass;
    static Class byteArrayClass;
    static Class stringClass;
    
    static {
	// Every lookup goes through the ProcessAgent interface, not the implementation, so it needs
	// only the types both sides share.
	try {
	    $method_getProcessManagerAbsoluteName_0 = (processAgentClass != null ? processAgentClass : (processAgentClass = loadClass( "atg.ui.process.rmi.ProcessAgent" ))).getMethod( "getProcessManagerAbsoluteName", new Class[] {  } );
	    $method_getProcessManagerConfiguration_1 = (processAgentClass != null ? processAgentClass : (processAgentClass = loadClass( "atg.ui.process.rmi.ProcessAgent" ))).getMethod( "getProcessManagerConfiguration", new Class[] {  } );
	    $method_getProcessRegistryAbsoluteName_2 = (processAgentClass != null ? processAgentClass : (processAgentClass = loadClass( "atg.ui.process.rmi.ProcessAgent" ))).getMethod( "getProcessRegistryAbsoluteName", new Class[] {  } );
	    $method_getProcessTemplateRegistryAbsoluteName_3 = (processAgentClass != null ? processAgentClass : (processAgentClass = loadClass( "atg.ui.process.rmi.ProcessAgent" ))).getMethod( "getProcessTemplateRegistryAbsoluteName", new Class[] {  } );
	    $method_getSubjectRepositoryName_4 = (processAgentClass != null ? processAgentClass : (processAgentClass = loadClass( "atg.ui.process.rmi.ProcessAgent" ))).getMethod( "getSubjectRepositoryName", new Class[] {  } );
	    $method_getSubjectType_5 = (processAgentClass != null ? processAgentClass : (processAgentClass = loadClass( "atg.ui.process.rmi.ProcessAgent" ))).getMethod( "getSubjectType", new Class[] {  } );
	    $method_isEditOnlyMode_6 = (processAgentClass != null ? processAgentClass : (processAgentClass = loadClass( "atg.ui.process.rmi.ProcessAgent" ))).getMethod( "isEditOnlyMode", new Class[] {  } );
	    // The parameter list must match the interface exactly: two byte arrays ("[B" is the JVM
	    // name for byte[]) then a String; any mismatch raises NoSuchMethodException.
	    $method_isMigratable_7 = (processAgentClass != null ? processAgentClass : (processAgentClass = loadClass( "atg.ui.process.rmi.ProcessAgent" ))).getMethod( "isMigratable", new Class[] { (byteArrayClass != null ? byteArrayClass : (byteArrayClass = loadClass( "[B" ))), (byteArrayClass != null ? byteArrayClass : (byteArrayClass = loadClass( "[B" ))), (stringClass != null ? stringClass : (stringClass = loadClass( "java.lang.String" ))) } );
	    $method_isProcessEditorServer_8 = (processAgentClass != null ? processAgentClass : (processAgentClass = loadClass( "atg.ui.process.rmi.ProcessAgent" ))).getMethod( "isProcessEditorServer", new Class[] {  } );
	    $method_processHasIndividualInstances_9 = (processAgentClass != null ? processAgentClass : (processAgentClass = loadClass( "atg.ui.process.rmi.ProcessAgent" ))).getMethod( "processHasIndividualInstances", new Class[] { (stringClass != null ? stringClass : (stringClass = loadClass( "java.lang.String" ))) } );
	    // Two updateProcess overloads exist; this one takes only a String and is told apart from
	    // the next by its parameter list.
	    $method_updateProcess_10 = (processAgentClass != null ? processAgentClass : (processAgentClass = loadClass( "atg.ui.process.rmi.ProcessAgent" ))).getMethod( "updateProcess", new Class[] { (stringClass != null ? stringClass : (stringClass = loadClass( "java.lang.String" ))) } );
	    // Long.TYPE and Boolean.TYPE stand for primitive long and boolean, matching the
	    // five-argument signature; the boxed Long or Boolean classes would not be found.
	    $method_updateProcess_11 = (processAgentClass != null ? processAgentClass : (processAgentClass = loadClass( "atg.ui.process.rmi.ProcessAgent" ))).getMethod( "updateProcess", new Class[] { (stringClass != null ? stringClass : (stringClass = loadClass( "java.lang.String" ))), (stringClass != null ? stringClass : (stringClass = loadClass( "java.lang.String" ))), (byteArrayClass != null ? byteArrayClass : (byteArrayClass = loadClass( "[B" ))), Long.TYPE, Boolean.TYPE } );
	} catch (NoSuchMethodException e) {
	    // Throwing an Error makes class initialization fail outright, so later uses of this class
	    // get NoClassDefFoundError instead of running with a null Method.
	    throw new NoSuchMethodError( "stub class initialization failed" );
	}
    }
    
    public ProcessAgentImpl_Stub( RemoteRef ref ) {
	super( ref );
    }
    
    /**
     * Converts ClassNotFoundException into an unchecked Error so it can be called inside the
     * static initializer's expressions, where only NoSuchMethodException is caught.
     */
    static Class loadClass( String className ) {
	try {
	    return Class.forName( className );
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError
		( e.getMessage() );
	}
    }
    
    public String getProcessManagerAbsoluteName(  )
	throws RemoteException
    {
	try {
	    // No-argument methods pass null instead of an empty array; the trailing long is the
	    // operation-hash argument of RemoteRef.invoke.
	    Object object = ref.invoke( this,
					$method_getProcessManagerAbsoluteName_0,
					null, -6633479654420630799L );
	    // The cast runs inside the try, so a wrongly typed result surfaces as a ClassCastException
	    // through the RuntimeException clause.
	    return (String) object;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    // Only checked exceptions that are neither RemoteException nor declared reach this clause,
	    // because the earlier clauses catch those first.
	    throw new UnexpectedException
		      ("undeclared checked exception", exception);
	}
    }
    
    public ProcessManagerConfiguration getProcessManagerConfiguration
	(  ) throws RemoteException {
	try {
	    Object object = ref.invoke
				(this,
				 $method_getProcessManagerConfiguration_1,
				 null, 7139893772864525992L);
	    // Returns whatever object the server sent back; the cast gives it the interface's return
	    // type.
	    return (ProcessManagerConfiguration) object;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException
		      ("undeclared checked exception", exception);
	}
    }
    
    public String getProcessRegistryAbsoluteName(  )
	throws RemoteException
    {
	try {
	    Object object = ref.invoke( this,
					$method_getProcessRegistryAbsoluteName_2,
					null, -8785543746732334369L );
	    // Null is a valid result here: the server side returns null when the registry is unset or
	    // not a GenericService.
	    return (String) object;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException
		      ("undeclared checked exception", exception);
	}
    }
    
    public String getProcessTemplateRegistryAbsoluteName
	(  ) throws RemoteException {
	try {
	    Object object
		= ref.invoke(this,
			     $method_getProcessTemplateRegistryAbsoluteName_3,
			     null, -8742673571637239305L);
	    // Same null rule as the process registry name, applied to the template registry.
	    return (String) object;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException
		      ("undeclared checked exception", exception);
	}
    }
    
    public String getSubjectRepositoryName(  )
	throws RemoteException
    {
	try {
	    Object object = ref.invoke( this,
					$method_getSubjectRepositoryName_4,
					null, 7335848458565905641L );
	    return (String) object;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException
		      ("undeclared checked exception", exception);
	}
    }
    
    public String getSubjectType(  )
	throws RemoteException
    {
	try {
	    Object object = ref.invoke( this, $method_getSubjectType_5,
					null, 7077265955106831663L );
	    return (String) object;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException
		      ("undeclared checked exception", exception);
	}
    }
    
    public boolean isEditOnlyMode(  ) throws RemoteException {
	try {
	    Object object = ref.invoke
				(this, $method_isEditOnlyMode_6, null,
				 -965371134835406347L);
	    // The remote boolean arrives boxed; a null result would throw NullPointerException on
	    // unboxing.
	    return ((Boolean) object).booleanValue();
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException
		      ("undeclared checked exception", exception);
	}
    }
    
    public Map isMigratable(byte[] pOldPDL,
			    byte[] pNewPDL,
			    String pProcessName)
	throws ProcessException, RemoteException {
	try {
	    // Argument order in the array must match the parameter order of the cached Method: old
	    // PDL, new PDL, process name.
	    Object object = ref.invoke(this, $method_isMigratable_7,
				       new Object[]
				       { pOldPDL,
					 pNewPDL,
					 pProcessName },
				       -4370736991421314374L);
	    return (Map) object;
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (ProcessException processexception) {
	    // ProcessException is declared by isMigratable, so it is rethrown unchanged and never
	    // wrapped as unexpected.
	    throw processexception;
	} catch (Exception exception) {
	    throw new UnexpectedException
		      ("undeclared checked exception", exception);
	}
    }
    
    public boolean isProcessEditorServer(  )
	throws RemoteException
    {
	try {
	    Object object = ref.invoke( this, $method_isProcessEditorServer_8,
					null, 7469006078592398530L );
	    return ((Boolean) object).booleanValue();
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (Exception exception) {
	    throw new UnexpectedException
		      ("undeclared checked exception", exception);
	}
    }
    
    public boolean processHasIndividualInstances(String pProcessName)
	throws ProcessException, RemoteException {
	try {
	    Object object = ref.invoke(this,
				       $method_processHasIndividualInstances_9,
				       new Object[] { pProcessName },
				       2201223020904508015L);
	    // Unboxes the Boolean result; a ProcessException from the server is passed through by the
	    // clause below.
	    return ((Boolean) object).booleanValue();
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (ProcessException processexception) {
	    throw processexception;
	} catch (Exception exception) {
	    throw new UnexpectedException
		      ("undeclared checked exception", exception);
	}
    }
    
    public void updateProcess(String pProcessName)
	throws ProcessException, RemoteException {
	try {
	    // The result of invoke is ignored because updateProcess returns void.
	    ref.invoke(this, $method_updateProcess_10,
		       new Object[] { pProcessName },
		       7080534202222463092L);
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (ProcessException processexception) {
	    throw processexception;
	} catch (Exception exception) {
	    throw new UnexpectedException
		      ("undeclared checked exception", exception);
	}
    }
    
    public void updateProcess(String pRegistryName,
			      String pProcessName,
			      byte[] pXMLBytes,
			      long pOriginalModificationTime,
			      boolean pUpdateProcessManager)
	throws ProcessException, RegistryException,
	       ProcessConsistencyViolationException, RemoteException {
	try {
	    // Primitives must be boxed to fit the Object array: the long becomes a Long, and the
	    // boolean maps to the shared Boolean constants. For example, a modification time of -1
	    // travels as Long -1, which the server treats as no original time given and skips the
	    // conflict check.
	    ref.invoke(this, $method_updateProcess_11,
		       new Object[]
		       { pRegistryName, pProcessName,
			 pXMLBytes,
			 new Long(pOriginalModificationTime),
			 pUpdateProcessManager ? Boolean.TRUE
					       : Boolean.FALSE },
		       4734525863346206413L);
	} catch (RuntimeException runtimeexception) {
	    throw runtimeexception;
	} catch (RemoteException remoteexception) {
	    throw remoteexception;
	} catch (ProcessException processexception) {
	    throw processexception;
	} catch (RegistryException registryexception) {
	    // RegistryException and ProcessConsistencyViolationException must both pass through
	    // unchanged, so the client can tell a failed save from a modification-time conflict.
	    throw registryexception;
	} catch (ProcessConsistencyViolationException
		     processconsistencyviolationexception) {
	    throw processconsistencyviolationexception;
	} catch (Exception exception) {
	    // Wraps only checked exceptions outside the declared list, keeping the caller's contract
	    // limited to the ProcessAgent signature.
	    throw new UnexpectedException
		      ("undeclared checked exception", exception);
	}
    }

}

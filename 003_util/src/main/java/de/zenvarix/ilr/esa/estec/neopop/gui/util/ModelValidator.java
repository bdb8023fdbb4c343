/*
 * Validates a value by reflectively calling a boolean check method on a model element, chosen from
 * the property name; for example "numberOfFailure" maps to checkNumberOfFailure and
 * setNumberOfFailure. The element is either given directly or held in a WritableValue whose
 * content may be empty at first. The method lookup therefore happens in the constructor when
 * possible and is repeated in validate while no check method is cached. A false or failed check
 * gives an error status. When enabled, the invalid value is also written through the setter with
 * events suppressed.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.util;

import de.zenvarix.ilr.esa.estec.neopop.model.InputElement;
import de.zenvarix.ilr.esa.estec.neopop.model.ModelElement;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.core.databinding.observable.value.WritableValue;
import org.eclipse.core.databinding.validation.IValidator;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Validates values by invoking the model object's check method for the given property.
 */
public class ModelValidator implements IValidator {
    
    //// INSTANCE VARIABLES ////////////////////////////////////////////////////////////////////////
    
    /**
     * Logger
     */
    protected Logger logger = LoggerFactory.getLogger( this.getClass() );

    /**
     * The model object to validate check values for
     */
    private ModelElement modelObject = null;
    
    /**
     * Set only when the constructor receives a WritableValue. In that case modelObject stays null
     * and the element is read from the container on each validation.
     */
    private WritableValue modelObjectContainer = null;

    /**
     * The method which checkes the value string. This is a cached method, server as runtime optimizing.
     */
    private Method checkMethod;
    
    /**
     * The name of the property to check the value for. In example the propertyName could be "numberOfFailure", then the
     * check method to obtain would be checkNumberOfFailure(x) where x is the value string to validate, more exactly -
     * that's the param of the method.
     */
    private String propertyName;
    
    /**
     * Setter found alongside the check method; it is used only when additionallySetInvalidValues
     * is true.
     */
    private Method setMethod;
    
    private boolean additionallySetInvalidValues = false;

    //// CONSTRUCTORS //////////////////////////////////////////////////////////////////////////////
    
    public ModelValidator( Object object, String propertyName ) {
        
        logger.trace("ModelValidator(object={}, propertyName={})", object, propertyName);

        org.eclipse.core.runtime.Assert.isNotNull( object, "object" );
        org.eclipse.core.runtime.Assert.isNotNull( object, "propertyName" );
        
        this.propertyName = propertyName;
        // Any object that is not a WritableValue must be a ModelElement, otherwise the cast throws
        // ClassCastException.
        if(object instanceof WritableValue){
            modelObjectContainer = (WritableValue) object;
            // An empty container defers the lookup to the first validate call that finds a value
            // in it.
            if(modelObjectContainer.getValue() != null){
                obtainCheckMethod(modelObjectContainer.getValue());
            }
            
        }else{
            modelObject = (ModelElement) object;
            obtainCheckMethod(modelObject);
        }
    }
    
    //// METHODS ///////////////////////////////////////////////////////////////////////////////////
    
    private void obtainCheckMethod( Object modelObject ) {

        logger.trace("obtainCheckMethod(modelObject={})", modelObject );
        // Upper-cases only the first character, and charAt(0) throws on an empty property name.
        final char firstPropCharUpCase = Character.toUpperCase( propertyName.charAt(0) );
        final String checkMethodName = "check" + firstPropCharUpCase + propertyName.substring(1);
        final String setMethodName = "set" + firstPropCharUpCase + propertyName.substring(1);
        obtainCheckMethod( modelObject.getClass(), checkMethodName,setMethodName );
        if( checkMethod == null ) {
            logger.error("Cannot find check method for model object {} and property {}",
                    new Object[]{ modelObject,
                    propertyName,
                    new IllegalArgumentException() } );
            logger.info("Note: check method must be named \"{}\"", checkMethodName );
            logger.info("Note: check method must take exactly one parameter" );
            logger.info("Note: check method must return boolean" );
        } else {
            logger.debug("Found check method: {}", checkMethod);
        }
    }
    
    /**
     * Searches the declared methods, non-public ones included, of the class and then of each
     * superclass until getSuperclass returns null. The recursion continues after a match, so a
     * matching method in a superclass overwrites the one found in the subclass.
     */
    private void obtainCheckMethod( Class<?> clazz, String checkMethodName, String setMethodName  ) {
        
        if( clazz == null )
            return;
        
        for( Method method : clazz.getDeclaredMethods() ) {
            if( method.getName().equals(checkMethodName)
             && method.getParameterTypes().length == 1
             && method.getReturnType() == boolean.class
            ) {
                checkMethod = method;
            }
            if( method.getName().equals(setMethodName  )
                 && method.getParameterTypes().length == 1
                 && method.getReturnType() == void.class
                ) {
                    setMethod = method;
                }
        }
        obtainCheckMethod( clazz.getSuperclass(), checkMethodName ,setMethodName);
    }
    
    @Override
    public IStatus validate( Object value ) {
        logger.trace("validate(value={})", value );
        
        // Retries the lookup only for an element held in a container and only while no check
        // method is cached. A later element of another class therefore keeps the methods cached
        // first.
        if(modelObjectContainer != null && checkMethod == null && modelObjectContainer.getValue() != null){
            obtainCheckMethod(modelObjectContainer.getValue());
        }
        // Prefers the element given directly; otherwise it reads the container's current content,
        // which may be null.
        Object modelObject = this.modelObject != null ? this.modelObject : modelObjectContainer.getValue();
        Boolean checkResult = null;
        try {
            if( modelObject != null ) {
                // A null element skips the call and leaves checkResult null. Any exception from
                // the invocation, including one caused by a null checkMethod, is logged and also
                // leaves the result null.
                checkResult = (Boolean)checkMethod.invoke( modelObject, value );
            }
        } catch( Exception e ) {
            logger.error("Could not invoke check method {} for model object {}", new Object[]{ checkMethod, modelObject, e } );
        }
        if( checkResult != null && checkResult ) {
            return Status.OK_STATUS;
        } else {
            if( checkResult == null ) {
                logger.error("Check result is null");
            }
            // When enabled, writes the rejected value into the model anyway, with InputElement
            // events suppressed during the call. The finally block turns events back on even if
            // the setter throws.
            if(additionallySetInvalidValues && modelObject != null && setMethod != null){
                try {
                    if(modelObject instanceof InputElement){
                        ((InputElement) modelObject).setSuppressEvents(true);
                    }
                    setMethod.invoke(modelObject, value);
                } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                    e.printStackTrace();
                } finally {
                    if(modelObject instanceof InputElement){
                        ((InputElement) modelObject).setSuppressEvents(false);
                    }
                }
            }
            String errorMsg;
            // A null result means the check could not run, so a generic message is used. A false
            // result on an InputElement uses the element's own message.
            if( checkResult == null ) {
                errorMsg = "Internal software problem - please contact support";
            } else if(modelObject instanceof InputElement){
                errorMsg = ((InputElement)modelObject).getErrorMessage();
            } else {
                errorMsg = "Value is invalid";
            }
            // wrap long messages into lines of 80 characters
            if(errorMsg.length()> 80){
                String newErrorMsg = "";
                // Adds a newline after every full 80-character chunk except the last. For example,
                // a 170-character message becomes lines of 80, 80 and 10 characters.
                for(int i = 0; i < errorMsg.length(); i= i+80){
                    if(i+80 < errorMsg.length()){
                        newErrorMsg = newErrorMsg+errorMsg.substring(i,i+80)+"\n";
                        
                    }else{
                        newErrorMsg = newErrorMsg+errorMsg.substring(i);
                    }
                }
                errorMsg = newErrorMsg;
            }
            
            // Every failure uses the same plugin id and code 42, with no exception attached.
            return new Status( IStatus.ERROR,
                               "unknown plugin id",
                               42,
                               errorMsg,
                               null );
        }
    }
    
    
    //// GETTER/SETTER /////////////////////////////////////////////////////////////////////////////

    /**
     * @return the additionallySetInvalidValues
     */
    public boolean isAdditionallySetInvalidValues() {
        return additionallySetInvalidValues;
    }

    /**
     * @param additionallySetInvalidValues the additionallySetInvalidValues to set
     */
    public void setAdditionallySetInvalidValues( boolean additionallySetInvalidValues ) {
        this.additionallySetInvalidValues = additionallySetInvalidValues;
    }
}

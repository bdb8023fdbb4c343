/*
 * Reads and writes String-valued properties of model elements. It builds a getter or setter name
 * from the property name and invokes, by reflection, the first public method with that name. A
 * missing method or a reflective invocation error is logged, after which get returns null and set
 * does nothing.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.util;

import de.zenvarix.ilr.esa.estec.neopop.model.ModelElement;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reflective access to string properties of model elements.
 */
public class UberUtil {
    
    //// CLASS VARIABLES ///////////////////////////////////////////////////////////////////////////
    
    /**
     * Logger
     */
    private static Logger logger = LoggerFactory.getLogger( UberUtil.class );
    
    
    //// METHODS ///////////////////////////////////////////////////////////////////////////////////
    
    public static String get( ModelElement modelElement, String property) {
        // Capitalises only the first character, so "name" becomes getName; an empty property makes
        // substring throw.
        String getMethodName = "get"+ property.substring(0,1).toUpperCase() +property.substring(1);
        Method getMethod = getMethod( modelElement, getMethodName);
        if( getMethod == null ) {
            logger.error("No public method \"{}()\" on model element {}", getMethodName, modelElement );
            return null;
        }
        try {
            // The result is cast to String, so a getter that returns another non-null type throws
            // ClassCastException, which this catch does not handle.
            return (String) getMethod.invoke(modelElement);
        } catch( IllegalAccessException | IllegalArgumentException | InvocationTargetException e ) {
            logger.error("Could not invoke method \"{}()\" on model element {}: {}", new Object[]{ getMethodName, modelElement, e, e } );
        }
        return null;
    }
    
    public static void set(ModelElement modelElement, String property, String value) {
        String setMethodName = "set" + property.substring(0,1).toUpperCase() +property.substring(1);
        Method setMethod = getMethod( modelElement, setMethodName);
        if( setMethod == null ) {
            logger.error("No public method \"{}({})\" on model element {}", new Object[]{ setMethodName, value, modelElement } );
            return;
        }
        try {
            // Methods are matched by name only, so if the method found does not take a single
            // String, invoke throws IllegalArgumentException, which is logged.
            setMethod.invoke(modelElement, value);
        } catch( IllegalAccessException | IllegalArgumentException | InvocationTargetException e ) {
            logger.error("Could not invoke method \"{}({})\" on model element {}: {}", new Object[]{ setMethodName, value, modelElement, e, e } );
        }
    }
    
    private static Method getMethod(ModelElement modelElement, String methodName) {
        // getMethods covers public methods, including inherited ones. With overloads, the first
        // one in the array is returned, and that order is unspecified.
        for(Method method:modelElement.getClass().getMethods()){
            if(method.getName().equals(methodName)){
                return method;
            }
        }
        return null;
    }
    
    private UberUtil() { }

}

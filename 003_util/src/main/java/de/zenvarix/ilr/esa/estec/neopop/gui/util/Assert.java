package de.zenvarix.ilr.esa.estec.neopop.gui.util;

/**
 * Simple assert class for runtime
 */
public class Assert {
    
    //// METHODS ///////////////////////////////////////////////////////////////////////////////////
    
    /**
     * Checks whether the specified argument is not <code>null</code>
     * @param argument the argument to check
     * @param argName the name this argument has 
     * @throws IllegalArgumentException if argument is <code>null</code>
     */
    public static void argNotNull( Object argument, String argName ) {
        // Only null is rejected. Empty strings and all other values pass.
        if( argument == null )
            throw new IllegalArgumentException( argName + " must not be null" );
    }
    
    /**
     * Not instantiable; the class only holds static checks.
     */
    private Assert() { }
}

/*
 * Extends the Eclipse data binding update strategy so that an optional validator checks the raw
 * value in convert, before conversion, and its result replaces the status of a successful set.
 * convert stores the status in a field that doSet reads later, so the two calls must come in that
 * order for the same value.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.util;

import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.validation.IValidator;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CopyOfExtendedUpdateValueStrategy extends UpdateValueStrategy {
    
    //// INSTANCE VARIABLES ////////////////////////////////////////////////////////////////////////
    
    private Logger logger = LoggerFactory.getLogger( this.getClass() );
    
    private IValidator beforeConvertValidator = null;
    private IStatus beforeConvertValidationStatus = null;
    
    //// CONSTRUCTORS //////////////////////////////////////////////////////////////////////////////
    
    public CopyOfExtendedUpdateValueStrategy() {
        this( null );
    }
    
    public CopyOfExtendedUpdateValueStrategy( IValidator beforeConvertValidator ) {
        super();
        this.beforeConvertValidator = beforeConvertValidator;
        // Turns off the default converter and validators that the base strategy would otherwise
        // supply.
        this.provideDefaults = false;
    }
    
    //// METHODS ///////////////////////////////////////////////////////////////////////////////////
    
    @Override
    public Object convert( Object value ) {
        logger.trace("convert(value={})", value );
        
        beforeConvertValidationStatus = beforeConvertValidator == null ? Status.OK_STATUS
                : beforeConvertValidator.validate(value);
        
        return super.convert( value );
    }
    
    @Override
    protected IStatus doSet( IObservableValue observableValue, Object value ) {
        final IStatus setStatus = super.doSet( observableValue, value );
        // A failed set takes precedence. Only after a successful set is the stored pre-conversion
        // status returned, so a successful set combined with a validator error reports that
        // validator error.
        return setStatus.isOK() ? beforeConvertValidationStatus : setStatus;
    }
    
    public void setBeforeConvertValidator( IValidator beforeConvertValidator ) {
        this.beforeConvertValidator = beforeConvertValidator;
    }
    
}

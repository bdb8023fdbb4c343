/*
 * Wraps the Eclipse update strategy with trace logging at each validation stage, and adds an
 * optional validator that checks the raw value in convert before the base conversion runs. The
 * status from that check is kept in a field and read by doSet, which runs later in the same
 * update. A value rejected before conversion is therefore reported with that error even when the
 * set itself succeeded. A failure of the set itself is replaced by a generic error status that
 * still carries the original exception.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.util;

import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.validation.IValidator;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExtendedUpdateValueStrategy extends UpdateValueStrategy {
    
    //// INSTANCE VARIABLES ////////////////////////////////////////////////////////////////////////
    
    protected Logger logger = LoggerFactory.getLogger( this.getClass() );
    
    /**
     * Null means no pre-conversion check takes place, and convert then leaves the cached status as
     * it was.
     */
    protected IValidator beforeConvertValidator = null;
    
    /**
     * This status will be cached in convert(Object) method and will be returned by subsequent
     * doSet methods if it is not OK.
     */
    protected IStatus beforeConvertValidationStatus = Status.OK_STATUS;
    
    //// CONSTRUCTORS //////////////////////////////////////////////////////////////////////////////
    
    public ExtendedUpdateValueStrategy() {
        super();
    }
    
    /**
     * Keeps the base update policy while choosing whether default converters and validators are
     * supplied.
     */
    public ExtendedUpdateValueStrategy( boolean provideDefaults ) {
        super( provideDefaults, UpdateValueStrategy.POLICY_UPDATE   );
    }
    
    public ExtendedUpdateValueStrategy( int updatePolicy ) {
        super( updatePolicy );
    }
    
    public ExtendedUpdateValueStrategy( boolean provideDefaults, int updatePolicy ) {
        super( provideDefaults, updatePolicy );
    }
    
    //// METHODS ///////////////////////////////////////////////////////////////////////////////////
    
    public void setBeforeConvertValidator( IValidator beforeConvertValidator ) {
        this.beforeConvertValidator = beforeConvertValidator;
    }
    
    public IValidator getBeforeConvertValidator() {
        return beforeConvertValidator;
    }
    
    @Override
    public Object convert( Object value ) {
        logger.trace("convert(value={})", value );
        // Without a validator the cached status is not touched, so it keeps its initial OK or the
        // last result that was stored.
        if( beforeConvertValidator != null ) {
            logger.debug("Validating {} before convert", value );
            beforeConvertValidationStatus = beforeConvertValidator.validate( value );
            if( ! beforeConvertValidationStatus.isOK() ) {
                // The exception is passed as the last array element so that SLF4J logs it as a
                // throwable instead of using it to fill a placeholder.
                logger.error("Before convert validation of value {} failed: {}",
                        new Object[]{ value,
                        beforeConvertValidationStatus.getMessage(),
                        beforeConvertValidationStatus.getException() } );
            }
            logger.debug("Before convert validation result: ", value );
        }
        
        // Conversion runs whatever the pre-check returned; the check only changes the status that
        // doSet later reports.
        final Object result = super.convert( value );
        logger.trace("result={}", result);
        return result;
    }
    
    @Override
    public IStatus validateAfterConvert( Object value ) {
        logger.trace("validateAfterConvert(value={})", value );
        final IStatus result = super.validateAfterConvert( value );
        logger.trace("result={}", result);
        return result;
    }
    
    @Override
    public IStatus validateAfterGet( Object value ) {
        logger.trace("validateAfterGet(value={})", value );
        final IStatus result = super.validateAfterGet( value );
        logger.trace("result={}", result);
        return result;
    }
    
    @Override
    public IStatus validateBeforeSet( Object value ) {
        logger.trace("validateBeforeSet(value={})", value );
        final IStatus result = super.validateBeforeSet( value );
        logger.trace("result={}", result);
        return result;
    }
    
    @Override
    protected IStatus doSet( IObservableValue observableValue, Object value ) {
        logger.trace("doSet(observableValue={}, value={})", observableValue, value );
        
        // The base set runs even when pre-conversion validation failed, so the observable still
        // receives the converted value.
        final IStatus setStatus = super.doSet( observableValue, value );
        IStatus result;
        
        // A failed pre-conversion status takes precedence over a failed set. When both fail, the
        // user sees the validator's message, not the generic internal-problem text.
        if( ! beforeConvertValidationStatus.isOK() ) {
            logger.error("Could not set value {} for observable value {}, since before convert validation failed (see above for details)", value, observableValue );
            result = beforeConvertValidationStatus; 
        } else if( ! setStatus.isOK() ) {
            logger.error("Could not set value {} for observable value {}", new Object[]{ value, observableValue, setStatus.getException() } );
            // Gives the user a generic message in place of the base error, while keeping the cause
            // exception for diagnosis.
            result = new Status( IStatus.ERROR,
                                 "de.zenvarix.ilr.esa.estec.neopop.gui.util",
                                 "Internal software problem - please contact support",
                                 setStatus.getException() );
        } else {
            result = setStatus;
        }
        logger.trace("result={}", result);
        return result;
    }
    
}

/*
 * Validates a string as the path to an existing regular file that the process can both read and
 * execute. It returns an Eclipse error status naming the first check that fails, or OK when all of
 * them pass.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.util;

import java.nio.file.FileSystems;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;

import org.eclipse.core.databinding.validation.IValidator;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class BinaryFilePathValidator implements IValidator {
    
    @Override
    public IStatus validate( Object obj ) {
        final String value = (String)obj;
        
        if( value == null ) {
            return getErrorStatus("File path has not been specified");
        }
        Path filePath = null;
        try {
            // Parsing fails on a string the default file system cannot turn into a path, and the
            // parser's message is passed on to the user.
            filePath = FileSystems.getDefault().getPath(value);
        } catch( InvalidPathException e ) {
            return getErrorStatus("Invalid file path: "+e.getMessage());
        }
        if( ! filePath.toFile().isFile() ) {
            return getErrorStatus("This is not a (normal) file");
        }
        if( ! filePath.toFile().canRead() ) {
            return getErrorStatus("Can't read specified file");
        }
        if( ! filePath.toFile().canExecute() ) {
            return getErrorStatus("Can't execute specified file");
        }
        return Status.OK_STATUS;
    }
    
    /**
     * Every error status built here uses the same plugin id and code 42, and carries no exception.
     */
    private IStatus getErrorStatus( String errorMsg ) {
        return new Status( IStatus.ERROR,
                           "unknown plugin id",
                           42,
                           errorMsg,
                           null );
    }

}

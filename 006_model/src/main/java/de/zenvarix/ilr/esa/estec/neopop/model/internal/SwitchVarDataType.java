/*
 * Stores a Boolean as one integer model entry: 0 for false, 1 for true, and -999999 for no value.
 * It converts in both directions through the connector's integer calls, using the ID and the first
 * two indexes.
 */
package de.zenvarix.ilr.esa.estec.neopop.model.internal;

import de.zenvarix.ilr.esa.estec.neopop.model.CompleteVarIndexes;
import de.zenvarix.ilr.esa.estec.neopop.model.connector.IModelConnector;

public class SwitchVarDataType extends VarDataType<Boolean> {

    public SwitchVarDataType() {
        super(Boolean.class);
        logger.trace("SwitchVarDataType()");
    }

    @Override
    protected Boolean doGet(final IModelConnector connector, final String id, final CompleteVarIndexes indexes) {
        logger.trace("doGet(connector={}, id={}, indexes={}", connector, id, indexes);
        int intResult = connector.get_integer(id, indexes.get(0), indexes.get(1));
        // -999999 marks an undefined switch
        if (intResult != 0 && intResult != 1 && intResult != -999999) {
            // Any other integer, such as 2, is logged as an error and rejected with a
            // RuntimeException instead of being turned into a Boolean.
            logger.error("Getting variable {}{} failed: Unexpected int result: {}", id, indexes, intResult);
            throw new RuntimeException();
        }
        // The result starts as null, so -999999 matches neither branch below and is returned as
        // null.
        Boolean result = null;
        if (intResult == 0) {
            result = Boolean.FALSE;
        } else if (intResult == 1) {
            result = Boolean.TRUE;
        }
        return result;
    }

    @Override
    protected void doSet(final IModelConnector connector, final String id, final CompleteVarIndexes indexes,
            final Boolean value) {
        logger.trace("doSet(connector={}, id={}, indexes={}, value={})", connector, id, indexes, value);
        int toSet = -999999;
        // The value is compared by reference with the two Boolean constants. Autoboxed and
        // Boolean.valueOf results are those constants and map to 0 or 1; null and any other
        // instance keep -999999.
        if (value == Boolean.FALSE) {
            toSet = 0;
        } else if (value == Boolean.TRUE) {
            toSet = 1;
        }
        connector.set_integer(id, toSet, indexes.get(0), indexes.get(1));
    }

    @Override
    protected int doCheck(final IModelConnector connector, final String id, final CompleteVarIndexes indexes,
            final Boolean value) {
        logger.trace("doCheck(connector={}, id={}, indexes={}, value={})", connector, id, indexes, value);
        int toCheck = -999999;
        if (value == Boolean.FALSE) {
            toCheck = 0;
        } else if (value == Boolean.TRUE) {
            toCheck = 1;
        }
        // The check uses the same mapping as doSet, so null is checked as -999999, and the int
        // result goes back unchanged to VarDataType.check.
        return connector.check_integer(id, toCheck, indexes.get(0), indexes.get(1));
    }

}

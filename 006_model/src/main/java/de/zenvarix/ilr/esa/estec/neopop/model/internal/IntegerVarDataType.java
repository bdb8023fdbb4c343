/*
 * Reads, writes and checks an Integer model variable by giving the ID and the first two indexes to
 * the connector's integer calls, with no conversion in either direction.
 */
package de.zenvarix.ilr.esa.estec.neopop.model.internal;

import de.zenvarix.ilr.esa.estec.neopop.model.CompleteVarIndexes;
import de.zenvarix.ilr.esa.estec.neopop.model.connector.IModelConnector;

public class IntegerVarDataType extends VarDataType<Integer> {

    public IntegerVarDataType() {
        super(Integer.class);
        logger.trace("IntegerVarDataType()");
    }

    @Override
    protected Integer doGet(final IModelConnector connector, final String id, final CompleteVarIndexes indexes) {
        logger.trace("doGet(connector={}, id={}, indexes={})", connector, id, indexes);
        return connector.get_integer(id, indexes.get(0), indexes.get(1));
    }

    @Override
    protected void doSet(final IModelConnector connector, final String id, final CompleteVarIndexes indexes,
            final Integer value) {
        logger.trace("doSet(connector={}, id={}, indexes={} value={})", connector, id, indexes, value);
        connector.set_integer(id, value, indexes.get(0), indexes.get(1));
    }

    @Override
    protected int doCheck(final IModelConnector connector, final String id, final CompleteVarIndexes indexes,
            final Integer value) {
        logger.trace("doCheck(connector={}, id={}, indexes={} value={})", connector, id, indexes, value);
        // The check result is returned as it is. Any value other than 0 or 1 makes
        // VarDataType.check log an error and throw a RuntimeException.
        return connector.check_integer(id, value, indexes.get(0), indexes.get(1));
    }

}

/*
 * Passes a Double value to and from the connector's double calls for one variable ID, using the
 * first two indexes and no conversion.
 */
package de.zenvarix.ilr.esa.estec.neopop.model.internal;

import de.zenvarix.ilr.esa.estec.neopop.model.CompleteVarIndexes;
import de.zenvarix.ilr.esa.estec.neopop.model.connector.IModelConnector;

public class DoubleVarDataType extends VarDataType<Double> {

    public DoubleVarDataType() {
        super(Double.class);
        logger.trace("DoubleVarDataType()");
    }

    @Override
    protected Double doGet(final IModelConnector connector, final String id, final CompleteVarIndexes indexes) {
        logger.trace("doGet(connector={}, id={}, indexes={})", connector, id, indexes);
        // The primitive double is boxed on return, so this method never returns null.
        double result = connector.get_double(id, indexes.get(0), indexes.get(1));
        logger.trace("result={}", result);
        return result;
    }

    @Override
    protected void doSet(final IModelConnector connector, final String id, final CompleteVarIndexes indexes,
            final Double value) {
        logger.trace("doSet(connector={}, id={}, indexes={} value={})", connector, id, indexes, value);
        connector.set_double(id, value, indexes.get(0), indexes.get(1));
    }

    @Override
    protected int doCheck(final IModelConnector connector, final String id, final CompleteVarIndexes indexes,
            final Double value) {
        logger.trace("doCheck(connector={}, id={}, indexes={} value={})", connector, id, indexes, value);
        // The connector's int comes back unchanged. VarDataType.check turns 1 into true and 0 into
        // false, and throws a RuntimeException for any other value.
        int result = connector.check_double(id, value, indexes.get(0), indexes.get(1));
        logger.trace("result={}", result);
        return result;
    }

}

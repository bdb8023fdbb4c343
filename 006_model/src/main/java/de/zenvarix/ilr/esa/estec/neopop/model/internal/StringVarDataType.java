/*
 * Maps a String model variable onto the connector's string calls, passing the ID and the first two
 * indexes of the given CompleteVarIndexes.
 */
package de.zenvarix.ilr.esa.estec.neopop.model.internal;

import de.zenvarix.ilr.esa.estec.neopop.model.CompleteVarIndexes;
import de.zenvarix.ilr.esa.estec.neopop.model.connector.IModelConnector;

public class StringVarDataType extends VarDataType<String> {

    public StringVarDataType() {
        super(String.class);
        logger.trace("StringVarDataType()");
    }

    @Override
    protected String doGet(final IModelConnector connector, final String id, final CompleteVarIndexes indexes) {
        logger.trace("doGet(connector={}, id={}, indexes={})", connector, id, indexes);
        // The connector's string is returned as given. An empty string is not mapped back to null.
        return connector.get_string(id, indexes.get(0), indexes.get(1));
    }

    @Override
    protected void doSet(final IModelConnector connector, final String id, final CompleteVarIndexes indexes,
            final String value) {
        logger.trace("doSet(connector={}, id={}, indexes={} value={})", connector, id, indexes, value);
        // A null value is sent as the empty string, so from here the connector never receives null
        // for a string variable.
        connector.set_string(id, value == null ? "" : value, indexes.get(0), indexes.get(1));
    }

    @Override
    protected int doCheck(final IModelConnector connector, final String id, final CompleteVarIndexes indexes,
            final String value) {
        logger.trace("doCheck(connector={}, id={}, indexes={} value={})", connector, id, indexes, value);
        // This uses the same null-to-empty mapping as doSet, so a check tests exactly the string
        // that set would write.
        return connector.check_string(id, value == null ? "" : value, indexes.get(0), indexes.get(1));
    }

}

package de.zenvarix.ilr.esa.estec.neopop.model.internal;

import de.zenvarix.ilr.esa.estec.neopop.model.CompleteVarIndexes;
import de.zenvarix.ilr.esa.estec.neopop.model.connector.IModelConnector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base for mapping Java values to model data. The public get, set and check methods log and
 * forward to the abstract do methods. check also turns the int result into a boolean.
 */
public abstract class VarDataType<J> {

    /**
     * The Java class that is used to represent the data type.
     */
    protected Class<J> javaClass;

    /**
     * A logger, named after the runtime class.
     */
    protected Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Creates a new VarDataType.
     */
    public VarDataType(final Class<J> javaClass) {
        logger.trace("FortranDataType(javaClass={})", javaClass);
        this.javaClass = javaClass;
    }

    /**
     * @return the Java class that is used to represent the data type.
     */
    public Class<J> getJavaClass() {
        return javaClass;
    }

    /**
     * Fetches the value in the model for the given object ID described by the
     * given var indexes and returns it using the given {@link IModelConnector}.
     *
     * @param connector
     * @param id
     *            The object ID.
     * @param indexes
     *            The var indexes.
     * @return the model data value
     */
    protected J get(IModelConnector connector, final String id, final CompleteVarIndexes indexes) {
        logger.trace("get(connector={}, id={}, indexes={})", connector, id, indexes);

        J result = doGet(connector, id, indexes);
        logger.trace("result={}", result);
        return result;
    }

    /**
     * Sets the value in the model for the given object ID described by the
     * given var indexes to the given value using the given
     * {@link IModelConnector}.
     *
     * @param connector
     * @param id
     *            The object ID.
     * @param indexes
     *            The var indexes.
     * @param value
     *            the value to set for the var with the given indexes.
     */
    protected void set(IModelConnector connector, final String id, final CompleteVarIndexes indexes, final J value) {
        logger.trace("set(connector={}, id={}, indexes={} value={})", connector, id, indexes, value);
        doSet(connector, id, indexes, value);
    }

    /**
     * Checks whether the variable set operation would be OK. If this does not
     * pass, calling "set" may lead to errors inside the model.
     *
     * @param connector
     * @param id
     *            The object ID.
     * @param indexes
     *            the var indexes.
     * @param value
     *            the value to set for the var with the given indexes.
     * @return <code>true</code> if the model would accept the given variable
     *         setting or <code>false</code> otherwise.
     */
    protected boolean check(IModelConnector connector, final String id, final CompleteVarIndexes indexes,
            final J value) {
        logger.trace("connector={}, check(id={}, indexes={} value={})", connector, id, indexes, value);
        int intResult = doCheck(connector, id, indexes, value);
        // Only 0 and 1 are accepted. Any other result, such as 42 from DateTimeVarDataType, is
        // logged and thrown as a RuntimeException.
        if (intResult != 0 && intResult != 1) {
            logger.error("Checking {} as value for variable {}{} failed: Unexpected int result: {}", value, id,
                    indexes, intResult, new RuntimeException());
            throw new RuntimeException();
        }
        // Exactly 1 means the model accepts the value; 0 means it would reject it.
        boolean result = intResult == 1;
        logger.trace("result={}", result);
        return result;
    }

    /**
     * Fetches the data point's value corresponding to the given
     * {@link CompleteVarIndexes}.
     *
     * @param connector
     *            The model connector.
     * @param id
     *            The object ID.
     * @param indexes
     *            The indexes used to get the data value from.
     * @return The data value of type J.
     */
    protected abstract J doGet(IModelConnector connector, String id, CompleteVarIndexes indexes);

    /**
     * Sets the data point's value given.
     *
     * @param indexes
     *            The indexes used to set the data value to.
     * @param value
     *            The data value of type J to set.
     */
    protected abstract void doSet(IModelConnector connector, String id, CompleteVarIndexes indexes, J value);

    /**
     * Checks whether the data point's value given is OK for use in
     * {@link #doSet(IModelConnector, String, CompleteVarIndexes, Object)}.
     *
     * @param indexes
     *            The indexes used to set the data value to.
     * @param value
     *            The data value of type J to set.
     * @return an int where 0 means false, 1 means true and any other value
     *         is unexpected.
     */
    protected abstract int doCheck(IModelConnector connector, String id, CompleteVarIndexes indexes, J value);

}

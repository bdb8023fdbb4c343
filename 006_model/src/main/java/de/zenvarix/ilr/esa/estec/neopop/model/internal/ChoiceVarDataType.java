/*
 * Maps enum constants to the integers the connector stores and back. With zeroAllowed the stored
 * integer is the constant's ordinal; without it, it is ordinal + 1, so 0 is never used. Null
 * stands for IModelConnector.INVALID_INT in both directions. The constructor loads the enum's
 * constants once by reflection, and doGet indexes that cached array.
 */
package de.zenvarix.ilr.esa.estec.neopop.model.internal;

import de.zenvarix.ilr.esa.estec.neopop.model.CompleteVarIndexes;
import de.zenvarix.ilr.esa.estec.neopop.model.connector.IModelConnector;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ChoiceVarDataType<T extends Enum<?>> extends VarDataType<T> {
	/**
	 * Chooses whether the stored encoding starts at 0 (ordinal) or at 1 (ordinal + 1).
	 */
	private boolean zeroAllowed;
	/**
	 * Filled in declaration order, so array index equals ordinal.
	 */
	private Enum<?>[] enumValues;

	public ChoiceVarDataType(Class<T> t, boolean zeroAllowed) {
		super(t);
		logger.trace("ChoiceVarDataType(enumClass={}, zeroAllowed={})", t, zeroAllowed);

		this.zeroAllowed = zeroAllowed;

		Method valuesMethod = null;
		try {
			// Reflection failures here and below are rethrown as unchecked RuntimeExceptions, so
			// construction fails.
			valuesMethod = t.getDeclaredMethod("values");
		} catch (NoSuchMethodException | SecurityException e) {
			logger.error("Could not get enum values method");
			throw new RuntimeException(e);
		}

		try {
			// values() is static, so it is invoked with a null receiver.
			enumValues = (Enum<?>[]) valuesMethod.invoke(null);
		} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
			logger.error("Could not invoke enum values method");
			throw new RuntimeException(e);
		}
	}

	@Override
	protected T doGet(IModelConnector c, String id, CompleteVarIndexes indexes) {
		logger.trace("doGet(connector={}, id={}, indexes={})", c, id, indexes);

		int intResult = c.get_integer(id, indexes.get(0), indexes.get(1));
		// Negative values other than INVALID_INT, and zero when zero is not allowed, are errors
		if (!(((intResult >= 0) || (intResult == IModelConnector.INVALID_INT)) && !(!zeroAllowed && (intResult == 0)))) {
			logger.error("Could not get {}{}: Got unexpected int result: {}", id, indexes, intResult);
			throw new RuntimeException();
		}

		// INVALID_INT is the inverse of doSet writing null, so it becomes null rather than an enum
		// constant.
		if (intResult == IModelConnector.INVALID_INT) {
			return null;
		}

		// Example without zeroAllowed: a stored 3 gives index 2, the third constant. With
		// zeroAllowed, 3 gives the fourth constant.
		int resultOrdinal = zeroAllowed ? intResult : (intResult - 1);
		// Catches integers beyond the constant count. With three constants and no zero allowed, a
		// stored 4 gives index 3, which is greater than 2 and throws.
		if (!((resultOrdinal >= 0) && (resultOrdinal <= enumValues.length - 1))) {
			logger.error("Could not get {}{}: Got out-of-range enum ordinal: {}", id, indexes, intResult);
			throw new RuntimeException();
		}

		@SuppressWarnings("unchecked")
		T result = (T) enumValues[resultOrdinal];

		logger.trace("result={}", result);
		return result;
	}

	@Override
	protected void doSet(IModelConnector c, String id, CompleteVarIndexes indexes, T value) {
		logger.trace("doSet(connector={}, id={}, indexes={}, value={})", c, id, indexes, value);

		// Null is written as INVALID_INT without the +1 shift.
		int ordinal = IModelConnector.INVALID_INT;
		if (value != null) {
			ordinal = value.ordinal();
			if (!zeroAllowed) {
				ordinal++;
			}
		}

		c.set_integer(id, ordinal, indexes.get(0), indexes.get(1));
	}

	@Override
	protected int doCheck(IModelConnector c, String id, CompleteVarIndexes indexes, T value) {
		logger.trace("doCheck(connector={}, id={}, indexes={}, value={})", c, id, indexes, value);

		int ordinal = IModelConnector.INVALID_INT;
		if (value != null) {
			ordinal = value.ordinal();
			if (!zeroAllowed) {
				ordinal++;
			}
		}

		// Same encoding as doSet; the connector's check code is returned unchanged.
		int result = c.check_integer(id, ordinal, indexes.get(0), indexes.get(1));

		logger.trace("result={}", result);
		return result;
	}
}

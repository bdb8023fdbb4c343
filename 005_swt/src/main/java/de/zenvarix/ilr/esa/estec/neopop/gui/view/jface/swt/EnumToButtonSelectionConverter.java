package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.core.databinding.conversion.IConverter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Converts the selection of one concrete enum value to a boolean.
 * 
 */
public class EnumToButtonSelectionConverter<T extends Enum<?>> implements
		IConverter
{
	// the slf4j logger
	protected Logger		logger	= LoggerFactory.getLogger(this.getClass());
	// the enum class
	private Class<T>		enumClass;
	// the value leading to "true"
	private T				value;

	/**
	 * Constructor.
	 * 
	 * @param enumClass
	 *            the enum class representing the enum to be bound to a set of
	 *            buttons
	 * @param enumOrdinal
	 *            the ordinal of the enum value leading to "true"
	 */
	public EnumToButtonSelectionConverter(Class<T> enumClass, int enumOrdinal)
	{
		this.enumClass = enumClass;
		Method m = null;
		Enum<?>[] values = null;
		try
		{
			// The constant is resolved once here; values() is static and invoked with a null
			// receiver.
			m = enumClass.getDeclaredMethod("values");
		}
		catch (NoSuchMethodException | SecurityException e)
		{
			logger.error("Could not get enum values method");
			// Checked reflection failures are wrapped since the constructor declares no
			// exceptions.
			throw new RuntimeException(e);
		}
		try
		{
			values = (Enum<?>[]) m.invoke(null);
		}
		catch (IllegalAccessException | IllegalArgumentException
				| InvocationTargetException e)
		{
			logger.error("Could not invoke enum values method");
			throw new RuntimeException(e);
		}
		// An enumOrdinal outside 0 to values().length - 1 throws ArrayIndexOutOfBoundsException.
		this.value = (T) values[enumOrdinal];
	}//end constructor

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.databinding.conversion.IConverter#getFromType()
	 */
	@Override
	public Object getFromType()
	{
		return enumClass;
	}// end method getFromType

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.databinding.conversion.IConverter#getToType()
	 */
	@Override
	public Object getToType()
	{
		return Boolean.class;
	}// end method getToType

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.databinding.conversion.IConverter#convert(java.lang.
	 * Object)
	 */
	@Override
	public Object convert(Object fromObject)
	{
		Enum<?> e = (Enum<?>) fromObject;
		// Identity comparison suffices because each enum constant exists once; a null input gives
		// false.
		if (e == value)
			return true;
		return false;
	}// end convert()
}// end class EnumToButtonSelectionConverter

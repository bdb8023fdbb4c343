package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.core.databinding.conversion.IConverter;
import org.eclipse.swt.widgets.Button;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ButtonSelectionToEnumConverter<T extends Enum<?>> implements
		IConverter
{
	// the slf4j logger
	protected Logger		logger	= LoggerFactory.getLogger(this.getClass());
	// the enum class
	private Class<T>		enumClass;
	// the buttons
	private Button[]		buttons;

	/**
	 * Constructor.
	 * 
	 * @param enumClass
	 *            the enum class representing the enum to be bound to a set of
	 *            buttons
	 * @param buttons
	 *            the buttons, one per enum value in ordinal order
	 */
	public ButtonSelectionToEnumConverter(Class<T> enumClass, Button... buttons)
	{
		this.enumClass = enumClass;
		this.buttons = buttons;
	}//end constructor

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.databinding.conversion.IConverter#getFromType()
	 */
	@Override
	public Object getFromType()
	{
		return Boolean.class;
	}//end method getFromType
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.databinding.conversion.IConverter#getToType()
	 */
	@Override
	public Object getToType()
	{
		
		return enumClass;
	}//end method getToType
	

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.databinding.conversion.IConverter#convert(java.lang.
	 * Object)
	 */
	@Override
	public Object convert(Object fromObject)
	{
		// fromObject is ignored; the result comes from scanning all buttons. The first selected
		// button wins, and its array index is used as the enum ordinal.
		for(int ordinal = 0; ordinal < buttons.length; ordinal++)
		{
			if(buttons[ordinal].getSelection())
			{
				Method m = null;
				Enum<?>[] values = null;
				try
				{
					m = enumClass.getDeclaredMethod("values");
				}
				catch (NoSuchMethodException | SecurityException e)
				{
					logger.error("Could not get enum values method");
					// Checked reflection failures are wrapped because convert cannot declare them.
					throw new RuntimeException(e);
				}
				try
				{
					// values() is static, so it is invoked with a null receiver.
					values = (Enum<?>[]) m.invoke(null);
				}
				catch (IllegalAccessException | IllegalArgumentException
						| InvocationTargetException e)
				{
					logger.error("Could not invoke enum values method");
					throw new RuntimeException(e);
				}
				// With more buttons than enum constants, selecting a button past the last ordinal
				// throws ArrayIndexOutOfBoundsException.
				return values[ordinal];
			}
		}
		// No button selected yields null.
		return null;
	}//end convert()
}//end class ButtonSelectionToEnumConverter

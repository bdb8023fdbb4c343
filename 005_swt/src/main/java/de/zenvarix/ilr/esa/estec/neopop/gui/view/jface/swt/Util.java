package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt;

import de.zenvarix.ilr.esa.estec.neopop.gui.util.BinaryFilePathValidator;
import de.zenvarix.ilr.esa.estec.neopop.gui.util.ExtendedUpdateValueStrategy;
import de.zenvarix.ilr.esa.estec.neopop.gui.util.ModelValidator;
import de.zenvarix.ilr.esa.estec.neopop.model.InputElement;
import de.zenvarix.ilr.esa.estec.neopop.model.ModelElement;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.beans.BeansObservables;
import org.eclipse.core.databinding.conversion.IConverter;
import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.map.IObservableMap;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.observable.value.WritableValue;
import org.eclipse.core.databinding.validation.IValidator;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.jface.databinding.fieldassist.ControlDecorationSupport;
import org.eclipse.jface.databinding.swt.WidgetProperties;
import org.eclipse.jface.databinding.viewers.ObservableListContentProvider;
import org.eclipse.jface.databinding.viewers.ObservableMapLabelProvider;
import org.eclipse.jface.databinding.viewers.ViewerProperties;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ContentViewer;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.nebula.widgets.cdatetime.CDateTime;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A utility class for operations regarding views or native widgets in general.
 */
public class Util
{

	/**
	 * The logger.
	 */
	private static Logger logger = LoggerFactory.getLogger(Util.class);

	/**
	 * Creates a {@link ScrolledComposite} and sets its parent.
	 * 
	 * @param parent
	 *            the parent of the created scrolled composite
	 * @param hScroll
	 *            <code>true</code> if the created scrolled composite shall be horizontally scrollable,
	 *            <code>false</code> otherwise, i.e. no horizontal scrolling
	 * @param vScroll
	 *            <code>true</code> if the created scrolled composite shall be vertically scrollable,
	 *            <code>false</code> otherwise, i.e. no vertical scrolling
	 * @return the created scrolled composite
	 */
	public static ScrolledComposite createScrolledComposite(Composite parent, boolean hScroll, boolean vScroll)
	{
		// This replaces any layout the parent already has, so the scrolled composite fills the
		// whole parent.
		parent.setLayout(new FillLayout());
		// SWT.NONE is 0, so when both flags are false no scrollbar style is set.
		int style = hScroll ? SWT.H_SCROLL : SWT.NONE;
		style |= vScroll ? SWT.V_SCROLL : SWT.NONE;
		ScrolledComposite scrolledComposite = new ScrolledComposite(parent, style);
		// With expansion on, the content is sized to the viewport, so it only scrolls once
		// activateScrolling has set a minimum size.
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);
		return scrolledComposite;
	}

	/**
	 * Ensures a scrolling behaviour for the composite by computing min size and setting
	 * the content widget.
	 * 
	 * @param scrolledCompositeChildToBeScrolled
	 *            the content widget that shall be scrolled
	 */
	public static void activateScrolling(Control scrolledCompositeChildToBeScrolled)
	{
		// The control's parent must be a ScrolledComposite, such as one made by
		// createScrolledComposite; otherwise the cast throws ClassCastException.
		ScrolledComposite scrolled = (ScrolledComposite) scrolledCompositeChildToBeScrolled.getParent();
		scrolled.setContent(scrolledCompositeChildToBeScrolled);
		// prevent control disposed exception
		if (!scrolledCompositeChildToBeScrolled.isDisposed())
		{
			// The minimum size is the content's preferred size at this moment, so call again after
			// the content changes size. When the viewport is larger than this size the content is
			// stretched to fill it; when it is smaller, scrollbars appear.
			scrolled.setMinSize(scrolledCompositeChildToBeScrolled.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		}
	}

	/**
	 * Clones a grid data.
	 * 
	 * @param orig
	 *            the grid data to be cloned
	 * @return the cloned grid data
	 */
	public static GridData copy(GridData orig)
	{
		// Each public field is copied into a new instance, so the copy can be given to another
		// control. SWT layout data is not meant to be shared between controls.
		GridData copy = new GridData();
		copy.exclude = orig.exclude;
		copy.grabExcessHorizontalSpace = orig.grabExcessHorizontalSpace;
		copy.grabExcessVerticalSpace = orig.grabExcessVerticalSpace;
		copy.heightHint = orig.heightHint;
		copy.horizontalAlignment = orig.horizontalAlignment;
		copy.horizontalIndent = orig.horizontalIndent;
		copy.horizontalSpan = orig.horizontalSpan;
		copy.minimumHeight = orig.minimumHeight;
		copy.minimumWidth = orig.minimumWidth;
		copy.verticalAlignment = orig.verticalAlignment;
		copy.verticalIndent = orig.verticalIndent;
		copy.verticalSpan = orig.verticalSpan;
		copy.widthHint = orig.widthHint;
		return copy;
	}

	/**
	 * Binds a boolean value (which is contained in a
	 * {@link org.eclipse.core.databinding.observable.value.WritableValue} instance) to a button.
	 * 
	 * @param dbc
	 *            in this data binding context the two targets are binded
	 * @param modelElementContainer
	 *            the WritableValue-container that contains the boolean value
	 * @param modelElementProperty
	 *            the boolean property of the WritableValue-container that is to be binded
	 * @param button
	 *            the button the boolean value is to be binded to
	 */
	public static void bindBoolean(DataBindingContext dbc, WritableValue modelElementContainer, String modelElementProperty, Button button)
	{

		// The model-to-view validator is created first because the view-to-model validator
		// receives it.
		BooleanModelToViewValidator modelToViewValidator = new BooleanModelToViewValidator(modelElementContainer, modelElementProperty);
		BooleanViewToModelValidator viewToModelValidator = new BooleanViewToModelValidator(modelElementContainer, modelElementProperty, modelToViewValidator);

		// observeDetail follows the container's current value, so the binding moves to the new
		// bean whenever the WritableValue is set to another object.
		Binding result = bind(dbc, BeanProperties.value(modelElementProperty).observeDetail(modelElementContainer),
				WidgetProperties.selection().observe(button), null, null, modelToViewValidator, viewToModelValidator);

		new ReChecker(modelElementContainer, modelElementProperty, result);
	}

	/**
	 * Binds a boolean value (which is contained in a
	 * {@link ModelElement} instance) to a button and does not use a
	 * validator.
	 * 
	 * @param dbc
	 *            in this data binding context the two targets are binded
	 * @param modelElement
	 *            the model element that contains the boolean value
	 * @param modelElementProperty
	 *            the boolean property of the model element that is to be binded
	 * @param button
	 *            the button the boolean value is to be binded to
	 */
	public static void bindBooleanWithoutValidator(DataBindingContext dbc, ModelElement modelElement, String modelElementProperty, Button button)
	{
		// model -> view: boolean; view -> model: boolean;
		ModelValidator modelToViewValidator = null;
		ModelValidator viewToModelValidator = null;

		// Both validators are null, so no validation runs and setAdditionallySetInvalidValues is
		// not applied. The control decoration is still created.
		bind(dbc, BeanProperties.value(modelElementProperty).observe(modelElement), WidgetProperties.selection().observe(button), null, null,
				modelToViewValidator, viewToModelValidator);
	}

	/**
	 * Binds a boolean value (which is contained in a
	 * {@link InputElement} instance) to a button.
	 * 
	 * @param dbc
	 *            in this data binding context the two targets are binded
	 * @param modelElement
	 *            the model element that contains the boolean value
	 * @param modelElementProperty
	 *            the boolean property of the model element that is to be binded
	 * @param button
	 *            the button the boolean value is to be binded to
	 */
	public static void bindBoolean(DataBindingContext dbc, InputElement modelElement, String modelElementProperty, Button button)
	{

		BooleanModelToViewValidator modelToViewValidator = new BooleanModelToViewValidator(modelElement, modelElementProperty);
		BooleanViewToModelValidator viewToModelValidator = new BooleanViewToModelValidator(modelElement, modelElementProperty, modelToViewValidator);

		Binding result = bind(dbc, BeanProperties.value(modelElementProperty).observe(modelElement), WidgetProperties.selection().observe(button), null, null,
				modelToViewValidator, viewToModelValidator);

		new ReChecker(modelElement, modelElementProperty, result);
	}

	/**
	 * Binds a string value (which is contained in a
	 * {@link org.eclipse.core.databinding.observable.value.WritableValue} instance) to a text.
	 * 
	 * @param dbc
	 *            in this data binding context the two targets are binded
	 * @param modelElementContainer
	 *            the WritableValue-container that contains the string value
	 * @param modelElementProperty
	 *            the string property of the WritableValue-container that is to be binded
	 * @param text
	 *            the text the string value is to be binded to
	 * @return the binding in the datacontext, is used by the tests and can be used by the caller
	 *         to later unbind the binding from the databinding context (if unbinding is wanted)
	 */
	public static Binding bindString(DataBindingContext dbc, WritableValue modelElementContainer, String modelElementProperty, Control text)
	{
		// SWT.Modify makes the text update the model on every change, not only when focus leaves.
		Binding result = bind(dbc, BeanProperties.value(modelElementProperty).observeDetail(modelElementContainer),
				WidgetProperties.text(SWT.Modify).observe(text), null, null, // use auto-detecting converter
				new ModelValidator(modelElementContainer, modelElementProperty), new ModelValidator(modelElementContainer, modelElementProperty));

		new ReChecker(modelElementContainer, modelElementProperty, result);

		return result;
	}

	/**
	 * Binds a string value (which is contained in a
	 * {@link ModelElement} instance) to a text.
	 * 
	 * @param dbc
	 *            in this data binding context the two targets are binded
	 * @param modelElement
	 *            the model element that contains the string value
	 * @param modelElementProperty
	 *            the string property of the model element that is to be binded
	 * @param text
	 *            the text the string value is to be binded to
	 * @return the binding in the datacontext, is used by the tests and can be used by the caller
	 *         to later unbind the binding from the databinding context (if unbinding is wanted)
	 */
	public static Binding bindString(DataBindingContext dbc, ModelElement modelElement, String modelElementProperty, Text text)
	{
		Binding result = bind(dbc, BeanProperties.value(modelElementProperty).observe(modelElement), WidgetProperties.text(SWT.Modify).observe(text), null, null, // use auto-detecting converter
				new ModelValidator(modelElement, modelElementProperty), new ModelValidator(modelElement, modelElementProperty));

		new ReChecker(modelElement, modelElementProperty, result);

		return result;
	}

	/**
	 * Binds a string value (which is contained in a {@link ModelElement} instance) to a text and does not use a
	 * validator.
	 * 
	 * @param dbc
	 *            in this data binding context the two targets are binded
	 * @param modelElement
	 *            the model element that contains the string value
	 * @param modelElementProperty
	 *            the string property of the model element that is to be binded
	 * @param text
	 *            the text the string value is to be binded to
	 * @return the binding in the datacontext, is used by the tests and can be used by the caller
	 *         to later unbind the binding from the databinding context (if unbinding is wanted)
	 */
	public static Binding bindStringWithoutValidator(DataBindingContext dbc, ModelElement modelElement, String modelElementProperty, Text text)
	{
		// No validators are given, so whatever text is typed is converted and written into the
		// property on each modification.
		return bind(dbc, BeanProperties.value(modelElementProperty).observe(modelElement), WidgetProperties.text(SWT.Modify).observe(text), null, null, null, null);
	}

	/**
	 * Binds a string value (which is contained in a {@link ModelElement} instance) to a text and uses a
	 * {@link BinaryFilePathValidator}.
	 * 
	 * @param dbc
	 *            in this data binding context the two targets are binded
	 * @param modelElement
	 *            the model element that contains the string value
	 * @param modelElementProperty
	 *            the string property of the model element that is to be binded
	 * @param text
	 *            the text the string value is to be binded to
	 * @return the binding in the databinding context, is used by the tests and can be used by the caller
	 *         to later unbind the binding from the databinding context (if unbinding is wanted)
	 */
	public static Binding bindStringWithBinaryFilePathValidator(DataBindingContext dbc, ModelElement modelElement, String modelElementProperty, Text text)
	{
		return bind(dbc, BeanProperties.value(modelElementProperty).observe(modelElement), WidgetProperties.text(SWT.Modify).observe(text), null, null, // use auto-detecting converter
				new BinaryFilePathValidator(), new BinaryFilePathValidator());
	}

	/**
	 * Binds an integer value (which is contained in a
	 * {@link org.eclipse.core.databinding.observable.value.WritableValue} instance) to a spinner.
	 * 
	 * @param dbc
	 *            in this data binding context the two targets are binded
	 * @param modelElementContainer
	 *            the WritableValue-container that contains the integer value
	 * @param modelElementProperty
	 *            the integer property of the WritableValue-container that is to be binded
	 * @param spinner
	 *            the spinner the integer value is to be binded to
	 */
	public static void bindInteger(DataBindingContext dbc, WritableValue modelElementContainer, String modelElementProperty, Spinner spinner)
	{
		// model -> int, view -> int

		Binding binding = bind(dbc, BeanProperties.value(modelElementProperty).observeDetail(modelElementContainer),
				WidgetProperties.selection().observe(spinner), null, null, // use auto-detecting converter
				new ModelValidator(modelElementContainer, modelElementProperty), new ModelValidator(modelElementContainer, modelElementProperty));

		new ReChecker(modelElementContainer, modelElementProperty, binding);
	}

	/**
	 * Binds an integer value (which is contained in a
	 * {@link ModelElement} instance) to a spinner.
	 * 
	 * @param dbc
	 *            in this data binding context the two targets are binded
	 * @param modelElement
	 *            the model element that contains the integer value
	 * @param modelElementProperty
	 *            the integer property of the model element that is to be binded
	 * @param spinner
	 *            the spinner the integer value is to be binded to
	 */
	public static void bindInteger(DataBindingContext dbc, InputElement modelElement, String modelElementProperty, Spinner spinner)
	{
		// model -> int, view -> int

		Binding binding = bind(dbc, BeanProperties.value(modelElementProperty).observe(modelElement), WidgetProperties.selection().observe(spinner), null, null, // use
				// auto-detecting
				// converter
				new ModelValidator(modelElement, modelElementProperty), new ModelValidator(modelElement, modelElementProperty));

		new ReChecker(modelElement, modelElementProperty, binding);
	}

	/**
	 * Binds a date time value (which is contained in a
	 * {@link ModelElement} instance) to a CDateTime.
	 * 
	 * @param dbc
	 *            in this data binding context the two targets are binded
	 * @param modelElement
	 *            the model element that contains the date time value
	 * @param modelElementProperty
	 *            the date time property of the model element that is to be binded
	 * @param dateTime
	 *            the CDateTime the date time value is to be binded to
	 */
	public static void bindDateTime(DataBindingContext dbc, InputElement modelElement, String modelElementProperty, CDateTime dateTime)
	{
		// model -> CDateTime, view -> CDateTime

		Binding result = bind(dbc, BeanProperties.value(modelElementProperty).observe(modelElement), new CDateTimeSWTObservableValue(dateTime), null, null, // use
				// auto-detecting
				// converter
				new ModelValidator(modelElement, modelElementProperty), new ModelValidator(modelElement, modelElementProperty));

		new ReChecker(modelElement, modelElementProperty, result);
	}

	/**
	 * Binds a double value (which is contained in a
	 * {@link ModelElement} instance) to a spinner.
	 * 
	 * @param dbc
	 *            in this data binding context the two targets are binded
	 * @param modelElement
	 *            the model element that contains the double value
	 * @param modelElementProperty
	 *            the double property of the model element that is to be binded
	 * @param spinner
	 *            the spinner the double value is to be binded to
	 */
	public static void bindDouble(DataBindingContext dbc, InputElement modelElement, String modelElementProperty, Spinner spinner)
	{
		// A spinner's selection is an int, so a converter pair maps between the double property
		// and the spinner value in both directions.
		Binding result = bind(dbc, BeanProperties.value(modelElementProperty).observe(modelElement), WidgetProperties.selection().observe(spinner),
				new DoubleToSpinnerIntConverter(spinner), new SpinnerIntToDoubleConverter(spinner), new ModelValidator(modelElement, modelElementProperty), new ModelValidator(modelElement, modelElementProperty));
		new ReChecker(modelElement, modelElementProperty, result);
	}

	/**
	 * Binds a double value (which is contained in a
	 * {@link org.eclipse.core.databinding.observable.value.WritableValue} instance) to a spinner.
	 * 
	 * @param dbc
	 *            in this data binding context the two targets are binded
	 * @param modelElementContainer
	 *            the {@link org.eclipse.core.databinding.observable.value.WritableValue} that contains the double value
	 * @param modelElementProperty
	 *            the double property of the {@link org.eclipse.core.databinding.observable.value.WritableValue} that is to
	 *            be binded
	 * @param spinner
	 *            the spinner the double value is to be binded to
	 */
	public static void bindDouble(DataBindingContext dbc, WritableValue modelElementContainer, String modelElementProperty, Spinner spinner)
	{
		// A spinner's selection is an int, so a converter pair maps between the double property of
		// the container's current bean and the spinner value.
		Binding result = bind(dbc, BeanProperties.value(modelElementProperty).observeDetail(modelElementContainer),
				WidgetProperties.selection().observe(spinner), new DoubleToSpinnerIntConverter(spinner), new SpinnerIntToDoubleConverter(spinner), new ModelValidator(modelElementContainer, modelElementProperty),
				new ModelValidator(modelElementContainer, modelElementProperty));
		new ReChecker(modelElementContainer, modelElementProperty, result);
	}

	/**
	 * Binds an enum value (which is contained in a
	 * {@link ModelElement} instance) to
	 * corresponding buttons; the enum value is represented by one enabled button
	 * out of all buttons provided.
	 * 
	 * @param <T>
	 *            the enum type to be bound
	 * @param dbc
	 *            in this data binding context the two targets are binded
	 * @param modelElement
	 *            the model element that contains the enum value
	 * @param modelElementProperty
	 *            the enum property of the model element that is to be binded
	 * @param enumClass
	 *            the enum class that is to be binded
	 * @param buttons
	 *            all buttons (also those, that do not represent the enum value)
	 *            in the view that shall represent the enum property of the model element
	 */
	public static <T extends Enum<?>> void bindEnum(DataBindingContext dbc, InputElement modelElement, String modelElementProperty, Class<T> enumClass,
			Button... buttons)
	{

		EnumValidationGroup enumValidationGroup = new EnumValidationGroup();

		// create only the bindings; at the end the link back from each validator to the containing validation group
		// will be done in a separate step
		for (int enumOrdinal = 0; enumOrdinal < buttons.length; enumOrdinal++)
		{
			// The loop index is passed as the enum ordinal, so button i stands for the constant
			// with ordinal i. Buttons must therefore be given in the enum's declaration order.
			// Each button gets its own binding to the same property, and all these bindings share
			// one validation group.
			Binding binding = bind(dbc, BeanProperties.value(modelElementProperty).observe(modelElement), WidgetProperties.selection().observe(buttons[enumOrdinal]),
					new EnumToButtonSelectionConverter(enumClass, enumOrdinal), new ButtonSelectionToEnumConverter(enumClass, buttons),
					new EnumModelValidator(modelElement, modelElementProperty, enumValidationGroup), new ModelValidator(modelElement, modelElementProperty));
			// Every binding must be in the group before activate() is called after the loop.
			enumValidationGroup.add(binding);
			new ReChecker(modelElement, modelElementProperty, binding);
		}

		// activate group validation
		enumValidationGroup.activate();
	}

	/**
	 * Binds an enum value (which is contained in a
	 * {@link org.eclipse.core.databinding.observable.value.WritableValue} instance) to
	 * corresponding buttons; the enum value is represented by one enabled button
	 * out of all buttons provided.
	 * 
	 * @param <T>
	 *            the enum type to be bound
	 * @param dbc
	 *            in this data binding context the two targets are binded
	 * @param modelElementContainer
	 *            the WritableValue-container that contains the enum value
	 * @param modelElementProperty
	 *            the enum property of the WritableValue-container that is to be binded
	 * @param enumClass
	 *            the enum class that is to be binded
	 * @param buttons
	 *            all buttons (also those, that do not represent the enum value)
	 *            in the view that shall represent the enum property of the WritableValue-container
	 */
	public static <T extends Enum<?>> void bindEnum(DataBindingContext dbc, WritableValue modelElementContainer, String modelElementProperty, Class<T> enumClass,
			Button... buttons)
	{

		EnumValidationGroup enumValidationGroup = new EnumValidationGroup();

		// create only the bindings; at the end the link back from each validator to the containing validation group
		// will be done in a separate step
		for (int enumOrdinal = 0; enumOrdinal < buttons.length; enumOrdinal++)
		{
			// Same rule as for the InputElement variant: buttons in declaration order, one binding
			// per button, all in one group before activation. observeDetail makes every binding
			// follow whatever bean the container currently holds.
			Binding binding = bind(dbc, BeanProperties.value(modelElementProperty).observeDetail(modelElementContainer),
					WidgetProperties.selection().observe(buttons[enumOrdinal]), new EnumToButtonSelectionConverter(enumClass, enumOrdinal), new ButtonSelectionToEnumConverter(enumClass, buttons),
					new EnumModelValidator(modelElementContainer, modelElementProperty, enumValidationGroup), new ModelValidator(modelElementContainer, modelElementProperty));
			enumValidationGroup.add(binding);
			new ReChecker(modelElementContainer, modelElementProperty, binding);
		}

		// activate group validation
		enumValidationGroup.activate();
	}

	/**
	 * Binds two observable values using a {@link ModelValidator} for both directions.
	 * 
	 * @param dbc
	 *            the data binding context to be used for the two observables
	 * @param modelObservable
	 *            the observable for the model-side of the binding
	 * @param viewObservable
	 *            the observable for the view-side of the binding
	 * @param modelToViewConverter
	 *            the converter for converting the value of the model-side observable to a value of the view-side
	 *            observable
	 * @param viewToModelConverter
	 *            the converter for converting the value of the view-side observable to a value of the model-side
	 *            observable
	 * @param modelElement
	 *            the model element that is binded
	 * @param property
	 *            the property of the model element which is to be validated
	 * @return the binding in the datacontext, which is used by tests and can be used by the caller
	 */
	private static Binding bindWithModelValidators(DataBindingContext dbc, IObservableValue modelObservable, IObservableValue viewObservable, IConverter modelToViewConverter,
			IConverter viewToModelConverter, Object modelElement, String property)
	{

		return bind(dbc, modelObservable, viewObservable, modelToViewConverter, viewToModelConverter, new ModelValidator(modelElement, property),
				new ModelValidator(modelElement, property));
	}

	/**
	 * Binds two observable values and adds a control decoration for the validation status;
	 * <code>null</code> as validator is allowed: then no validation is done for model-to-view or view-to-model
	 * conversion depending on which validator is null.
	 * 
	 * @param dbc
	 *            the data binding context to be used for the two observables
	 * @param modelObservable
	 *            the observable for the model-side of the binding
	 * @param viewObservable
	 *            the observable for the view-side of the binding
	 * @param modelToViewConverter
	 *            the converter for converting the value of the model-side observable to a value of the view-side
	 *            observable; may be <code>null</code>
	 * @param viewToModelConverter
	 *            the converter for converting the value of the view-side observable to a value of the model-side
	 *            observable; may be <code>null</code>
	 * @param modelToViewValidator
	 *            the {@link IValidator} to be used before model-to-view conversion (or null); if you use
	 *            ModelValidator, you should also use it in viewToModelValidator
	 * @param viewToModelValidator
	 *            the {@link IValidator} to be used before setting the model value (or null); if you use
	 *            ModelValidator, you should also use it in modelToViewValidator
	 * @return the binding in the datacontext, which is used by tests and can be used by the caller
	 */
	public static Binding bind(DataBindingContext dbc, IObservableValue modelObservable, IObservableValue viewObservable, IConverter modelToViewConverter,
			IConverter viewToModelConverter, IValidator modelToViewValidator, IValidator viewToModelValidator)
	{
		ExtendedUpdateValueStrategy modelToViewUVS = new ExtendedUpdateValueStrategy();
		modelToViewUVS.setBeforeConvertValidator(modelToViewValidator);
		modelToViewUVS.setConverter(modelToViewConverter);

		// The model-to-view validator runs before conversion and the view-to-model validator after
		// conversion, just before the value is set. Both therefore see values of the model's type,
		// which is why one ModelValidator class can serve both directions. A null validator means
		// no validation in that direction. A null converter leaves the converter to be chosen from
		// the observables' value types.
		UpdateValueStrategy viewToModelUVS = new UpdateValueStrategy();
		viewToModelUVS.setConverter(viewToModelConverter);
		viewToModelUVS.setBeforeSetValidator(viewToModelValidator);

		// The view observable is the binding's target and the model observable its model, so on
		// binding the widget is first filled from the model. viewToModelUVS governs writes into
		// the model, and modelToViewUVS governs updates of the widget.
		Binding result = dbc.bindValue(viewObservable, modelObservable, viewToModelUVS, modelToViewUVS);

		// This only applies when the view-to-model validator is a ModelValidator; other validator
		// types and a null validator are left as they are.
		if (viewToModelValidator != null && viewToModelValidator instanceof ModelValidator)
		{
			// when using additionally set invalid values, ALWAYS also add view-to-model validator;
			// failed view-to-model validation triggers invalid model-to-view validation to set invalid values
			((ModelValidator) viewToModelValidator).setAdditionallySetInvalidValues(true);
		}

		// Every binding made here gets a decoration left of the control, vertically centered,
		// which shows the binding's validation status.
		ControlDecorationSupport.create(result, SWT.LEFT | SWT.CENTER);

		return result;
	}

	/**
	 * Binds a List of elements of model property to the table of the view.
	 * 
	 * @param dbc
	 *            the data binding context for the binding
	 * @param modelElement
	 *            the root-model-element which contains the list
	 * @param listProperty
	 *            the list for which the model elements are shown in the table
	 * @param labelProperty
	 *            the property of the elements of the list for which the text is shown in the table
	 * @param selectionTarget
	 *            the selected element in the GUI
	 * @param tableViewer
	 *            the tableViewer which shows the list in a table
	 * 
	 * @return the binding that could be unbound from the data binding context
	 */
	public static Binding bindList(DataBindingContext dbc, InputElement modelElement, String listProperty, String labelProperty, WritableValue selectionTarget,
			TableViewer tableViewer)
	{

		// The label map watches the provider's known elements, so it must come from the same
		// content provider that is set on the viewer.
		ObservableListContentProvider listContentProvider = new ObservableListContentProvider();

		// Set labels to table
		IObservableMap labelMap = BeansObservables.observeMap(listContentProvider.getKnownElements(), labelProperty);
		tableViewer.setLabelProvider(new ObservableMapLabelProvider(labelMap));

		tableViewer.setContentProvider(listContentProvider);

		IObservableList input = BeanProperties.list(listProperty).observe(modelElement);
		// The input is set last, after both providers are in place, so the first fill of the
		// viewer already has labels.
		tableViewer.setInput(input);

		IObservableValue viewerSelection = ViewerProperties.singleSelection().observe(tableViewer);
		// The viewer selection is the model side here. On binding, selectionTarget is first set
		// from the viewer's current selection and then follows it, and a value set into
		// selectionTarget selects that element.
		return dbc.bindValue(selectionTarget, viewerSelection);
	}

	/**
	 * Binds a structured viewer to the current root-model-element model property list.
	 * 
	 * @param structuredViewer
	 *            the viewer
	 * @param listProperty
	 *            the list
	 * @param element
	 *            the root-model-element
	 * @param labelProperty
	 *            the property to be displayed as label
	 */
	public static void bindInput(StructuredViewer structuredViewer, String listProperty, InputElement element, String labelProperty)
	{
		ObservableListContentProvider listContentProvider = new ObservableListContentProvider();

		// Set labels to table
		IObservableMap labelMap = BeansObservables.observeMap(listContentProvider.getKnownElements(), labelProperty);
		structuredViewer.setLabelProvider(new ObservableMapLabelProvider(labelMap));

		structuredViewer.setContentProvider(listContentProvider);

		IObservableList input = BeanProperties.list(listProperty).observe(element);
		structuredViewer.setInput(input);
	}

	/**
	 * Binds a single selection in a structured viewer to a property of the value of a {@link WritableValue}.
	 * 
	 * @param structuredViewer
	 *            the viewer which displays a list of elements
	 * @param dbc
	 *            the data binding context in which the binding will be done.
	 * @param property
	 *            the property where the selection is stored which will be bounded to the viewer
	 * @param element
	 *            the model element which contains the property
	 * @return the binding which could be unbound from the data binding context
	 */
	public static Binding bindSelection(StructuredViewer structuredViewer, DataBindingContext dbc, String property, WritableValue element)
	{
		IObservableValue observableViewSelection = ViewerProperties.singleSelection().observe(structuredViewer);
		IObservableValue observableModelSelection = BeanProperties.value(property).observeDetail(element);
		// Here the viewer is the target, so the viewer selection is first set from the property
		// and then kept in step both ways.
		return dbc.bindValue(observableViewSelection, observableModelSelection);
	}

	public static Binding bindSelection(StructuredViewer structuredViewer, DataBindingContext dbc, String property, InputElement element)
	{
		IObservableValue observableViewSelection = ViewerProperties.singleSelection().observe(structuredViewer);
		IObservableValue observableModelSelection = BeanProperties.value(property).observe(element);
		// The viewer is the target, so its selection is first set from the property of the
		// element.
		return dbc.bindValue(observableViewSelection, observableModelSelection);
	}

	/**
	 * Sets a list property of an element as input for a ComboViewer.
	 * 
	 * @param comboViewer
	 *            the viewer
	 * @param comboViewerRootInputElement
	 *            the element containing the property to be bound
	 * @param listPropertyForComboViewerInput
	 *            the property to set as combo viewer input
	 * @param labelProperty
	 *            not used
	 */
	public static void setInput(ComboViewer comboViewer, InputElement comboViewerRootInputElement, String listPropertyForComboViewerInput, String labelProperty)
	{
		IObservableList input = BeanProperties.list(listPropertyForComboViewerInput).observe(comboViewerRootInputElement);
		// Only the input is set. ComboViewer.setInput requires a content provider already set, for
		// instance by prepareToBindInputToObservableList, and labelProperty is not used.
		comboViewer.setInput(input);
	}

	/**
	 * Clears the input for a viewer.
	 * 
	 * @param viewer
	 *            viewer for which the input is to be cleared
	 */
	public static void clearInput(Viewer viewer)
	{
		// A null input empties the viewer.
		viewer.setInput(null);
	}

	/**
	 * Prepares a ContentViewer (such as a TableViewer) to bind an input using {@link ObservableListContentProvider} and
	 * {@link ObservableMapLabelProvider}.
	 * 
	 * @param contentViewer
	 *            the viewer to be prepared
	 * @param labelProperty
	 *            the property whose value will be displayed as label for elements
	 *            in the list
	 * @param dbc
	 *            not used
	 */
	public static void prepareToBindInputToObservableList(ContentViewer contentViewer, String labelProperty, DataBindingContext dbc)
	{
		ObservableListContentProvider listContentProvider = new ObservableListContentProvider();
		IObservableMap labelMap = BeansObservables.observeMap(listContentProvider.getKnownElements(), labelProperty);
		contentViewer.setLabelProvider(new ObservableMapLabelProvider(labelMap));
		contentViewer.setContentProvider(listContentProvider);
	}

	public static Binding bindSelection(ISelectionProvider selectionProvider, String modelElementProperty, WritableValue modelElement, DataBindingContext dbc)
	{
		IObservableValue viewerSelection = ViewerProperties.singleSelection().observe(selectionProvider);

		IObservableValue modelSelection = BeanProperties.value(modelElementProperty).observeDetail(modelElement);

		// No converters are given, so the selected element itself is written into the property of
		// the container's current value, validated by ModelValidator in both directions.
		return bindWithModelValidators(dbc, modelSelection, viewerSelection, null, null, modelElement, modelElementProperty);
	}

	/**
	 * Binds a selection, uses property specified by string modelElementProperty and modelElement as
	 * the observable represented by the selectionProvider: the property of the element and the selection
	 * are bound to each other.
	 * 
	 * @param selectionProvider
	 *            the selection provider
	 * @param modelElementProperty
	 *            the property taken for the value of the element
	 * @param modelElement
	 *            the model element for which the selection shall be bound
	 * @param dbc
	 *            the data binding context to be used
	 * @return binding for specific selection provider, element property, and element
	 */
	public static Binding bindSelection(ISelectionProvider selectionProvider, String modelElementProperty, ModelElement modelElement, DataBindingContext dbc)
	{
		IObservableValue viewerSelection = ViewerProperties.singleSelection().observe(selectionProvider);

		IObservableValue modelSelection = BeanProperties.value(modelElementProperty).observe(modelElement);

		// No converters are given, so the selected element itself is written into the property,
		// validated by ModelValidator in both directions.
		return bindWithModelValidators(dbc, modelSelection, viewerSelection, null, null, modelElement, modelElementProperty);
	}

	/**
	 * Binds an enum value (which is contained in an
	 * {@link InputElement} instance) to a combo viewer which offers all values of the enum.
	 * 
	 * @param <T>
	 *            the enum type to be bound
	 * @param dbc
	 *            in this data binding context the two targets are binded
	 * @param modelElement
	 *            the model element that contains the enum value
	 * @param modelElementProperty
	 *            the enum property of the model element that is to be binded
	 * @param enumClass
	 *            the enum class that is to be binded
	 * @param comboViewer
	 *            the view that shall represent the enum value in form of a combo
	 * @param labelProvider
	 *            the label provider for the combo's entries
	 * @return the binding in the datacontext, is used by the tests and can be used by the caller
	 *         to later unbind the binding from the databinding context (if unbinding is wanted)
	 */
	public static <T extends Enum<?>> Binding bindEnum(DataBindingContext dbc, InputElement modelElement, String modelElementProperty, Class<T> enumClass,
			ComboViewer comboViewer, LabelProvider labelProvider)
	{

		comboViewer.setContentProvider(ArrayContentProvider.getInstance());
		comboViewer.setLabelProvider(labelProvider);

		// get array of enum entries for combo selector
		Method valuesMethod = null;
		Enum[] enumValues;
		try
		{
			// Every enum class declares the static values() method. It is invoked with a null
			// receiver because it is static, and it returns the constants in declaration order.
			valuesMethod = enumClass.getDeclaredMethod("values");
			enumValues = null;
		} catch (NoSuchMethodException | SecurityException e)
		{
			// Failures are logged and rethrown unchecked, so the method ends before the combo gets
			// any input or binding.
			logger.error("Could not get enum values method");
			throw new RuntimeException(e);
		}
		try
		{
			// set the entries of the enum as input for the combo
			enumValues = (Enum[]) valuesMethod.invoke(null);
		} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e)
		{
			logger.error("Could not invoke enum values method");
			throw new RuntimeException(e);
		}

		// The combo lists the constants in declaration order. With no converters in the binding
		// below, the selected constant itself is written into the property.
		comboViewer.setInput(enumValues);

		// model -> T (enumValue), view -> selected enum value in combo
		Binding binding = bind(dbc, BeanProperties.value(modelElementProperty).observe(modelElement), ViewerProperties.singleSelection().observe(comboViewer),
				null, null, // use auto-detecting converter
				new ModelValidator(modelElement, modelElementProperty), new ModelValidator(modelElement, modelElementProperty));

		new ReChecker(modelElement, modelElementProperty, binding);

		return binding;
	}

	/**
	 * Binds an enum value (which is contained in a
	 * {@link WritableValue} instance) to a combo viewer which offers all values of the enum.
	 * 
	 * @param <T>
	 *            the enum type to be bound
	 * @param dbc
	 *            in this data binding context the two targets are binded
	 * @param modelElementContainer
	 *            the model element that contains the enum value
	 * @param modelElementProperty
	 *            the enum property of the model element that is to be binded
	 * @param enumClass
	 *            the enum class that is to be binded
	 * @param comboViewer
	 *            the view that shall represent the enum value in form of a combo
	 * @param labelProvider
	 *            the label provider for the combo's entries
	 * @return the binding in the datacontext, is used by the tests and can be used by the caller
	 *         to later unbind the binding from the databinding context (if unbinding is wanted)
	 */
	public static <T extends Enum<?>> Binding bindEnum(DataBindingContext dbc, WritableValue modelElementContainer, String modelElementProperty, Class<T> enumClass,
			ComboViewer comboViewer, LabelProvider labelProvider)
	{

		comboViewer.setContentProvider(ArrayContentProvider.getInstance());
		comboViewer.setLabelProvider(labelProvider);

		// get array of enum entries for combo selector
		Method valuesMethod = null;
		Enum[] enumValues;
		try
		{
			valuesMethod = enumClass.getDeclaredMethod("values");
			enumValues = null;
		} catch (NoSuchMethodException | SecurityException e)
		{
			logger.error("Could not get enum values method");
			throw new RuntimeException(e);
		}
		try
		{
			// set the entries of the enum as input for the combo
			enumValues = (Enum[]) valuesMethod.invoke(null);
		} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e)
		{
			logger.error("Could not invoke enum values method");
			throw new RuntimeException(e);
		}

		// The combo lists the constants in declaration order. With no converters in the binding
		// below, the selected constant itself is written into the property of the container's
		// current bean.
		comboViewer.setInput(enumValues);

		// model -> T (enumValue), view -> selected enum value in combo
		Binding binding = bind(dbc, BeanProperties.value(modelElementProperty).observeDetail(modelElementContainer), ViewerProperties.singleSelection().observe(comboViewer),
				null, null, // use auto-detecting converter
				new ModelValidator(modelElementContainer, modelElementProperty), new ModelValidator(modelElementContainer, modelElementProperty));

		new ReChecker(modelElementContainer, modelElementProperty, binding);

		return binding;
	}

	/**
	 * Sets default settings for the given spinner(s) for double values.
	 * 
	 * @param spinner
	 *            spinner(s) for which the default settings will be set
	 */
	public static void setDefaultDoubleAttributes(Spinner... spinner)
	{
		// A null array does nothing; every element of a non-null array must be a non-null spinner.
		if (spinner != null)
		{
			for (Spinner s : spinner)
			{
				s.setMinimum(Integer.MIN_VALUE);
				s.setMaximum(Integer.MAX_VALUE);
				// With three digits the spinner shows its int selection divided by 1000. Increment
				// 100 steps by 0.100, page increment 1000 steps by 1.000, and a selection of 12345
				// shows as 12.345. The full int range thus spans about -2147483.648 to
				// 2147483.647.
				s.setDigits(3);
				s.setIncrement(100);
				s.setPageIncrement(1000);
			}
		}
	}

	/**
	 * Sets default settings for the given spinner(s) for integer values:
	 * MIN_VALUE, MAX_VALUE, digits: 0, increment: 1, page increment: 10,
	 * selection: 123456.
	 * 
	 * @param spinner
	 *            spinner(s) for which the default settings will be set
	 */
	public static void setDefaultIntegerAttributes(Spinner... spinner)
	{
		// A null array does nothing; every element of a non-null array must be a non-null spinner.
		if (spinner != null)
		{
			for (Spinner s : spinner)
			{
				s.setMinimum(Integer.MIN_VALUE);
				s.setMaximum(Integer.MAX_VALUE);
				s.setDigits(0);
				s.setIncrement(1);
				s.setPageIncrement(10);
				// The selection is set after the range is widened, because a spinner clamps its
				// selection to the current minimum and maximum.
				s.setSelection(123456);
			}
		}
	}

	/**
	 * binds from property of from to to. Here no validation will be performed.
	 * 
	 * @param dbc
	 *            the data bindings context which is used
	 * @param from
	 *            from
	 * @param property
	 *            property
	 * @param to
	 *            ...to
	 */
	public static void bind(DataBindingContext dbc, WritableValue from, String property, WritableValue to)
	{
		IObservableValue fromObs = BeanProperties.value(property).observeDetail(from);

		// to is the target and the property the model side, so to is first set from the property.
		// After that both are kept in step in both directions.
		dbc.bindValue(to, fromObs);
	}

	/**
	 * Enables and disables the given widget with the boolean property given.
	 * 
	 * @param dbc
	 *            The data bindings context which is used
	 * @param modelElementContainer
	 *            The model element containing the property to bind
	 * @param modelElementProperty
	 *            The boolean property used as binding expression
	 * @param controls
	 *            The control widget to be disabled when modelElementProperty is false
	 */
	public static void propagateEnablement(DataBindingContext dbc, WritableValue modelElementContainer, String modelElementProperty, Control... controls)
	{
		if (controls != null)
		{
			for (Control control : controls)
			{
				// A separate observable and binding is made for each control. The property is the
				// model side, so each control is first enabled or disabled from it.
				IObservableValue modelObs = BeanProperties.value(modelElementProperty).observeDetail(modelElementContainer);
				IObservableValue targetObs = WidgetProperties.enabled().observe(control);

				dbc.bindValue(targetObs, modelObs);
			}
		}
	}

	/**
	 * Binds a selection to a boolean property: the property is set to true when the selection is existing, and is set
	 * to false when there is no selection.
	 * 
	 * @param dbc
	 *            the data binding context to be used
	 * @param observableTarget
	 *            the target of binding
	 * @param selectionProvider
	 *            the selection provider whose single selection is observed
	 */
	public static void bindBooleanPropertyToSelectionExistence(DataBindingContext dbc, IObservableValue observableTarget, ISelectionProvider selectionProvider)
	{

		IObservableValue observableSelection = ViewerProperties.singleSelection().observe(selectionProvider);
		UpdateValueStrategy uvs = new ExtendedUpdateValueStrategy();
		uvs.setConverter(new IConverter()
		{

			@Override
			public Object getFromType()
			{return Object.class;}

			@Override
			public Object getToType()
			{return boolean.class;}

			@Override
			public Object convert(Object fromObject)
			{
				if (fromObject != null)
					return true;
				return false;
			}
		});
		// Here the selection is the model side. POLICY_NEVER stops the boolean target from ever
		// writing back into the selection. The converter turns any selected element into true and
		// no selection into false.
		dbc.bindValue(observableTarget, observableSelection, new ExtendedUpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), uvs);
	}

	/**
	 * Binds the existence of a property of the selection to a boolean property: the property
	 * is set to true when the model element property exists, and is set to false when
	 * the modelProperty has value null.
	 * 
	 * @param dbc
	 *            the data binding context to be used
	 * @param observableTarget
	 *            the target of binding
	 * @param modelElement
	 *            the model element whose existence of a property is taken to decide
	 *            what to set for target property
	 * @param property
	 *            the property of the model element, used to decide the existence (!= null)
	 */
	public static void bindBooleanPropertyToValueExistence(DataBindingContext dbc, IObservableValue observableTarget, ModelElement modelElement, String property)
	{

		IObservableValue observableModelElementProperty = BeanProperties.value(property).observe(modelElement);
		UpdateValueStrategy uvs = new ExtendedUpdateValueStrategy();
		uvs.setConverter(new IConverter()
		{

			@Override
			public Object getFromType()
			{return Object.class;}

			@Override
			public Object getToType()
			{return boolean.class;}

			@Override
			public Object convert(Object fromObject)
			{
				if (fromObject != null)
					return true;
				return false;
			}
		});
		// The property value is the model side, and the converter maps null to false and any other
		// value to true on its way to the target.
		dbc.bindValue(observableTarget, observableModelElementProperty, new ExtendedUpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), uvs);
	}

	/**
	 * Sets default values to margin, space, etc. for grid layout in the given composite
	 * and in all of its grand-children-grid-layouted composites.
	 * 
	 * @param parentComposite
	 *            the parentComposite for which all its grandchildren, that are layouted by the given grid layout, are
	 *            modified according to the default entries
	 */
	public static void setDefaultGridLayoutValues(Composite parentComposite)
	{
		Layout layout = parentComposite.getLayout();
		if (layout instanceof GridLayout)
		{
			// The outer horizontal margin is marginLeft + marginWidth = 0 + 5 = 5 pixels on each
			// side. The vertical margin is marginTop + marginHeight = 0. Columns are 8 pixels
			// apart and rows 2.
			GridLayout gridLayout = (GridLayout) parentComposite.getLayout();
			gridLayout.marginBottom = 0;
			gridLayout.marginTop = 0;
			gridLayout.marginLeft = 0;
			gridLayout.marginRight = 0;
			gridLayout.marginHeight = 0;
			gridLayout.marginWidth = 5;
			gridLayout.horizontalSpacing = 8;
			gridLayout.verticalSpacing = 2;
		}
		// Recurses into every child composite, including those below a composite with another
		// layout, which keeps its own values. No layout() call is made, so the new values show at
		// the next layout pass.
		for (Control control : parentComposite.getChildren())
		{
			if (control instanceof Composite)
			{
				Util.setDefaultGridLayoutValues((Composite) control);
			}
		}
	}

	/**
	 * No instantiating through constructor.
	 */
	private Util()
	{
	}

	/**
	 * Binds a {@link ModelElement} boolean model property to a widget's
	 * selection, see
	 * {@link org.eclipse.jface.databinding.swt.WidgetProperties#singleSelectionIndex()}.
	 * The false and true labels are added to the combo in this order.
	 * 
	 * @param dbc
	 *            DataBindingContext to bind with
	 * @param modelElement
	 *            via this model element
	 * @param property
	 *            the boolean property
	 * @param comboViewer
	 *            to this boolean combo
	 * @param falseLabel
	 *            the label for the false entry
	 * @param trueLabel
	 *            the label for the true entry
	 */
	public static void bindBoolean(DataBindingContext dbc, ModelElement modelElement, String property, ComboViewer comboViewer, String falseLabel, String trueLabel)
	{

		Combo combo = comboViewer.getCombo();
		// The combo must be empty beforehand. The converters below assume the false label at index
		// 0 and the true label at index 1, and add() appends after any existing items.
		combo.add(falseLabel);
		combo.add(trueLabel);

		IObservableValue observableComboSelection = WidgetProperties.singleSelectionIndex().observe(combo);
		IObservableValue observableModelElementProperty = BeanProperties.value(property).observe(modelElement);
		// //////////// //
		// model -> view
		IConverter modelToViewConverter = new IConverter()
		{

			@Override
			public Object getFromType()
			{return Boolean.class;}

			@Override
			public Object getToType()
			{return int.class;}

			@Override
			public Object convert(Object fromObject)
			{
				Boolean fromBoolean = (Boolean) fromObject;
				// Index -1 means no selection, so a null property clears the combo; true gives
				// index 1 and false gives index 0.
				return fromBoolean == null ? -1 : (fromBoolean ? 1 : 0);
			}

		};
		// //////////// //
		// view -> model
		IConverter viewToModelConverter = new IConverter()
		{

			@Override
			public Object getFromType()
			{return int.class;}

			@Override
			public Object getToType()
			{return Boolean.class;}

			@Override
			public Object convert(Object fromObject)
			{
				// Index -1 (nothing selected) gives null and index 1 gives true. Every other
				// index, including 0, gives false.
				int fromInt = (Integer) fromObject;
				return fromInt == -1 ? null : (fromInt == 1 ? true : false);
			}

		};

		bind(dbc, observableModelElementProperty, observableComboSelection, modelToViewConverter, viewToModelConverter, new ModelValidator(modelElement,
				property), new ModelValidator(modelElement, property));
	}

	/**
	 * Lets the button send an event with the given topic, using the given event broker, when it is selected.
	 * The event data contains the model element (or the value of the {@link WritableValue} container) and the
	 * property.
	 * 
	 * @param eventBroker
	 *            The {@link IEventBroker} for sending the event
	 * @param browseOrEditButton
	 *            button that is pushed to send the event
	 * @param modelElementOrWritableValue
	 *            model element or {@link WritableValue}
	 * @param property
	 *            property of the model element or {@link WritableValue}
	 * @param eventTopic
	 *            The topic for the event to be sent
	 */
	private static void letItSendBrowseOrEditEvents(IEventBroker eventBroker, Button browseOrEditButton, Object modelElementOrWritableValue, String property,
			String eventTopic)
	{

		browseOrEditButton.addSelectionListener(new SelectionAdapter()
		{

			@Override
			public void widgetSelected(SelectionEvent e)
			{
				Map<String, Object> eventProperties = new HashMap<String, Object>();
				// Any object that is not a ModelElement is cast to WritableValue, so other types
				// throw ClassCastException when the button is clicked.
				if (modelElementOrWritableValue instanceof ModelElement)
				{
					eventProperties.put("de/tu-bs/ilr/esa/estec/neopop/modelElement", modelElementOrWritableValue);
				} else
				{
					// The WritableValue is read at click time, so the event carries its value at
					// that moment, which may be null.
					eventProperties.put("de/tu-bs/ilr/esa/estec/neopop/modelElement", ((WritableValue) modelElementOrWritableValue).getValue());
				}
				eventProperties.put("de/tu-bs/ilr/esa/estec/neopop/property", property);

				// IEventBroker.send delivers synchronously. Handlers must read the data under the
				// same two keys used here.
				eventBroker.send(eventTopic, eventProperties);
			}
		});
	}

	/**
	 * Lets the button send a browse file event on selection.<br>
	 * See also {@link #letItSendBrowseOrEditEvents(IEventBroker, Button, Object, String, String)} for implementation
	 * details.
	 * 
	 * @param eventBroker
	 *            The {@link IEventBroker} for sending the event
	 * @param browseFileButton
	 *            button that is pushed to send the event
	 * @param modelElementOrWritableValue
	 *            model element or {@link WritableValue}
	 * @param property
	 *            property of the model element or {@link WritableValue}
	 */
	public static void letItSendBrowseFileEvents(IEventBroker eventBroker, Button browseFileButton, Object modelElementOrWritableValue, String property)
	{
		// The three send methods differ only in the topic. Subscribers must use the same topic
		// strings.
		Util.letItSendBrowseOrEditEvents(eventBroker, browseFileButton, modelElementOrWritableValue, property,
				"de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/browseFile");
	}

	/**
	 * Lets the button send a browse directory event on selection.<br>
	 * See also {@link #letItSendBrowseOrEditEvents(IEventBroker, Button, Object, String, String)} for implementation
	 * details.
	 * 
	 * @param eventBroker
	 *            The {@link IEventBroker} for sending the event
	 * @param browseDirButton
	 *            button that is pushed to send the event
	 * @param modelElementOrWritableValue
	 *            model element or {@link WritableValue}
	 * @param property
	 *            property of the model element or {@link WritableValue}
	 */
	public static void letItSendBrowseDirEvents(IEventBroker eventBroker, Button browseDirButton, Object modelElementOrWritableValue, String property)
	{
		Util.letItSendBrowseOrEditEvents(eventBroker, browseDirButton, modelElementOrWritableValue, property,
				"de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/browseDir");
	}

	/**
	 * Lets the button send an edit file event on selection.<br>
	 * See also {@link #letItSendBrowseOrEditEvents(IEventBroker, Button, Object, String, String)} for implementation
	 * details.
	 * 
	 * @param eventBroker
	 *            The {@link IEventBroker} for sending the event
	 * @param editFileButton
	 *            button that is pushed to send the event
	 * @param modelElementOrWritableValue
	 *            model element or {@link WritableValue}
	 * @param property
	 *            property of the model element or {@link WritableValue}
	 */
	public static void letItSendEditFileEvents(IEventBroker eventBroker, Button editFileButton, Object modelElementOrWritableValue, String property)
	{
		Util.letItSendBrowseOrEditEvents(eventBroker, editFileButton, modelElementOrWritableValue, property,
				"de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/editFile");
	}

	/**
	 * Combines {@link #letItSendBrowseFileEvents(IEventBroker, Button, Object, String)} and
	 * {@link #letItSendEditFileEvents(IEventBroker, Button, Object, String)} for simplifying client code.<br>
	 * Together the buttons provide edit/browse functionality for a string property of the model element.
	 * 
	 * @param eventBroker
	 *            the event broker used for sending the events to other classes
	 * @param browseFileButton
	 *            the button for browsing files
	 * @param editFileButton
	 *            the button for editing the file
	 * @param modelElementOrWritableValue
	 *            model element or {@link WritableValue}
	 * @param property
	 *            property of the model element or {@link WritableValue}
	 */
	public static void letThemSendBrowseAndEditFileEvents(IEventBroker eventBroker, Button browseFileButton, Button editFileButton, Object modelElementOrWritableValue,
			String property)
	{

		// Each button gets its own listener; both send the same element and property, under
		// different topics.
		letItSendBrowseFileEvents(eventBroker, browseFileButton, modelElementOrWritableValue, property);
		letItSendEditFileEvents(eventBroker, editFileButton, modelElementOrWritableValue, property);
	}

	/**
	 * Binds the enablement of each of the given controls to the enum property: a control is enabled
	 * exactly when the property has the given enumValue.
	 * 
	 * @param dbc
	 *            the data binding context to be used
	 * @param buttons
	 *            the controls whose enablement will be bound
	 * @param modelElement
	 *            the model element containing the property
	 * @param property
	 *            the enum property of the model element
	 * @param enumValue
	 *            the value of the property for which the controls are enabled
	 */
	public static <T extends Enum<T>> void bindEnablementToEnumSelection(DataBindingContext dbc, Control[] buttons, ModelElement modelElement, String property, T enumValue)
	{
		if (buttons != null)
		{
			for (Control button : buttons)
			{
				bindEnablementToEnumSelection(dbc, button, modelElement, property, enumValue);
			}
		}
	}

	/**
	 * Binds the enablement of the given control to the enum property: the control is enabled
	 * exactly when the property has the given enumValue.
	 * 
	 * @param dbc
	 *            the data binding context to be used
	 * @param button
	 *            the control whose enablement will be bound
	 * @param modelElement
	 *            the model element containing the property
	 * @param property
	 *            the enum property of the model element
	 * @param enumValue
	 *            the value of the property for which the control is enabled
	 */
	public static <T extends Enum<T>> void bindEnablementToEnumSelection(DataBindingContext dbc, Control button, ModelElement modelElement, String property, T enumValue)
	{
		IObservableValue observableEnablement = WidgetProperties.enabled().observe(button);
		IObservableValue observableModelElementPropertyValue = BeanProperties.value(property).observe(modelElement);

		// Only the model-to-target direction converts. Enablement follows the property and is
		// never written back into the model.
		UpdateValueStrategy uvs = new UpdateValueStrategy();
		uvs.setConverter(new IConverter()
		{

			@Override
			public Object getFromType()
			{return enumValue.getClass();}

			@Override
			public Object getToType()
			{return Boolean.class;}

			@Override
			public Object convert(Object fromObject)
			{
				// Enum constants are singletons, so an identity comparison is enough. A null
				// property value, or any other constant, disables the control.
				if (fromObject == enumValue)
					return true;
				return false;
			}
		});

		// there is no writing back to the model of enablement
		dbc.bindValue(observableEnablement, observableModelElementPropertyValue, new UpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), uvs);
	}

	/**
	 * Prepares an observable value which observes the property and element
	 * given.
	 * 
	 * @param modelElement
	 *            the model element of which the property is observed
	 * @param property
	 *            the property of the elements for which the observable is returned
	 * @return the observable for the property and element given
	 */
	public static IObservableValue getModelElementObservable(ModelElement modelElement, String property)
	{
		// Each call creates a new observable on the property of the given element.
		return BeanProperties.value(property).observe(modelElement);
	}
}

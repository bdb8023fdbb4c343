/*
 * Validates an Input model tree on request and reports the outcome on the event bus. checkInput
 * runs on the check topic with an Input taken from the context and calls checkInputElement. It
 * then sends a map holding the boolean result and, on failure, a hint built from the three bad*
 * fields. checkInputElement reads property names from PROP_ constants and calls each property's
 * getter and optional check method. It then recurses into nested elements, lists and map values,
 * stopping at the first failure, which it records in those fields.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.controllers;

import de.zenvarix.ilr.esa.estec.neopop.model.Input;
import de.zenvarix.ilr.esa.estec.neopop.model.InputElement;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.di.extensions.EventTopic;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.osgi.service.event.Event;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InputCheckController {

	protected Logger logger = LoggerFactory.getLogger(getClass());

	@Inject
	IEventBroker eventBroker;

	@PostConstruct
	public void postConstruct() {
		logger.trace("postConstruct");
	}

	/**
	 * This runs only when both the event and an Input from the context are present; send delivers
	 * the result synchronously, so subscribers handle it before this method returns.
	 */
	@Inject
	@Optional
	void checkInput(@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/input/check") 
						Event event, Input input) {
		logger.trace("checkInput");
		logger.info("Checking NEOPOP input data");

		boolean result = checkInputElement(input);
		logger.info("NEOPOP input data checked. Result: "
						+ (result ? "Everything ok!" 
								  : "There is at least one invalid input value."));

		Map<String, Object> eventPropertyMap = new HashMap<String, Object>();

		eventPropertyMap.put("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/inputCheckResult", result);

		if (!result) {
			// The bad* fields are written only by a failing run and never reset, so on false they
			// hold that run's first failure; for example, property "a" with value 5 yields
			// "<element>.a is "5"".
			String problemHint = badInputElement + "." + badProperty + " is \"" + badValue + "\"";
			logger.info("Problem hint: {}", problemHint);
			eventPropertyMap.put("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/inputCheckProblemHint", 
					problemHint);
		}

		eventBroker.send("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/input/checked", eventPropertyMap);
	}

	/**
	 * Shared state between checkInputElement, which writes it at the first failure, and
	 * checkInput, which reads it to build the hint.
	 */
	private InputElement badInputElement = null;
	private String badProperty = null;
	private Object badValue = null;

	/**
	 * Checks the given inputElement recursively.
	 * 
	 * @param inputElement
	 *            input element to be checked
	 * @return <code>true</code> if the input element (and all sub elements)
	 *         could be successfully be validated, otherwise <code>false</code>
	 */
	@SuppressWarnings("rawtypes")
	private boolean checkInputElement(InputElement inputElement) {

		logger.debug("current element: {}", inputElement);

		// 1. determine inputElement properties (using reflections)
		Field[] declaredFields = inputElement.getClass().getFields();
		logger.debug("fields: {}", Arrays.toString(declaredFields));

		List<Field> propertyFields = new LinkedList<Field>();
		for (Field field : declaredFields) {
			if (field.getType() == String.class) {
				int modifiers = field.getModifiers();
				// Only public static final String constants whose names start with PROP_ count;
				// their values, not their names, become the property names.
				if (Modifier.isStatic(modifiers) && Modifier.isFinal(modifiers)) {
					if (field.getName().startsWith("PROP_")) {
						propertyFields.add(field);
					}
				}
			}
		}

		logger.debug("property fields: {}", propertyFields);

		// 2. determine property names (using the fields from above)
		List<String> properties = new LinkedList<String>();
		for (Field field : propertyFields) {
			String property = null;
			try {
				// The null target works because the field is static; a field that cannot be read
				// is printed and its property dropped.
				property = (String) field.get(null);
				properties.add(property);
			} catch (IllegalArgumentException | IllegalAccessException e) {
				e.printStackTrace();
			}
		}

		logger.debug("properties: {}", properties);
		// Sorting fixes the check order, so the reported failure is the first one in alphabetical
		// order of property names.
		Collections.sort(properties);
		logger.debug("properties, sorted: {}", properties);

		// 3. generate the get methods for the properties (reflectively)
		Map<String, Method> propertyGetMethods = new HashMap<String, Method>();
		Map<String, Method> propertyCheckMethods = new HashMap<String, Method>();
		for (String property : properties) {
			// For property "mass", this builds getMass; the check lookup below builds checkMass.
			String getMethodName = "get" + property.substring(0, 1).toUpperCase()
					+ property.substring(1);
			Method getMethod = null;
			try {
				getMethod = inputElement.getClass().getMethod(getMethodName);
			} catch (NoSuchMethodException | SecurityException e) {
				e.printStackTrace();
			}
			// A missing getter is stored as null, so that property's value is treated as null
			// later.
			propertyGetMethods.put(property, getMethod);

			Method checkMethod = null;

			String checkMethodName = "check" + property.substring(0, 1).toUpperCase()
					+ property.substring(1);
			// The check method is matched by name only, taking the first match from getMethods; a
			// wrong parameter list surfaces as an exception at invoke.
			for (Method method : inputElement.getClass().getMethods()) {
				if (method.getName().equals(checkMethodName)) {
					// match
					checkMethod = method;
					break;
				}
			}
			if (checkMethod != null) propertyCheckMethods.put(property, checkMethod);
		}

		logger.debug("property get methods: {}", propertyGetMethods);
		logger.debug("property check methods: {}", propertyCheckMethods);

		// 4. check all input element 'sub-elements'
		for (String property : properties) {

			// If the getter is missing or throws, the value stays null and null is passed to the
			// check method.
			Object object = null;
			try {
				Method getMethod = propertyGetMethods.get(property);
				if (getMethod != null) {
					object = getMethod.invoke(inputElement);
				}
			} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
				logger.error("Internal software problem - see log for details");
				logger.debug("Caught exception: ", e);
			}

			if (propertyCheckMethods.containsKey(property)) {
				try {
					boolean checkResult = (boolean) propertyCheckMethods.get(property).invoke(inputElement,
							object);
					if (!checkResult) {
						// store first found bad input value ...
						badInputElement = inputElement;
						badProperty = property;
						badValue = object;
						// and quit ...
						return false;
					}
				} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
					e.printStackTrace();
					// a check that cannot be performed counts as a failed check
					badInputElement = inputElement;
					badProperty = property;
					badValue = object;
					return false;
				}
			}

			// Recursion happens only after this property's own check has passed; a nested failure
			// has already set the bad* fields, so it just returns false.
			if (object instanceof InputElement) {
				// recursive validation, fail fast
				if (!checkInputElement((InputElement) object)) {
					return false;
				}
			} else if (object instanceof List) {
				// Only list items that are InputElements are validated; other items are ignored.
				for (Object listObject : (List<?>) object) {
					if (listObject instanceof InputElement) {
						// recursive validation, fail fast
						if (!checkInputElement((InputElement) listObject)) {
							return false;
						}
					}
				}
			} else if (object instanceof Map) {
				// Map values are validated, but keys are not.
				Map<?, ?> map = (Map) object;
				for (Object key : map.keySet()) {
					Object val = map.get(key);
					if (val instanceof InputElement) {
						// recursive validation, fail fast
						if (!checkInputElement((InputElement) val)) {
							return false;
						}
					}
				}
			}
		}

		// An element with no PROP_ constants, or whose properties have no check methods, passes
		// here once its children pass.
		return true;
	}
}

package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.controllers;

import de.zenvarix.ilr.esa.estec.neopop.model.ModelElement;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.di.extensions.EventTopic;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controller which handles the printing of the model.
 */
public class ModelPrintController {
	
	// ==================
	// === Attributes ===
	// ==================
	
	protected Logger logger = LoggerFactory.getLogger(this.getClass());
	
	/** Holds the property names. The last one is for the current property, the top level is at the bottom. */
	protected Deque<String> propertyStack = new ArrayDeque<String>();
	
	/** Buffer for building the printed string. */
	protected StringBuilder sb = null;
	
	/** Date format for output; all dates are in UTC. */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	// ===============
	// === Methods ===
	// ===============
	
	@PostConstruct
	public void postConstruct() {
		logger.trace("postConstruct");
		
		// SimpleDateFormat uses the local time zone by default. Setting UTC makes printed dates
		// the same on every machine.
		dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
	}
	
	/**
	 * Prints the given model element to the debug log.
	 * 
	 * @param element the model element to be printed
	 */
	public void print(ModelElement element) {
		logger.trace("print(element={})", element);
		
		logger.debug("Printing model element {}", element);

		// Initialize the sb to an empty StringBuilder.
		sb = new StringBuilder();
		// The lower-case simple class name is used as top level property.
		printValueLines(element.getClass().getSimpleName().toLowerCase(), element); // simple class name, not with packages
		// The whole tree goes out as one debug message. The buffer is replaced on every call to
		// print.
		logger.debug(sb.toString());
	}

	@Inject
	@Optional
    public void processModelPrintEvent(@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/model/print") ModelElement modelElement) {
		logger.trace("processModelPrintEvent");
    	print(modelElement);
    }
	
	/** Prints an identifier and the value of a list, separated by equal sign.
	 * 
	 * @param property the identifier on the stack
	 * @param list the list to be printed.
	 */
	private void printValueLines(String property, List<?> list) {
		// A list gets a header line whose value is the text "List". Its items follow, indexed from
		// 0, for example "project.sensors[0]=...".
		printValueLine(property, "List");
		int index = 0;
		for (Object object : list) {
			if (object instanceof ModelElement) {
				printValueLines(property + "[" + index + "]", (ModelElement)object);
			} else {
				// Items that are not model elements, including nested lists and maps, are printed
				// with their toString.
				printValueLine(property + "[" + index + "]", object);
			}
			index++;
		}
	}
	
	/** Prints an identifier and the value of a ModelElement, separated by equal sign. After this line, all properties of the model element will be printed.
	 * @param property the identifier on the stack
	 * @param element the model element to be printed.
	 */
	private void printValueLines(String property, ModelElement element) {
		// The header is printed before the push, so it is not prefixed with its own name. The push
		// then makes it the prefix for all child lines, and the pop restores the stack.
		printValueLine(property, element);
		propertyStack.push(property);
		printModelElement(element);
		propertyStack.pop();
	}
	
	/**
	 * Prints the output for one field in the following format:
	 * [newline]topElement.nextElement.thirdElement=value
	 * 
	 * @param property
	 * @param value
	 */
	protected void printValueLine(String property, Object value) {
		// Every line starts with a newline, so the printed text begins with an empty line.
		sb.append("\n");
		
		// Push current property to stack.
		propertyStack.push(property);
		
		// Print stack.
		boolean first = true;
		// push adds at the head of the deque, so iterating in descending order starts at the top
		// level. For example, pushing "project" and then "name" gives "project.name".
		for (Iterator<String> bottomUpIt = propertyStack.descendingIterator(); bottomUpIt.hasNext(); ) {
			final String currentProperty = bottomUpIt.next();
			if (first) {
				first = false;
			} else {
				sb.append(".");
			}
			sb.append(currentProperty);
		}
		// Type equal sign and value.
		sb.append("=");
		// Dates are formatted in UTC. Any other value is appended as its string form, and null
		// appears as "null".
		sb.append(value instanceof Date ? dateFormat.format((Date) value) : value);
		
		// Pop current property from stack.
		propertyStack.pop();
	}
	
	private void printModelElement(ModelElement element) {
		logger.debug("current element: {}", element);
		
		// a) Get PROP_* string constants
		// Get all public fields
		Field[] declaredFields = element.getClass().getFields();
		logger.debug("fields: {}", Arrays.toString(declaredFields));
		
		// Check all fields
		List<Field> propertyFields = new LinkedList<Field>();
		for (Field field : declaredFields) {
			// Check field type
			if (field.getType() == String.class) { // Only look at String fields
				// Check modifiers
				int modifiers = field.getModifiers();
				// Only public static final String constants whose names start with "PROP_" count
				// as properties.
				if (Modifier.isStatic(modifiers) && Modifier.isFinal(modifiers) && field.getName().startsWith("PROP_")) {
					// Found one!
					propertyFields.add(field);
				}
			}
		}
		logger.debug("property fields: {}", propertyFields);
		
		// Get the PROP_ values
		List<String> properties = new LinkedList<String>();
		for (Field field : propertyFields) {
			// Get the PROP_ value of the field,
			String property = null;
			try {
				// A null receiver is enough because the field is static.
				property = (String) field.get(null);
				properties.add(property);
			} catch (IllegalArgumentException | IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		logger.debug("properties: {}", properties);
		
		// Sort the property values.
		Collections.sort(properties);
		// Sorting by property value gives the same line order on every run.
		logger.debug("properties, sorted: {}", properties);
		
		// b) Get the corresponding get methods from the current model element class.
		Map<String, Method> propertyGetMethods = new HashMap<String, Method>();
		for (String property : properties) {
			// Generate method name: First, convert the first character to uppercase character.
			String getMethodName = "get" + property.substring(0, 1).toUpperCase() + property.substring(1);
			
			Method getMethod = null;
			try {
				// The getter is found from the value, for example "name" gives getName. It must be
				// public and take no parameters. An empty property value makes substring throw.
				getMethod = element.getClass().getMethod(getMethodName);
			} catch (NoSuchMethodException | SecurityException e) {
				e.printStackTrace();
			}
			
			propertyGetMethods.put(property, getMethod);
		}
		logger.debug("property get methods: {}", propertyGetMethods);
			
		// c) Call the get methods and print the objects
		for (String property : properties) {
			// Get the value from the get method
			Object value = null;
			try {
				// If the call fails, the error is logged and the value stays null, so it is
				// printed as "null".
				Method getMethod = propertyGetMethods.get(property);
				if (getMethod != null) {
					value = getMethod.invoke(element);
				}
			} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
				// Log only the problem to the log file.
				logger.error("Internal software problem - see log for details");
				logger.debug("Caught exception: ", e);
			}
			
			if (value instanceof ModelElement) {
				// If the object to be printed is a model element, print its properties recursively.
				printValueLines(property, (ModelElement)value);
			} else if (value instanceof List) {
				printValueLines(property, (List<?>)value);
			} else if (value instanceof Map) {
				printValueLines(property, (Map<?, ?>)value);
			} else {
				// Note that the value may be null in some cases; it is then printed as "null".
				printValueLine(property, value);
			}
		}
	}
	
	private void printValueLines(String property, Map<?, ?> map) {
		printValueLine(property, "Map");
		// Keys appear in the map's own iteration order, shown by their toString. Only model
		// element values are expanded.
		for (Object key : map.keySet()) {
			Object val = map.get(key);
			if (val instanceof ModelElement) {
				printValueLines(property + "[" + key + "]", (ModelElement)val);
			} else {
				printValueLine(property + "[" + key + "]", val);
			}
		}
	}

	
}

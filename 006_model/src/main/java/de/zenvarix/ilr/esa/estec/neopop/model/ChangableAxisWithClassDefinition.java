/*
 * Extends the changeable axis with two more settings, a Boolean flag and a double value for the
 * class definition. The superclass constructor first builds the type, log-scale, min and max
 * VarUsage objects. This class's own init then adds the two extra ones from the remaining Var
 * arguments. The two constructors mirror those of the superclass, one without an axis index and
 * one with it.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

import de.zenvarix.ilr.esa.estec.neopop.model.internal.Var;

public class ChangableAxisWithClassDefinition<T extends Enum<T>> extends ChangableAxis<T> {

	public static final String PROP_CLASS_DEFINITION_BY_CLASS_WIDTH = "classDefinitionByClassWidth"; //$NON-NLS-1$
	public static final String PROP_CLASS_DEFINITION = "classDefinition"; //$NON-NLS-1$
	
	private VarUsage<Boolean> classDefinitionByClassWidth;
	private VarUsage<Double> classDefinition;
	
	protected ChangableAxisWithClassDefinition(InputElement parent, Var<T> axisTypeVar, Var<Boolean> logScaleVar, Var<Double> minVar, Var<Double> maxVar, Var<Boolean> classDefinitionByClassWidthVar, Var<Double> classDefinitionVar) {
		super(parent, axisTypeVar, logScaleVar, minVar, maxVar);
		init(classDefinitionByClassWidthVar, classDefinitionVar);
	}

	protected ChangableAxisWithClassDefinition(InputElement parent, Var<T> axisTypeVar, Var<Boolean> logScaleVar, Var<Double> minVar, Var<Double> maxVar, Var<Boolean> classDefinitionByClassWidthVar, Var<Double> classDefinitionVar, int axisIndex) {
		super(parent, axisTypeVar, logScaleVar, minVar, maxVar, axisIndex);
		init(classDefinitionByClassWidthVar, classDefinitionVar);
	}
	
	/**
	 * The superclass also has a private init. Private methods are not overridden, so both methods
	 * exist side by side and both run, the superclass's first.
	 */
	private void init(Var<Boolean> classDefinitionByClassWidthVar, Var<Double> classDefinitionVar) {
		this.classDefinitionByClassWidth = new VarUsage<Boolean>(this, classDefinitionByClassWidthVar, PROP_CLASS_DEFINITION_BY_CLASS_WIDTH);
		this.classDefinition = new VarUsage<Double>(this, classDefinitionVar, PROP_CLASS_DEFINITION);		
	}
	
	/**
	 * The flag is returned as a boxed Boolean, while the class definition value below is converted
	 * to a primitive double.
	 */
	public Boolean getClassDefinitionByClassWidth() {
		return this.classDefinitionByClassWidth.get();
	}
	
	public void setClassDefinitionByClassWidth(Boolean classDefinitionByClassWidth) {
		this.classDefinitionByClassWidth.set(classDefinitionByClassWidth);
	}
	
	public boolean checkClassDefinitionByClassWidth(Boolean classDefinitionByClassWidth) {
		return this.classDefinitionByClassWidth.check(classDefinitionByClassWidth);
	}	
	
	public double getClassDefinition() {
		return this.classDefinition.get();
	}
	
	public void setClassDefinition(double classDefinition) {
		this.classDefinition.set(classDefinition);
	}
	
	public boolean checkClassDefinition(double classDefinition) {
		return this.classDefinition.check(classDefinition);
	}	
	
}

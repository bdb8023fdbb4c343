/*
 * Describes one plot line through four settings: an on/off switch, a line type, a line width and a
 * name. Each setting is a VarUsage on its own Vars list, and the index given at construction tells
 * definitions apart. Every setting has a getter, a setter and a check, all delegating to its
 * VarUsage.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

public class PlotLineDef extends InputElement {

	public static final String PROP_SWITCH = "switch";

	public static final String PROP_LINE_TYPE = "lineType";

	public static final String PROP_LINE_WIDTH = "lineWidth";

	public static final String PROP_NAME = "name";

	/**
	 * The field is named switchVarUsage because switch is a Java keyword; the property name passed
	 * is still "switch", which matches PROP_SWITCH.
	 */
	private VarUsage<Boolean> switchVarUsage = new VarUsage<>(this, Vars.PLOT_LINE_SWITCHES, "switch");

	private VarUsage<Integer> lineType = new VarUsage<>(this, Vars.PLOT_LINE_TYPES, "lineType");

	private VarUsage<Integer> lineWidth = new VarUsage<>(this, Vars.PLOT_LINE_WIDTHS, "lineWidth");

	private VarUsage<String> name = new VarUsage<>(this, Vars.PLOT_LINE_NAMES, "name");

	protected PlotLineDef(PlotLineDefs parent, int plotLineDefIndex) {
		super(parent, plotLineDefIndex);
	}

	public Boolean getSwitch() {
		return switchVarUsage.get();
	}

	public void setSwitch(Boolean value) {
		switchVarUsage.set(value);
	}

	public boolean checkSwitch(Boolean value) {
		return switchVarUsage.check(value);
	}

	public int getLineType() {
		return lineType.get();
	}

	public void setLineType(int value) {
		lineType.set(value);
	}

	public boolean checkLineType(int value) {
		return lineType.check(value);
	}

	public int getLineWidth() {
		return lineWidth.get();
	}

	public void setLineWidth(int value) {
		lineWidth.set(value);
	}

	public boolean checkLineWidth(int value) {
		return lineWidth.check(value);
	}

	public String getName() {
		return name.get();
	}

	public void setName(String value) {
		name.set(value);
	}

	public boolean checkName(String value) {
		return name.check(value);
	}

}

/*
 * Binds a 2D plot to the POP_GEN_2D_PLOT variables for enabling, axis type, log scale, limits and
 * class definitions. The arguments are positional, so their order must match the _2DPlot
 * constructor.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

public class PopGen2DPlot extends _2DPlot<ChangablePopGenAxisType> {

	protected PopGen2DPlot(InputElement parent, int plotIndex) {
		super(
				parent,
				Vars.POP_GEN_2D_PLOT_ENABLED,
				Vars.POP_GEN_2D_PLOT_AXIS_TYPE,
				Vars.POP_GEN_2D_PLOT_AXIS_LOGSCALE,
				Vars.POP_GEN_2D_PLOT_AXIS_MIN,
				Vars.POP_GEN_2D_PLOT_AXIS_MAX,
				Vars.POP_GEN_2D_PLOT_AXIS_CLASS_DEFINITION_BY_CLASS_WIDTH,
				Vars.POP_GEN_2D_PLOT_AXIS_CLASS_DEFINITION,
				plotIndex
		);
	}

}

/*
 * Binds a 3D plot to the POP_GEN_3D_PLOT variables for enabling, axis type, log scale, limits and
 * class definitions. The arguments are positional, so their order must match the _3DPlot
 * constructor.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

public class PopGen3DPlot extends _3DPlot<ChangablePopGenAxisType> {

	protected PopGen3DPlot(InputElement parent, int plotIndex) {
		super(
				parent,
				Vars.POP_GEN_3D_PLOT_ENABLED,
				Vars.POP_GEN_3D_PLOT_AXIS_TYPE,
				Vars.POP_GEN_3D_PLOT_AXIS_LOGSCALE,
				Vars.POP_GEN_3D_PLOT_AXIS_MIN,
				Vars.POP_GEN_3D_PLOT_AXIS_MAX,
				Vars.POP_GEN_3D_PLOT_AXIS_CLASS_DEFINITION_BY_CLASS_WIDTH,
				Vars.POP_GEN_3D_PLOT_AXIS_CLASS_DEFINITION,
				plotIndex
		);
	}

}

/*
 * Names the same three plot kinds that an OutputPlotSet keeps one slot each for.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

public enum OutputPlotVariant {
	DIFFERENTIAL, CUMULATIVE, REVERSE_CUMULATIVE
}

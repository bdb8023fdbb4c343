/*
 * Lists the plot kinds; the leading underscores are needed because Java identifiers cannot begin
 * with a digit.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

public enum PlotType {
	
	_2D, _3D, SCATTER

}

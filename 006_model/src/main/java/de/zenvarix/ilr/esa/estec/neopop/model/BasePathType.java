/*
 * Enumerates the kinds of base directory: the executable, project, input and data directories for
 * each tool.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

public enum BasePathType {
	GUI_EXEC_DIR,
	TOOL_EXEC_DIR,
	POPGEN_PROJECT_DIR,
	OBSSIM_PROJECT_DIR,
	POPGEN_INPUT_DIR,
	OBSSIM_INPUT_DIR,
	POPGEN_DATA_DIR,
	OBSSIM_DATA_DIR,
}

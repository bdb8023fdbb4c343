/*
 * Lists the two population analysis modes; each trailing number matches its constant's ordinal.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

public enum PopulationAnalysisMode {

    ANALYSE_GENERATED_POPULATION, // 0

    ANALYSE_USER_PROVIDED_POPULATION // 1
}

/*
 * Lists the four population generation modes that PopulationGeneration stores; each trailing
 * comment number equals that constant's ordinal.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

public enum PopulationGenerationMode {

    GENERATE_SYNTHETIC_POPULATION_USING_OLD_MODEL, // 0

    GENERATE_SYNTHETIC_POPULATION_USING_NEW_MODEL, // 1

    GENERATE_FICITIOUS_POPULATION, // 2

    GENERATE_PHYSICAL_PROPERTIES_FILE_FOR_PROVIDED_POPULATION // 3
}

/*
 * Lists the two observation modes, statistic and deterministic, with no data attached to either
 * constant.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

public enum ObservationMode {
    STATISTIC,
    DETERMINISTIC,
}

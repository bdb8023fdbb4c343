/*
 * Declares two constants, RPM1 and RPM2, with ordinals 0 and 1.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

public enum RPM {
    RPM1,
    RPM2
}

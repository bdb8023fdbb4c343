/*
 * Declares a public class that has no fields or methods.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.util;

public class ListSetBinding {
}

package de.zenvarix.ilr.esa.estec.neopop.gui.util;

/**
 * Defines the names of properties which are send via d.t.i.e.e.n.g.Events.
 */
public interface EventProperties {
    
}

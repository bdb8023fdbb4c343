package de.zenvarix.ilr.esa.estec.neopop.gui.util;

import org.osgi.framework.Version;

/**
 * Version of the GUI, taken from the version of the presenter bundle. toString gives
 * "major.minor.micro", followed by ".qualifier" when the bundle version has one.
 */
public class GUIVersion {

    private Version version;

    public GUIVersion(Version version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return version.toString();
    }

}

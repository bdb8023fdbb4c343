package de.zenvarix.ilr.esa.estec.neopop.gui.util;

/**
 * Defines the names of properties which are saved in the d.t.i.e.e.n.g.Context.
 */
public interface ContextProperties {
    
    //// CLASS VARIABLES ///////////////////////////////////////////////////////////////////////////
    
    /**
     * The base for all these context property constants: "de.zenvarix.ilr.esa.estec.neopop.gui"
     */
    String BASE = "de.zenvarix.ilr.esa.estec.neopop.gui";
    
    /**
     * Separator string in context property names: ".".
     */
    String SEP  = ".";

    
    /**
     * Path to the current output directory, where e.g. statistic output data will be written to 
     */
    String CURRENT_OUTPUT_DIR_PATH = BASE + SEP + "currentOutputDirPath";
    
    /**
     * Path to the output file, for which a gnuplot file is written or used ...
     */
    String GNUPLOT_FILE_PART = BASE + SEP + "gnuplotFilePart";
    
}

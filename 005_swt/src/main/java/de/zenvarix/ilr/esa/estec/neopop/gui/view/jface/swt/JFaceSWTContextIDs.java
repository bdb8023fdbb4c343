package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt;

/**
 * Constants to be used for the IDs of contexts
 *
 */
public interface JFaceSWTContextIDs
{
    /** base ID of all IDs, separator to concatenate different things  */
	final static String BASE = "de.zenvarix.ilr.esa.estec.neopop.gui";
	/**
	 * Interface fields are implicitly public, static and final, so these constants are visible to
	 * all users.
	 */
	final static String SEP = ".";
	
	public interface Dialog
	{
	    /**
	     * This BASE hides the outer one, so constants below use the dialog base; TITLE is
	     * therefore de.zenvarix.ilr.esa.estec.neopop.gui.simple_dialog.title.
	     */
	    final static String BASE = JFaceSWTContextIDs.BASE+SEP+"simple_dialog";
	    /** title of dialog */
	    final static String TITLE = BASE+SEP+"title";
	    /** The OSGi event topic */
	    final static String EVENT_TOPIC = BASE+SEP+"event_topic";
		/** The ID of the first row */
		final static String ROW0 = BASE+SEP+"first_row";
        /** The ID of the second row */
        final static String ROW1 = BASE+SEP+"second_row";
        /** The row type: use file, folder or string input? */
        final static String FILE_DLG_TYPE = BASE+SEP+"file_row_type";
        /** The default folder path of a file row */
        final static String DEFAULT_FOLDER_PATH = BASE+SEP+"default_folder_path";
	}
}//end interface JFaceSWTContextIDs

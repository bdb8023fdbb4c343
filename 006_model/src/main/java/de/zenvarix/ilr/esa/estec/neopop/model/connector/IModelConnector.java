package de.zenvarix.ilr.esa.estec.neopop.model.connector;

/**
 * Defines how the model exposes its data.
 */
public interface IModelConnector {
	/**
	 * How many indexes any supported value in the model may have.
	 */
	public static final int INDEX_COUNT = 2;
	/**
	 * Integer value that marks an unset or invalid value.
	 */
	public static final int INVALID_INT = -999999;

	public void initConnection();

	public void read_input_file(String scope);

	public void write_input_file(String scope);

	/**
	 * sim and ord are the two indexes allowed by INDEX_COUNT. Callers treat INVALID_INT from
	 * get_integer as an unset value.
	 */
	public String get_string(String id, int sim, int ord);

	public void set_string(String id, String value, int sim, int ord);

	public int check_string(String id, String value, int sim, int ord);

	public int get_integer(String id, int sim, int ord);

	public void set_integer(String id, int value, int sim, int ord);

	public int check_integer(String id, int value, int sim, int ord);

	public double get_double(String id, int sim, int ord);

	public void set_double(String id, double value, int sim, int ord);

	public int check_double(String id, double value, int sim, int ord);

	public String get_error_message(String id);

	public void reset_error_system(String scope);

	public void set_log_files(String logFilePath, String errorLogFilePath);

	/**
	 * Returns the master IDs joined by '|', or an empty string when there are none. The Var
	 * classes split it on that character.
	 */
	public String get_check_master_vars(String slaveVarID);

}

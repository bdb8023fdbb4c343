/*
 * Wraps another IModelConnector and forwards every interface method to it unchanged. Before
 * forwarding, each method logs its name and arguments at debug level. Methods that return a value,
 * except get_check_master_vars, log that value once the delegate returns. The only state is the
 * delegate reference, and no call order is imposed beyond what the delegate requires.
 */
package de.zenvarix.ilr.esa.estec.neopop.model.connector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Connector that logs every call (and its result) before passing it on to a delegate connector.
 */
public class LoggedConnector implements IModelConnector {
	/**
	 * The logger is named after the runtime class, so a subclass logs under its own name.
	 */
	protected Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * Set only in the constructor. A null delegate is accepted there and fails only on the first
	 * forwarded call.
	 */
	private IModelConnector delegate;

	public LoggedConnector(IModelConnector delegate) {
		this.delegate = delegate;
	}

	@Override
	public void read_input_file(String scope) {
		// The log text labels the scope argument as "id".
		logger.debug("read_input_file(id={})", scope);

		delegate.read_input_file(scope);
	}

	@Override
	public String get_string(String id, int sim, int n) {
		// The two indexes are logged as index0 and index1, matching INDEX_COUNT = 2 in
		// IModelConnector.
		logger.debug("get_string(id={}, index0={}, index1={})", id, sim, n);

		String result = delegate.get_string(id, sim, n);

		// If the delegate throws, only the call line above is logged and no result line appears.
		logger.debug("result={}", result);
		return result;
	}

	@Override
	public void set_string(String id, String value, int i, int j) {
		logger.debug("set_string(id={}, value={}, index0={}, index1={})", id, value, i, j);

		delegate.set_string(id, value, i, j);
	}

	@Override
	public int check_string(String id, String value, int i, int j) {
		logger.debug("check_string(id={}, value={}, index0={}, index1={})", id, value, i, j);

		int result = delegate.check_string(id, value, i, j);

		logger.debug("result={}", result);
		return result;
	}

	@Override
	public int get_integer(String id, int i, int j) {
		logger.debug("get_integer(id={}, index0={}, index1={})", id, i, j);

		int result = delegate.get_integer(id, i, j);

		logger.debug("result={}", result);
		return result;
	}

	@Override
	public void set_integer(String id, int value, int i, int j) {
		logger.debug("set_integer(id={}, value={}, index0={}, index1={})", id, value, i, j);

		delegate.set_integer(id, value, i, j);
	}

	@Override
	public int check_integer(String id, int value, int i, int j) {
		logger.debug("check_integer(id={}, value={}, index0={}, index1={})", id, value, i, j);

		int result = delegate.check_integer(id, value, i, j);

		logger.debug("result={}", result);
		return result;
	}

	@Override
	public double get_double(String id, int s, int ord) {
		logger.debug("get_double(id={}, index0={}, index1={})", id, s, ord);

		// No conversion is applied, so an unset value comes back exactly as the delegate returns
		// it.
		double result = delegate.get_double(id, s, ord);

		logger.debug("result={}", result);
		return result;
	}

	@Override
	public void set_double(String id, double value, int s, int ord) {
		logger.debug("set_double(id={}, value={}, index0={}, index1={})", id, value, s, ord);

		delegate.set_double(id, value, s, ord);
	}

	@Override
	public int check_double(String id, double value, int i, int j) {
		logger.debug("check_double(id={}, value={}, index0={}, index1={})", id, value, i, j);

		int result = delegate.check_double(id, value, i, j);

		logger.debug("result={}", result);
		return result;
	}

	@Override
	public String get_error_message(String id) {
		logger.debug("get_error_message(id={})", id);

		String result = delegate.get_error_message(id);

		logger.debug("result={}", result);
		return result;
	}

	@Override
	public void reset_error_system(String id) {
		logger.debug("reset_error_system(id={})", id);

		delegate.reset_error_system(id);
	}

	@Override
	public String toString() {
		// The delegate's own toString is embedded, so nested wrappers print as
		// LoggedConnector[delegate=LoggedConnector[delegate=...]].
		return new StringBuilder(getClass().getSimpleName()).append('[').append("delegate=").append(delegate).append(']').toString();
	}

	@Override
	public void write_input_file(String id) {
		logger.debug("write_input_file(id={})", id);

		delegate.write_input_file(id);
	}

	@Override
	public void set_log_files(String logFilePath, String errorLogFilePath) {
		logger.debug("set_log_files(logFilePath={}, errorLogFilePath={})", logFilePath, errorLogFilePath);

		delegate.set_log_files(logFilePath, errorLogFilePath);
	}

	@Override
	public String get_check_master_vars(String id) {
		// This call is logged under the name get_dependent_var_ids, so log searches must use that
		// name.
		logger.debug("get_dependent_var_ids(id={})", id);

		// The delegate's result is returned directly and is not logged, unlike the other
		// value-returning methods.
		return delegate.get_check_master_vars(id);
	}

	@Override
	public void initConnection() {
		logger.debug("initConnection()");

		delegate.initConnection();
	}
}

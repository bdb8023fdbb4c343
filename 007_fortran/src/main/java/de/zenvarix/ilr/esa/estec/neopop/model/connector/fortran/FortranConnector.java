/*
 * Exposes the native neopop library to Java through JNI as a model connector. initConnection must
 * run before any native method is called; until the library is loaded, those calls throw
 * UnsatisfiedLinkError. String, integer and double values each have a get, set and check method
 * that takes the same input file name and the two int indices.
 */
package de.zenvarix.ilr.esa.estec.neopop.model.connector.fortran;

import de.zenvarix.ilr.esa.estec.neopop.model.connector.IModelConnector;

public class FortranConnector implements IModelConnector {
	
	public void initConnection()
	{
		// loadLibrary maps the name to a platform file, such as libneopop.so or neopop.dll, on
		// java.library.path.
		System.loadLibrary("neopop");
	}

	public native String get_check_master_vars(String input_file);
	public native void read_input_file(String input_file);
	public native void write_input_file(String input_file);
	public native String get_string(String input_file,int l1,int l2);
	public native void set_string(String input_file,String value,int l1,int l2);
	public native int check_string(String input_file,String value,int l1,int l2);
	
	public native int get_integer(String input_file,int l1,int l2);
	public native void set_integer(String input_file,int value,int l1,int l2);
	public native int check_integer(String input_file,int value,int l1,int l2);
	
	public native double get_double(String input_file,int l1,int l2);
	public native void set_double(String input_file,double value,int l1,int l2);
	public native int check_double(String input_file,double value,int l1,int l2);
	
	public native String get_error_message(String c);
	public native void reset_error_system(String file);
	public native void set_log_files(String err,String log);

	
	@Override
	public String toString() {
		// Returns only the simple class name, without the package.
		return getClass().getSimpleName();
	}
}

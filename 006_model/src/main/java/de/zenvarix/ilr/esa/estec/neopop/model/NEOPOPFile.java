/*
 * Model element naming a file; instances sort by file name with String.compareTo, so a null name
 * throws on comparison.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

public class NEOPOPFile extends ModelElement implements Comparable<NEOPOPFile>{

	public static final String PROP_FILE_NAME = "fileName";
	private String fileName;

	public NEOPOPFile(String fileName) {
		this.fileName = fileName;
	}
	public String getFileName() {
		return fileName;
	}
	
	@Override
	public int compareTo(NEOPOPFile o) {
		return fileName.compareTo(o.fileName);
	}
}

/*
 * Output subject whose constructor fixes its name to SUBJECT_NAME, "Network".
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

public class OutputNetwork extends OutputSubject {
	public static final String SUBJECT_NAME="Network";

	public OutputNetwork() {
		super(OutputNetwork.SUBJECT_NAME);
	}
}

/*
 * Callback interface with one argument-less notification method, checkDependencyChanged.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

public interface ICheckDependencyListener {
	public void checkDependencyChanged();
}

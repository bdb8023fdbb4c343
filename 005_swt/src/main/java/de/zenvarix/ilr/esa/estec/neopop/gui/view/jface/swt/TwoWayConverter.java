/*
 * Bundles one converter for each binding direction so both travel as a single object.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt;

import org.eclipse.core.databinding.conversion.IConverter;

public class TwoWayConverter {

	private IConverter modelToViewConverter, viewToModelConverter;
	
	public TwoWayConverter(IConverter modelToViewConverter, IConverter viewToModelConverter) {
		this.modelToViewConverter = modelToViewConverter;
		this.viewToModelConverter = viewToModelConverter;
	}
	
	public IConverter getModelToViewConverter() {
		return modelToViewConverter;
	}

	public IConverter getViewToModelConverter() {
		return viewToModelConverter;
	}

}

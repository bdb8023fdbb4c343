/*
 * Re-runs a binding's target-to-model validation whenever a model element reports that the check
 * dependencies of one property changed. It follows either one fixed element or whatever element a
 * writable value currently holds, moving its registration as that value changes. Disposing the
 * binding's target observable removes every registration it made.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt;

import de.zenvarix.ilr.esa.estec.neopop.model.ICheckDependencyListener;
import de.zenvarix.ilr.esa.estec.neopop.model.ModelElement;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.observable.DisposeEvent;
import org.eclipse.core.databinding.observable.IDisposeListener;
import org.eclipse.core.databinding.observable.value.IValueChangeListener;
import org.eclipse.core.databinding.observable.value.ValueChangeEvent;
import org.eclipse.core.databinding.observable.value.WritableValue;

public class ReChecker implements ICheckDependencyListener, IValueChangeListener, IDisposeListener {

	private Binding binding;
	private String property;
	private ModelElement me;
	private WritableValue wv;
	
	public ReChecker(ModelElement me, String property, Binding binding) {
		this.binding = binding;
		this.property = property;
		this.me = me;
		this.me.addCheckDependencyListener(this.property, this);
		this.binding.getTarget().addDisposeListener(this);
	}
	
	/**
	 * The listener is attached to the held value only when it is a ModelElement; later
	 * replacements are tracked by handleValueChange.
	 */
	public ReChecker(WritableValue wv, String property, Binding binding) {
		this.property = property;
		this.binding = binding;
		this.wv = wv;
		this.wv.addValueChangeListener(this);
		if (this.wv.getValue() != null && this.wv.getValue() instanceof ModelElement) {
			((ModelElement) this.wv.getValue()).addCheckDependencyListener(this.property, this);
		}
		this.binding.getTarget().addDisposeListener(this);
	}
	
	@Override
	public void checkDependencyChanged() {
		// Validating again with the unchanged target value lets the binding's status reflect the
		// changed dependency.
		this.binding.validateTargetToModel();
	}

	@Override
	public void handleValueChange(ValueChangeEvent event) {
		// Detaching from the old element before attaching to the new one means only the currently
		// held element notifies, e.g. after swapping A for B, changes in A are ignored.
		Object oldValue = event.diff.getOldValue();
		if (oldValue != null && oldValue instanceof ModelElement) {
			((ModelElement) oldValue).removeCheckDependencyListener(this.property, this);
		}
		Object newValue = event.diff.getNewValue();
		if (newValue != null && newValue instanceof ModelElement) {
			((ModelElement) newValue).addCheckDependencyListener(this.property, this);
		}
	}

	@Override
	public void handleDispose(DisposeEvent event) {
		// Exactly one of me and wv is set, depending on which constructor built this instance.
		if (me != null) {
			me.removeCheckDependencyListener(property, this);
		}
		if (wv != null) {
			wv.removeValueChangeListener(this);
			if (wv.getValue() != null && wv.getValue() instanceof ModelElement) {
				((ModelElement) wv.getValue()).removeCheckDependencyListener(property, this);
			}
		}
	}

}

package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.controllers;

import de.zenvarix.ilr.esa.estec.neopop.gui.presenter.PrefUtil;
import de.zenvarix.ilr.esa.estec.neopop.gui.presenter.PresenterUtil;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.IView;
import de.zenvarix.ilr.esa.estec.neopop.model.Input;
import de.zenvarix.ilr.esa.estec.neopop.model.Model;
import de.zenvarix.ilr.esa.estec.neopop.model.connector.IModelConnector;
import de.zenvarix.ilr.esa.estec.neopop.model.connector.LoggedConnector;
import de.zenvarix.ilr.esa.estec.neopop.model.connector.fortran.FortranConnector;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.di.UISynchronize;
import org.osgi.service.event.Event;

/**
 * The program's objects joined as LifeCycleController joins them; the broker hands each event to
 * its subscriber's event method as e4 would, the view records error dialogs, answers yes and
 * selects {@link #chosen}.
 */
class Rig implements InvocationHandler {
	final IModelConnector connector = new LoggedConnector(new FortranConnector());
	final Model model;
	final Input input;
	final IEclipseContext context = EclipseContextFactory.create();
	final IView view = proxy(IView.class);
	final List<String> errors = new ArrayList<>();
	final Map<String, Consumer<Event>> on = new HashMap<>();
	Path chosen;
	final PresenterUtil util;
	final ProjectController projects;
	final SensorManifestationLocationAndSensorController sensors;

	Rig(Path workspace) {
		connector.initConnection();
		model = new Model(connector);
		model.getWorkspace().setPath(workspace.toString());
		input = model.getWorkspace().getProject().getInput();
		context.set(IModelConnector.class, connector);
		context.set(Model.class, model);
		context.set(Input.class, input);
		context.set(PrefUtil.class, null);
		context.set(IView.class, view);
		context.set(IEventBroker.class, proxy(IEventBroker.class));
		context.set(UISynchronize.class, new UISynchronize() {
			public void syncExec(Runnable r) { r.run(); }
			public void asyncExec(Runnable r) { r.run(); }
			protected boolean isUIThread(Thread t) { return true; }
			protected void showBusyWhile(Runnable r) { r.run(); }
			protected boolean dispatchEvents() { return false; }
		});
		new Realm() {
			{ setDefault(this); }
			public boolean isCurrent() { return true; }
		};
		InputCheckController check = make(InputCheckController.class);
		util = make(PresenterUtil.class);
		projects = make(ProjectController.class);
		sensors = make(SensorManifestationLocationAndSensorController.class);
		ResetInputController reset = make(ResetInputController.class);
		on.put("presenterAndView/input/reset", e -> reset.resetInput((Boolean) data(e), connector, input, model));
		on.put("presenter/input/check", e -> check.checkInput(e, input));
		on.put("presenter/input/checked", e -> projects.inputChecked(e, view));
		on.put("presenter/project/save", e -> projects.saveCurrentProject((Boolean) data(e), input));
		on.put("presenterAndView/project/saveAs", e -> projects.saveCurrentProjectAs(e, input, model, view, util));
		on.put("presenterAndView/project/open", e -> projects.openProject((Path) data(e), null, connector, model, view, util));
		on.put("presenter/projectOpened", e -> sensors.onProjectOpened(e, input));
	}

	/** Creates the project from the template and opens it, as New project does. */
	Path newProject(String name) {
		Path dir = Path.of(model.getWorkspace().getPath(), name);
		projects.createAndOpenProject(dir, null, connector, model, util, view);
		return dir;
	}

	<T> T make(Class<T> type) {
		T object = ContextInjectionFactory.make(type, context);
		context.set(type, object);
		return object;
	}

	@SuppressWarnings("unchecked")
	private <T> T proxy(Class<T> type) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, this);
	}

	static Object data(Event event) {
		return event.getProperty(IEventBroker.DATA);
	}

	/** The event as the e4 broker builds it: a map is the properties, anything else the data. */
	@SuppressWarnings("unchecked")
	static Event event(String topic, Object data) {
		return new Event(topic, data instanceof Map ? (Map<String, ?>) data : data == null ? Map.of() : Map.of(IEventBroker.DATA, data));
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
		if (method.getDeclaringClass() == Object.class) {
			return method.invoke(this, args);
		}
		switch (method.getName()) {
		case "send":
		case "post":
			String topic = ((String) args[0]).replace("de/tu-bs/ilr/esa/estec/neopop/gui/", "");
			on.getOrDefault(topic, e -> { }).accept(event(topic, args[1]));
			return true;
		case "openErrorDialog":
			errors.add(args[1].toString());
			return null;
		case "openFileDialog":
		case "openDirDialog":
			return chosen;
		default:
			return method.getReturnType() == boolean.class;
		}
	}
}

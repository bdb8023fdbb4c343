/*
 * Stands in for the e4 workbench so the presenter controllers run headless against the real model
 * and native connector. One Rig is the invocation handler behind the view, event broker, model
 * service and part service proxies, and it answers by method name. Controllers are made one after
 * another, each registered in the context before the next, and broker topics map in the on table
 * to lambdas that call the matching controller method. Tests drive the program with send or by
 * calling controllers directly, then read errors, chosen paths and parts back from the Rig's
 * fields and context.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.controllers;

import de.zenvarix.ilr.esa.estec.neopop.gui.presenter.PrefUtil;
import de.zenvarix.ilr.esa.estec.neopop.gui.presenter.PresenterUtil;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.IPlotOutputObjectPart;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.ITextOutputObjectPart;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.IView;
import de.zenvarix.ilr.esa.estec.neopop.model.Input;
import de.zenvarix.ilr.esa.estec.neopop.model.MainComponentOutput;
import de.zenvarix.ilr.esa.estec.neopop.model.MainComponentType;
import de.zenvarix.ilr.esa.estec.neopop.model.Model;
import de.zenvarix.ilr.esa.estec.neopop.model.Output;
import de.zenvarix.ilr.esa.estec.neopop.model.OutputCategory;
import de.zenvarix.ilr.esa.estec.neopop.model.OutputPlot;
import de.zenvarix.ilr.esa.estec.neopop.model.connector.IModelConnector;
import de.zenvarix.ilr.esa.estec.neopop.model.connector.LoggedConnector;
import de.zenvarix.ilr.esa.estec.neopop.model.connector.fortran.FortranConnector;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.inject.Inject;
import javax.inject.Named;

import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.di.UISynchronize;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.MApplicationFactory;
import org.eclipse.e4.ui.model.application.ui.MElementContainer;
import org.eclipse.e4.ui.model.application.ui.MUIElement;
import org.eclipse.e4.ui.model.application.ui.basic.MBasicFactory;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.model.application.ui.basic.MPartSashContainer;
import org.eclipse.e4.ui.model.application.ui.basic.MPartStack;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.osgi.service.event.Event;

/**
 * The program's objects joined as LifeCycleController joins them; the broker hands each event to
 * its subscriber's event method as e4 would, the view records error dialogs, answers yes and
 * selects {@link #chosen}; the model service finds elements by id and type, the part service renders
 * a part as e4 does (a context with the part's properties, PartController) with a {@link Part} as the
 * view's part.
 */
class Rig implements InvocationHandler {
	/**
	 * Library calls pass through LoggedConnector; the constructor calls initConnection before the
	 * Model is built on it.
	 */
	final IModelConnector connector = new LoggedConnector(new FortranConnector());
	final Model model;
	final Input input;
	/**
	 * Root context holding every object; make injects from it and registers what it made, so later
	 * makes and the tests find earlier objects by type.
	 */
	final IEclipseContext context = EclipseContextFactory.create();
	final IView view = proxy(IView.class);
	/**
	 * Messages of the error dialogs in the order they were opened; tests compare the whole list.
	 */
	final List<String> errors = new ArrayList<>();
	/**
	 * Broker topics, without the "de/tu-bs/ilr/esa/estec/neopop/gui/" prefix, mapped to the
	 * handler each subscriber would run; tests add their own entries to catch events.
	 */
	final Map<String, Consumer<Event>> on = new HashMap<>();
	/**
	 * Path that both the file dialog and the folder dialog return; null until a test sets it.
	 */
	Path chosen;
	final PresenterUtil util;
	final ProjectController projects;
	final SensorManifestationLocationAndSensorController sensors;
	final Output output;
	/**
	 * Context keys that the replot and undo handlers read when their event arrives.
	 */
	static final String GNUPLOT_PART = "de.zenvarix.ilr.esa.estec.neopop.gui.gnuplotFilePart";
	static final String OUTPUT_DIR = "de.zenvarix.ilr.esa.estec.neopop.gui.currentOutputDirPath";

	Rig(Path workspace) {
		connector.initConnection();
		model = new Model(connector);
		model.getWorkspace().setPath(workspace.toString());
		input = model.getWorkspace().getProject().getInput();
		context.set(IModelConnector.class, connector);
		context.set(Model.class, model);
		context.set(Input.class, input);
		// A key set to null still counts as present, so a controller that injects PrefUtil gets
		// null.
		context.set(PrefUtil.class, null);
		context.set(IView.class, view);
		context.set(IEventBroker.class, proxy(IEventBroker.class));
		// Every runnable runs at once on the calling thread, so even asyncExec work is done before
		// the call returns.
		context.set(UISynchronize.class, new UISynchronize() {
			public void syncExec(Runnable r) { r.run(); }
			public void asyncExec(Runnable r) { r.run(); }
			protected boolean isUIThread(Thread t) { return true; }
			protected void showBusyWhile(Runnable r) { r.run(); }
			protected boolean dispatchEvents() { return false; }
		});
		// The instance initializer makes this realm the default, and isCurrent is always true, so
		// data binding accepts calls from any thread.
		new Realm() {
			{ setDefault(this); }
			public boolean isCurrent() { return true; }
		};
		// Each make registers its object before the next make, so a controller made later can have
		// an earlier one injected.
		InputCheckController check = make(InputCheckController.class);
		util = make(PresenterUtil.class);
		projects = make(ProjectController.class);
		sensors = make(SensorManifestationLocationAndSensorController.class);
		ResetInputController reset = make(ResetInputController.class);
		// Each handler casts the event data to the type its topic carries, e.g. the reset flag to
		// Boolean.
		on.put("presenterAndView/input/reset", e -> reset.resetInput((Boolean) data(e), connector, input, model));
		on.put("presenter/input/check", e -> check.checkInput(e, input));
		on.put("presenter/input/checked", e -> projects.inputChecked(e, view));
		on.put("presenter/project/save", e -> projects.saveCurrentProject((Boolean) data(e), input));
		on.put("presenterAndView/project/saveAs", e -> projects.saveCurrentProjectAs(e, input, model, view, util));
		on.put("presenterAndView/project/open", e -> projects.openProject((Path) data(e), null, connector, model, view, util));

		output = model.getWorkspace().getProject().getOutput();
		context.set(Output.class, output);
		// A minimal application model: one window holding the output sash with its primary and
		// secondary part stacks, which findElements reaches through the model service proxy.
		MApplication app = MApplicationFactory.INSTANCE.createApplication();
		app.setContext(context);
		context.set(MApplication.class, app);
		MWindow window = MBasicFactory.INSTANCE.createTrimmedWindow();
		MPartSashContainer sash = MBasicFactory.INSTANCE.createPartSashContainer();
		sash.setElementId("de.zenvarix.ilr.esa.estec.neopop.gui.partsashcontainers.output.vertical");
		for (String stack : new String[] { "primary", "secondary" }) {
			MPartStack partStack = MBasicFactory.INSTANCE.createPartStack();
			partStack.setElementId("de.zenvarix.ilr.esa.estec.neopop.gui.partstacks.output.object." + stack);
			sash.getChildren().add(partStack);
		}
		window.getChildren().add(sash);
		app.getChildren().add(window);
		EModelService models = proxy(EModelService.class);
		EPartService parts = proxy(EPartService.class);
		context.set(EModelService.class, models);
		context.set(EPartService.class, parts);
		OutputController outputs = make(OutputController.class);
		ReplotController replot = make(ReplotController.class);
		UndoGnuplotFileController undo = make(UndoGnuplotFileController.class);
		OpenPDFController pdf = make(OpenPDFController.class);
		// One topic with two subscribers, run in this order.
		on.put("presenter/projectOpened", e -> {
			sensors.onProjectOpened(e, input);
			replot.onProjectOpened(e, model);
		});
		on.put("presenter/project/run", e -> projects.runCurrentProject(e, util, view));
		on.put("presenterAndView/runCancellationRequested", e -> projects.runCancellationRequested(e, view));
		on.put("presenterAndView/project/saveAsPDF", e -> projects.saveCurrentProjectAsPDF((Path) data(e), input, model, output));
		on.put("presenter/project/readOutput", e -> outputs.readOutput(e, null, model, parts, app));
		on.put("presenter/output/refreshIfRequired", e -> outputs.refreshOutputIfRequired(e, model, parts, app));
		on.put("presenterAndView/output/mainComponentSelected",
				e -> outputs.mainComponentOutputSelected((MainComponentType) data(e), output, parts, app, model));
		on.put("presenterAndView/output/categorySelected",
				e -> outputs.outputCategorySelected((OutputCategory) data(e), model, parts, models, app));
		// The parts, the output folder and the plot are looked up in the context when the event
		// arrives, so the handler sees whatever was registered there after Rig was built.
		on.put("presenter/replotAll", e -> replot.replotAll((Boolean) data(e), model, output, (ITextOutputObjectPart) context.get(GNUPLOT_PART),
				(Path) context.get(OUTPUT_DIR), context.get(OutputPlot.class), context.get(IPlotOutputObjectPart.class), view));
		on.put("presenter/replotSingle", e -> replot.replotSingle(e, model, context.get(MainComponentOutput.class), output,
				(ITextOutputObjectPart) context.get(GNUPLOT_PART), (Path) context.get(OUTPUT_DIR), context.get(IPlotOutputObjectPart.class),
				context.get(OutputPlot.class), view));
		on.put("presenter/undoGnuplotFile", e -> undo.undoGnuplotFile(e, (ITextOutputObjectPart) context.get(GNUPLOT_PART)));
		on.put("presenter/help", e -> pdf.openHelpPDF(e, model));
		on.put("presenter/plotHelp", e -> pdf.openPlotHelpPDF(e, model));
	}

	/** Finds as the model service does: the elements of a type (and id) from the root down. */
	private static void find(Object element, String id, Class<?> type, List<Object> found) {
		// Depth-first from element: an element is added when it has the type and either no id was
		// asked for or its id matches; the cast to MUIElement happens only when an id is given.
		if (type.isInstance(element) && (id == null || id.equals(((MUIElement) element).getElementId()))) {
			found.add(element);
		}
		if (element instanceof MElementContainer) {
			for (Object child : ((MElementContainer<?>) element).getChildren()) {
				find(child, id, type, found);
			}
		}
	}

	/** Delivers an event as the broker does. */
	void send(String topic, Object data) {
		// Unlike the broker proxy, which drops unknown topics, a topic with no entry in on fails
		// here with a NullPointerException.
		on.get(topic).accept(event(topic, data));
	}

	/** An output part of the view: a text part holds its file's text, a plot part counts its reloads. */
	static class Part implements ITextOutputObjectPart, IPlotOutputObjectPart {
		@Inject
		@Optional
		@Named("filePath")
		String filePath;
		String text;
		int reloads;

		public String getText() { return text; }
		public void reloadText() {
			try {
				// Reads the whole file as the part's text; an IOException is rethrown unchecked.
				text = Files.readString(Path.of(filePath));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		public void reloadPlots() { reloads++; }
		/**
		 * Without a filePath the text stays null.
		 */
		public void bindGUIElements() { if (filePath != null) reloadText(); }
		public void doAdditionalStuff() { }
		public void focus() { }
		public void finalizeCreation() { }
	}

	/** Creates the project from the template and opens it, as New project does. */
	Path newProject(String name) {
		// The project folder is the workspace path plus the name, e.g. the workspace's P.
		Path dir = Path.of(model.getWorkspace().getPath(), name);
		projects.createAndOpenProject(dir, null, connector, model, util, view);
		return dir;
	}

	<T> T make(Class<T> type) {
		// Registering the object makes it findable by type and injectable into later makes; a
		// second make of the same type replaces the earlier object.
		T object = ContextInjectionFactory.make(type, context);
		context.set(type, object);
		return object;
	}

	@SuppressWarnings("unchecked")
	private <T> T proxy(Class<T> type) {
		// All proxies share this handler, so invoke tells the interfaces apart by method name
		// alone.
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, this);
	}

	static Object data(Event event) {
		return event.getProperty(IEventBroker.DATA);
	}

	/** The event as the e4 broker builds it: a map is the properties, anything else the data. */
	@SuppressWarnings("unchecked")
	static Event event(String topic, Object data) {
		// For example, event("x", q) carries q under IEventBroker.DATA; a Map becomes the
		// properties as it is, and null gives no properties, so data(e) returns null.
		return new Event(topic, data instanceof Map ? (Map<String, ?>) data : data == null ? Map.of() : Map.of(IEventBroker.DATA, data));
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
		// equals, hashCode and toString on a proxy answer for the Rig itself.
		if (method.getDeclaringClass() == Object.class) {
			return method.invoke(this, args);
		}
		switch (method.getName()) {
		case "send":
		case "post":
			// For example, ".../gui/presenter/input/check" becomes presenter/input/check; a topic
			// with no handler is dropped, and both send and post run the handler on the calling
			// thread and return true.
			String topic = ((String) args[0]).replace("de/tu-bs/ilr/esa/estec/neopop/gui/", "");
			on.getOrDefault(topic, e -> { }).accept(event(topic, args[1]));
			return true;
		case "openErrorDialog":
			// The dialog's message is the second argument.
			errors.add(args[1].toString());
			return null;
		case "openFileDialog":
		case "openDirDialog":
			return chosen;
		case "findElements":
			List<Object> found = new ArrayList<>();
			find(args[0], (String) args[1], (Class<?>) args[2], found);
			return found;
		case "getPartImplementationClass":
			return Part.class;
		case "createPart":
			MPart part = MBasicFactory.INSTANCE.createPart();
			part.setElementId((String) args[0]);
			return part;
		case "showPart":
			part = (MPart) args[0];
			// The part is rendered once: PartController is made in a child context that holds the
			// part and each of its properties as keys, so the objects it creates can inject values
			// such as filePath.
			if (part.getObject() == null) {
				IEclipseContext partContext = context.createChild();
				partContext.set(MPart.class, part);
				part.getProperties().forEach(partContext::set);
				part.setObject(ContextInjectionFactory.make(PartController.class, partContext));
			}
			return part;
		// Hiding removes the part from its stack, so a later findElements no longer finds it.
		case "hidePart":
			((MPart) args[0]).getParent().getChildren().remove(args[0]);
			return null;
		default:
			// Any other method returns true when it is declared boolean, which is how the view's
			// questions get yes; a void method ignores the value.
			return method.getReturnType() == boolean.class;
		}
	}
}

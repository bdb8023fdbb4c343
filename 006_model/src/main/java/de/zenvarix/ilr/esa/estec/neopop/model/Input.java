/*
 * Root of the input model tree. Built from an IModelConnector, it is the NEOPOP-part InputElement
 * that owns one InputElementContainer per module, each holding a freshly constructed module with
 * this Input as parent. Every container adds itself to this element's elContainers as it is made,
 * so the inherited recursive walks (load, save, defaults, sync, checks) visit the modules in
 * creation order. Some modules are wired together at construction: the Gb module receives the Ocl
 * module, and the Net module receives the Gb, Sb, Opt and Rad module instances.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

import de.zenvarix.ilr.esa.estec.neopop.model.connector.IModelConnector;

public class Input extends InputElement {
	public static final String PROP_OBS_SIM_RAW_CFG_MODULE = "obsSimRawCfgModule";
	public static final String PROP_OBS_SIM_RAW_INP_MODULE = "obsSimRawInpModule";
	public static final String PROP_OBS_SIM_RAW_GB_MODULE = "obsSimRawGbModule";
	public static final String PROP_OBS_SIM_RAW_NET_MODULE = "obsSimRawNetModule";
	public static final String PROP_OBS_SIM_RAW_SB_MODULE = "obsSimRawSbModule";
	public static final String PROP_OBS_SIM_RAW_OPT_MODULE = "obsSimRawOptModule";
	public static final String PROP_OBS_SIM_RAW_RAD_MODULE = "obsSimRawRadModule";
	public static final String PROP_OBS_SIM_RAW_SRC_MODULE = "obsSimRawSrcModule";
	public static final String PROP_OBS_SIM_RAW_PLT_MODULE = "obsSimRawPltModule";
	public static final String PROP_OBS_SIM_RAW_OCL_MODULE = "obsSimRawOclModule";

	public static final String PROP_NEOPOP_MODULE = "neopopModule";

	public static final String PROP_POP_GEN_INP_CFG_MODULE = "popGenInpCfgModule";
	public static final String PROP_POP_GEN_INP_PLT_MODULE = "popGenInpPltModule";
	public static final String PROP_POP_GEN_INP_INP_MODULE = "popGenInpInpModule";
	public static final String PROP_POP_GEN_INP_FIL_MODULE = "popGenInpFilModule";

	/**
	 * Field initializers run after the InputElement constructor, so the connector and indexes are
	 * already set when these modules are created. Cfg and Inp are the first two containers
	 * registered in elContainers.
	 */
	protected InputElementContainer<ObsSimRawCfgModule> obsSimRawCfgModule = new InputElementContainer<>(this, PROP_OBS_SIM_RAW_CFG_MODULE, new ObsSimRawCfgModule(this));
	protected InputElementContainer<ObsSimRawInpModule> obsSimRawInpModule = new InputElementContainer<>(this, PROP_OBS_SIM_RAW_INP_MODULE, new ObsSimRawInpModule(this));
	protected InputElementContainer<ObsSimRawGbModule> obsSimRawGbModule; // must be assigned in the constructor
	protected InputElementContainer<ObsSimRawNetModule> obsSimRawNetModule; // must be assigned in the constructor
	protected InputElementContainer<ObsSimRawSbModule> obsSimRawSbModule; // must be assigned in the constructor
	protected InputElementContainer<ObsSimRawOptModule> obsSimRawOptModule; // must be assigned in the constructor
	protected InputElementContainer<ObsSimRawRadModule> obsSimRawRadModule; // must be assigned in the constructor
	protected InputElementContainer<ObsSimRawSrcModule> obsSimRawSrcModule; // must be assigned in the constructor
	protected InputElementContainer<NEOPOPModule> neopopModule; // must be assigned in the constructor
	protected InputElementContainer<PopGenInpCfgModule> popGenInpCfgModule; // must be assigned in the constructor
	protected InputElementContainer<ObsSimRawPltModule> obsSimRawPltModule; // must be assigned in the constructor
	protected InputElementContainer<PopGenInpPltModule> popGenInpPltModule; // must be assigned in the constructor
	protected InputElementContainer<PopGenInpInpModule> popGenInpInpModule; // must be assigned in the constructor
	protected InputElementContainer<PopGenInpFilModule> popGenInpFilModule; // must be assigned in the constructor
	
	/**
	 * This container has an initializer so the Ocl module exists before the constructor body runs,
	 * where the Gb module needs it. Creating it after the Gb line would call getElement on a
	 * still-null field.
	 */
	protected InputElementContainer<ObsSimRawOclModule> obsSimRawOclModule = new InputElementContainer<>(this, PROP_OBS_SIM_RAW_OCL_MODULE, new ObsSimRawOclModule(this));

	/**
	 * Uses the root InputElement constructor, so this element has no parent, starts with empty
	 * indexes and holds the given connector. Child elements built with the parent constructor copy
	 * that connector.
	 */
	public Input(IModelConnector connector) {
		super(GUIInterfacePart.NEOPOP, connector);
		
		// From here on, the registration order is Gb, Sb, Opt, Rad, Net, Src, Plt and NEOPOP,
		// followed by the four PopGen modules, all after Cfg, Inp and Ocl from the initializers.
		obsSimRawGbModule = new InputElementContainer<>(this, PROP_OBS_SIM_RAW_GB_MODULE, new ObsSimRawGbModule(this, obsSimRawOclModule.getElement()));
		obsSimRawSbModule = new InputElementContainer<>(this, PROP_OBS_SIM_RAW_SB_MODULE, new ObsSimRawSbModule(this));
		obsSimRawOptModule = new InputElementContainer<>(this, PROP_OBS_SIM_RAW_OPT_MODULE, new ObsSimRawOptModule(this));
		obsSimRawRadModule = new InputElementContainer<>(this, PROP_OBS_SIM_RAW_RAD_MODULE, new ObsSimRawRadModule(this));
		// Net must be built after Gb, Sb, Opt and Rad because it is handed their element instances
		// directly. Built earlier, it would read fields that are not yet assigned.
		obsSimRawNetModule = new InputElementContainer<>(this, PROP_OBS_SIM_RAW_NET_MODULE, new ObsSimRawNetModule(this, obsSimRawGbModule.element, obsSimRawSbModule.element, obsSimRawOptModule.element, obsSimRawRadModule.element));
		obsSimRawSrcModule = new InputElementContainer<>(this, PROP_OBS_SIM_RAW_SRC_MODULE, new ObsSimRawSrcModule(this));
		obsSimRawPltModule = new InputElementContainer<>(this, PROP_OBS_SIM_RAW_PLT_MODULE, new ObsSimRawPltModule(this));
		neopopModule = new InputElementContainer<>(this, PROP_NEOPOP_MODULE, new NEOPOPModule(this));
		
		// The PopGen containers are registered last, so recursive walks reach them after all
		// ObsSim and NEOPOP modules.
		popGenInpCfgModule = new InputElementContainer<>(this, PROP_POP_GEN_INP_CFG_MODULE, new PopGenInpCfgModule(this));
		popGenInpPltModule = new InputElementContainer<>(this, PROP_POP_GEN_INP_PLT_MODULE, new PopGenInpPltModule(this));
		popGenInpInpModule = new InputElementContainer<>(this, PROP_POP_GEN_INP_INP_MODULE, new PopGenInpInpModule(this));
		popGenInpFilModule = new InputElementContainer<>(this, PROP_POP_GEN_INP_FIL_MODULE, new PopGenInpFilModule(this));
	}
	
	/**
	 * Each getter unwraps its container and returns whatever element the container currently
	 * holds.
	 */
	public ObsSimRawGbModule getObsSimRawGbModule() {
		return obsSimRawGbModule.getElement();
	}

	public ObsSimRawCfgModule getObsSimRawCfgModule() {
		return obsSimRawCfgModule.getElement();
	}

	public ObsSimRawInpModule getObsSimRawInpModule() {
		return obsSimRawInpModule.getElement();
	}

	public ObsSimRawNetModule getObsSimRawNetModule() {
		return obsSimRawNetModule.getElement();
	}

	public ObsSimRawSbModule getObsSimRawSbModule() {
		return obsSimRawSbModule.getElement();
	}

	public ObsSimRawOptModule getObsSimRawOptModule() {
		return obsSimRawOptModule.getElement();
	}

	public ObsSimRawRadModule getObsSimRawRadModule() {
		return obsSimRawRadModule.getElement();
	}

	public ObsSimRawSrcModule getObsSimRawSrcModule() {
		return obsSimRawSrcModule.getElement();
	}

	public NEOPOPModule getNeopopModule() {
		return neopopModule.getElement();
	}

	public PopGenInpCfgModule getPopGenInpCfgModule() {
		return popGenInpCfgModule.getElement();
	}

	public PopGenInpPltModule getPopGenInpPltModule() {
		return popGenInpPltModule.getElement();
	}

	public ObsSimRawPltModule getObsSimRawPltModule() {
		return obsSimRawPltModule.getElement();
	}

	public PopGenInpInpModule getPopGenInpInpModule() {
		return popGenInpInpModule.getElement();
	}

	public PopGenInpFilModule getPopGenInpFilModule() {
		return popGenInpFilModule.getElement();
	}
	
	public ObsSimRawOclModule getObsSimRawOclModule() {
		return obsSimRawOclModule.getElement();
	}
}

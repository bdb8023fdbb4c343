/*
 * Holds the POPGEN filter settings as three kinds of state. Seven Boolean group switches share the
 * variable POPGEN_SW_FIL_SWITCH_GRP, eight Boolean source switches share POPGEN_SW_FIL_SWITCH_SRC,
 * and fourteen Filter elements are each wrapped in their own InputElementContainer. The
 * constructor creates every backing object once, registering each with this module and with a
 * property name from the public constants. The Boolean accessors come in get, set and check
 * triples that only forward to the matching VarUsage. The filters have getters only, so callers
 * change a filter through the object they get back.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

public class PopGenInpFilModule extends InputElement
{
	/**
	 * Property names passed to the VarUsage and InputElementContainer constructors below. They are
	 * public so code outside the class can name the same settings, and each value matches the name
	 * of its field.
	 */
	public static final String PROP_AMORS_GROUP_FILTER = "amorsGroupFilter";
	public static final String PROP_APOLLOS_GROUP_FILTER = "apollosGroupFilter";
	public static final String PROP_ATENS_GROUP_FILTER = "atensGroupFilter";
	public static final String PROP_ATIRAS_GROUP_FILTER = "atirasGroupFilter";
	public static final String PROP_MAIN_BELT_ASTEROIDS_GROUP_FILTER = "mainBeltAsteroidsGroupFilter";
	public static final String PROP_TROJANS_GROUP_FILTER = "trojansGroupFilter";
	public static final String PROP_OTHERS_GROUP_FILTER = "othersGroupFilter";
	/**
	 * Names for the eight source switches, each used once in the constructor next to its position
	 * in the source variable.
	 */
	public static final String PROP_HUNGARIANS_SOURCE_FILTER = "hungariansSourceFilter";
	public static final String PROP_PHOCEA_SOURCE_FILTER = "phoceaSourceFilter";
	public static final String PROP_NU6_SOURCE_FILTER = "nu6SourceFilter";
	public static final String PROP_JUPITER_3_TO_1_SOURCE_FILTER = "jupiter3To1SourceFilter";
	public static final String PROP_JUPITER_5_TO_2_SOURCE_FILTER = "jupiter5To2SourceFilter";
	public static final String PROP_JUPITER_2_TO_1_SOURCE_FILTER = "jupiter2To1SourceFilter";
	public static final String PROP_JUPITER_FAMILY_COMETS_SOURCE_FILTER = "jupiterFamilyCometsSourceFilter";
	public static final String PROP_UNKNOWNS_SOURCE_FILTER = "unknownsSourceFilter";
	/**
	 * Names for the fourteen filter containers, each passed once in the constructor as the
	 * container's property name.
	 */
	public static final String PROP_SEMI_MAJOR_AXIS_FILTER = "semiMajorAxisFilter";
	public static final String PROP_PERIHEL_DISTANCE_FILTER = "perihelDistanceFilter";
	public static final String PROP_APHEL_DISTANCE_FILTER = "aphelDistanceFilter";
	public static final String PROP_ECCENTRICITY_FILTER = "eccentricityFilter";
	public static final String PROP_INCLINATION_FILTER = "inclinationFilter";
	public static final String PROP_LONGITUDE_OF_THE_ASCENDING_NODE_FILTER = "longitudeOfTheAscendingNodeFilter";
	public static final String PROP_ARGUMENT_OF_PERIHEL_FILTER = "argumentOfPerihelFilter";
	public static final String PROP_MEAN_ANOMALY_FILTER = "meanAnomalyFilter";
	public static final String PROP_H_VALUE_FILTER = "hValueFilter";
	public static final String PROP_MOID_FILTER = "moidFilter";
	public static final String PROP_COLLISION_PROBABILITY_FILTER = "collisionProbabilityFilter";
	public static final String PROP_DIAMETER_FILTER = "diameterFilter";
	public static final String PROP_DISTANCE_TO_SUN_FILTER = "distanceToSunFilter";
	public static final String PROP_DISTANCE_TO_EARTH_FILTER = "distanceToEarthFilter";
	
	/**
	 * All seven group switches read and write the same group variable and are told apart only by
	 * the position number, 1 to 7, given in the constructor.
	 */
	private VarUsage<Boolean> amorsGroupFilter;
	private VarUsage<Boolean> apollosGroupFilter;
	private VarUsage<Boolean> atensGroupFilter;
	private VarUsage<Boolean> atirasGroupFilter;
	private VarUsage<Boolean> mainBeltAsteroidsGroupFilter;
	private VarUsage<Boolean> trojansGroupFilter;
	private VarUsage<Boolean> othersGroupFilter;
	
	/**
	 * The source switches follow the same scheme on the source variable, with positions 1 to 8.
	 */
	private VarUsage<Boolean> hungariansSourceFilter;
	private VarUsage<Boolean> phoceaSourceFilter;
	private VarUsage<Boolean> nu6SourceFilter;
	private VarUsage<Boolean> jupiter3To1SourceFilter;
	private VarUsage<Boolean> jupiter5To2SourceFilter;
	private VarUsage<Boolean> jupiter2To1SourceFilter;
	private VarUsage<Boolean> jupiterFamilyCometsSourceFilter;
	private VarUsage<Boolean> unknownsSourceFilter;
	
	/**
	 * Each container is built around one Filter created in the constructor and hands out its
	 * element through getElement.
	 */
	private InputElementContainer<Filter> semiMajorAxisFilter;
	private InputElementContainer<Filter> perihelDistanceFilter;
	private InputElementContainer<Filter> aphelDistanceFilter;
	private InputElementContainer<Filter> eccentricityFilter;
	private InputElementContainer<Filter> inclinationFilter;
	private InputElementContainer<Filter> longitudeOfTheAscendingNodeFilter;
	private InputElementContainer<Filter> argumentOfPerihelFilter;
	private InputElementContainer<Filter> meanAnomalyFilter;
	private InputElementContainer<Filter> hValueFilter;
	private InputElementContainer<Filter> moidFilter;
	private InputElementContainer<Filter> collisionProbabilityFilter;
	private InputElementContainer<Filter> diameterFilter;
	private InputElementContainer<Filter> distanceToSunFilter;
	private InputElementContainer<Filter> distanceToEarthFilter;
	
	/**
	 * Protected, so outside this package only subclasses can create the module; the parent Input
	 * goes to the superclass together with GUIInterfacePart.POPGEN.
	 */
	protected PopGenInpFilModule(Input parent)
	{
		// Every backing object below receives this module as its owner while the constructor is
		// still running, so the superclass part is already initialised when they are built.
		super(GUIInterfacePart.POPGEN, parent);
		
		// Positions run 1 to 7 in the same order as the field declarations, for example Amors at 1
		// and Others at 7 of POPGEN_SW_FIL_SWITCH_GRP, while the property constant passed
		// alongside names the setting.
		amorsGroupFilter = new VarUsage<Boolean>(this, Vars.POPGEN_SW_FIL_SWITCH_GRP, PROP_AMORS_GROUP_FILTER, 1);
		apollosGroupFilter = new VarUsage<Boolean>(this, Vars.POPGEN_SW_FIL_SWITCH_GRP, PROP_APOLLOS_GROUP_FILTER, 2);
		atensGroupFilter = new VarUsage<Boolean>(this, Vars.POPGEN_SW_FIL_SWITCH_GRP, PROP_ATENS_GROUP_FILTER, 3);
		atirasGroupFilter = new VarUsage<Boolean>(this, Vars.POPGEN_SW_FIL_SWITCH_GRP, PROP_ATIRAS_GROUP_FILTER, 4);
		mainBeltAsteroidsGroupFilter = new VarUsage<Boolean>(this, Vars.POPGEN_SW_FIL_SWITCH_GRP, PROP_MAIN_BELT_ASTEROIDS_GROUP_FILTER, 5);
		trojansGroupFilter = new VarUsage<Boolean>(this, Vars.POPGEN_SW_FIL_SWITCH_GRP, PROP_TROJANS_GROUP_FILTER, 6);
		othersGroupFilter = new VarUsage<Boolean>(this, Vars.POPGEN_SW_FIL_SWITCH_GRP, PROP_OTHERS_GROUP_FILTER, 7);
		
		// Source positions start again at 1 because they index POPGEN_SW_FIL_SWITCH_SRC rather
		// than the group variable; Unknowns takes the last position, 8.
		hungariansSourceFilter = new VarUsage<Boolean>(this, Vars.POPGEN_SW_FIL_SWITCH_SRC, PROP_HUNGARIANS_SOURCE_FILTER, 1);
		phoceaSourceFilter = new VarUsage<Boolean>(this, Vars.POPGEN_SW_FIL_SWITCH_SRC, PROP_PHOCEA_SOURCE_FILTER, 2);
		nu6SourceFilter = new VarUsage<Boolean>(this, Vars.POPGEN_SW_FIL_SWITCH_SRC, PROP_NU6_SOURCE_FILTER, 3);
		jupiter3To1SourceFilter = new VarUsage<Boolean>(this, Vars.POPGEN_SW_FIL_SWITCH_SRC, PROP_JUPITER_3_TO_1_SOURCE_FILTER, 4);
		jupiter5To2SourceFilter = new VarUsage<Boolean>(this, Vars.POPGEN_SW_FIL_SWITCH_SRC, PROP_JUPITER_5_TO_2_SOURCE_FILTER, 5);
		jupiter2To1SourceFilter = new VarUsage<Boolean>(this, Vars.POPGEN_SW_FIL_SWITCH_SRC, PROP_JUPITER_2_TO_1_SOURCE_FILTER, 6);
		jupiterFamilyCometsSourceFilter = new VarUsage<Boolean>(this, Vars.POPGEN_SW_FIL_SWITCH_SRC, PROP_JUPITER_FAMILY_COMETS_SOURCE_FILTER, 7);
		unknownsSourceFilter = new VarUsage<Boolean>(this, Vars.POPGEN_SW_FIL_SWITCH_SRC, PROP_UNKNOWNS_SOURCE_FILTER, 8);
		
		// Each container gets a fresh Filter whose second argument numbers it in declaration
		// order, from 1 for the semi-major axis filter to 14 for the distance to Earth filter.
		// That number is the only constructor argument that tells the fourteen Filter objects
		// apart.
		semiMajorAxisFilter = new InputElementContainer<Filter>(this, PROP_SEMI_MAJOR_AXIS_FILTER, new Filter(this, 1));
		perihelDistanceFilter = new InputElementContainer<Filter>(this, PROP_PERIHEL_DISTANCE_FILTER, new Filter(this, 2));
		aphelDistanceFilter = new InputElementContainer<Filter>(this, PROP_APHEL_DISTANCE_FILTER, new Filter(this, 3));
		eccentricityFilter = new InputElementContainer<Filter>(this, PROP_ECCENTRICITY_FILTER, new Filter(this, 4));
		inclinationFilter = new InputElementContainer<Filter>(this, PROP_INCLINATION_FILTER, new Filter(this, 5));
		longitudeOfTheAscendingNodeFilter = new InputElementContainer<Filter>(this, PROP_LONGITUDE_OF_THE_ASCENDING_NODE_FILTER, new Filter(this, 6));
		argumentOfPerihelFilter = new InputElementContainer<Filter>(this, PROP_ARGUMENT_OF_PERIHEL_FILTER, new Filter(this, 7));
		meanAnomalyFilter = new InputElementContainer<Filter>(this, PROP_MEAN_ANOMALY_FILTER, new Filter(this, 8));
		hValueFilter = new InputElementContainer<Filter>(this, PROP_H_VALUE_FILTER, new Filter(this, 9));
		moidFilter = new InputElementContainer<Filter>(this, PROP_MOID_FILTER, new Filter(this, 10));
		collisionProbabilityFilter = new InputElementContainer<Filter>(this, PROP_COLLISION_PROBABILITY_FILTER, new Filter(this, 11));
		diameterFilter = new InputElementContainer<Filter>(this, PROP_DIAMETER_FILTER, new Filter(this, 12));
		distanceToSunFilter = new InputElementContainer<Filter>(this, PROP_DISTANCE_TO_SUN_FILTER, new Filter(this, 13));
		distanceToEarthFilter = new InputElementContainer<Filter>(this, PROP_DISTANCE_TO_EARTH_FILTER, new Filter(this, 14));
	}
	
	/**
	 * The return type is Boolean rather than boolean, so the value from VarUsage.get is passed on
	 * as it is, with no unboxing here.
	 */
	public Boolean getAmorsGroupFilter()
	{
		return amorsGroupFilter.get();
	}

	/**
	 * Forwards the argument unchanged to VarUsage.set, with no conversion or validation in this
	 * class, so a null argument reaches set as null.
	 */
	public void setAmorsGroupFilter(Boolean amorsFilter)
	{
		amorsGroupFilter.set(amorsFilter);
	}

	/**
	 * Forwards the candidate to VarUsage.check and returns its answer; this method never calls
	 * set, so storing the value stays a separate step.
	 */
	public boolean checkAmorsGroupFilter(Boolean amorsFilter)
	{
		return amorsGroupFilter.check(amorsFilter);
	}
	
	public Boolean getApollosGroupFilter()
	{
		return apollosGroupFilter.get();
	}

	public void setApollosGroupFilter(Boolean apollosFilter)
	{
		apollosGroupFilter.set(apollosFilter);
	}

	public boolean checkApollosGroupFilter(Boolean apollosFilter)
	{
		return apollosGroupFilter.check(apollosFilter);
	}
	
	public Boolean getAtensGroupFilter()
	{
		return atensGroupFilter.get();
	}

	public void setAtensGroupFilter(Boolean atensFilter)
	{
		atensGroupFilter.set(atensFilter);
	}

	public boolean checkAtensGroupFilter(Boolean atensFilter)
	{
		return atensGroupFilter.check(atensFilter);
	}
	
	public Boolean getAtirasGroupFilter()
	{
		return atirasGroupFilter.get();
	}

	public void setAtirasGroupFilter(Boolean atirasFilter)
	{
		atirasGroupFilter.set(atirasFilter);
	}

	public boolean checkAtirasGroupFilter(Boolean atirasFilter)
	{
		return atirasGroupFilter.check(atirasFilter);
	}
	
	public Boolean getMainBeltAsteroidsGroupFilter()
	{
		return mainBeltAsteroidsGroupFilter.get();
	}

	public void setMainBeltAsteroidsGroupFilter(Boolean mainBeltAsteroidsFilter)
	{
		mainBeltAsteroidsGroupFilter.set(mainBeltAsteroidsFilter);
	}

	public boolean checkMainBeltAsteroidsGroupFilter(Boolean mainBeltAsteroidsFilter)
	{
		return mainBeltAsteroidsGroupFilter.check(mainBeltAsteroidsFilter);
	}
	
	public Boolean getTrojansGroupFilter()
	{
		return trojansGroupFilter.get();
	}

	public void setTrojansGroupFilter(Boolean trojansFilter)
	{
		trojansGroupFilter.set(trojansFilter);
	}

	public boolean checkTrojansGroupFilter(Boolean trojansFilter)
	{
		return trojansGroupFilter.check(trojansFilter);
	}
	
	public Boolean getOthersGroupFilter()
	{
		return othersGroupFilter.get();
	}

	public void setOthersGroupFilter(Boolean othersFilter)
	{
		othersGroupFilter.set(othersFilter);
	}

	public boolean checkOthersGroupFilter(Boolean othersFilter)
	{
		return othersGroupFilter.check(othersFilter);
	}
	
	/**
	 * The filter getters are listed alphabetically rather than in constructor order. None has a
	 * setter, so a filter can only be changed through the object getElement returns.
	 */
	public Filter getAphelDistanceFilter() {
		return aphelDistanceFilter.getElement();
	}
	
	public Filter getArgumentOfPerihelFilter() {
		return argumentOfPerihelFilter.getElement();
	}
	
	public Filter getCollisionProbabilityFilter() {
		return collisionProbabilityFilter.getElement();
	}
	
	public Filter getDiameterFilter() {
		return diameterFilter.getElement();
	}
	
	public Filter getEccentricityFilter() {
		return eccentricityFilter.getElement();
	}
	
	public Filter getHValueFilter() {
		return hValueFilter.getElement();
	}
	
	public Filter getInclinationFilter() {
		return inclinationFilter.getElement();
	}
	
	public Filter getLongitudeOfTheAscendingNodeFilter() {
		return longitudeOfTheAscendingNodeFilter.getElement();
	}
	
	public Filter getMeanAnomalyFilter() {
		return meanAnomalyFilter.getElement();
	}
	
	public Filter getMoidFilter() {
		return moidFilter.getElement();
	}
	
	public Filter getPerihelDistanceFilter() {
		return perihelDistanceFilter.getElement();
	}
	
	public Filter getSemiMajorAxisFilter() {
		return semiMajorAxisFilter.getElement();
	}
	
	public Filter getDistanceToSunFilter() {
		return distanceToSunFilter.getElement();
	}
	
	public Filter getDistanceToEarthFilter() {
		return distanceToEarthFilter.getElement();
	}
	
	
	/**
	 * The source switch accessors repeat the get, set and check pattern of the group switches.
	 * Here each parameter has the same name as its field, so this. is needed to reach the field
	 * rather than the argument.
	 */
	public Boolean getHungariansSourceFilter()
	{
		return hungariansSourceFilter.get();
	}

	public void setHungariansSourceFilter(Boolean hungariansSourceFilter)
	{
		this.hungariansSourceFilter.set(hungariansSourceFilter);
	}

	public boolean checkHungariansSourceFilter(Boolean hungariansSourceFilter)
	{
		return this.hungariansSourceFilter.check(hungariansSourceFilter);
	}
	
	public Boolean getPhoceaSourceFilter()
	{
		return phoceaSourceFilter.get(); 
	}

	public void setPhoceaSourceFilter(Boolean phoceaSourceFilter)
	{
		this.phoceaSourceFilter.set(phoceaSourceFilter);
	}

	public boolean checkPhoceaSourceFilter(Boolean phoceaSourceFilter)
	{
		return this.phoceaSourceFilter.check(phoceaSourceFilter);
	}
	
	public Boolean getNu6SourceFilter()
	{
		return nu6SourceFilter.get();
	}

	public void setNu6SourceFilter(Boolean nu6SourceFilter)
	{
		this.nu6SourceFilter.set(nu6SourceFilter);
	}

	public boolean checkNu6SourceFilter(Boolean nu6SourceFilter)
	{
		return this.nu6SourceFilter.check(nu6SourceFilter);
	}
	
	public Boolean getJupiter3To1SourceFilter()
	{
		return jupiter3To1SourceFilter.get();
	}

	public void setJupiter3To1SourceFilter(Boolean jupiter3To1SourceFilter)
	{
		this.jupiter3To1SourceFilter.set(jupiter3To1SourceFilter);
	}

	public boolean checkJupiter3To1SourceFilter(Boolean jupiter3To1SourceFilter)
	{
		return this.jupiter3To1SourceFilter.check(jupiter3To1SourceFilter);
	}
	
	public Boolean getJupiter5To2SourceFilter()
	{
		return jupiter5To2SourceFilter.get();
	}

	public void setJupiter5To2SourceFilter(Boolean jupiter5To2SourceFilter)
	{
		this.jupiter5To2SourceFilter.set(jupiter5To2SourceFilter);
	}

	public boolean checkJupiter5To2SourceFilter(Boolean jupiter5To2SourceFilter)
	{
		return this.jupiter5To2SourceFilter.check(jupiter5To2SourceFilter);
	}
	
	public Boolean getJupiter2To1SourceFilter()
	{
		return jupiter2To1SourceFilter.get();
	}

	public void setJupiter2To1SourceFilter(Boolean jupiter2To1SourceFilter)
	{
		this.jupiter2To1SourceFilter.set(jupiter2To1SourceFilter);
	}

	public boolean checkJupiter2To1SourceFilter(Boolean jupiter2To1SourceFilter)
	{
		return this.jupiter2To1SourceFilter.check(jupiter2To1SourceFilter);
	}
	
	public Boolean getJupiterFamilyCometsSourceFilter()
	{
		return jupiterFamilyCometsSourceFilter.get();
	}

	public void setJupiterFamilyCometsSourceFilter(Boolean jupiterFamilyCometsSourceFilter)
	{
		this.jupiterFamilyCometsSourceFilter.set(jupiterFamilyCometsSourceFilter);
	}

	public boolean checkJupiterFamilyCometsSourceFilter(Boolean jupiterFamilyCometsSourceFilter)
	{
		return this.jupiterFamilyCometsSourceFilter.check(jupiterFamilyCometsSourceFilter);
	}
	
	public Boolean getUnknownsSourceFilter()
	{
		return unknownsSourceFilter.get();
	}

	/**
	 * Unlike the other source setters, this one names its parameter value, so no this. qualifier
	 * is needed.
	 */
	public void setUnknownsSourceFilter(Boolean value)
	{
		unknownsSourceFilter.set(value);
	}

	public boolean checkUnknownsSourceFilter(Boolean value)
	{
		return unknownsSourceFilter.check(value);
	}
}

/*
 * Holds one shared instance of each variable data type, exposed as constants so variable
 * definitions can refer to them instead of creating their own. Plain values use dedicated types
 * for strings, integers, doubles, booleans and dates. Each choice type wraps the Class object of
 * one enum. The private constructor keeps the holder from being instantiated.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

import de.zenvarix.ilr.esa.estec.neopop.model.internal.ChoiceVarDataType;
import de.zenvarix.ilr.esa.estec.neopop.model.internal.DateTimeVarDataType;
import de.zenvarix.ilr.esa.estec.neopop.model.internal.DoubleVarDataType;
import de.zenvarix.ilr.esa.estec.neopop.model.internal.IntegerVarDataType;
import de.zenvarix.ilr.esa.estec.neopop.model.internal.StringVarDataType;
import de.zenvarix.ilr.esa.estec.neopop.model.internal.SwitchVarDataType;
import de.zenvarix.ilr.esa.estec.neopop.model.internal.VarDataType;

import java.util.Date;

public class VarDataTypes {

	/**
	 * Each constant is created once, when the class loads, and shared by every variable that uses
	 * it.
	 */
	public static final VarDataType<String> STRING = new StringVarDataType();
	public static final VarDataType<Integer> INTEGER = new IntegerVarDataType();
	public static final VarDataType<Double> DOUBLE = new DoubleVarDataType();
	/**
	 * Boolean values use SWITCH and Date values use DATE_TIME. The generic parameter of each
	 * constant fixes the Java type that a variable of that kind carries.
	 */
	public static final VarDataType<Boolean> SWITCH = new SwitchVarDataType();
	public static final VarDataType<Date> DATE_TIME = new DateTimeVarDataType();
	/**
	 * Each choice constant receives its enum's Class object. The second argument is false for
	 * every choice here except CHOICE_GROUND_LOCATION_TYPE, so a new enum line copied from a
	 * neighbour gets false.
	 */
	public static final VarDataType<ObservationMode> CHOICE_OBSERVATION_MODE = new ChoiceVarDataType<ObservationMode>(ObservationMode.class, false);
	public static final VarDataType<OPM> CHOICE_OPM = new ChoiceVarDataType<OPM>(OPM.class, false);
	public static final VarDataType<RPM> CHOICE_RPM = new ChoiceVarDataType<RPM>(RPM.class, false);
	/**
	 * The only choice type constructed with true as its second argument.
	 */
	public static final VarDataType<GroundLocationType> CHOICE_GROUND_LOCATION_TYPE = new ChoiceVarDataType<GroundLocationType>(GroundLocationType.class, true);
	public static final VarDataType<PopulationFileFormat> CHOICE_POPULATION_FILE_FORMAT = new ChoiceVarDataType<PopulationFileFormat>(PopulationFileFormat.class, false);
	public static final VarDataType<LocationType> CHOICE_LOCATION_TYPE = new ChoiceVarDataType<LocationType>(LocationType.class, false);
	public static final VarDataType<SensorType> CHOICE_SENSOR_TYPE = new ChoiceVarDataType<SensorType>(SensorType.class, false);
	public static final VarDataType<CoordinateSystemType> CHOICE_COORDINATE_SYSTEM_TYPE = new ChoiceVarDataType<CoordinateSystemType>(CoordinateSystemType.class, false);
	public static final VarDataType<OrbitType> CHOICE_ORBIT_TYPE = new ChoiceVarDataType<OrbitType>(OrbitType.class, false);
	public static final VarDataType<OrbitDefinitionType> CHOICE_ORBIT_DEFINITION_TYPE = new ChoiceVarDataType<OrbitDefinitionType>(OrbitDefinitionType.class, false);
	public static final VarDataType<OpticalTelescopeType> CHOICE_OPTICAL_TELESCOPE_TYPE = new ChoiceVarDataType<OpticalTelescopeType>(OpticalTelescopeType.class, false);
	public static final VarDataType<ChangableObsSimAxisType> CHOICE_CHANGABLE_OBS_SIM_AXIS_TYPE = new ChoiceVarDataType<ChangableObsSimAxisType>(ChangableObsSimAxisType.class, false);
	public static final VarDataType<ChangablePopGenAxisType> CHOICE_CHANGABLE_POP_GEN_AXIS_TYPE = new ChoiceVarDataType<ChangablePopGenAxisType>(ChangablePopGenAxisType.class, false);
	public static final VarDataType<PopulationGenerationMode> CHOICE_POPULATION_GENERATION_MODE = new ChoiceVarDataType<PopulationGenerationMode>(PopulationGenerationMode.class, false);
	public static final VarDataType<PopulationAnalysisMode> CHOICE_POPULATION_ANALYSIS_MODE = new ChoiceVarDataType<PopulationAnalysisMode>(PopulationAnalysisMode.class, false);
	public static final VarDataType<ExtrapolationMethodForNewModel> CHOICE_EXTRAPOLATION_METHOD = new ChoiceVarDataType<ExtrapolationMethodForNewModel>(ExtrapolationMethodForNewModel.class, false);

	/**
	 * Private and empty, because the class carries only static constants.
	 */
	private VarDataTypes() {

	}

}

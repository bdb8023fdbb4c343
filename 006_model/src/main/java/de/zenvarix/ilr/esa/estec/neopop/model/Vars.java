/*
 * Declares a catalogue of typed configuration keys as public static final Var constants, one per
 * configuration entry. They are grouped by the component whose settings they name: top-level run
 * settings, population generation and analysis, population plots, and observation simulation with
 * its ground, source, network, optical-centre, space-based, optical, radar and plot sections. Each
 * constant pairs a VarDataTypes entry with a key string. The Var type argument is written to agree
 * with that entry: String with STRING, Boolean with SWITCH, Double with DOUBLE, Integer with
 * INTEGER, Date with DATE_TIME, and a model type with its CHOICE_ entry. There are no methods or
 * mutable fields, so no call order matters; the constants are built once, in declaration order,
 * when the class is initialised, and every user shares the same instances.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

import de.zenvarix.ilr.esa.estec.neopop.model.internal.Var;

import java.util.Date;

/**
 * Definition of all variables appearing in the configuration files. Each variable
 * holds only the data type and the variable name, not the value. The values are
 * defined in the configuration files, referring to the variable name.
 */
public class Vars {

    /**
     * Top Level config
     */
    public static final Var<String> NEOPOP_CFG_FILE_PATH =
            new Var<String>(VarDataTypes.STRING, "NEOPOP_STR_CFG_NEOPOPCFG");
    /**
     * This key differs from POPGEN_STR_CFG_FILENAME_CFG, used by
     * POPULATION_GENERATOR_CFG_FILE_PATH_IN_POPULATION_GENERATOR_COMPONENT further down. They are
     * separate constants with separate key strings, so editing one key leaves the other untouched.
     */
    public static final Var<String> POPULATION_GENERATOR_CFG_FILE_PATH_IN_NEOPOP_COMPONENT =
            new Var<String>(VarDataTypes.STRING, "NEOPOP_STR_CFG_POPGENCFG");
    /**
     * This constant pairs with
     * OBSERVATION_SIMULATOR_CFG_FILE_PATH_IN_OBSERVATION_SIMULATOR_COMPONENT (key
     * OBSSIM_STR_CFG_FILENAME_CFG) in the same way. The Java names differ only in their last
     * words, while the keys differ in prefix and segment.
     */
    public static final Var<String> OBSERVATION_SIMULATOR_CFG_FILE_PATH_IN_NEOPOP_COMPONENT =
            new Var<String>(VarDataTypes.STRING, "NEOPOP_STR_CFG_OBSSIMCFG");
    /**
     * The four ..._ENABLED constants are all Var<Boolean> with VarDataTypes.SWITCH. Their keys
     * share the NEOPOP_SW_CFG_ prefix and differ only in the last segment: POPGEN, POPANA, OBSSIM,
     * OBSANA.
     */
    public static final Var<Boolean> POPULATION_GENERATION_ENABLED =
            new Var<Boolean>(VarDataTypes.SWITCH, "NEOPOP_SW_CFG_POPGEN");
    /**
     * The Java name and key order match those of the generation switch above. Analysis uses the
     * POPANA segment, which also ends the POPGEN_CHOICE_INP_POPANA key further down.
     */
    public static final Var<Boolean> POPULATION_ANALYSIS_ENABLED =
            new Var<Boolean>(VarDataTypes.SWITCH, "NEOPOP_SW_CFG_POPANA");
    /**
     * The OBSSIM segment here is also the prefix of every key in the observation simulator
     * section.
     */
    public static final Var<Boolean> OBSERVATION_SIMULATION_ENABLED =
            new Var<Boolean>(VarDataTypes.SWITCH, "NEOPOP_SW_CFG_OBSSIM");
    /**
     * This is the last of the four top-level switches. Nothing in this class links it to any
     * observation simulator constant.
     */
    public static final Var<Boolean> OBSERVATION_ANALYSIS_ENABLED =
            new Var<Boolean>(VarDataTypes.SWITCH, "NEOPOP_SW_CFG_OBSANA");

    /**
     * Population Generator config
     */
    public static final Var<String> POP_GEN_RUN_ID =
            new Var<String>(VarDataTypes.STRING, "POPGEN_STR_CFG_RUNID");
    /**
     * The observation simulator's project directory is a separate constant, PROJECT_DIR_PATH, with
     * key OBSSIM_STR_CFG_DIRNAME_PROJECT. The two components therefore carry independent project
     * directory entries.
     */
    public static final Var<String> POP_GEN_PROJECT_FOLDER =
            new Var<String>(VarDataTypes.STRING, "POPGEN_STR_CFG_DIRNAME_PROJECT");

    /**
     * Its key mirrors OBSSIM_STR_CFG_COMMENT_LINE in the observation simulator section; only the
     * component prefix differs.
     */
    public static final Var<String> POP_GEN_COMMENT_LINE =
	    new Var<String>(VarDataTypes.STRING, "POPGEN_STR_CFG_COMMENT_LINE");

    /**
     * The key segment FILENAME_CFG is reused by the observation simulator counterpart, while the
     * top-level counterpart uses NEOPOP_STR_CFG_POPGENCFG.
     */
    public static final Var<String> POPULATION_GENERATOR_CFG_FILE_PATH_IN_POPULATION_GENERATOR_COMPONENT =
            new Var<String>(VarDataTypes.STRING, "POPGEN_STR_CFG_FILENAME_CFG");

    /**
     * Directory for all data
     */
    public static final Var<String> POPGEN_DATA_DIR =
            new Var<String>(VarDataTypes.STRING, "POPGEN_STR_CFG_DIRNAME_DATA");

    /**
     * Population Generator: Modes (INCLUDING the mode selectors)
     * */
    public static final Var<PopulationGenerationMode> POPGEN_CHOICE_INP_POPGEN =
            new Var<PopulationGenerationMode>(VarDataTypes.CHOICE_POPULATION_GENERATION_MODE, "POPGEN_CHOICE_INP_POPGEN");

    /**
     * Here the Java name and the key string are identical, as they are for most POPGEN_ and
     * OBSSIM_ constants. The top-level and several observation simulator constants use descriptive
     * Java names instead.
     */
    public static final Var<PopulationAnalysisMode> POPGEN_CHOICE_INP_POPANA=
            new Var<PopulationAnalysisMode>(VarDataTypes.CHOICE_POPULATION_ANALYSIS_MODE, "POPGEN_CHOICE_INP_POPANA");

    /**
     * The Java type ExtrapolationMethodForNewModel is paired with
     * VarDataTypes.CHOICE_EXTRAPOLATION_METHOD, so a search for one name will not find the other.
     */
    public static final Var<ExtrapolationMethodForNewModel> POPGEN_CHOICE_INP_EXTRAPOLATION=
            new Var<ExtrapolationMethodForNewModel>(VarDataTypes.CHOICE_EXTRAPOLATION_METHOD, "POPGEN_CHOICE_INP_EXTRAPOLATION");


    /**
     * The Java name and the key diverge: this value is keyed POPGEN_DBL_INP_SLOPE_ONE. With
     * BREAKING_POINT (HBREAK) and PARAMETER_FROM_BREAKING_POINT (SLOPE_TWO) it forms a group of
     * three doubles.
     */
    public static final Var<Double> PARAMETER_UP_TO_BREAKING_POINT =
            new Var<Double>(VarDataTypes.DOUBLE, "POPGEN_DBL_INP_SLOPE_ONE");
    /**
     * It is keyed POPGEN_DBL_INP_HBREAK. Nothing in this class constrains it relative to the min
     * and max H values declared below.
     */
    public static final Var<Double> BREAKING_POINT =
            new Var<Double>(VarDataTypes.DOUBLE, "POPGEN_DBL_INP_HBREAK");
    /**
     * It is keyed POPGEN_DBL_INP_SLOPE_TWO, the counterpart of SLOPE_ONE above.
     */
    public static final Var<Double> PARAMETER_FROM_BREAKING_POINT =
            new Var<Double>(VarDataTypes.DOUBLE, "POPGEN_DBL_INP_SLOPE_TWO");

    /**
     * The same CHOICE_POPULATION_FILE_FORMAT entry is shared by POPGEN_CHOICE_INP_FORMAT_ANA_POP,
     * POPGEN_CHOICE_INP_FORMAT_SUBPOP and POPULATION_FILE_FORMATS. The four constants have one
     * data type but four distinct keys.
     */
    public static final Var<PopulationFileFormat> POPGEN_CHOICE_INP_FORMAT_GEN_POP =
            new Var<PopulationFileFormat>(VarDataTypes.CHOICE_POPULATION_FILE_FORMAT, "POPGEN_CHOICE_INP_FORMAT_GEN_POP");

    /**
     * Together with the format choice above and the PPF path below, it forms the GEN_POP group.
     * The analysis (ANA) and sub-population (SUBPOP/SUBPPF) groups repeat this shape.
     */
    public static final Var<String> POPGEN_STR_INP_FILEPATH_GEN_POP =
            new Var<String>(VarDataTypes.STRING, "POPGEN_STR_INP_FILEPATH_GEN_POP");

    /**
     * The key ends in GEN_PPF and matches the GEN_POP key above apart from the last segment.
     */
    public static final Var<String> POPGEN_STR_INP_FILEPATH_GEN_PPF =
            new Var<String>(VarDataTypes.STRING, "POPGEN_STR_INP_FILEPATH_GEN_PPF");
    /**
     * The data type is DATE_TIME and the Java type is Date even though the key contains INT. The
     * Java type follows the VarDataTypes argument, not the key's segments. The same holds for
     * every ..._INT_..._EPOCH key here and for OBSSIM_INT_INP_DATE_OBS_START.
     */
    public static final Var<Date> POPGEN_INT_INP_GEN_EPOCH =
            new Var<Date>(VarDataTypes.DATE_TIME, "POPGEN_INT_INP_GEN_EPOCH");

    /**
     * The min and max H constants are separate Var<Double> entries, and nothing in this class
     * relates one to the other.
     */
    public static final Var<Double> POPGEN_DBL_INP_MIN_H_VALUE =
            new Var<Double>(VarDataTypes.DOUBLE, "POPGEN_DBL_INP_MIN_H_VALUE");
    /**
     * It is the upper counterpart of POPGEN_DBL_INP_MIN_H_VALUE, with the same data type and a key
     * differing only in MIN/MAX.
     */
    public static final Var<Double> POPGEN_DBL_INP_MAX_H_VALUE =
            new Var<Double>(VarDataTypes.DOUBLE, "POPGEN_DBL_INP_MAX_H_VALUE");
    /**
     * It is a plain DOUBLE entry and the Java name equals the key.
     */
    public static final Var<Double> POPGEN_DBL_INP_SCALINGFACTOR =
            new Var<Double>(VarDataTypes.DOUBLE, "POPGEN_DBL_INP_SCALINGFACTOR");
    public static final Var<Double> POPGEN_DBL_INP_ALPHAS =
            new Var<Double>(VarDataTypes.DOUBLE, "POPGEN_DBL_INP_ALPHAS");
    /**
     * This double and the switch and integer below share the FIC segment in their keys: FICELELIM,
     * FICSRC, FICNUM.
     */
    public static final Var<Double> POPGEN_DBL_INP_FICELELIM =
            new Var<Double>(VarDataTypes.DOUBLE, "POPGEN_DBL_INP_FICELELIM");
    /**
     * It is the only SWITCH among the three FIC-related keys.
     */
    public static final Var<Boolean> POPGEN_SW_INP_FICSRC =
            new Var<Boolean>(VarDataTypes.SWITCH, "POPGEN_SW_INP_FICSRC");
    /**
     * It is an INTEGER entry, so its Java type is Integer rather than Double like its neighbours.
     */
    public static final Var<Integer> POPGEN_INT_INP_FICNUM =
            new Var<Integer>(VarDataTypes.INTEGER, "POPGEN_INT_INP_FICNUM");
    public static final Var<Double> POPGEN_DBL_INP_MAX_PHO_DIST =
            new Var<Double>(VarDataTypes.DOUBLE, "POPGEN_DBL_INP_MAX_PHO_DIST");
    /**
     * It is distinct from OBSSIM_INT_INP_RANDOMSEED in the observation simulator section. Each
     * component has its own seed key, spelled differently (RNGSEED vs RANDOMSEED).
     */
    public static final Var<Integer> POPGEN_INT_INP_RNGSEED =
            new Var<Integer>(VarDataTypes.INTEGER, "POPGEN_INT_INP_RNGSEED");

    /**
     * MOID filter
     */
    public static final Var<Boolean> POPGEN_SW_INP_MOID =
            new Var<Boolean>(VarDataTypes.SWITCH, "POPGEN_SW_INP_MOID");
    /**
     * It sits under the MOID filter doc comment but its key carries no MOID segment; only its
     * position groups it with POPGEN_SW_INP_MOID.
     */
    public static final Var<Boolean> POPGEN_SW_INP_STAT_COLL_PROB =
            new Var<Boolean>(VarDataTypes.SWITCH, "POPGEN_SW_INP_STAT_COLL_PROB");

    /**
     * Population analysis: format and files of the population to analyse
     */
    public static final Var<PopulationFileFormat> POPGEN_CHOICE_INP_FORMAT_ANA_POP =
            new Var<PopulationFileFormat>(VarDataTypes.CHOICE_POPULATION_FILE_FORMAT, "POPGEN_CHOICE_INP_FORMAT_ANA_POP");

    /**
     * It mirrors POPGEN_STR_INP_FILEPATH_GEN_POP, with ANA in place of GEN.
     */
    public static final Var<String> POPGEN_STR_INP_FILEPATH_ANA_POP =
            new Var<String>(VarDataTypes.STRING, "POPGEN_STR_INP_FILEPATH_ANA_POP");

    /**
     * It mirrors POPGEN_STR_INP_FILEPATH_GEN_PPF, with ANA in place of GEN.
     */
    public static final Var<String> POPGEN_STR_INP_FILEPATH_ANA_PPF =
            new Var<String>(VarDataTypes.STRING, "POPGEN_STR_INP_FILEPATH_ANA_PPF");

    /**
     * This switch and the DATE_TIME constant below share the ANA_EPOCH stem, one typed SWITCH and
     * one DATE_TIME.
     */
    public static final Var<Boolean> POPGEN_SW_INP_ANA_EPOCH =
            new Var<Boolean>(VarDataTypes.SWITCH, "POPGEN_SW_INP_ANA_EPOCH");
    /**
     * The INT in the key does not make this an Integer; its Java type is Date from DATE_TIME.
     */
    public static final Var<Date> POPGEN_INT_INP_ANA_EPOCH =
            new Var<Date>(VarDataTypes.DATE_TIME, "POPGEN_INT_INP_ANA_EPOCH");
    /**
     * The CAA switch heads a group of three constants: this switch, a DATE_TIME epoch and a DOUBLE
     * max distance, all sharing the CAA segment.
     */
    public static final Var<Boolean> POPGEN_SW_INP_CAA =
            new Var<Boolean>(VarDataTypes.SWITCH, "POPGEN_SW_INP_CAA");
    public static final Var<Date> POPGEN_INT_INP_CAA_EPOCH =
            new Var<Date>(VarDataTypes.DATE_TIME, "POPGEN_INT_INP_CAA_EPOCH");
    /**
     * It is the only DOUBLE in the CAA group.
     */
    public static final Var<Double> POPGEN_DBL_INP_CAA_MAXDIST =
            new Var<Double>(VarDataTypes.DOUBLE, "POPGEN_DBL_INP_CAA_MAXDIST");

    /**
     * The DUMP_SUBPOP switch is followed by format, population path and PPF path constants that
     * repeat the GEN and ANA shape with SUBPOP/SUBPPF segments.
     */
    public static final Var<Boolean> POPGEN_SW_INP_DUMP_SUBPOP =
            new Var<Boolean>(VarDataTypes.SWITCH, "POPGEN_SW_INP_DUMP_SUBPOP");
    /**
     * It is the third user of CHOICE_POPULATION_FILE_FORMAT in the population generator section.
     */
    public static final Var<PopulationFileFormat> POPGEN_CHOICE_INP_FORMAT_SUBPOP =
            new Var<PopulationFileFormat>(VarDataTypes.CHOICE_POPULATION_FILE_FORMAT, "POPGEN_CHOICE_INP_FORMAT_SUBPOP");
    public static final Var<String> POPGEN_STR_INP_FILEPATH_SUBPOP =
            new Var<String>(VarDataTypes.STRING, "POPGEN_STR_INP_FILEPATH_SUBPOP");
    /**
     * Its key uses SUBPPF, not SUBPOP_PPF, matching the GEN_PPF and ANA_PPF pattern only loosely.
     */
    public static final Var<String> POPGEN_STR_INP_FILEPATH_SUBPPF =
            new Var<String>(VarDataTypes.STRING, "POPGEN_STR_INP_FILEPATH_SUBPPF");
    /**
     * The three FIL switches end in SRC, GRP and PAR and are declared in that order, all as
     * Var<Boolean> with SWITCH.
     */
    public static final Var<Boolean> POPGEN_SW_FIL_SWITCH_SRC =
            new Var<Boolean>(VarDataTypes.SWITCH, "POPGEN_SW_FIL_SWITCH_SRC");

    public static final Var<Boolean> POPGEN_SW_FIL_SWITCH_GRP =
            new Var<Boolean>(VarDataTypes.SWITCH, "POPGEN_SW_FIL_SWITCH_GRP");

    public static final Var<Boolean> POPGEN_SW_FIL_SWITCH_PAR =
            new Var<Boolean>(VarDataTypes.SWITCH, "POPGEN_SW_FIL_SWITCH_PAR");

    /**
     * FIL_LIMITS is a single Var<Double>; this class gives no element count for it.
     */
    public static final Var<Double> POPGEN_DBL_FIL_LIMITS =
            new Var<Double>(VarDataTypes.DOUBLE, "POPGEN_DBL_FIL_LIMITS");

    /**
     * Its INT segment again sits on a DATE_TIME entry, so the Java type is Date.
     */
    public static final Var<Date> POPGEN_INT_FIL_DISTANCE_EPOCH =
            new Var<Date>(VarDataTypes.DATE_TIME, "POPGEN_INT_FIL_DISTANCE_EPOCH");

    /**
     * Plot switches
     */
    public static final Var<Boolean> POP_GEN_2D_PLOT_ENABLED =
            new Var<Boolean>(VarDataTypes.SWITCH, "POPGEN_SW_PLT_2D_SWITCH");
    /**
     * The key contains INT but the data type is CHOICE_CHANGABLE_POP_GEN_AXIS_TYPE with Java type
     * ChangablePopGenAxisType. Each of the 2D, 3D and scatter groups has one such choice.
     */
    public static final Var<ChangablePopGenAxisType> POP_GEN_2D_PLOT_AXIS_TYPE =
            new Var<ChangablePopGenAxisType>(VarDataTypes.CHOICE_CHANGABLE_POP_GEN_AXIS_TYPE, "POPGEN_INT_PLT_2D_DATA");
    /**
     * The LOGSCALE switches in the 2D, 3D and scatter groups differ only in the 2D/3D/SC segment
     * of their keys.
     */
    public static final Var<Boolean> POP_GEN_2D_PLOT_AXIS_LOGSCALE =
            new Var<Boolean>(VarDataTypes.SWITCH, "POPGEN_SW_PLT_2D_LOGSCALE");
    /**
     * Min and max are independent DOUBLE entries; nothing here enforces that min is below max.
     */
    public static final Var<Double> POP_GEN_2D_PLOT_AXIS_MIN =
            new Var<Double>(VarDataTypes.DOUBLE, "POPGEN_DBL_PLT_2D_MIN");
    public static final Var<Double> POP_GEN_2D_PLOT_AXIS_MAX =
            new Var<Double>(VarDataTypes.DOUBLE, "POPGEN_DBL_PLT_2D_MAX");
    /**
     * This switch and the double below both have keys ending in CLASS_NUMBER_OR_WIDTH. The Java
     * name reads the switch as selecting class width when true, which leaves the double to carry
     * either a class count or a width.
     */
    public static final Var<Boolean> POP_GEN_2D_PLOT_AXIS_CLASS_DEFINITION_BY_CLASS_WIDTH =
            new Var<Boolean>(VarDataTypes.SWITCH, "POPGEN_SW_PLT_2D_CLASS_NUMBER_OR_WIDTH");
    /**
     * It is typed DOUBLE even when it holds a class number, so a count such as 10 is stored as
     * 10.0.
     */
    public static final Var<Double> POP_GEN_2D_PLOT_AXIS_CLASS_DEFINITION =
            new Var<Double>(VarDataTypes.DOUBLE, "POPGEN_DBL_PLT_2D_CLASS_NUMBER_OR_WIDTH");
    /**
     * The 3D group repeats the 2D group's seven constants with PLT_3D in place of PLT_2D in every
     * key.
     */
    public static final Var<Boolean> POP_GEN_3D_PLOT_ENABLED =
            new Var<Boolean>(VarDataTypes.SWITCH, "POPGEN_SW_PLT_3D_SWITCH");
    /**
     * The 2D, 3D and scatter axis-type choices all share the same axis-type choice entry.
     */
    public static final Var<ChangablePopGenAxisType> POP_GEN_3D_PLOT_AXIS_TYPE =
            new Var<ChangablePopGenAxisType>(VarDataTypes.CHOICE_CHANGABLE_POP_GEN_AXIS_TYPE, "POPGEN_INT_PLT_3D_DATA");
    public static final Var<Boolean> POP_GEN_3D_PLOT_AXIS_LOGSCALE =
            new Var<Boolean>(VarDataTypes.SWITCH, "POPGEN_SW_PLT_3D_LOGSCALE");
    public static final Var<Double> POP_GEN_3D_PLOT_AXIS_MIN =
            new Var<Double>(VarDataTypes.DOUBLE, "POPGEN_DBL_PLT_3D_MIN");
    public static final Var<Double> POP_GEN_3D_PLOT_AXIS_MAX =
            new Var<Double>(VarDataTypes.DOUBLE, "POPGEN_DBL_PLT_3D_MAX");

    /**
     * It is the 3D counterpart of the 2D class-definition switch.
     */
    public static final Var<Boolean> POP_GEN_3D_PLOT_AXIS_CLASS_DEFINITION_BY_CLASS_WIDTH =
            new Var<Boolean>(VarDataTypes.SWITCH, "POPGEN_SW_PLT_3D_CLASS_NUMBER_OR_WIDTH");
    /**
     * It is the 3D counterpart of the 2D class-definition double and holds either a number or a
     * width in the same way.
     */
    public static final Var<Double> POP_GEN_3D_PLOT_AXIS_CLASS_DEFINITION =
            new Var<Double>(VarDataTypes.DOUBLE, "POPGEN_DBL_PLT_3D_CLASS_NUMBER_OR_WIDTH");

    /**
     * The scatter group has five constants: enable, axis type, log scale, min and max. Unlike the
     * 2D and 3D groups, it has no class-definition switch and double.
     */
    public static final Var<Boolean> POP_GEN_SCATTER_PLOT_ENABLED =
            new Var<Boolean>(VarDataTypes.SWITCH, "POPGEN_SW_PLT_SC_SWITCH");
    /**
     * The key is POPGEN_INT_PLT_SC_DATA; SC is the segment used for scatter throughout.
     */
    public static final Var<ChangablePopGenAxisType> POP_GEN_SCATTER_PLOT_AXIS_TYPE =
            new Var<ChangablePopGenAxisType>(VarDataTypes.CHOICE_CHANGABLE_POP_GEN_AXIS_TYPE, "POPGEN_INT_PLT_SC_DATA");
    public static final Var<Boolean> POP_GEN_SCATTER_PLOT_AXIS_LOGSCALE =
            new Var<Boolean>(VarDataTypes.SWITCH, "POPGEN_SW_PLT_SC_LOGSCALE");
    public static final Var<Double> POP_GEN_SCATTER_PLOT_AXIS_MIN =
            new Var<Double>(VarDataTypes.DOUBLE, "POPGEN_DBL_PLT_SC_MIN");
    public static final Var<Double> POP_GEN_SCATTER_PLOT_AXIS_MAX =
            new Var<Double>(VarDataTypes.DOUBLE, "POPGEN_DBL_PLT_SC_MAX");

    /**
     * Its key differs from OBSSIM_SW_PLT_DRAW_SOLAR_SYSTEM_PLOT_AXES at the end of this class only
     * in its component prefix.
     */
    public static final Var<Boolean> POPGEN_SW_PLT_DRAW_SOLAR_SYSTEM_PLOT_AXES =
            new Var<Boolean>(VarDataTypes.SWITCH, "POPGEN_SW_PLT_DRAW_SOLAR_SYSTEM_PLOT_AXES");

    /**
     * The key contains SRC; it is unrelated in type or key to POPGEN_SW_FIL_SWITCH_SRC above.
     */
    public static final Var<Boolean> POPGEN_SW_PLT_SRC_SWITCH =
            new Var<Boolean>(VarDataTypes.SWITCH, "POPGEN_SW_PLT_SRC_SWITCH");

    /******************************************************************************
     * Observation Simulator config
     ******************************************************************************/
    public static final Var<String> OBSSIM_STR_CFG_RUNID =
            new Var<String>(VarDataTypes.STRING, "OBSSIM_STR_CFG_RUNID");
    /**
     * It mirrors POP_GEN_COMMENT_LINE; here the Java name equals the key.
     */
    public static final Var<String> OBSSIM_STR_CFG_COMMENT_LINE =
            new Var<String>(VarDataTypes.STRING, "OBSSIM_STR_CFG_COMMENT_LINE");
    /**
     * This is the observation simulator's counterpart of the component-level config path. Compare
     * with OBSERVATION_SIMULATOR_CFG_FILE_PATH_IN_NEOPOP_COMPONENT, keyed
     * NEOPOP_STR_CFG_OBSSIMCFG.
     */
    public static final Var<String> OBSERVATION_SIMULATOR_CFG_FILE_PATH_IN_OBSERVATION_SIMULATOR_COMPONENT =
            new Var<String>(VarDataTypes.STRING, "OBSSIM_STR_CFG_FILENAME_CFG");
    /**
     * The Java name carries no OBSSIM prefix, but the key does; the population generator's
     * equivalent is POP_GEN_PROJECT_FOLDER.
     */
    public static final Var<String> PROJECT_DIR_PATH =
            new Var<String>(VarDataTypes.STRING, "OBSSIM_STR_CFG_DIRNAME_PROJECT");
    /**
     * It parallels POPGEN_DATA_DIR, with the same DIRNAME_DATA key segment.
     */
    public static final Var<String> OBSSIM_DATA_DIR =
            new Var<String>(VarDataTypes.STRING, "OBSSIM_STR_CFG_DIRNAME_DATA");
    /**
     * INPUT_DIR and OUTPUT_DIR have generic Java names; their keys (DIRNAME_INPUT, DIRNAME_OUTPUT)
     * carry the OBSSIM prefix.
     */
    public static final Var<String> INPUT_DIR =
            new Var<String>(VarDataTypes.STRING, "OBSSIM_STR_CFG_DIRNAME_INPUT");
    public static final Var<String> OUTPUT_DIR =
            new Var<String>(VarDataTypes.STRING, "OBSSIM_STR_CFG_DIRNAME_OUTPUT");
    /**
     * The SPK, PCK and TLS filename keys are plain STRING entries with identical Java names.
     */
    public static final Var<String> OBSSIM_STR_CFG_FILENAME_SPK =
            new Var<String>(VarDataTypes.STRING, "OBSSIM_STR_CFG_FILENAME_SPK");
    public static final Var<String> OBSSIM_STR_CFG_FILENAME_PCK =
            new Var<String>(VarDataTypes.STRING, "OBSSIM_STR_CFG_FILENAME_PCK");
    public static final Var<String> OBSSIM_STR_CFG_FILENAME_TLS =
            new Var<String>(VarDataTypes.STRING, "OBSSIM_STR_CFG_FILENAME_TLS");
    // Files
    public static final Var<String> OBSSIM_STR_CFG_FILENAME_OCL =
            new Var<String>(VarDataTypes.STRING, "OBSSIM_STR_CFG_FILENAME_OCL");
    /**
     * MAIN_INPUT_FILE is keyed OBSSIM_STR_CFG_FILENAME_INP, the only filename constant here whose
     * Java name differs from its key.
     */
    public static final Var<String> MAIN_INPUT_FILE =
            new Var<String>(VarDataTypes.STRING, "OBSSIM_STR_CFG_FILENAME_INP");
    /**
     * The filename suffixes SRC, NET, G_B, S_B, OPT, RAD, and OCL above, match the segments used
     * by the keys of the matching tile sections below, e.g. OBSSIM_SW_SRC_AMOR or
     * OBSSIM_DBL_RAD_FOV.
     */
    public static final Var<String> OBSSIM_STR_CFG_FILENAME_SRC =
            new Var<String>(VarDataTypes.STRING, "OBSSIM_STR_CFG_FILENAME_SRC");
    public static final Var<String> OBSSIM_STR_CFG_FILENAME_NET =
            new Var<String>(VarDataTypes.STRING, "OBSSIM_STR_CFG_FILENAME_NET");
    public static final Var<String> OBSSIM_STR_CFG_FILENAME_G_B =
            new Var<String>(VarDataTypes.STRING, "OBSSIM_STR_CFG_FILENAME_G_B");
    public static final Var<String> OBSSIM_STR_CFG_FILENAME_S_B =
            new Var<String>(VarDataTypes.STRING, "OBSSIM_STR_CFG_FILENAME_S_B");
    public static final Var<String> OBSSIM_STR_CFG_FILENAME_OPT =
            new Var<String>(VarDataTypes.STRING, "OBSSIM_STR_CFG_FILENAME_OPT");
    public static final Var<String> OBSSIM_STR_CFG_FILENAME_RAD =
            new Var<String>(VarDataTypes.STRING, "OBSSIM_STR_CFG_FILENAME_RAD");
    // Switches
    public static final Var<Boolean> OBSSIM_SW_INP_PREFILTER =
            new Var<Boolean>(VarDataTypes.SWITCH, "OBSSIM_SW_INP_PREFILTER");
    /**
     * All seven OBSSIM_SW_INP_ switches in this block are Var<Boolean> with SWITCH, and their Java
     * names equal their keys.
     */
    public static final Var<Boolean> OBSSIM_SW_INP_CROSSING_ANALYSIS =
            new Var<Boolean>(VarDataTypes.SWITCH, "OBSSIM_SW_INP_CROSSING_ANALYSIS");
    public static final Var<Boolean> OBSSIM_SW_INP_LIGHT_TRAVEL_TIME =
            new Var<Boolean>(VarDataTypes.SWITCH, "OBSSIM_SW_INP_LIGHT_TRAVEL_TIME");
    public static final Var<Boolean> OBSSIM_SW_INP_REFRACTION =
            new Var<Boolean>(VarDataTypes.SWITCH, "OBSSIM_SW_INP_REFRACTION");
    public static final Var<Boolean> OBSSIM_SW_INP_DETECTION_ANALYSIS =
            new Var<Boolean>(VarDataTypes.SWITCH, "OBSSIM_SW_INP_DETECTION_ANALYSIS");
    /**
     * The key segment USE_PHYSICAL_DATA shares no key with PHYSICAL_SOURCE_DATA further down; the
     * two are separate entries.
     */
    public static final Var<Boolean> OBSSIM_SW_INP_USE_PHYSICAL_DATA =
            new Var<Boolean>(VarDataTypes.SWITCH, "OBSSIM_SW_INP_USE_PHYSICAL_DATA");
    public static final Var<Boolean> OBSSIM_SW_INP_GENERATE_MEAS =
            new Var<Boolean>(VarDataTypes.SWITCH, "OBSSIM_SW_INP_GENERATE_MEAS");
    // further Inputs
    public static final Var<Integer> OBSERVATION_DURATION =
            new Var<Integer>(VarDataTypes.INTEGER, "OBSSIM_INT_INP_DURATION_OBS");
    /**
     * It is distinct from POPGEN_INT_INP_RNGSEED. Each component has its own seed entry.
     */
    public static final Var<Integer> OBSSIM_INT_INP_RANDOMSEED =
            new Var<Integer>(VarDataTypes.INTEGER, "OBSSIM_INT_INP_RANDOMSEED");
    /**
     * The Integer type means fractional values cannot be represented for this entry.
     */
    public static final Var<Integer> OBSSIM_INT_INP_MONTECARLORUNS =
            new Var<Integer>(VarDataTypes.INTEGER, "OBSSIM_INT_INP_MONTECARLORUNS");
    public static final Var<Integer> OBSSIM_INT_INP_MAX_NUMBER_MEAS =
            new Var<Integer>(VarDataTypes.INTEGER, "OBSSIM_INT_INP_MAX_NUMBER_MEAS");
    public static final Var<Integer> OBSSIM_INT_INP_STEPS_IN_FOV =
            new Var<Integer>(VarDataTypes.INTEGER, "OBSSIM_INT_INP_STEPS_IN_FOV");
    /**
     * It is typed INTEGER although the key names a magnitude, while LIMITING_MAGNITUDE in the
     * optical section is a DOUBLE.
     */
    public static final Var<Integer> OBSSIM_INT_INP_MAX_MAG_DISC_STARS =
            new Var<Integer>(VarDataTypes.INTEGER, "OBSSIM_INT_INP_MAX_MAG_DISC_STARS");
    /**
     * It is the only DOUBLE in this block of further inputs.
     */
    public static final Var<Double> OBSSIM_DBL_INP_MIN_ELEVATION =
            new Var<Double>(VarDataTypes.DOUBLE, "OBSSIM_DBL_INP_MIN_ELEVATION");
    // Choices
    public static final Var<OPM> OBSSIM_CHOICE_INP_OPM =
            new Var<OPM>(VarDataTypes.CHOICE_OPM, "OBSSIM_CHOICE_INP_OPM");
    /**
     * OPM and RPM are two-letter types used here only as type arguments, each with its own CHOICE_
     * entry.
     */
    public static final Var<RPM> OBSSIM_CHOICE_INP_RPM =
            new Var<RPM>(VarDataTypes.CHOICE_RPM, "OBSSIM_CHOICE_INP_RPM");
    public static final Var<ObservationMode> OBSSIM_CHOICE_INP_OBSERVATION_MODE =
            new Var<ObservationMode>(VarDataTypes.CHOICE_OBSERVATION_MODE, "OBSSIM_CHOICE_INP_OBSERVATION_MODE");
    /**
     * The key contains INT but the entry is DATE_TIME, so the Java type is Date.
     * OBSERVATION_DURATION above, keyed INT, is a real Integer.
     */
    public static final Var<Date> OBSERVATION_START =
            new Var<Date>(VarDataTypes.DATE_TIME, "OBSSIM_INT_INP_DATE_OBS_START");
    /**
     * CREATE_SKYPLOT and SKYPLOT_GRIDSIZE belong together by name; their keys are SKYPLOT and
     * SKYGRID.
     */
    public static final Var<Boolean> CREATE_SKYPLOT =
            new Var<Boolean>(VarDataTypes.SWITCH, "OBSSIM_SW_INP_SKYPLOT");
    public static final Var<Double> SKYPLOT_GRIDSIZE =
            new Var<Double>(VarDataTypes.DOUBLE, "OBSSIM_DBL_INP_SKYGRID");

    /******************************************************************************
     * Init_Constellation Tiles
     ******************************************************************************/
    public static final Var<Integer> OBSSIM_INT_G_B_NUMBER_OF_LOCATIONS =
            new Var<Integer>(VarDataTypes.INTEGER, "OBSSIM_INT_G_B_NUMBER_OF_LOCATIONS");
    /**
     * The G_B location definition is a GroundLocationType choice, while the location data beside
     * it is a single Var<Double>.
     */
    public static final Var<GroundLocationType> OBSSIM_CHOICE_G_B_LOCATION_DEFINITION =
            new Var<GroundLocationType>(VarDataTypes.CHOICE_GROUND_LOCATION_TYPE, "OBSSIM_CHOICE_G_B_LOCATION_DEFINITION");
    /**
     * LOCATION_DATA is declared as one Double-typed entry, the same shape as ORBIT_DATA in the
     * space-based section.
     */
    public static final Var<Double> OBSSIM_DBL_G_B_LOCATION_DATA =
            new Var<Double>(VarDataTypes.DOUBLE, "OBSSIM_DBL_G_B_LOCATION_DATA");
    /**
     * Temperature, pressure, humidity and lapse rate are four consecutive DOUBLE entries sharing
     * the G_B segment.
     */
    public static final Var<Double> OBSSIM_DBL_G_B_TEMPERATURE =
            new Var<Double>(VarDataTypes.DOUBLE, "OBSSIM_DBL_G_B_TEMPERATURE");
    public static final Var<Double> OBSSIM_DBL_G_B_PRESSURE =
            new Var<Double>(VarDataTypes.DOUBLE, "OBSSIM_DBL_G_B_PRESSURE");
    public static final Var<Double> OBSSIM_DBL_G_B_HUMIDITY =
            new Var<Double>(VarDataTypes.DOUBLE, "OBSSIM_DBL_G_B_HUMIDITY");
    public static final Var<Double> OBSSIM_DBL_G_B_LAPSRATE =
            new Var<Double>(VarDataTypes.DOUBLE, "OBSSIM_DBL_G_B_LAPSRATE");
    /**
     * It is the only STRING in the G_B group.
     */
    public static final Var<String> OBSSIM_STR_G_B_LOCATION_NAME =
            new Var<String>(VarDataTypes.STRING, "OBSSIM_STR_G_B_LOCATION_NAME");

    /******************************************************************************
     * Init_Source Tiles
     ******************************************************************************/
    public static final Var<Boolean> OBSERVE_AMORS =
            new Var<Boolean>(VarDataTypes.SWITCH, "OBSSIM_SW_SRC_AMOR");

    /**
     * The source switches AMOR, APOLLO, ATENS, ATIRAS, MAINBELT, TROJANS and OTHERS all share the
     * OBSSIM_SW_SRC_ prefix. Their Java names are descriptive rather than equal to the keys.
     */
    public static final Var<Boolean> OBSERVE_APOLLOS =
            new Var<Boolean>(VarDataTypes.SWITCH, "OBSSIM_SW_SRC_APOLLO");

    /**
     * The Java name is plural and so is the key (ATENS), unlike APOLLO and AMOR, whose keys are
     * singular.
     */
    public static final Var<Boolean> OBSERVE_ATENS =
            new Var<Boolean>(VarDataTypes.SWITCH,"OBSSIM_SW_SRC_ATENS");

    public static final Var<Boolean> OBSERVE_ATIRAS =
            new Var<Boolean>(VarDataTypes.SWITCH, "OBSSIM_SW_SRC_ATIRAS");

    /**
     * It is keyed MAINBELT, with no separator, while the Java name splits it into
     * MAINBELT_ASTEROIDS.
     */
    public static final Var<Boolean> OBSERVE_MAINBELT_ASTEROIDS =
            new Var<Boolean>(VarDataTypes.SWITCH, "OBSSIM_SW_SRC_MAINBELT");

    public static final Var<Boolean> OBSERVE_TROJANS =
            new Var<Boolean>(VarDataTypes.SWITCH,"OBSSIM_SW_SRC_TROJANS");

    public static final Var<Boolean> OBSERVE_OTHERS =
            new Var<Boolean>(VarDataTypes.SWITCH,"OBSSIM_SW_SRC_OTHERS");

    /**
     * It is keyed SELECT_POP. The file paths, PPF paths and formats below have the same SRC
     * segment in their keys.
     */
    public static final Var<Boolean> POPULATION_FILES_SELECTED =
            new Var<Boolean>(VarDataTypes.SWITCH, "OBSSIM_SW_SRC_SELECT_POP");

    /**
     * The Java name is plural but the entry is a single Var<String>; this class gives no count.
     */
    public static final Var<String> POPULATION_FILE_PATHS =
            new Var<String>(VarDataTypes.STRING, "OBSSIM_STR_SRC_FILENAME_POP");

    public static final Var<String> PHYSICAL_PROPERTY_FILES =
            new Var<String>(VarDataTypes.STRING, "OBSSIM_STR_SRC_FILENAME_PPF");
    /**
     * It is the fourth constant sharing CHOICE_POPULATION_FILE_FORMAT, here keyed
     * OBSSIM_CHOICE_SRC_FORMAT_POP.
     */
    public static final Var<PopulationFileFormat> POPULATION_FILE_FORMATS =
            new Var<PopulationFileFormat>(VarDataTypes.CHOICE_POPULATION_FILE_FORMAT, "OBSSIM_CHOICE_SRC_FORMAT_POP");

    /**
     * It is a Var<Double> keyed PHYSICAL_DATA under the SRC segment.
     */
    public static final Var<Double> PHYSICAL_SOURCE_DATA =
            new Var<Double>(VarDataTypes.DOUBLE, "OBSSIM_DBL_SRC_PHYSICAL_DATA");

    /******************************************************************************
     * Init_Network Tiles
     ******************************************************************************/
    public static final Var<Integer> OBSSIM_INT_NET_NUMBER_OF_SYSTEMS =
            new Var<Integer>(VarDataTypes.INTEGER, "OBSSIM_INT_NET_NUMBER_OF_SYSTEMS");
    /**
     * The NET group begins with a count of systems followed by per-system entries: switch, name,
     * location and sensor choices, strategy, orientation and ranges.
     */
    public static final Var<Boolean> OBSSIM_SW_NET_SYSTEM =
            new Var<Boolean>(VarDataTypes.SWITCH, "OBSSIM_SW_NET_SYSTEM");
    public static final Var<String> OBSSIM_STR_NET_SYSTEM_NAME =
            new Var<String>(VarDataTypes.STRING, "OBSSIM_STR_NET_SYSTEM_NAME");
    /**
     * It is a LocationType choice, distinct from GroundLocationType used in the G_B section.
     */
    public static final Var<LocationType> OBSSIM_CHOICE_NET_GROUND_OR_SPACE_BASED =
            new Var<LocationType>(VarDataTypes.CHOICE_LOCATION_TYPE, "OBSSIM_CHOICE_NET_GROUND_OR_SPACE_BASED");
    /**
     * It is a SensorType choice keyed RADAR_OR_TELESCOPE.
     */
    public static final Var<SensorType> OBSSIM_CHOICE_NET_RADAR_OR_TELESCOPE =
            new Var<SensorType>(VarDataTypes.CHOICE_SENSOR_TYPE, "OBSSIM_CHOICE_NET_RADAR_OR_TELESCOPE");
    /**
     * A SWITCH stands for the mono-or-bi choice named in the key, rather than a CHOICE_ entry.
     */
    public static final Var<Boolean> OBSSIM_SW_NET_MONO_OR_BI_STATIC =
            new Var<Boolean>(VarDataTypes.SWITCH, "OBSSIM_SW_NET_MONO_OR_BI_STATIC");
    /**
     * It pairs with OBSSIM_STR_NET_FILE_OBS_STRATEGY below by the shared OBS_STRATEGY segment.
     */
    public static final Var<Boolean> OBSSIM_SW_NET_OBS_STRATEGY =
            new Var<Boolean>(VarDataTypes.SWITCH, "OBSSIM_SW_NET_OBS_STRATEGY");
    public static final Var<String> OBSSIM_STR_NET_FILE_OBS_STRATEGY =
            new Var<String>(VarDataTypes.STRING, "OBSSIM_STR_NET_FILE_OBS_STRATEGY");
    public static final Var<String> OBSSIM_STR_NET_LOCATION =
            new Var<String>(VarDataTypes.STRING, "OBSSIM_STR_NET_LOCATION");
    public static final Var<String> OBSSIM_STR_NET_SENSOR =
            new Var<String>(VarDataTypes.STRING, "OBSSIM_STR_NET_SENSOR");
    /**
     * It is a CoordinateSystemType choice, the only use of CHOICE_COORDINATE_SYSTEM_TYPE here.
     */
    public static final Var<CoordinateSystemType> OBSSIM_CHOICE_NET_SENSOR_ORIENTATION =
            new Var<CoordinateSystemType>(VarDataTypes.CHOICE_COORDINATE_SYSTEM_TYPE, "OBSSIM_CHOICE_NET_SENSOR_ORIENTATION");
    /**
     * LINE_OF_SIGHT_1 and _2 are separate DOUBLE entries told apart only by their numeric suffix.
     */
    public static final Var<Double> OBSSIM_DBL_NET_LINE_OF_SIGHT_1 =
            new Var<Double>(VarDataTypes.DOUBLE, "OBSSIM_DBL_NET_LINE_OF_SIGHT_1");
    public static final Var<Double> OBSSIM_DBL_NET_LINE_OF_SIGHT_2 =
            new Var<Double>(VarDataTypes.DOUBLE, "OBSSIM_DBL_NET_LINE_OF_SIGHT_2");
    /**
     * MIN_RANGE and MAX_RANGE are independent doubles; no ordering between them is enforced in
     * this class.
     */
    public static final Var<Double> OBSSIM_DBL_NET_MIN_RANGE =
            new Var<Double>(VarDataTypes.DOUBLE, "OBSSIM_DBL_NET_MIN_RANGE");
    public static final Var<Double> OBSSIM_DBL_NET_MAX_RANGE =
            new Var<Double>(VarDataTypes.DOUBLE, "OBSSIM_DBL_NET_MAX_RANGE");

    /******************************************************************************
     * Optical Center Locations Tiles
     ******************************************************************************/
    public static final Var<Integer> OBSSIM_INT_OCL_NUMBER_OF_CODES =
            new Var<Integer>(VarDataTypes.INTEGER, "OBSSIM_INT_OCL_NUMBER_OF_CODES");
    /**
     * The OCL group holds a count of codes, then per-code entries: a STRING code and three
     * doubles.
     */
    public static final Var<String> OBSSIM_STR_OCL_OBSCODE =
            new Var<String>(VarDataTypes.STRING, "OBSSIM_STR_OCL_OBSCODE");
    public static final Var<Double> OBSSIM_DBL_OCL_LONGITUDE =
            new Var<Double>(VarDataTypes.DOUBLE, "OBSSIM_DBL_OCL_LONGITUDE");
    /**
     * SIN_LATITUDE and COS_LATITUDE are two separate DOUBLE entries; nothing here ties one to the
     * other.
     */
    public static final Var<Double> OBSSIM_DBL_OCL_SIN_LATITUDE =
            new Var<Double>(VarDataTypes.DOUBLE, "OBSSIM_DBL_OCL_SIN_LATITUDE");
    public static final Var<Double> OBSSIM_DBL_OCL_COS_LATITUDE =
            new Var<Double>(VarDataTypes.DOUBLE, "OBSSIM_DBL_OCL_COS_LATITUDE");

    /******************************************************************************
     * Space-based Location
     ******************************************************************************/
    public static final Var<Integer> OBSSIM_INT_S_B_NUMBER_OF_ORBITS =
            new Var<Integer>(VarDataTypes.INTEGER, "OBSSIM_INT_S_B_NUMBER_OF_ORBITS");
    /**
     * The Java names in this group drop the OBSSIM prefix, while the keys keep OBSSIM_..._S_B_.
     * For example, ORBIT_DEFINITION_TYPE is keyed OBSSIM_CHOICE_S_B_ORBIT_DATA_TYPE.
     */
    public static final Var<OrbitType> ORBIT_TYPE =
            new Var<OrbitType>(VarDataTypes.CHOICE_ORBIT_TYPE, "OBSSIM_CHOICE_S_B_ORBIT_TYPE");
    public static final Var<OrbitDefinitionType> ORBIT_DEFINITION_TYPE =
            new Var<OrbitDefinitionType>(VarDataTypes.CHOICE_ORBIT_DEFINITION_TYPE, "OBSSIM_CHOICE_S_B_ORBIT_DATA_TYPE");
    /**
     * It is a single Var<Double>, as is OBSSIM_DBL_G_B_LOCATION_DATA.
     */
    public static final Var<Double> ORBIT_DATA =
            new Var<Double>(VarDataTypes.DOUBLE, "OBSSIM_DBL_S_B_ORBIT_DATA");
    public static final Var<String> ORBIT_NAME =
            new Var<String>(VarDataTypes.STRING, "OBSSIM_STR_S_B_ORBIT_NAME");
    /**
     * The BSP and TLS file names are plain STRING entries whose Java names equal their keys.
     */
    public static final Var<String> OBSSIM_STR_S_B_BSP_FILE =
            new Var<String>(VarDataTypes.STRING, "OBSSIM_STR_S_B_BSP_FILE");
    public static final Var<String> OBSSIM_STR_S_B_TLS_FILE =
            new Var<String>(VarDataTypes.STRING, "OBSSIM_STR_S_B_TLS_FILE");

    /******************************************************************************
     * Optical Sensor Tiles
     ******************************************************************************/
    public static final Var<Integer> OBSSIM_INT_OPT_NUMBER_OF_SENSORS =
            new Var<Integer>(VarDataTypes.INTEGER, "OBSSIM_INT_OPT_NUMBER_OF_SENSORS");
    /**
     * It is an OpticalTelescopeType choice keyed VIS_OR_TIR.
     */
    public static final Var<OpticalTelescopeType> OPTICAL_TELESCOPE_TYPE =
            new Var<OpticalTelescopeType>(VarDataTypes.CHOICE_OPTICAL_TELESCOPE_TYPE, "OBSSIM_CHOICE_OPT_VIS_OR_TIR");
    public static final Var<Double> OPTICAL_TELESCOPE_FIELD_OF_VIEW =
            new Var<Double>(VarDataTypes.DOUBLE, "OBSSIM_DBL_OPT_FOV");
    /**
     * INTEGRATION_TIME and GAP_TIME are keyed TIME_INT and TIME_GAP, with the order of words
     * reversed from the Java names.
     */
    public static final Var<Double> INTEGRATION_TIME =
            new Var<Double>(VarDataTypes.DOUBLE, "OBSSIM_DBL_OPT_TIME_INT");
    public static final Var<Double> GAP_TIME =
            new Var<Double>(VarDataTypes.DOUBLE, "OBSSIM_DBL_OPT_TIME_GAP");
    /**
     * It is an INTEGER entry keyed CONSEC_FRAMES, unlike the surrounding doubles.
     */
    public static final Var<Integer> MIN_NUMBER_OF_CONSECUTIVE_DETECTION =
            new Var<Integer>(VarDataTypes.INTEGER, "OBSSIM_INT_OPT_CONSEC_FRAMES");
    public static final Var<Double> LIMITING_MAGNITUDE =
            new Var<Double>(VarDataTypes.DOUBLE, "OBSSIM_DBL_OPT_LIMITING_MAG");
    public static final Var<Double> DIAMETER_OF_APERTURE =
            new Var<Double>(VarDataTypes.DOUBLE, "OBSSIM_DBL_OPT_APERTURE");
    public static final Var<Double> PIXEL_SIZE =
            new Var<Double>(VarDataTypes.DOUBLE, "OBSSIM_DBL_OPT_PIXELSIZE");
    /**
     * It is an INTEGER entry keyed PIXEL_IN_ROW, while PIXEL_SIZE above is a DOUBLE.
     */
    public static final Var<Integer> NUMBER_OF_PIXELS_PER_ROW =
            new Var<Integer>(VarDataTypes.INTEGER, "OBSSIM_INT_OPT_PIXEL_IN_ROW");
    /**
     * SCALE is keyed FOV_PRO_PIXEL; the short Java name is the only link to that key.
     */
    public static final Var<Double> SCALE =
            new Var<Double>(VarDataTypes.DOUBLE, "OBSSIM_DBL_OPT_FOV_PRO_PIXEL");
    public static final Var<Double> FULL_WIDTH_HALF_MAXIMUM =
            new Var<Double>(VarDataTypes.DOUBLE, "OBSSIM_DBL_OPT_FWHM");
    /**
     * The key spells TRESHOLD while the Java name spells THRESHOLD, so a search must use the key's
     * spelling to find the entry.
     */
    public static final Var<Double> THRESHOLD_PARAMETER_FOR_DETECTION =
            new Var<Double>(VarDataTypes.DOUBLE, "OBSSIM_DBL_OPT_DET_TRESHOLD");
    public static final Var<Double> COUNT_RATE_CONSTANT_FOR_CCD_READOUT_NOISE =
            new Var<Double>(VarDataTypes.DOUBLE, "OBSSIM_DBL_OPT_NOISE_READOUT");
    /**
     * The Java name spells CONTANT; the key is OBSSIM_DBL_OPT_NOISE_DARK.
     */
    public static final Var<Double> COUNT_RATE_CONTANT_FOR_DARK_NOISE =
            new Var<Double>(VarDataTypes.DOUBLE, "OBSSIM_DBL_OPT_NOISE_DARK");
    /**
     * BIAS, NOISE and DRIFT have generic Java names keyed under OPT_SYSERR_. The radar section
     * repeats them as RADAR_ERROR_BIAS, _NOISE and _DRIFT under RAD_SYSERR_.
     */
    public static final Var<Double> BIAS =
            new Var<Double>(VarDataTypes.DOUBLE,"OBSSIM_DBL_OPT_SYSERR_BIAS");
    public static final Var<Double> NOISE =
            new Var<Double>(VarDataTypes.DOUBLE,"OBSSIM_DBL_OPT_SYSERR_NOISE");
    public static final Var<Double> DRIFT =
            new Var<Double>(VarDataTypes.DOUBLE,"OBSSIM_DBL_OPT_SYSERR_DRIFT");
    public static final Var<String> OPTICAL_TELESCOPE_NAME =
            new Var<String>(VarDataTypes.STRING, "OBSSIM_STR_OPT_NAME");
    /**
     * It is keyed FILENAME_ISR under the OPT segment.
     */
    public static final Var<String> ISR_FILENAME =
            new Var<String>(VarDataTypes.STRING, "OBSSIM_STR_OPT_FILENAME_ISR");

    /******************************************************************************
     * Radar Sensor Tiles
     ******************************************************************************/
    public static final Var<Double> RADAR_FIELD_OF_VIEW =
            new Var<Double>(VarDataTypes.DOUBLE, "OBSSIM_DBL_RAD_FOV");
    /**
     * The radar group uses RADAR_ Java names for keys under OBSSIM_..._RAD_; all but the name and
     * count are doubles.
     */
    public static final Var<Double> RADAR_TRANSMITTED_POWER =
            new Var<Double>(VarDataTypes.DOUBLE, "OBSSIM_DBL_RAD_TRANS_PWR");
    public static final Var<Double> RADAR_MIN_RECEIVED_POWER =
            new Var<Double>(VarDataTypes.DOUBLE, "OBSSIM_DBL_RAD_REC_PWR");
    public static final Var<Double> RADAR_ANTENNA_DISH_DIAMETER =
            new Var<Double>(VarDataTypes.DOUBLE, "OBSSIM_DBL_RAD_ANTENNA_DIA");
    public static final Var<Double> RADAR_ANTENNA_EFFICIENCY_FACTOR =
            new Var<Double>(VarDataTypes.DOUBLE, "OBSSIM_DBL_RAD_ANTENNA_EFF");
    public static final Var<Double> RADAR_WAVE_LENGTH =
            new Var<Double>(VarDataTypes.DOUBLE, "OBSSIM_DBL_RAD_WAVE_LENGTH");
    /**
     * The three loss entries are keyed DECAY, FLUCT and ATMOS.
     */
    public static final Var<Double> RADAR_LOSS_DUE_TO_DECAY =
            new Var<Double>(VarDataTypes.DOUBLE, "OBSSIM_DBL_RAD_DECAY");
    public static final Var<Double> RADAR_LOSS_DUE_TO_FLUCTUATION =
            new Var<Double>(VarDataTypes.DOUBLE, "OBSSIM_DBL_RAD_FLUCT");
    public static final Var<Double> RADAR_LOSS_DUE_TO_ATMOSPHERE =
            new Var<Double>(VarDataTypes.DOUBLE, "OBSSIM_DBL_RAD_ATMOS");
    public static final Var<Double> RADAR_ERROR_BIAS =
            new Var<Double>(VarDataTypes.DOUBLE, "OBSSIM_DBL_RAD_SYSERR_BIAS");
    public static final Var<Double> RADAR_ERROR_NOISE =
            new Var<Double>(VarDataTypes.DOUBLE, "OBSSIM_DBL_RAD_SYSERR_NOISE");
    public static final Var<Double> RADAR_ERROR_DRIFT =
            new Var<Double>(VarDataTypes.DOUBLE, "OBSSIM_DBL_RAD_SYSERR_DRIFT");
    public static final Var<String> RADAR_NAME =
            new Var<String>(VarDataTypes.STRING, "OBSSIM_STR_RAD_NAME");
    /**
     * Unlike OBSSIM_INT_OPT_NUMBER_OF_SENSORS, which heads the optical group, the radar count is
     * declared last in its group.
     */
    public static final Var<Integer> RADAR_NUMBER_OF_SENSORS =
            new Var<Integer>(VarDataTypes.INTEGER, "OBSSIM_INT_RAD_NUMBER_OF_SENSORS");

    /******************************************************************************
     * Plot Switches
     ******************************************************************************/

    public static final Var<Boolean> OBS_SIM_2D_PLOT_ENABLED =
            new Var<Boolean>(VarDataTypes.SWITCH, "OBSSIM_SW_PLT_2D_SWITCH");
    /**
     * The observation simulator's 2D, 3D and scatter plot groups mirror the population
     * generator's, with ChangableObsSimAxisType and OBSSIM-prefixed keys.
     */
    public static final Var<ChangableObsSimAxisType> OBS_SIM_2D_PLOT_AXIS_TYPE =
            new Var<ChangableObsSimAxisType>(VarDataTypes.CHOICE_CHANGABLE_OBS_SIM_AXIS_TYPE, "OBSSIM_INT_PLT_2D_DATA");
    public static final Var<Boolean> OBS_SIM_2D_PLOT_AXIS_LOGSCALE =
            new Var<Boolean>(VarDataTypes.SWITCH, "OBSSIM_SW_PLT_2D_LOGSCALE");
    public static final Var<Double> OBS_SIM_2D_PLOT_AXIS_MIN =
            new Var<Double>(VarDataTypes.DOUBLE, "OBSSIM_DBL_PLT_2D_MIN");
    public static final Var<Double> OBS_SIM_2D_PLOT_AXIS_MAX =
            new Var<Double>(VarDataTypes.DOUBLE, "OBSSIM_DBL_PLT_2D_MAX");
    /**
     * As in the population generator, this switch and the double below share the
     * CLASS_NUMBER_OR_WIDTH key ending.
     */
    public static final Var<Boolean> OBS_SIM_2D_PLOT_AXIS_CLASS_DEFINITION_BY_CLASS_WIDTH =
            new Var<Boolean>(VarDataTypes.SWITCH, "OBSSIM_SW_PLT_2D_CLASS_NUMBER_OR_WIDTH");
    public static final Var<Double> OBS_SIM_2D_PLOT_AXIS_CLASS_DEFINITION =
            new Var<Double>(VarDataTypes.DOUBLE, "OBSSIM_DBL_PLT_2D_CLASS_NUMBER_OR_WIDTH");

    /**
     * It is the 3D group, with seven constants, like its 2D counterpart above.
     */
    public static final Var<Boolean> OBS_SIM_3D_PLOT_ENABLED =
            new Var<Boolean>(VarDataTypes.SWITCH, "OBSSIM_SW_PLT_3D_SWITCH");
    public static final Var<ChangableObsSimAxisType> OBS_SIM_3D_PLOT_AXIS_TYPE =
            new Var<ChangableObsSimAxisType>(VarDataTypes.CHOICE_CHANGABLE_OBS_SIM_AXIS_TYPE, "OBSSIM_INT_PLT_3D_DATA");
    public static final Var<Boolean> OBS_SIM_3D_PLOT_AXIS_LOGSCALE =
            new Var<Boolean>(VarDataTypes.SWITCH, "OBSSIM_SW_PLT_3D_LOGSCALE");
    public static final Var<Double> OBS_SIM_3D_PLOT_AXIS_MIN =
            new Var<Double>(VarDataTypes.DOUBLE, "OBSSIM_DBL_PLT_3D_MIN");
    public static final Var<Double> OBS_SIM_3D_PLOT_AXIS_MAX =
            new Var<Double>(VarDataTypes.DOUBLE, "OBSSIM_DBL_PLT_3D_MAX");
    public static final Var<Boolean> OBS_SIM_3D_PLOT_AXIS_CLASS_DEFINITION_BY_CLASS_WIDTH =
            new Var<Boolean>(VarDataTypes.SWITCH, "OBSSIM_SW_PLT_3D_CLASS_NUMBER_OR_WIDTH");
    public static final Var<Double> OBS_SIM_3D_PLOT_AXIS_CLASS_DEFINITION =
            new Var<Double>(VarDataTypes.DOUBLE, "OBSSIM_DBL_PLT_3D_CLASS_NUMBER_OR_WIDTH");

    /**
     * The scatter group again has five constants and no class-definition pair.
     */
    public static final Var<Boolean> OBS_SIM_SCATTER_PLOT_ENABLED =
            new Var<Boolean>(VarDataTypes.SWITCH, "OBSSIM_SW_PLT_SC_SWITCH");
    public static final Var<ChangableObsSimAxisType> OBS_SIM_SCATTER_PLOT_AXIS_TYPE =
            new Var<ChangableObsSimAxisType>(VarDataTypes.CHOICE_CHANGABLE_OBS_SIM_AXIS_TYPE, "OBSSIM_INT_PLT_SC_DATA");
    public static final Var<Boolean> OBS_SIM_SCATTER_PLOT_AXIS_LOGSCALE =
            new Var<Boolean>(VarDataTypes.SWITCH, "OBSSIM_SW_PLT_SC_LOGSCALE");
    public static final Var<Double> OBS_SIM_SCATTER_PLOT_AXIS_MIN =
            new Var<Double>(VarDataTypes.DOUBLE, "OBSSIM_DBL_PLT_SC_MIN");
    public static final Var<Double> OBS_SIM_SCATTER_PLOT_AXIS_MAX =
            new Var<Double>(VarDataTypes.DOUBLE, "OBSSIM_DBL_PLT_SC_MAX");

    /**
     * The key contains INT but the entry is a SWITCH, so the Java type is Boolean; the plural Java
     * name does not make it a list.
     */
    public static final Var<Boolean> PLOT_LINE_SWITCHES =
            new Var<Boolean>(VarDataTypes.SWITCH, "OBSSIM_INT_PLT_SWITCH");
    /**
     * Line types and widths are INTEGER entries keyed LNTYP and LNWIDTH.
     */
    public static final Var<Integer> PLOT_LINE_TYPES =
            new Var<Integer>(VarDataTypes.INTEGER, "OBSSIM_INT_PLT_LNTYP");
    public static final Var<Integer> PLOT_LINE_WIDTHS =
            new Var<Integer>(VarDataTypes.INTEGER, "OBSSIM_INT_PLT_LNWIDTH");
    /**
     * The names are keyed OBSSIM_STR_PLT_LINES, which shares no segment with the line switches,
     * types and widths above.
     */
    public static final Var<String> PLOT_LINE_NAMES =
            new Var<String>(VarDataTypes.STRING, "OBSSIM_STR_PLT_LINES");
    /**
     * It is the observation simulator's counterpart of POPGEN_SW_PLT_DRAW_SOLAR_SYSTEM_PLOT_AXES,
     * with the same type and key suffix.
     */
    public static final Var<Boolean> OBSSIM_SW_PLT_DRAW_SOLAR_SYSTEM_PLOT_AXES =
            new Var<Boolean>(VarDataTypes.SWITCH, "OBSSIM_SW_PLT_DRAW_SOLAR_SYSTEM_PLOT_AXES");
}

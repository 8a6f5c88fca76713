/*
 * Holds only static constants shared across the program: storage and lookup keys, database table
 * and column names, coded status values, request and result codes, limits, and user-facing message
 * text. There are no methods or instance state, so a value matters only where other code compares
 * against it or uses it as a key. Several constants share the same string, such as "1" or "TREES",
 * so a value alone does not tell which field or table it belongs to.
 */
package com.dradavo.accumulation.base.config;

public class Constants {


    /**
     * These keys are plain strings. A value written under one key is read back only under the
     * identical string, so renaming a value here breaks reading anything already saved under the
     * old one.
     */
    public final static String LAST_SIDE_LENGTH = "lastSideLength";
    public final static String LAST_WIDTH = "lastWidth";
    public final static String LAST_LENGTH = "lastLength";
    public final static String LAST_RADIUS = "lastRadius";
    public final static String LAST_FORM = "lastForm";
    public final static String LAST_AREA = "lastArea";

    /**
     * The codes "1" and "2" are reused by PLOT_FORM_TYPE, HEIGHT_TPYE and PLOT_RECORD_SUVEY_TPYE
     * values below, so a stored "1" has to be read together with the field it came from.
     */
    public static final String SUVEY_TPYE_QUAN_LIN = "1";
    public static final String SUVEY_TPYE_CHOU_YANG = "2";
    //样方形状取值
    public static final String PLOT_FORM_TYPE_CHANG = "1";//长方形
    public static final String PLOT_FORM_TYPE_FANG = "2"; //正方形
    public static final String PLOT_FORM_TYPE_YUAN = "3"; //圆形

    /**
     * Separator characters for joining and splitting compound strings; a separator that can occur
     * inside a part would break the split.
     */
    public static final String SPLIT_LINE = "_";
    public static final String MARK_COMMA = ",";
    public static final String MARK_COLON  = ":";
    /**
     * Apart from PLOT_RECORD_PLOT_ID, these values are upper-case column-style names. IS_DELETED
     * and UPDATE_TIME equal FIELD_IS_DELETED and FIELD_UPDATE_TIME below, so either constant
     * selects the same column.
     */
    public static final String PLOT_RECORD_PLOT_ID  = "plotRecordPlotId";
    public static final String PLOT_RECORD_CALC_TIME  = "CALC_TIME";
    public static final String PLOT_RECORD_TOTAL_AREA  = "TOTAL_AREA";
    public static final String PLOT_RECORD_TREES  = "TREES";
    public static final String PLOT_RECORD_VOL_UNARY  = "VOL_UNARY";
    public static final String PLOT_RECORD_VOL_BINARY  = "VOL_BINARY";
    public static final String PLOT_RECORD_SPCIES_COMPOSE  = "SPCIES_COMPOSE";
    public static final String PLOT_RECORD_AVG_DBH  = "AVG_DBH";
    public static final String PLOT_RECORD_CARBON_STORAGE  = "CARBON_STORAGE";
    public static final String PLOT_RECORD_ADDRESS  = "ADDRESS";
    public static final String PLOT_RECORD_SUVEY_AREA  = "SUVEY_AREA";
    public static final String PLOT_RECORD_SUVEY_LENGTH  = "SUVEY_LENGTH";
    public static final String PLOT_RECORD_SUVEY_WIDTH  = "SUVEY_WIDTH";
    public static final String PLOT_RECORD_AREA_UNIT  = "AREA_UNIT";
    public static final String PLOT_RECORD_GPS_X  = "GPS_X";
    public static final String PLOT_RECORD_GPS_Y  = "GPS_Y";
    public static final String PLOT_RECORD_M_ID  = "M_ID";
    public static final String PLOT_RECORD_REMARKS  = "REMARKS";
    public static final String PLOT_RECORD_DELETE_TIME  = "DELETE_TIME";
    public static final String PLOT_RECORD_UPDATE_TIME  = "UPDATE_TIME";
    public static final String PLOT_RECORD_IS_DELETED  = "IS_DELETED";



    /**
     * TREES, VOL_UNARY and VOL_BINARY repeat the PLOT_RECORD values exactly, so the table, not the
     * key, tells a plot total from a per-tree value.
     */
    public static final String PLOT_TREE_PLOTTREE_ID = "PLOTTREE_ID";
    public static final String PLOT_TREE_DBH = "DBH";
    public static final String PLOT_TREE_DBH_HEIGHT = "DBH_HEIGHT";
    public static final String PLOT_TREE_TREES = "TREES";
    public static final String PLOT_TREE_VOL_UNARY  = "VOL_UNARY";
    public static final String PLOT_TREE_VOL_BINARY  = "VOL_BINARY";

    /**
     * TREE_HIGH_DBH is the same "DBH" string as PLOT_TREE_DBH.
     */
    public static final String TREE_HIGH_TREEHIGH_ID = "TREEHIGH_ID";
    public static final String TREE_HIGH_DBH = "DBH";
    public static final String TREE_HIGH_HEIGHT = "HEIGHT";

    /**
     * Units are stored as the Chinese display text (mu, hectare, square metre), so a match needs
     * exactly these characters.
     */
    public static final String AREA_UNIT_MU = "亩";
    public static final String AREA_UNIT_GQ = "公顷";
    public static final String AREA_UNIT_PFM = "平方米";

    /**
     * Integer upper limits for height and DBH; units are set by the code that checks against them.
     */
    public static final int MAX_TREE_HIGH_HEIGHT = 50;
    public static final int MAX_TREE_HIGH_DBH = 500;

    /**
     * The integer codes in this class (9999, 1000, 1111 to 1115, 1119, 1120) are all distinct,
     * which keeps handlers that switch on a code unambiguous; a new code must not reuse one of
     * them.
     */
    public static final int REFRESH_DATA = 9999;

    //    没有网络
    public static final String NO_NETWORK = "无网络，请检查网络是否连接！";

    //    自定义查表数据库
    public static final String CAL_PARAM_CFG_FILE_NAME = "CAL_PARAM_CFG_FILE_NAME";
    //    规定无法计算
    public static final int CAL_XJ_BEYOND_BOUNDARY_VALUE = -1;

    /**
     * Result keys are looked up by their string value, not their constant name. For example,
     * CAL_RESULT_SZZC_BY_TOTAL_TREE maps to "SZZC_BY_TOTAL_TREES", and the GQ_CUT and GQ_SAVE keys
     * map to JC_TOTAL_ strings.
     */
    public static final String CAL_RESULT_TOTAL_XUJI ="TOTAL_XUJI";
    public static final String CAL_RESULT_TOTAL_ZHUSHU ="TOTAL_ZHUSHU";
    public static final String CAL_RESULT_PJXJ ="PJXJ";
    public static final String CAL_RESULT_JC_TOTAL_XUJI ="JC_TOTAL_XUJI";
    public static final String CAL_RESULT_JC_TOTAL_ZHUSHU ="JC_TOTAL_ZHUSHU";
    public static final String CAL_RESULT_CUT_ZHUSHU ="CUT_ZHUSHU";
    public static final String CAL_RESULT_SAVE_ZHUSHU ="SAVE_ZHUSHU";
    public static final String CAL_RESULT_SZZC ="SZZC";
    public static final String CAL_RESULT_TAN_CHU_LIANG ="TAN_CHU_LIANG";
    public static final String CAL_RESULT_TAN_CHU_LIANG_WARN_MSG ="TAN_CHU_LIANG_WARN_MSG";
    public static final String CAL_RESULT_JC_AREA ="JC_AREA";
    public static final String CAL_RESULT_SZZC_BY_TOTAL_TREE ="SZZC_BY_TOTAL_TREES";
    public static final String CAL_RESULT_RECORD_AREA ="RECORD_AREA";
    public static final String CAL_RESULT_RECORD_TOTAL_XUJI ="RECORD_TOTAL_XUJI";
    public static final String CAL_RESULT_RECORD_TOTAL_ZHUSHU ="RECORD_TOTAL_ZHUSHU";
    public static final String CAL_RESULT_RECORD_GQ_XJ ="GQ_XJ";
    public static final String CAL_RESULT_RECORD_GQ_ZS ="GQ_ZS";
    public static final String CAL_RESULT_RECORD_GQ_CUT_ZS ="JC_TOTAL_CUT_ZHUSHU";
    public static final String CAL_RESULT_RECORD_GQ_SAVE_ZS ="JC_TOTAL_SAVE_ZHUSHU";
    /**
     * Together with the codes that follow, these only need to differ from each other and from
     * REFRESH_DATA.
     */
    public static final int SETTINGS_MODIFY_MI_JI = 1112;
    public static final int SETTINGS_MODIFY_PLOT_MIAN_JI = 1119;
    public static final int SETTINGS_MODIFY_PLOT_MIAN_JI_DECIMAL = 1120;
    //    测算参数请求码
    public static final int CE_SUAN_CAN_SHU_REQUEST_CODE=1000;
    public static final int CE_SUAN_CAN_SHU_RESULT_CODE=1111;
    public static final int CE_SUAN_CAN_SHU_UPDATE_USED_SZ=1113;
    //    测算公式sp对应key
    public static final String IS_CHANGED_CE_SUAN_CAN_SHU="IS_CHANGED_CE_SUAN_CAN_SHU";
    public static String LAST_CHANGE_SUBCOMPARTMENT="LAST_CHANGE_SUBCOMPARTMENT";

    public static final String CAL_FORMULA="计算公式";

    public static final String DEFAULT_CAL_SZ_YANG_SHU ="计算公式";
    public static final String DEFAULT_CAL_SZ_CI_HUAI ="计算公式";
    public static final String DEFAULT_CAL_SZ_LIU_SHU ="计算公式";
    public static final String DEFAULT_CAL_SZ_YU_SHU ="计算公式";

//    树种编号

    public static final String SZ_YANG_SHU="611";
    /**
     * Species codes are kept as strings, so "141" compares by text, not by number.
     */
    public static final String SZ_ZHANG_ZI_SONG="141";
    public static final String SZ_YU_SHU="441";
    public static final String SZ_LIU_SHU="541";

    /**
     * A key string, not a species code like those above.
     */
    public static final String OTHER_SZ="OTHER_SZ";

    /**
     * Continues the request and result code series; 1114 and 1115 sit between codes already in
     * use, so new codes must be checked against the full list.
     */
    public static final int MODEL_UPDATE_AREA=1114;
    public static final int MAP_AREA_RESULT_CODE=1115;

    //    数据当前状态(本地数据) 0 表示正常未删除,1表示需要删除

    public final static String DATA_STATUS_NORMAL="0";
    /**
     * The same encoding as RECORD_UNDELETED and RECORD_DELETED below: "0" is kept and "1" is
     * deleted.
     */
    public final static String DATA_STATUS_DELETE="1";

    //    请求网络 返回时的数据库库字段 ,0表示已上传/正常，1 表示 未上传
    public final static String DATA_STATUS_ALREADY_UPLOAD="0";
    /**
     * Here "0" means uploaded and "1" means waiting, which matches RECORD_COMMIT and
     * RECORD_UNCOMMIT.
     */
    public final static String DATA_STATUS_WAIT_UPLOAD="1";

    public final static String IS_SUPPORT_BINARY_CAL="IS_SUPPORT_BINARY_CAL";

    /**
     * Kept as a string value, like the other codes.
     */
    public static final String APP_PRODUCT_ID = "2";
    public static final String EVENT_CONTENT_SPECIAL_CHARACTER_TIP = "暂时不支持特殊字符！";
    public static final String EVENT_CONTENT_BEYOND_MAX_WORD_TIP = "最多可输入200个文字";
    /**
     * The tip text above hard-codes 200, so changing this limit needs a matching change to
     * EVENT_CONTENT_BEYOND_MAX_WORD_TIP.
     */
    public static final int EVENT_CONTENT_MAX_WORD = 200;

    public static final String CAL_QUERY_CAI_JI_TABLE="查蓄积表";

//    是否是第一次安装app
    public final static String FIRST_INSTALL_APP="FIRST_INSTALL_APP";

//   用户id key
    public static String GET_COMMIT_USERID="GET_COMMIT_USERID";


//    调查样地中，footer页面的状态
    public static final String MAP_STATUS_FINISH="finish";
    /**
     * Footer states are lower-case words and must match exactly where they are compared.
     */
    public static final String MAP_STATUS_DELETE="delete";
    public static final String MAP_STATUS_UPDATE="update";

//    创建小班类型
    public static final String SUBCOMPARTMENT_TYPE_ADD="add";
    /**
     * The two values that tell creating a subcompartment from viewing its detail.
     */
    public static final String SUBCOMPARTMENT_TYPE_DETAIL="detail";

//    崩溃异常日志提交tip
    public static final String XH_TIP_CRASH_LOG_IS_SENDED="您的意见已提交，感谢您的支持！";
    /**
     * Message text only, with no key role; it can be edited freely.
     */
    public static final String XH_TIP_CRASH_LOG_IS_NOT_SENDED="您的意见提交失败，请您稍后再试！";
    public static final String XH_TIP_CRASH_LOG_HAS_NOT_NET_TIP="当前网络不可用,请您稍后再试！";
//    日志上传时间记录
    public static final String LOG_UPLOAD_DATE="logUploadDate";

    /**
     * INIT_ZQ_CODE and SELECT_AREA_MODEL_ZQ_CODE ("ZQCODE") are different strings, so a value
     * stored under one is not found under the other.
     */
    public static final String INIT_M_ID="INIT_M_ID";
    public static final String INIT_ZQ_CODE="INIT_ZQ_CODE";

    public static final String SELECT_AREA_MODEL_BEAN="SELECT_AREA_MODEL_BEAN";
    public static final String SELECT_AREA_MODEL_M_ID="SELECT_AREA_MODEL_M_ID";
    public static final String SELECT_AREA_MODEL_ZQ_CODE="ZQCODE";

/**
 * Value "ACTION" is the key, and CE_XU_JI_ACTION_CREATE and CE_XU_JI_ACTION_MODIFY are the values
 * expected under it.
 */
public static final String CE_XU_JI_ACTION="ACTION";
    public static final String CE_XU_JI_CREATE_ZQ_MID="CREATE_ZQ_MID";

    public static final String FORM_NEW_CAL="fromNewCal";

    //   m_id当前赋值情况
    public static final String SP_M_ID="m_id";

//   网络连接类型
    public static final int NET_TYPE_NOT_NET=0;
    /**
     * NET_TYPE_NOT_NET is 0, so any nonzero code means some connection is present.
     */
    public static final int NET_TYPE_WIFI=1;
    public static final int NET_TYPE_OTHER=2;

    /**
     * Values stored under CE_XU_JI_ACTION; comparison is case-sensitive.
     */
    public static final String CE_XU_JI_ACTION_CREATE="CREATE";
    public static final String CE_XU_JI_ACTION_MODIFY="MODIFY";


//    高度类型
    public static final String HEIGHT_TPYE_PING_JUN = "1";
    /**
     * Height types reuse "1" to "3", the same values as PLOT_FORM_TYPE, so their meaning depends
     * on which field is read.
     */
    public static final String HEIGHT_TPYE_QU_XIAN ="2";
    public static final String HEIGHT_TPYE_SHI_SHI ="3";

    /**
     * "1" and "2" here equal the SUVEY_TPYE_ constants at the top of the class.
     */
    public static final String PLOT_RECORD_SUVEY_TPYE  = "SUVEY_TPYE";
    public static final String PLOT_RECORD_SUVEY_TPYE_ALL ="1";
    public static final String PLOT_RECORD_SUVEY_TPYE_SINGLE ="2";
    /**
     * Commit flags use "1" for not committed and "0" for committed, the opposite of what the words
     * suggest, and they match DATA_STATUS_WAIT_UPLOAD and DATA_STATUS_ALREADY_UPLOAD.
     */
    public static final String RECORD_UNCOMMIT="1";
    public static final String RECORD_UNDELETED="0";
    public static final String RECORD_DELETED="1";
    public static final String RECORD_COMMIT="0";


    /**
     * Table names are joined into query text as they are, so they must match the schema's names
     * exactly.
     */
    public static final String TABLE_PLOT_RECORD = "TBPLOTRECORD";
    public static final String TABLE_PLOT_TREE = "TBPLOTTREE";
    public static final String TABLE_TREE_HIGH = "TBTREEHIGH";
    public static final String TABLE_SPECIES = "TBSPECIES";

    /**
     * Column names shared by the tables above; these strings must match the column names in each
     * table that uses them.
     */
    public static final String FIELD_USER_ID = "USER_ID";
    public static final String FIELD_PK_UID = "PK_UID";
    public static final String FIELD_IS_DELETED = "IS_DELETED";
    public static final String FIELD_UPDATE_TIME = "UPDATE_TIME";
    public static final String FIELD_PLOT_ID = "PLOT_ID";
    public static final String FIELD_IS_MODIFIED = "IS_MODIFIED";
    public static final String FIELD_SPECIES = "SPECIES";
    public static final String FIELD_SPECIES_NAME = "SPECIES_NAME";
}

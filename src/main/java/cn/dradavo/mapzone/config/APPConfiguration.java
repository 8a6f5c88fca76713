/*
 * Holds app-wide display and behaviour switches as public static fields grouped in nested classes,
 * one per screen or feature area, so any code can read or change them without an instance. All
 * state is static and shared by every caller, with no synchronization, so values set during
 * startup take effect for every later reader. The only logic is in DetailSettings and CheckRule.
 * DetailSettings picks the Activity class that shows a layer's details from per-layer overrides, a
 * default class, a screen orientation setting and whether a form configuration exists. CheckRule
 * copies its show type into UiDimens.
 */
package cn.dradavo.mapzone.config;

import app.util.AppSettings;
import app.util.BaseConfiguration;

import android.text.TextUtils;
import android.view.View;

import cn.dradavo.mapzone.activity.DetailsActivity;
import cn.dradavo.mapzone.activity.DynamicFormActivity;
import cn.dradavo.mapzone.bussiness.Databasetojson.DatabaseToJson;
import cn.dradavo.mapzone.common.CommonFormActivity;
import cn.dradavo.mapzone.wiget.ExtraSettingItem;

import app.paths.UiDimens;

import app.fieldcheck.ComponentRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.form2.FormAdapterManager;
import app.form2.FormAdapter;

import form.config.FormConfigManager;

import constants.AppConstants;

/**
 * Adds no instance members; everything it defines lives in static nested classes.
 */
public class APPConfiguration extends BaseConfiguration {
    /**
     * 缓冲区通用配置
     */
    public static class BufferArea {
        /**
         * 通用
         */
// 是否能使用缓冲区
        public static boolean isBufferArea = true;
        /**
         * 单个
         */
// 缓冲区是否为圆形
        public static boolean isBufferRound = true;
        // 缓冲区是否为正方形
        public static boolean isBufferSquare = true;
        //是否显示距离设置
        public static boolean isBufferSize = true;

        /**
         * 批量
         */

//是否能设置全部缓冲区
        public static boolean isBufferALL = true;
        //  是否能设置左缓冲区
        public static boolean isBufferLeft = true;
        //是否能设置右缓冲区
        public static boolean isBufferRight = true;
    }


    /**
     * 绘图工具设置
     */
    public static class SketchTool {
        // 绘图 - 是否显示离线导入
        public static boolean isShowFile = true;
        // 绘图 - 是否显示采点（手动采点）
        public static boolean isShowFreeHandPoint = true;
        // 绘图 - 是否显示采哨（GNSS差分采点）
        public static boolean isShowGnssStreamPoint = true;
    }


    /**
     * 授权设置
     */
    public static class Authorization {
        /**
         * Defaults to false, so the try-out authorization stays disallowed unless some caller sets
         * this to true before it is read.
         */
        public static boolean isAllowUsedTryOutAuthorization = false;
    }


    /**
     * 项目配置
     */
    public static class ProjectConfig {
        //是否允许自动下载数据配置升级
        public static boolean isAllowAutoDownloadDataConfigUpgrade = false;

        //是否允许加载本地数据配置升级
        public static boolean isAllowLoadLocalDataConfigUpgrade = false;

        // 是否默认开启自动备份（设置为false时不开启）
        public static boolean defaultUseAutoBackupZdb = true;

        // 根据 FID 查询明细的 接口
        public static String interfaceForQueryGetDataDetails = "";

        // 根据经纬度查询符合条件的图斑
        public static String interfaceForQueryPoint = "";
    }

    /**
     * 明细设置
     */
    public static class DetailSettings {
        //显示相机
        public static boolean isShowCamera = false;
        //显示照片
        public static boolean isShowPhotos = false;
        //显示自动填充(默认字段)
        public static boolean isShowDetailAutoFillFields = false;
        //图层详细信息是否显示连接数据
        public static boolean isShowChildInTitle = false;
        /**
         * These five detail-screen switches all default to false, so each feature stays hidden
         * until configuration code turns it on.
         */
        public static boolean isShowChildFormEditTool = false;
        public static boolean isShowDataCheck = false;
        public static boolean isShowDetailTreeMeasuring = false;
        public static boolean isShowGetCoordinate = false;
        public static boolean isShowGetAreaLength = false;
        //明细选择菜单
        public static DetailsMenuOptions detailsMenuOptions = null;
        /**
         * When set, getActivityClass returns this class instead of DynamicFormActivity for
         * survey-cloud tables; left null, DynamicFormActivity is used.
         */
        public static Class dynamicFormActivity = null;
        /**
         * When non-null, getActivityClass returns it for every layer that is not a survey-cloud
         * table and has no per-layer override, after making sure a form configuration exists.
         * getDefaultActivity falls back to DetailsActivity while it is null.
         */
        private static Class defaultActivity = null;
        /**
         * Per-layer overrides keyed by lower-cased layer name, filled by updateSettings and read
         * before any other rule except the survey-cloud check; a plain HashMap with no locking.
         */
        private static Map<String, Class> settingsMap = new HashMap<>();

        /**
         * Chooses in this order: the survey-cloud class, a per-layer override, the configured
         * default, then a choice based on orientation and form configuration. Example: a layer
         * with no override and no default, orientation 1 and a form configuration found keeps
         * CommonFormActivity. If that form is missing and forceRebuildFormConfig is false,
         * DetailsActivity is returned instead. With any orientation other than 1, DetailsActivity
         * is returned.
         */
        public static Class getActivityClass(String layerName) {
            Class activityClass = CommonFormActivity.class;

            // 快测单独配置
            if (ComponentRegistry.isSurveyCloudTable(layerName)) {
                // Survey-cloud tables skip every other rule, including per-layer overrides, so
                // updateSettings cannot redirect them.
                return dynamicFormActivity == null ? DynamicFormActivity.class : dynamicFormActivity;
            }

            // Lower-casing matches the keys stored by updateSettings, so "Road" and "ROAD" find
            // the same entry; a null layerName would throw here.
            Class activity = settingsMap.get(layerName.toLowerCase());
            if (activity != null) {
                return activity;
            }

            // Read before the defaultActivity check although only the orientation branch uses it;
            // a missing setting counts as 1.
            int orientation = AppSettings.getInstance().getIntSetting("AppScreenOrientation", 1);
            FormAdapter adapter = FormAdapterManager.getInstance().getAdapter(layerName);
            if (adapter != null) {
                // The adapter's type id, looked up with the upper-cased name, replaces layerName
                // for the form configuration lookups below; an empty or null id keeps the original
                // name.
                String mGuid = adapter.getTypeId(layerName.toUpperCase());
                if (!TextUtils.isEmpty(mGuid)) {
                    layerName = mGuid;
                }
            }

            if (defaultActivity != null) {
                // DatabaseToJson.create() runs when findForm finds nothing for the name or a
                // rebuild is forced, so the form configuration is regenerated before the default
                // activity is returned.
                if (FormConfigManager.getInstance().findForm(layerName) == null || AppConstants.forceRebuildFormConfig) {
                    // 表单配置缺失或需要重建时重新生成
                    DatabaseToJson.create();
                }
                return defaultActivity;
            }


            // Only reached with no override and no default. Here activity is always null, because
            // a non-null override already returned, so assigning it sends the result to the
            // DetailsActivity fallback.
            if (orientation == 1) {
                if (FormConfigManager.getInstance().findForm(layerName) == null) {
                    // With a forced rebuild the configuration is regenerated and
                    // CommonFormActivity is kept; otherwise the null assignment leads to
                    // DetailsActivity.
                    if (AppConstants.forceRebuildFormConfig) {
                        DatabaseToJson.create();
                    } else {
                        activityClass = activity;
                    }
                }
            } else {
                activityClass = activity;
            }


            // CommonFormActivity survives only on the orientation-1 path when a form is found or
            // rebuilt; null becomes DetailsActivity.
            return activityClass == null ? DetailsActivity.class : activityClass;
        }

        /**
         * Ignores layers and form configuration and reports DetailsActivity when no default is
         * set.
         */
        public static Class getDefaultActivity() {
            return defaultActivity == null ? DetailsActivity.class : defaultActivity;
        }

        /**
         * Passing null clears the default, so getActivityClass goes back to the orientation-based
         * choice. The new class is only used by getActivityClass calls made after this call.
         */
        public static void setDefaultActivity(Class defaultActivity) {
            DetailSettings.defaultActivity = defaultActivity;
        }

        /**
         * Keys are lower-cased, so a later call with any casing of the same name replaces the
         * earlier class. A null activity gives the same result as no entry, because the lookup
         * treats null as missing.
         */
        public static void updateSettings(String layerName, Class activity) {
            settingsMap.put(layerName.toLowerCase(), activity);
        }
    }

    /**
     * 主界面底部编辑工具栏设置
     */
    public static class MainBottomEditingToolbar {
        /**
         * Buffer area and delete start hidden; every other tool in this toolbar starts shown.
         */
        public static boolean isShowBufferArea = false;
        public static boolean isShowSelectSplit = true;
        public static boolean isShowSegmentation = true;
        public static boolean isShowMerge = true;
        public static boolean isShowDeburring = true;
        public static boolean isShowProperty = true;
        public static boolean isShowPhotoInCreate = true;
        public static boolean isShowPhoto = true;
        public static boolean isShowNodeList = true;
        public static boolean isShowNavigation = true;
        public static boolean isShowOverlayAnalysis = true;
        public static boolean isShowDelete = false;
        public static boolean isShowPasteValue = true;
        public static boolean isShowCreateBySelect = true;
        public static boolean isShowCopyValue = true;
        public static boolean isShowCopyGeometry = true;
        public static boolean isShowMoreTools = true;

    }

    /**
     * Root 组件规则显示
     */
    public static class CheckRule {
        /**
         * 显示全部规则任务
         */
        public static final int SHOW_TYPE_ALL_CHECKRULE = 0;
        /**
         * 只显示未通过规则任务
         */
        public static final int SHOW_TYPE_UNPASS_CHECKRULE = 1;

        /**
         * Starts at SHOW_TYPE_ALL_CHECKRULE, that is 0.
         */
        private static int showType = 0;


        /**
         * Stores the value and copies it to UiDimens.sharedValue so both hold the same number.
         * There is no range check, so values other than 0 and 1 are kept as given.
         */
        public static void setShowType(int showType) {
            CheckRule.showType = showType;
            UiDimens.sharedValue = showType;
        }

    }

    /**
     * 授权设置
     */
    public static class MainMoreSetting {
        /**
         * Null by default. As a static field it holds one shared listener reference, which also
         * keeps that listener reachable for as long as the class is loaded.
         */
        public static View.OnClickListener authorizationListener = null;
    }

    /**
     * 图层设置项 显示
     */
    public static class LayerSettings {
        /**
         * Every layer setting entry starts hidden.
         */
        public static boolean isShowMoreGroupStatisticsButton = false;
        public static boolean isShowAttributeTable = false;
        public static boolean isShowAdvanceSetting = false;
        public static boolean isShowExport = false;
        public static boolean isShowSymbolSetting = false;
        public static boolean isShowLabelSetting = false;
        public static boolean isShowFieldSetting = false;

    }

    /**
     * 更多设置
     */
    public static class MoreSettings {
        //更多设置中是否有登录/注册
        public static boolean isShowLogin = false;
        //更多设置中工具箱（用于显示）
        public static List<ExtraSettingItem> extraPreferences = new ArrayList();
        /**
         * These tool switches all start false, and toolBoxExtraOptions stays null until assigned.
         */
        public static boolean isShowToolView = false;
        public static ExtraOptions toolBoxExtraOptions = null;
        public static boolean isShowPhotoGraph = false;
        public static boolean isShowPhoto = false;
        public static boolean isShowCompass = false;
        public static boolean isShowTrackRecord = false;
        public static boolean isShowNavigation = false;
        public static boolean isShowMeasurement = false;
        public static boolean isShowGNSS = false;
        public static boolean isShowGNSSParam = false;
        public static boolean isShowQRCode = false;
        public static boolean isShowLocation = false;
        public static boolean isShowOfflineMap = false;
        public static boolean isShowMapCache = false;
        public static boolean isShowTreeMeasuring = false;
        public static boolean isShowSetting = false;
        public static boolean isShowAbout = false;
        public static boolean isShowMoreSettings = false;
        public static boolean isShowUpdate = false;
        public static boolean isShowAuthorization = false;
        public static boolean isShowMoreVerifyAuthorization = false;
        public static boolean isShowRollingShutter = false;

    }


    /**
     * 项目管理菜单配置
     */
    public static class ProjectManagement {
        /**
         * All project management menu items start hidden.
         */
        public static boolean isShowCreate = false;// 导入新数据（仅Sqlite）
        public static boolean isShowDownload = false;// 从云平台导入新数据（仅FastSDE）
        public static boolean isAnalyData = false;
        public static boolean isShowDuCahDataLoad = false;

        public static ExtraOptions toolBoxExtraOptions = null;
        /**
         * Has no initializer, so it is null until some caller sets it.
         */
        public static String listName;
    }

    /**
     * 项目属性配置
     */
    public static class ProjectProperties {
        /**
         * Only data upload and data synchronization start enabled in this group; every other entry
         * starts disabled.
         */
        public static boolean isShowDictionaryManage = false;// 字典管理（仅Sqlite）
        public static boolean isShowDuCahDataUpLoad = false;// 第三方数据上传
        public static boolean isShowUpData = true;// 数据上传
        public static boolean isShowDataUpdate = false;// 数据升级
        public static boolean isShowDataBackUp = false;// 数据备份
        public static boolean isShowDataSynch = true;// 数据同步
        public static boolean isShowDataExport = false;// 数据导出
        public static boolean isShowTrackUpLoad = false;// 轨迹上传
        public static boolean isShowImportShape = false;// Shape导入
        public static boolean isShowExportShape = false;// Shape导出
        public static boolean isCanEditWhenImportNewLayer = false;// 导入图层成功之后是否直接开始编辑
        public static boolean isShowCreateIncrement = false;// （仅FastSDE）创建增量任务
        public static boolean isShowDataSubmit = false;// 数据提交

        public static ExtraOptions toolBoxExtraOptions = null;

        /**
         * 配置需要执行的操作的数组
         */
        public static ArrayList<String> operate = new ArrayList<>();
    }


    /**
     * Root 组件 构件
     */
    public static class LayerField {
        /**
         * Defaults to false, so the create-field menu starts hidden.
         */
        public static boolean isShowCreateFieldMenu = false;
    }

    /**
     * menuList is final, so the list object cannot be replaced, but entries can still be added or
     * removed.
     */
    public static class MainPager {
        //图层下拉主菜单列表
        public static final ArrayList<String> menuList = new ArrayList<>();
        //是否在列表中显示删除按钮
        public static boolean isShowDeleteButton = false;
        /**
         * Starts false, as do the undo and redo switches below.
         */
        public static boolean isShowCreateButton = false;
        //是否在列表中显示属性按钮
        public static boolean isShowAttributeButton = false;
        //是否在列表中显示撤销按钮
        public static boolean isShowUnDoButton = false;

        public static boolean isShowReDoButton = false;

        /**
         * This and isShowQueryByPoint are the only switches in this class that start true;
         * startMode starts at 0.
         */
        public static boolean isShowQuery = true;

        //是否在列表中显示环境变量按钮
        public static boolean isShowEnvironmentVariable = false;

        //是否在列表中显示上传图片按钮
        public static boolean isShowUploadPhoto = false;

        //是否在列表中显示统计按钮
        public static boolean isShowStatisticsButton = false;

        //统计按钮点击监听事件
        public static View.OnClickListener statisticsButtonListener = null;

        //是否显示框选按钮
        public static boolean isShowSelectActionRegion = false;

        //是否显示加选按钮
        public static boolean isShowSelectActionAdd = false;

        //是否显示清除选择按钮
        public static boolean isShowSelectActionClear = false;

        //是否显示区域定位按钮
        public static boolean isShowRegionLocation = false;
        //是否显示模糊搜索按钮
        public static boolean isShowFuzzySearchButton = false;
        //是否进行登录验证
        public static boolean isLoginVerification = false;

        //是否显示轨迹显示、绘制按钮
        public static boolean isShowTrackButton = false;

        //应用启动模式
        public static int startMode = 0;

        //是否显示点查询
        public static boolean isShowQueryByPoint = true;

        //是否从服务获取瓦片列表
        public static boolean isGetTileListToService = false;
    }

    /**
     * Root 底部按钮 是否显示
     */
    public static class ShortCutLayer {
        /**
         * Create and manage buttons start hidden, while the map check, GNSS auto-fix and the four
         * layer state flags below start true.
         */
        public static boolean isShowCreateButton = false;
        public static boolean isShowManageButton = false;
        /**
         * 底部按钮配置
         */
        public static ArrayList<String> bottomMenus = new ArrayList<>();
        //底部工具栏额外选项
        public static ExtraOptions shortcutLayerExtraOptions = null;
        public static boolean isShowMapCheckButton = true;
        public static boolean isOpenDistanceRangeControlGNSSAutoFix = true;
        public static boolean layerIsVisible = true;
        public static boolean layerIsSelected = true;
        public static boolean layerIsEdit = true;
        public static boolean layerIsDimension = true;
        // 在线地图是否登录失效
        public static boolean tileLoginInvalid = false;
    }

    /**
     * Settings 是否显示设置项
     */
    public static class Settings {
        /**
         * Every switch in Settings starts true, so each setting entry is shown unless some caller
         * turns it off.
         */
        public static boolean isShowLoginUrl = true;
        public static boolean isShowGnssIconSetting = true;
        public static boolean isShowGnssIconColorSetting = true;

        //属性面板_退出登录
        public static boolean isShowPanelExitLogin = true;
        //属性面板_字体大小设置
        public static boolean isShowPanelTextSizeSetting = true;

        public static boolean isShowGnssSetting = true;
        public static boolean isShowScreenRotateSetting = true;
        public static boolean isShowIdentifySetting = true;
        public static boolean isShowWebTileSetting = true;
        public static boolean isShowOfflineWebTileSetting = true;
        public static boolean isShowOfflineWebTileStorageDirectorySetting = true;
        public static boolean isShowMapCenterSetting = true;
        public static boolean isShowCheckUpdate = true;
        public static boolean isShowAutoBackupSetting = true;

        public static boolean isShowPhotoWaterMark = true;
        public static boolean isShowStartLocationByNetworkSetting = true;
        public static boolean isShowSketchOtherSetting = true;

        //是否显示照片墙显示方式
        public static boolean isShowPhotoWallSetting = true;

        //草图是否显示出来的设置
        public static boolean isShowSketchSetting = true;
        public static boolean isShowSketchGnssSetting = true;

    }

    /**
     * 设置高级配置
     */
    public static class AdvanceSettings {
        //多选配置
        public static boolean isShowMultipleChoiceField = false;
        //查询结果配置
        public static boolean isShowQueryResultField = false;
        //查询条件配置
        public static boolean isShowQueryConditionField = false;
        //自动填充字段配置
        public static boolean isShowAutoFillFields = false;
        //标识设置
        public static boolean isShowIdentitySetting = false;
        //面积自动填充
        public static boolean isShowAreaAutoFillField = false;
        //长度自动填充
        public static boolean isShowLengthAutoFillField = false;
        //简要信息设置
        public static boolean isShowBriefInfoSetting = false;
        //数据锁定设置
        public static boolean isShowDataLockSetting = false;
        //坐标自动填充
        public static boolean isShowCoorAutoFillField = false;
        //是否展示相邻命名
        public static boolean isShowAdjucntNaming = false;
        //是否显示禁止自相交设置
        public static boolean isShowDisableSelfIntersect = false;
        //编辑图斑时禁止超出边界
        public static boolean isShowDisableBeyongBound = false;

        //水印标签配置
        public static boolean isShowWaterMarkSetting = false;
        //是否显示禁用拓扑设置
        public static boolean isShowDisableTopologySetting = false;
    }


    /**
     * Root 面板 无人机
     */
    public static class Mzdrone {
        /**
         * Starts false, so the drone feature stays off until enabled.
         */
        public static boolean isOpenDrone = false;
    }

    /**
     * list has no initializer and is null until assigned, so readers must handle null.
     */
    public static class MainMenu {
        //主菜单显示
        public static List<ConfigMenu> list;
    }
}

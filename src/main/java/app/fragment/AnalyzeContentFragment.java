/*
 * Sets up and runs an overlay analysis of the first selected map feature against a polygon layer
 * chosen by the user, driven by an analysis template that holds the target layer, the filter
 * conditions, the analysis fields and a show-total flag. onCreateView_try runs initData
 * (loadTables, then applyTemplate on getCurrentTemplate) before initView, whose refreshViews draws
 * the lists and the toggle from the state that applyTemplate copied out. The statistics button
 * starts a ProgressTask whose callback makes sure a result layer named ANALYSIS_ plus the target
 * table exists, deletes its old rows, and writes one row per intersection piece with the analysis
 * fields prorated by area. On success the fragment's state is packed into a filter string, added
 * to history and handed to the full-screen result activity.
 */
package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AnalyzeFieldAdapter;
import app.adapter.AnalyzeFilterAdapter;
import app.backup2.AnalyzeHistoryCache;
import app.backup2.FileUtils2;
import app.data.SQLiteDataProvider;
import geodatabase.GeoDatabase;
import app.dialog.Dialogs;
import app.edit.EditController;
import app.geomap.render.GeoMapView;
import app.geometry.Geometry2;
import app.geometry.GeometryType;
import app.geometry.MultiPolygonGeometry;
import app.geometry.PolygonGeometry;
import app.layer.FeatureLayer;
import app.selection.LayerItem;
import app.map.render.SpatialOps;
import app.project.MapDocumentManager;
import app.store.ObjectStore;
import task.ProgressTask;
import task.TaskCallback;
import app.util.AppSettings;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.AnalyzeFullScreenActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.TemplateAnalyzeBean;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.calvira.dradavo.base.BaseFragment2;
import com.calvira.dradavo.listen.SafePopupMenuListener;
import com.qiniu.util.StringUtils;

import data.DataManager;
import data.DataProperties;
import data.DataRow;
import data.FieldDef;
import data.RowSet;
import data.TableQuery;
import data.TableType;

import layer.Projection;
import layer.ZoneType;

import maptemplate.LayerInfo;
import maptemplate.TemplateUtils;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import sketch.SketchUtils;

/**
 * The template field starts as the constructor argument or null; applyTemplate always replaces it
 * with a clone, and the click handler, adapters and sub-fragments all work on that clone.
 */
public class AnalyzeContentFragment extends BaseFragment2 {

	// 分析任务模板对象
	private TemplateAnalyzeBean template;
	
	/**
	 * Set only by the constructors; used as the context for dialogs, adapters, layout managers,
	 * the popup menu and the result Intent, while fragment transactions go through getActivity().
	 */
	private Activity activity;
    private View rootView;

    private LinearLayout tableNameLayout;
    private TextView tableNameTv;//叠加分析的图层名称

    private TextView filterTv;//筛选条件列表
    private RecyclerView filterRecycler;//筛选的条件
    private TextView filterCountTv;// 已选筛选条件/6

    private TextView fieldsTv;//分析字段
    private RecyclerView contentRecycler;//分析项
    private TextView contentCountTv;// 已选分析字段/3

    /**
     * Its tag holds a Boolean checked state that the click handler casts and flips, so
     * refreshViews must set it before any click arrives.
     */
    private ImageView toggleIcon;//是否合计的指示图片  
    
    private AnalyzeFilterAdapter filterAdapter;//筛选条件的适配器
    private AnalyzeFieldAdapter contentAdapter;//分析值的适配器
    
    // 分析结果临时表的表名
    private String analysisTableName;
    // 分析候选表（全部面图层表）
    private ArrayList<TableQuery> allTables = new ArrayList<TableQuery>();
    // 分析候选表（高级设置中包含的表）
    private ArrayList<TableQuery> eligibleTables = new ArrayList<TableQuery>();
    /**当前的筛选条件*/
    private List<String> conditions = new ArrayList<String>();
    /**当前的字段列表*/
    private List<String> fields = new ArrayList<String>();
    /**是否显示合计*/
	private String showTotal = "否";
	/** 目标图层名称*/
	private String targetTable = "";
    
    /**
     * One listener for every id registered in initView, dispatching on the clicked view's id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.analyze_table_name_ll) {
            	//叠加分析的图层名称的点击事件
                showTableMenu(activity.findViewById(R.id.iv_right_arrow));
            } 
            else if (viewId == R.id.analyze_content_sfilter_select) {
            	//跳转到筛选条件
				FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
				// The mode argument is 1 here and 2 in the fields branch; both get the current
				// template clone and replace this fragment in the same container.
				AnalyzeFilterFragment fragment = new AnalyzeFilterFragment(activity, 1,template);
				transaction.replace(R.id.analyze_fragment_content_fl, fragment).commitAllowingStateLoss();
            } 
            else if (viewId == R.id.analyze_content_sfields) {
            	//跳转到分析字段
				FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
				AnalyzeFilterFragment fragment = new AnalyzeFilterFragment(activity, 2,template);
				transaction.replace(R.id.analyze_fragment_content_fl, fragment).commitAllowingStateLoss();
            } 
            else if (viewId == R.id.analyze_fragment_history_tv) {
            	//跳转到历史分析
				FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
				AnalyzeHistoryFragment fragment = new AnalyzeHistoryFragment(activity);
				transaction.replace(R.id.analyze_fragment_content_fl, fragment).commitAllowingStateLoss();
            } 
            else if (viewId == R.id.analyze_fragment_statistical_tv) {
            	//点击统计分析
            	
				if (template.getAnalyzeConditions() == null ||template.getAnalyzeConditions().size() == 0
						||template.getAnalyzeFields() == null||template.getAnalyzeFields().size() == 0) {
					// Validation reads the template's lists, not the conditions and fields copies;
					// either list being null or empty stops the run.
					Dialogs.getInstance().showAppMessage(activity, "分析条件或分析值必须选择");
					return;
				}
				// The selection is read on the UI thread before the task starts, and only its
				// first item is used later.
				GeoMapView map = MapzoneApplication.getInstance().getGeoMap();
				final List<LayerItem> selected = map.getSelectedItems();
				if (selected.size() == 0) {
					Dialogs.getInstance().showAppMessage(activity, "没有选择分析要素");
					return;
				}
				
				// Example: a target table "LD" gives "ANALYSIS_LD"; loadTables skips names
				// containing "ANALYSIS_", so result layers never show up as targets.
				analysisTableName = "ANALYSIS_"+targetTable;
            	
            	// doingOperate returns an int code that resultOperate switches on: 0 success, -1
            	// empty selection, -2 result table not found, -3 target layer is not a polygon
            	// layer.
            	final TaskCallback callback = new TaskCallback() {
					@Override
					public Object doingOperate() throws Exception {
						if (selected.size() <= 0) {
							return -1;
						}
						// Creates the result layer only when the table is missing; success is
						// decided by the table lookup below, not by this call's return value.
						exportZdb(analysisTableName);//存储临时表
						TableQuery table = DataManager.getInstance().getTableByName(analysisTableName);
						if(table == null){
							return -2;
						}
						EditController ec = new EditController(MapzoneApplication.getInstance().getMainMapControl());
						// Rows from an earlier run are deleted through the edit controller before
						// new ones are written, so the table holds only the pieces of this run.
						RowSet rowSet = DataManager.getInstance().getTableByName(analysisTableName).queryRows("", "");
						if(rowSet.getRowCount()>0){
							//如果图层有要素，先删除
							ec.startDelete(rowSet.getRows());
							ec.handleCommand("CommandFinish");					
						}
						//执行相交分析，把图像插入到临时表
						LayerItem intersectItem = selected.get(0);
						//待相交图斑
						Geometry2 poly = intersectItem.getGeometry();
						//底图图层
						FeatureLayer featureLayer = map.findFeatureLayer(targetTable);
						// Point and polyline layers, single or multi, return -3; by then the
						// result table has already been created and cleared, but no rows are
						// written.
						GeometryType geometryType = featureLayer.getGeometryType();
		
						
						//****不支持非面面相交(start)*********
						if(geometryType == GeometryType.GeometryTypeMultiPoint || geometryType == GeometryType.GeometryTypeMultiPolyline
								|| geometryType == GeometryType.GeometryTypePoint || geometryType == GeometryType.GeometryTypePolyline){
							return -3;
						}
						//****不支持非面面相交(end)*********
		
						
    	    		 	ArrayList<String> subfieldNames= getExcludedFieldNames();
						
						// Candidate rows of the target layer for the first selected feature's
						// geometry; each one is intersected with it below.
						List<DataRow> copyPolygons = SketchUtils.findContainingFeatures(featureLayer, poly);
						for (int i = 0, j = copyPolygons.size(); i < j; i++) {
							
							DataRow row = copyPolygons.get(i);
							Geometry2 geo = (Geometry2) row.getFieldValue();
							//底图图斑面积
							double areaMain = areaOf(geo);
							// One intersection may split into several pieces, and each piece
							// becomes its own result row.
							List<Geometry2> geos = SpatialOps.queryIntersecting(poly, geo);
							for (int k = 0, m = geos.size(); k < m; k++) {
								DataRow newRow = new DataRow(analysisTableName);
								
								//相交部分的面积
								double areaIntersect = areaOf(geos.get(k));
								
								// Every attribute of the source row is copied through its JSON
								// form, keyed by the upper-cased name so it matches the
								// upper-cased FieldDefs of the result layer.
								JSONObject object = row.getJson();
								Iterator<String> keys = object.keys();
	    						try {
									while (keys.hasNext()) {
										String key = keys.next();
										// Excluded system fields are skipped here as they are in
										// getTableFields, so the result table has no columns for
										// them.
										if(subfieldNames.contains(key.toLowerCase())){
					    					continue;
					    				}
										// Analysis fields are prorated by area share. Example:
										// value 120, source area 400, piece area 100 gives
										// 120*100/400 = 30, formatted to 6 decimals. A piece area
										// of 0, or a non-numeric value that makes getDouble throw,
										// keeps the original string. The match uses the
										// lower-cased key, so only lower-case entries in fields
										// match.
										if(fields.contains(key.toLowerCase())){
											String value = object.getString(key);
											//求占比
											if(areaIntersect > 0){
												try {
													value = FileUtils2.formatNumber(object.getDouble(key)*areaIntersect/areaMain,6, true);
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
											//字段名转换为大写
											newRow.setValue(key.toUpperCase(), value);
										}
										else{
											// Fields that are neither excluded nor analysed are
											// copied as their string values.
											newRow.setValue(key.toUpperCase(), object.getString(key));
										}
									}
								} catch (JSONException e) {
									// A JSONException stops copying the remaining keys for this
									// piece, but the row is still given its area and saved.
									e.printStackTrace();
								}
	    			    		// Written after the attribute copy: the piece area times the fixed
	    			    		// factor in the code, formatted to 6 decimals.
	    			    		newRow.setValue("mian_ji", "" + FileUtils2.formatNumber(0.0015*areaIntersect, 6, true));
								// Each piece is saved on its own, so a failure partway through
								// leaves the pieces saved up to that point.
								newRow.save();
							}
						}
						// Returns 0 even when no candidate or piece was found, which still opens
						// the result screen.
						return 0;
					}
					
					/**
					 * 计算面或多面图形的面积，其他图形返回0
					 * @param geometry2
					 * @return 面积
					 */
					private double areaOf(Geometry2 geometry2) {
						double area = 0.0;
						// Both polygon kinds are measured with ZoneType3. Anything else measures
						// 0, which makes the proration step above keep the raw value.
						if(geometry2 instanceof PolygonGeometry){
							area = ((PolygonGeometry) geometry2).getAreaAt(ZoneType.ZoneType3);
						}else if(geometry2 instanceof MultiPolygonGeometry){
							area = ((MultiPolygonGeometry) geometry2).getAreaAt(ZoneType.ZoneType3);
						}
						return area;
					}

					@Override
					public boolean resultOperate(Context context, Object result) throws Exception {
						// Unboxing is safe because doingOperate only returns int codes; any other
						// code falls through to default and does nothing.
						switch ((int) result) {
						case -1:
							Dialogs.getInstance().showAppMessage(activity, "请先选择一个叠加的图像");
							break;
						case 0:
							//打开分析结果
							
							String getString = buildFilterString();
							AnalyzeHistoryCache.getInstance().addToHistory(getString);
							Intent intent = new Intent(activity, AnalyzeFullScreenActivity.class);
							intent.putExtra("ANALYZE_FILTER", getString);
							startActivity(intent);
							break;
						case -2:
							Dialogs.getInstance().showAppMessage(activity, "分析临时表创建失败！");
							break;
						case -3:
							Dialogs.getInstance().showAppMessage(activity, "现在只支持使用面图形分析");
							break;
		
						default:
							break;
						}
						return false;
					}
					
					@Override
					public void resultCancel(Context context) throws Exception {
					}
				};
				// Runs the callback behind a progress message.
				new ProgressTask(activity,"数据叠加分析中...",callback).execute();
            } 
            else if (viewId == R.id.ll_analyze_result_is_show_sum
            		||viewId == R.id.query_setting_qform_lv_item_tv
            		||viewId == R.id.query_setting_qform_lv_item_iv_ll
            		||viewId == R.id.query_setting_qform_lv_item_iv) {
            	//点击是否显示合计
				boolean checked = !(Boolean) toggleIcon.getTag();
				updateToggleIcon(checked);
				if (checked) {
					showTotal = "是";
				} else {
					showTotal = "否";
				}
				template.setIsShowTotal(showTotal);
				toggleIcon.setTag(checked);
			}
        }
    };


	
	/**
	 * 导出临时表
	 * @param tableName 临时表的表名
	 * @return 表已存在或创建成功时返回true
	 */
	private boolean exportZdb(String tableName) {
		// An existing table is reused without comparing its columns to the target layer's current
		// fields.
		if (isZdbReady(tableName)) {
			return true;
		}
		return writeZdbFile(tableName);
	}
	/**
	 * 在数据库中新建图层并重新加载工程数据
	 * @param context	activity对象
	 * @param newLayer	新建图层信息
	 * @param currentRootPath	数据库路径
	 * @param mapControl
	 * @return 图层创建成功时返回true
	 */
	public static boolean saveZdb(Context context, LayerInfo newLayer, String currentRootPath,MapControl mapControl) {
		// Needs a non-empty path to an existing file; the database is taken from ObjectStore under
		// that path. After the layer is created, project data is reloaded from the parent folder
		// of the data source. Otherwise returns false.
		if (!TextUtils.isEmpty(currentRootPath) && new File(currentRootPath).exists()) {
			GeoDatabase database = (GeoDatabase) ObjectStore.getInstance().getObject(currentRootPath);
			if (TemplateUtils.createLayer(database, newLayer) != null) {
				MapDocumentManager.getInstance(context).loadProjectData(context,
						new File(AppSettings.getInstance().getDataSourceName()).getParent(), database);
				return true;
			}
		}
		return false;
	}
	/**
	 * 在zdb中新建分析结果图层
	 * @param tableName
	 * @return 图层创建成功时返回true
	 */
	private boolean writeZdbFile(String tableName) {
		// The result layer takes the target layer's geometry type and projection, and its fields
		// are the target's non-excluded fields, retagged to the new table name.
		MapControl mapControl = MapzoneApplication.getInstance().getMainMapControl();
		FeatureLayer featureLayer = mapControl.getGeoMap().findFeatureLayer(targetTable);
		GeometryType geometryType = featureLayer.getGeometryType();
			
		Projection projection = featureLayer.getProjection();
		ArrayList<FieldDef> fields = getTableFields();
		//新建图层并导出
		LayerInfo newLayer = new LayerInfo(tableName, tableName, projection, geometryType);
		setFieldsSource(fields, tableName);
		newLayer.setFields(fields);

		// The database path comes from the "ZDBPATH" setting; an empty or missing path makes
		// saveZdb return false.
		String currentRootPath = AppSettings.getInstance().getString3("ZDBPATH");
		return saveZdb(activity, newLayer, currentRootPath,mapControl);
	}
	/**
	 * 构成筛选器的字符串
	 * @return
	 */
	private String buildFilterString() {
    	// Format is target*conditions;fields;showTotal;resultTable. Example: "LD", conditions
    	// [a,b], fields [x], "是" gives "LD*a,b;x;是;ANALYSIS_LD". Empty lists leave empty segments,
    	// as in "LD*;;否;ANALYSIS_LD".
    	StringBuilder filterSb = new StringBuilder();
    	//1针对哪一个图层
    	filterSb.append(targetTable + "*");
    	//2按照哪些条件过滤
    	String  itemCache = "";
    	for (int i = 0; i < conditions.size(); i++) {
    		String condition = conditions.get(i);
			if (TextUtils.isEmpty(itemCache)) {
				itemCache = condition;
			} else {
				itemCache = itemCache + "," + condition;
			}
		}
    	filterSb.append(itemCache+";");
    	//3那些字段
    	itemCache = "";
    	for (int i = 0; i < fields.size(); i++) {
    		String field = fields.get(i);
			if (TextUtils.isEmpty(itemCache)) {
				itemCache = field;
			} else {
				itemCache = itemCache + "," + field;
			}
		}
    	filterSb.append(itemCache+";");
    	//4是否显示合计
    	filterSb.append(showTotal+";");
    	filterSb.append(analysisTableName);
		return filterSb.toString();
	}
    /**
     * 获取当前模板：外部传入的模板、最近一条历史模板或默认模板
     * @return
     */
    private TemplateAnalyzeBean getCurrentTemplate(){
    	// Order of preference: the template passed in, then the newest history entry, then a fresh
    	// default for the default table.
    	if (template != null) {
			return template;
		}
    	//如果历史记录的list不为空，返回最后一条
    	List<TemplateAnalyzeBean> historyList = AnalyzeHistoryCache.getInstance().refresh();
    	if (historyList.size()>0) {
			// The newest entry is taken to be the last one in the refreshed list.
			return historyList.get(historyList.size()-1);
		}
    	//否则根据默认图层创建模板
        return createTemplate(getDefaultTableName());
    }

    /**
     * 根据图层创建一个默认模板
     * @param tableName
     * @return
     */
    private TemplateAnalyzeBean createTemplate(String tableName) {
    	TemplateAnalyzeBean bean = new TemplateAnalyzeBean();
    	bean.setTargetTable(tableName);
    	bean.setAnalyzeFields(new ArrayList<>());
    	bean.setAnalyzeConditions(new ArrayList<>());
    	// A new default template shows totals ("是"), unlike the field's initial "否".
    	bean.setIsShowTotal("是");
    	
		return bean;
	}

    private String getDefaultTableName() {
        // Prefers tables from the advanced settings, then any polygon table; with none it returns
        // "" and that empty name becomes targetTable.
        if (eligibleTables != null && eligibleTables.size() > 0) {
            return eligibleTables.get(0).getTableName();
        }
        else if (allTables != null && allTables.size() > 0) {
            return allTables.get(0).getTableName();
        }
     return "";
    }

    private void initData(){
        // loadTables must run first, because getDefaultTableName reads the lists it fills.
        loadTables();//加载表
        //根据模板生成对应默认高级筛选设置
        applyTemplate(getCurrentTemplate());
    }
    private void initView() {
        tableNameLayout = rootView.findViewById(R.id.analyze_table_name_ll);
        tableNameTv = rootView.findViewById(R.id.analyze_table_name_tv);

        filterTv = rootView.findViewById(R.id.analyze_content_sfilter_tv);
        filterRecycler = rootView.findViewById(R.id.analyze_filter_rv);
        FlexboxLayoutManager manager =createFlexLayoutManager();
        filterRecycler.setLayoutManager(manager);
        // One decoration with a spacing of 6 is shared by both recyclers.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(6);
        filterRecycler.addItemDecoration(spaceItemDecoration);
        filterCountTv = rootView.findViewById(R.id.analyze_filter_number);

        fieldsTv = rootView.findViewById(R.id.analyze_content_sfields_tv);
        contentRecycler = rootView.findViewById(R.id.analyze_content_rv);
        contentRecycler.setLayoutManager(createFlexLayoutManager());
        contentRecycler.addItemDecoration(spaceItemDecoration);
        contentCountTv = rootView.findViewById(R.id.analyze_content_number);

        toggleIcon = rootView.findViewById(R.id.query_setting_qform_lv_item_iv);
        // Every id must exist in the inflated layout, or setClickListeners throws a
        // NullPointerException on the missing view.
        int[] clickIds = {
                R.id.analyze_table_name_ll,
                R.id.analyze_content_sfilter_select,
                R.id.analyze_content_sfields,
                R.id.analyze_fragment_history_tv,
                R.id.analyze_fragment_statistical_tv,
                R.id.ll_analyze_result_is_show_sum,
                R.id.query_setting_qform_lv_item_tv,
                R.id.query_setting_qform_lv_item_iv_ll,
                R.id.query_setting_qform_lv_item_iv
        };
        setClickListeners(clickListener, clickIds);

        // Also sets the toggle's Boolean tag, which the click handler relies on.
        refreshViews();
    }

    /**
     * 获取排除字段
     * @return
     */
    private ArrayList<String> getExcludedFieldNames(){
        // Names are lower case because callers lower-case field names before comparing them.
        ArrayList<String> fieldNames = new ArrayList<String>();
        fieldNames.add("pk_uid");
        fieldNames.add("mzlength");
        fieldNames.add("mzarea");
        fieldNames.add("geometry");
        fieldNames.add("mzguid");
        fieldNames.add("extblob");
        fieldNames.add("objectid");
        fieldNames.add("shape_length");
        fieldNames.add("shape_area");
        return fieldNames;
    }

    private FlexboxLayoutManager createFlexLayoutManager(){
        // Each recycler gets its own manager, since a RecyclerView layout manager can belong to
        // only one RecyclerView.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(activity);
        flexboxLayoutManager.setFlexDirection(0);
        flexboxLayoutManager.setFlexWrap(1);
        flexboxLayoutManager.setAlignItems(4);
        return flexboxLayoutManager;
    }

    /**
     * 获取表的字段定义
     * @return
     */
    private ArrayList<FieldDef> getTableFields() {
        ArrayList<String> excludeNames = getExcludedFieldNames();
        ArrayList<FieldDef> outputFieldList = new ArrayList<FieldDef>();

        // If the target table is not found, the list is empty and the result layer gets no
        // attribute fields.
        TableQuery ev = DataManager.getInstance().getOrFindTable(targetTable);
        if (ev != null) {
            ArrayList<FieldDef> fields = ev.getFieldDefs();
            for (int i = 0, j = fields.size(); i < j; i++) {
                FieldDef fieldDef = fields.get(i);
                String fieldName = fieldDef.fieldName;

                if (excludeNames.contains(fieldName.toLowerCase())) {
                    continue;
                }
                // Renames the FieldDef objects from getFieldDefs to upper case in place;
                // setFieldsSource later sets their tableName the same way.
                fieldDef.fieldName = fieldName.toUpperCase();// 强制大写
                outputFieldList.add(fieldDef);
            }
        }
        return outputFieldList;
    }
    /**
     * 根据模板确定筛选器
     * @param bean
     */
    private void applyTemplate(TemplateAnalyzeBean bean) {
    	// Works on a clone, so setIsShowTotal and the other edits change the clone rather than the
    	// bean passed in, whether that is a history entry or the caller's template.
    	template = (TemplateAnalyzeBean) bean.clone();
    	this.conditions.clear();
    	this.fields.clear();
    	targetTable = template.getTargetTable();
    	// The lists are copied into this fragment's own lists, so the template's lists must not be
    	// null; createTemplate always supplies empty ones.
    	this.conditions.addAll(template.getAnalyzeConditions());
    	this.fields.addAll(template.getAnalyzeFields());
    	
    	this.showTotal = template.getIsShowTotal();
	}
    
    /**
    * 加载可分析的面图层表，高级设置中包含的表另存为候选表
    */
    private void loadTables() {
        // Cleared so that calling this again does not add duplicates.
        allTables.clear();
        eligibleTables.clear();
        DataProperties dp = DataManager.getInstance().getAdvancedSettings();
        
        //获取图层控制中的所有图层
        GeoMapView map = MapzoneApplication.getInstance().getGeoMap();
        
        for (FeatureLayer layerItem: map.getFeatureLayers()) {
        	TableQuery table = layerItem.getDataTable();
        	//只支持面类型，排除分析临时表
        	if(table == null || table.getTableName().contains("ANALYSIS_") || !isPolygonTable(table)){
        		continue;
        	}
        	allTables.add(table);
        }
        //eligibleTables
        for (int i = 0; i < allTables.size(); i++) {
        	TableQuery table = allTables.get(i);
        	// eligibleTables is the subset of allTables found in the advanced settings, kept in
        	// the same order.
        	if (dp.containsTableItem(table)) {
        		eligibleTables.add(table);
			}
		}
    }
	private boolean isZdbReady(String tableName) {
    	//判断是否存在此数据表
        return ((SQLiteDataProvider)DataManager.getInstance().getDefaultConnection()).hasTable(tableName);
    }
	/**
	 * 设置字段来源
	 * @param fields
	 * @param tableName
	 */
	private void setFieldsSource(List<FieldDef> fields, String tableName) {
		for (FieldDef fieldDef : fields) {
			// Points each field definition at the new layer's table.
			fieldDef.tableName = tableName;
		}
	}
    private void showTableMenu(View anchor) {
        PopupMenu popupMenu = new PopupMenu(activity, anchor);
        Menu menu = popupMenu.getMenu();

        // Item ids are index plus one, and the listener subtracts one against the same list; both
        // pick the list by whether eligibleTables is empty, so the lists must not change between
        // show and click.
        if (eligibleTables.size() > 0) {//满足条件的图层
            for (int i = 0; i < eligibleTables.size(); i++) {
                menu.add(Menu.NONE, (i + 1), i, eligibleTables.get(i).getDisplayName());
            }
        }
        else {//全部图层
            for (int i = 0; i < allTables.size(); i++) {
                menu.add(Menu.NONE, (i + 1), i, allTables.get(i).getDisplayName());
            }
        }
        popupMenu.setOnMenuItemClickListener(new SafePopupMenuListener(getActivity()) {
			@Override
			public void onMenuItemClick_try(MenuItem item) throws Exception {
				int itemID = item.getItemId();
				String tableName;
				if (eligibleTables.size() > 0) {
					tableName = eligibleTables.get(itemID - 1).getTableName();
					tableNameTv.setText(eligibleTables.get(itemID - 1).getDisplayName());
				} else {
					tableName = allTables.get(itemID - 1).getTableName();
					tableNameTv.setText(allTables.get(itemID - 1).getDisplayName());
				}

				// 尝试切换
				if (!TextUtils.isEmpty(tableName) && !tableName.equalsIgnoreCase(
						targetTable)) {
					switchTable(tableName);
				}
			}
		});
        popupMenu.show();
    }

    private void switchTable(String targetTable) {
        // Reuses the history template for that table if there is one, otherwise makes a default;
        // either way the state and views are rebuilt.
        TemplateAnalyzeBean template = AnalyzeHistoryCache.getInstance().findByTargetTable(targetTable);
        if (template == null) {
            template = createTemplate(targetTable);
        }
        applyTemplate(template);
        refreshViews();
    }

	public void setClickListeners(View.OnClickListener listener, int[] ids) {
        for (int id : ids) {
            // rootView must already be inflated.
            rootView.findViewById(id).setOnClickListener(listener);
        }
    }

    public void refreshViews(){
    	setAction(2, "叠加分析");
        // If the target table is not found, the label keeps its previous text.
        TableQuery table = DataManager.getInstance().getTableByName(targetTable);
        if (DataManager.getInstance().getTableByName(targetTable) != null) {
			tableNameTv.setText(table.getDisplayName());
		}
        //刷新
        if(filterAdapter == null){
        	// Adapters are created on the first refresh and later given new data through setData
        	// and setup followed by notifyDataSetChanged.
        	filterAdapter = new AnalyzeFilterAdapter(activity,conditions,targetTable,template,this);
            filterRecycler.setAdapter(filterAdapter);
        }else{
			filterAdapter.setData(conditions, targetTable,template);
			filterAdapter.notifyDataSetChanged();
        }
        filterTv.setText(StringUtils.join(conditions, "\n"));
        // The denominators 6 and 3 are fixed in the display text only.
        filterCountTv.setText((conditions == null? 0 : conditions.size())+ "/6");
        if(contentAdapter == null){
			contentAdapter = new AnalyzeFieldAdapter(activity,fields,targetTable,template,this);
        	contentRecycler.setAdapter(contentAdapter);
		}else{
			contentAdapter.setup(fields, targetTable,template);
			contentAdapter.notifyDataSetChanged();
		}
        fieldsTv.setText(StringUtils.join(fields, "\n"));
        contentCountTv.setText((fields == null? 0 : fields.size()) + "/3");
        boolean checked = false;
        // The tag is true for any non-empty value other than "否" (ignoring case), while the icon
        // is checked only for exactly "是".
        if (!TextUtils.isEmpty(showTotal)&&!"否".equalsIgnoreCase(showTotal)) {
        	checked = true;
		}
        toggleIcon.setTag(checked);
        if (!TextUtils.isEmpty(showTotal)&&showTotal.equals("是")) {
        	updateToggleIcon(true);
		}else {
			updateToggleIcon(false);
		}
    }

    @Override
    public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initData must run before initView, because refreshViews reads targetTable, conditions,
        // fields and showTotal.
        rootView = inflater.inflate(R.layout.liebiao_analyze_content_fg, container, false);
        initData();
        initView();
        return rootView;
    }
    
	/**
	 * 创建分析内容页
	 * 
	 * @param activity
	 */
	public AnalyzeContentFragment(Activity activity) {
		// Without a template, initData falls back to history or to a default template.
		this.activity = activity;
	}
	
	/**
	 * 使用指定的分析模板创建分析内容页
	 * 
	 * @param activity
	 * @param template
	 */
	public AnalyzeContentFragment(Activity activity, TemplateAnalyzeBean template) {
		this.activity = activity;
		// Kept as given until initData's applyTemplate replaces it with a clone.
		this.template = template;
	}

    /**
     * Pads every side of each item by the same amount, so neighbouring items end up twice that far
     * apart.
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;
        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = space;
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
        }
    }
    
	private void updateToggleIcon(boolean checked) {
		// Changes only the image; callers keep the tag in step themselves.
		toggleIcon.setImageResource(checked ? R.drawable.btn_shortcut_item_selected : R.drawable.btn_shortcut_item_normal);
	}
	/**
	 * 是否面类图层
	 * @param table
	 */
	public boolean isPolygonTable(TableQuery table) {
		//是否面类图层
        if(table.groupInfo.group == TableType.TablePolygon){
        	return true;
        }
        return false;
	}
}

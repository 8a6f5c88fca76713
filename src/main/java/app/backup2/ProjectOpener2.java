/*
 * Opens a map project from a .mzmap path in resumable stages inside a progress task, then builds
 * the map once every stage has passed. openProject and openProjectWithOptions first hand the
 * project folder to DataOpener.openData. On success, openProjectAsync runs a listener hook, an
 * optional integrity check and openProjectData's fall-through stages (data upgrade, map file
 * parsing, forms, databases, thematic maps). The current stage is kept in the shared
 * OpenStepState singleton, so a run that stops with OperationResults can be resumed, and
 * handleOpenError moves past a stage that only raised a warning. After success, finishOpen
 * rebuilds the GeoMapView from every GeoDatabase registered in ObjectStore, restores the view,
 * scale and tile offsets, and notifies ProjectListeners.
 */
package app.backup2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.dialog.Dialogs;
import app.fieldcheck.FormImporter;
import app.fileutil.DataUpdater;
import app.fileutil.UpdateCallback;
import app.fragment.SelectPlanListFragment;
import app.form2.FormAdapterManager;
import app.form2.FormModule;
import app.form3.TaskRegistry;
import app.geomap.render.GeoMapView;
import app.geometry.PointGeometry;
import app.layer.Layer;
import app.mainpage.MainPageState;
import app.map.tile.AbstractTileLayer;
import app.map.tile.LocalTileLayer;
import app.map.tile.ServiceTileLayer;
import app.map.tile.TileMatrix;
import app.map.view.SnapHelper;
import app.paths.WalSupport;
import app.project.MapDocumentManager;
import app.project.MapProject;
import app.store.ObjectStore;
import app.util.AppSettings;
import app.util.ListUtils;
import app.util.Logger;
import app.business.DataOpener;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.BaseMainActivity;
import cn.dradavo.mapzone.activity.CoordinateParameterActivity;
import cn.dradavo.mapzone.activity.MapManageActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.GPSCoordinateParameterBean;
import cn.dradavo.mapzone.bean.ProjectConfig;
import cn.dradavo.mapzone.bean.TileOffsetBean;
import cn.dradavo.mapzone.bussiness.Databasetojson.DatabaseToJson;
import cn.dradavo.mapzone.config.APPConfigReflection;
import cn.dradavo.mapzone.config.APPConfiguration;

import com.lorvetec.api.geometry.mzPoint;
import com.calvira.dradavo.error.ContextTask;
import com.calvira.dradavo.listen.ResultCallback;

import data.DataManager;
import data.TableQuery;

import environment.EnvironmentBridge;

import result.OperationResult;
import listener.ProjectOperationListener;
import geodatabase.GeoDatabase;
import geodb.SqliteGeoDatabase;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import layer.Projection;
import layer.TransformType;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import task.ProgressTask;

import adjunct.AdjunctManager;

import constants.AppConstants;

public class ProjectOpener2 {

	/**
	 * Cast to Activity in openProjectData and showFormError, and to BaseMainActivity in finishOpen
	 * and onPostExecute_try, so it must be such an activity.
	 */
	private Context context;
	private MapControl mapControl;
	/**
	 * Loads the project's forms in stage 6 of openProjectData.
	 */
	private FormImporter dataStore;

	/**
	 * onLoadStart fires on every pass of openProjectAsync before openProjectData. onLoadEnd fires
	 * in stage 5 once the map file has parsed. onProjectOpened fires from finishOpen after layers
	 * are loaded.
	 */
	public interface ProjectListener {
		void onLoadStart(String mzmapPath);

		void onLoadEnd(String mzmapPath);

		void onProjectOpened(String mzmapPath);
	}

	/**
	 * Overwritten by every constructor call, so getInstance returns the most recently built
	 * opener, or null before the first one.
	 */
	private static ProjectOpener2 instance;

	/**
	 * addListener keeps duplicates out; nothing in this class removes entries.
	 */
	private ArrayList<ProjectListener> listeners;

	public ProjectOpener2(MapControl mapControl, Context context) {
		this.context = context;
		this.mapControl = mapControl;
		this.dataStore = new FormImporter(context);
		this.listeners = new ArrayList<>();
		instance = this;
	}

	/**
	 * 加载专题地图文档
	 */
	private void loadMapFiles(Context context, String mzmapPath, MapProject mapProject, List<OperationResult> result) {
		Logger.info("mzmapPath = " + mzmapPath);

		Map<String, String> filePaths = collectMapFiles(mzmapPath);

		GeoDatabase geoDatabase =
				(GeoDatabase) ObjectStore.getInstance().getObject(mapProject.getDescription());

		MapDocumentManager.getInstance(context).loadProjects(filePaths, geoDatabase, result);
	}

	/**
	 * Runs one pass of the staged open inside a ProgressTask. The stage number in OpenStepState
	 * is reset to 0 only on success. After a failure, the next call resumes from the stored stage,
	 * and the blocks for stages 0 and 1 are skipped once the step is past them.
	 */
	final void openProjectAsync(final Context context, final String mzmapPath,
								final boolean checkIntegrity, final boolean isOpenNewProject) {
		new ProgressTask(context, "打开工程中……") {
			@Override
			protected List<OperationResult> doInBackground() {
				List<OperationResult> results = new ArrayList<>();
				String dirPath = new File(mzmapPath).getParent();

				OpenStepState state = OpenStepState.getInstance();

				// Stage 0: a non-empty result from the application's ProjectOperationListener
				// stops the open with the step still at 0.
				if (state.getStep() == 0) {
					ProjectOperationListener projectOperationListener =
							MapzoneApplication.getInstance().getProjectOperationListen();
					if (projectOperationListener != null) {
						OpenStepState.getInstance().setStep(0);
						List<OperationResult> listenerResults =
								projectOperationListener.handleOpen(dirPath, context);
						if (listenerResults != null && listenerResults.size() > 0) {
							results.addAll(listenerResults);
							return results;
						}
					}

					OpenStepState.getInstance().setStep(1);
				}

				if (state.getStep() == 1) {
					// Stage 1 is keyed by the project folder's last path segment, e.g.
					// "/sdcard/work/P1" gives "P1". A true flag skips the check once and is reset
					// to false, so the following open checks again.
					if (checkIntegrity) {
						String[] subDirNames = dirPath.split("/");
						SharedPreferences spf =
								context.getSharedPreferences("CHECKDATA", Context.MODE_PRIVATE);
						if (!spf.getBoolean(subDirNames[subDirNames.length - 1], false)) {
							// The checker may return null, which the size test below treats like
							// an empty list, so the open carries on.
							results = ProjectDataChecker.getInstance().checkProject(dirPath, this);
						} else {
							SharedPreferences.Editor edit = spf.edit();
							edit.putBoolean(subDirNames[subDirNames.length - 1], false);
							edit.commit();
						}
						if (results != null && results.size() > 0) {
							return results;
						}
					}

					// The step becomes 2 only after the check passes, so a returned check result
					// leaves it at 1 for handleOpenError to advance.
					OpenStepState.getInstance().setStep(2);
				}

				notifyLoadStart(mzmapPath);

				List<OperationResult> openResults =
						openProjectData(context, mzmapPath, this, state.getStep());
				// openProjectData returns null after stage 9 and a list on failure. Both null and
				// empty count as success here.
				if (openResults == null || openResults.size() == 0) {
					OpenStepState.getInstance().setStep(0);
				}
				return openResults;
			}

			@Override
			protected boolean onResult(Context context, Object o) throws Exception {

				// A null task result is treated as an empty list, which takes the success branch.
				List<OperationResult> results = new ArrayList<>();
				if (o != null) {
					results = (List<OperationResult>) o;
				}
				if (results.size() > 0) {
					handleOpenError(context, results, mzmapPath, checkIntegrity, isOpenNewProject);
				} else {
					// The project comes from MapDocumentManager, which openMapFile populated in
					// stage 4.
					MapProject mapProject = MapDocumentManager.getInstance(null).getCurrentProject();
					finishOpen(mzmapPath, isOpenNewProject, mapProject);

					String dirPath = new File(mzmapPath).getParent();
					// The lock file is only tested here; its presence produces a warning about an
					// interrupted upload and it is not removed.
					File file = new File(dirPath + "/upLoad.lock");
					if (file.exists()) {
						Dialogs.showMessage(context,
								"检测到最近一次数据上传意外中断，请重新执行上传操作，以保证数据完整提交。");
					}

					AppSettings.getInstance().detectSourceType(dirPath);

					APPConfigReflection reflection = new APPConfigReflection(context);
					// Source type 1 selects app_configuration.conf; every other value selects the
					// local configuration file.
					if (AppSettings.getInstance().getSourceType() == 1) {
						reflection.reflectionConfig("app_configuration.conf");
					} else {
						reflection.reflectionConfig("app_configuration_local.conf");
					}

					((BaseMainActivity) ProjectOpener2.this.context).onSetupFinished();
				}
				return false;
			}

		}.execute();
	}

	/**
	 * Enters the switch at startStep and falls through every later case. Each case records its
	 * number in OpenStepState before working, so a failure leaves the step on the failing
	 * stage. Failures return the results list, and reaching stage 9 returns null. mapProject is
	 * assigned only in case 4, so later cases see a project only when the switch was entered at or
	 * before case 4.
	 */
	private List<OperationResult> openProjectData(Context context, String mzmapPath,
												  ProgressTask task, int startStep) {

		Logger.info("mzmapPath = " + mzmapPath);

		Activity activity = (Activity) context;
		List<OperationResult> results = new ArrayList<>();
		OpenStepState projectOpenState = OpenStepState.getInstance();
		MapProject mapProject = null;

		// 从 startStep 开始，依次贯穿执行其后的各个步骤
		switch (startStep) {
			case 0:
			case 1:
			case 2:
			case 3: {
				projectOpenState.setStep(3);
				// The upgrade check runs only when either configuration flag allows upgrades;
				// checkDataUpgrade tests the same flags again.
				if (APPConfiguration.ProjectConfig.isAllowAutoDownloadDataConfigUpgrade
						|| APPConfiguration.ProjectConfig.isAllowLoadLocalDataConfigUpgrade) {
					task.setMessage("检测数据更新中……");

					checkDataUpgrade(mzmapPath, activity);
				}
			}

			case 4: {
				projectOpenState.setStep(4);

				task.setMessage("解析地图文档中……");
				// Parsing errors are added to results by openMapFile; a null project stops the
				// open.
				mapProject = MapDocumentManager.getInstance(context).openMapFile(mzmapPath, results);
				if (mapProject == null) {
					return results;
				}
			}

			case 5: {
				projectOpenState.setStep(5);
				notifyLoadEnd(mzmapPath);
			}

			case 6: {
				projectOpenState.setStep(6);

				task.setMessage("加载表单中……");
				// Form problems are collected in the registry and shown in a dialog, but they do
				// not stop the open.
				TaskRegistry result = new TaskRegistry();
				dataStore.importForms(mzmapPath, result);
				if (result.hasTasks()) {
					showFormError(result);
				}
			}

			case 7: {
				projectOpenState.setStep(7);

				task.setMessage("打开数据库中……");
				// A false return ends the open with whatever openDatabase added to results.
				boolean flag = openDatabase(context, mzmapPath, mapProject, results);
				if (!flag) {
					return results;
				}
			}
			case 8: {
				projectOpenState.setStep(8);

				task.setMessage("加载专题方案中……");

				loadMapFiles(context, mzmapPath, mapProject, results);
			}
			// Both case 9 and any larger step end with null, the success signal.
			case 9:
				projectOpenState.setStep(9);
				task.setMessage("打开数据中……");
				return null;
			default:
				task.setMessage("打开数据中……");
				return null;
		}
	}

	/**
	 * Opens a SQLite GeoDatabase and registers it in ObjectStore under its path and as a listener.
	 * finishOpen later passes that listener list to loadLayers as the set of open databases. On
	 * failure nothing is registered and null is returned.
	 */
	private GeoDatabase openWorkspace(String dbPath) {
		GeoDatabase geoDatabase = new SqliteGeoDatabase();
		if (geoDatabase.open(dbPath)) {
			ObjectStore.getInstance().putObject(dbPath, geoDatabase);
			ObjectStore.getInstance().addListener(geoDatabase);
		} else {
			geoDatabase = null;
		}
		return geoDatabase;
	}

	/**
	 * Finds the project database in the folder of the .mzmap file, opens it and attaches its
	 * layers to the project and to DataManager's tables. When DataManager.loaded is set, it also
	 * imports every other .zdb in that folder. Returns false on failure.
	 */
	private boolean openDatabase(Context context, String mzmapPath,
								 MapProject mapProject, List<OperationResult> results) {

		Logger.info("mzmapPath = " + mzmapPath);
		File mapFile = new File(mzmapPath);
		String mainDbPath = mapFile.getParent();
		String databasePath = WalSupport.findDatabasePath(mainDbPath);

		// The store is cleared before the empty-path test, so it is cleared even when no database
		// is found and false is returned with no OperationResult.
		ObjectStore.getInstance().clear();

		if (TextUtils.isEmpty(databasePath)) {
			return false;
		}

		GeoDatabase mainDatabase = openWorkspace(databasePath);
		if (mainDatabase == null) {
			String errorMessage = "打开数据库失败(ZDBWorkspace)：数据库路径 " + databasePath;
			// handleOpenError uses the absolute code, 200. That is not 500 or 400 and not below
			// 200, so this failure is shown through showResults.
			results.add(new OperationResult("打开数据库失败", errorMessage, -200));
			return false;
		}

		mapProject.applyLayerData(mainDatabase);

		DataManager.getInstance().setActiveConnection(mainDatabase.getConnection());
		DataManager.getInstance().openZdb(context,
				mainDatabase.getName(),
				new File(mzmapPath).getParent(),
				mainDatabase.getId()
		);

		// Links each DataManager table to the main database layer with the same name; tables
		// without a matching layer keep their current layer.
		for (TableQuery table : DataManager.getInstance().getAllTables()) {
			if (mainDatabase.getLayerByName(table.getTableName()) != null) {
				table.setLayer(mainDatabase.getLayerByName(table.getTableName()));
			}
		}

		if (DataManager.loaded) {
			File dbFile = new File(databasePath);
			// Lists the .zdb files beside the main database, excluding the main file by
			// case-insensitive name.
			List<String> zdbFiles = listZdbFiles(dbFile.getParentFile(), dbFile.getName());
			for (String zdbFile : zdbFiles) {
				final GeoDatabase inputDatabase = openWorkspace(zdbFile);
				mapProject.applyLayerData(inputDatabase);
				DataManager.getInstance().importDatabase(context,
						zdbFile,
						"FL_SYS_",
						inputDatabase.getId(),
						new File(zdbFile).getName()
				);
				// After each import, tables are matched again against the main database's layers.
				for (TableQuery table : DataManager.getInstance().getAllTables()) {
					if (mainDatabase.getLayerByName(table.getTableName()) != null) {
						table.setLayer(mainDatabase.getLayerByName(table.getTableName()));
					}
				}
			}
		}

		// This path is the key loadMapFiles uses to fetch the database from ObjectStore, and
		// saveProjectPaths stores it as the org code.
		mapProject.setDescription(databasePath);
		if (AppConstants.enableJsonExport) {
			DatabaseToJson.create();
		}
		AppSettings.getInstanceWithContext(context).setOrgCode(databasePath);
		AppSettings.getInstanceWithContext(context).setString("ZDBPATH", databasePath);

		return true;
	}

	/**
	 * Registers a three-parameter ellipsoid shift for each saved parameter set. SRIDs are parsed
	 * with Integer.parseInt, so a non-numeric SRID throws NumberFormatException and stops the
	 * loop.
	 */
	public static void applyCoordinateTransforms(ArrayList<GPSCoordinateParameterBean> parameters) {
		Logger.info("");
		for (int i = 0; i < parameters.size(); i++) {
			GPSCoordinateParameterBean params = parameters.get(i);
			int fromSRID = Integer.parseInt(params.getSourceSrid());
			int toSRID = Integer.parseInt(params.getTargetSrid());
			if (TextUtils.isEmpty("" + fromSRID) || TextUtils.isEmpty("" + toSRID)) {
				continue;
			}
			// Only the three listed pairs are registered as given. Any other pair is registered
			// with source and target swapped and every shift negated. For example, 4490 to 4214
			// with (1, 2, 3) becomes 4214 to 4490 with (-1, -2, -3).
			if ((fromSRID == 4214 && toSRID == 4610) // 北京 1954 -> 西安 1980
					|| (fromSRID == 4214 && toSRID == 4490) // 北京 1954 -> cgcs 2000
					|| (fromSRID == 4610 && toSRID == 4490) // 西安 1980 -> cgcs 2000
			) {
				Projection.addTransform(
						Projection.fromCode(fromSRID),
						Projection.fromCode(toSRID),
						TransformType.EllipsoidTrans3,
						new double[]{
								params.getDx(),
								params.getDy(),
								params.getDz()
						}
				);
			} else { // 其它方向：按反向登记，参数取反
				Projection.addTransform(
						Projection.fromCode(toSRID),
						Projection.fromCode(fromSRID),
						TransformType.EllipsoidTrans3,
						new double[]{
								-params.getDx(),
								-params.getDy(),
								-params.getDz()
						}
				);
			}
		}
	}

	/**
	 * Applies saved on/off states from the layer config. Type "0" entries match vector layers by
	 * table name, and types "1" and "2" match tile layers by identifier. Other types and unmatched
	 * layers are ignored. A missing key throws JSONException, which ends the loop, so entries
	 * after a malformed one are not applied. Runs on the pool thread started by
	 * loadLayerConfigAsync.
	 */
	private void restoreLayerVisibility(MapControl mainMapControl, JSONObject jsonObject) {
		try {
			JSONArray layers = jsonObject.getJSONArray("图层");
			for (int i = 0; i < layers.length(); i++) {
				JSONObject layer = layers.getJSONObject(i);
				String type = layer.getString("图层类型");
				boolean visible = layer.getBoolean("是否开启");

				switch (type) {
					case "0": { // 按图层表名查找
						String tableName = layer.getString("图层表名");
						Layer matchingLayer = mainMapControl.getGeoMap().findFeatureLayer(tableName);
						if (matchingLayer != null) {
							matchingLayer.setVisible(visible);
						}
						break;
					}

					case "1":   // 按图层标识在瓦片图层中查找
					case "2": {
						String identifier = layer.getString("图层标识");
						Layer matchingLayer = mainMapControl.getTileLayerManager().findLayer(identifier);
						if (matchingLayer != null) {
							matchingLayer.setVisible(visible);
						}
						break;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void restoreMapView(MapProject mapProject, GeoMapView geoMapView) {
		Logger.info("");
		double[] mapCenter = AppSettings.getInstance().getMapCenter();
		double mapScale = AppSettings.getInstance().getMapScale();
		// The saved center holds x, y and SRID. It is used only when all three and the saved scale
		// are non-zero: a saved center of {0, 39.9, 4490} falls back to the project's own scale
		// and center.
		if (mapCenter != null
				&& mapCenter[0] != 0
				&& mapCenter[1] != 0
				&& mapCenter[2] != 0
				&& mapScale != 0) {
			mzPoint pt = new mzPoint(mapCenter[0], mapCenter[1]);
			pt.setSRID((int) mapCenter[2]);
			PointGeometry ptGeometry =
					new PointGeometry(Projection.fromCode((int) mapCenter[2]), pt);

			geoMapView.setScaleAndRefresh(mapScale);
			geoMapView.setMapCenter(ptGeometry);
		} else {
			geoMapView.setScaleAndRefresh(mapProject.getMapScale());
			geoMapView.setCenterAndRedraw(mapProject.getCenterX(), mapProject.getCenterY());
		}
		geoMapView.requestRedraw();
	}

	/**
	 * Saves the project's title as the XML path and data source name, and derives the project
	 * folder from it. The title must contain File.separator, because lastIndexOf returns -1
	 * otherwise and substring throws.
	 */
	private void saveProjectPaths(MapProject project) {
		Logger.info("");
		String docPath = project.getTitle();
		AppSettings appSettings = AppSettings.getInstance();
		appSettings.setMapTransparent(project.isTransparent());
		appSettings.setXmlPath(docPath);
		appSettings.setDataSourceName(docPath);
		appSettings.setOrgCode(project.getDescription());
		appSettings.setProjectDir(docPath.substring(0, docPath.lastIndexOf(File.separator)));
		appSettings.setString("XMLPATH", project.getTitle());
	}

	/**
	 * Shows the integrity checker's collected errors in one dialog, one per line; nothing is shown
	 * when the list is empty.
	 */
	private void showLoadMessages(Context context) {
		List<String> errors = ProjectDataChecker.getInstance().getErrors();
		if (ListUtils.isEmpty(errors)) {
			return;
		}
		StringBuilder builder = new StringBuilder();
		for (String error : errors) {
			builder.append(error);
			builder.append("\n");
		}
		Dialogs.showAppMessage(context, builder.toString());
	}

	/**
	 * Shows only the first registered task's text. The dialog is posted through runOnUiThread,
	 * whatever thread stage 6 runs on.
	 */
	private void showFormError(TaskRegistry result) {
		List<TaskRegistry.TaskInfo> list =
				result.getAll();
		if (list == null || list.isEmpty()) {
			return;
		}

		String message = list.get(0).toString();
		Activity activity = (Activity) context;
		activity.runOnUiThread(new ContextTask(activity) {
			@Override
			public void run_try(Context context) throws Exception {
				Dialogs.getInstance().showInfo(context,
						"表单错误",
						message);
			}
		});
	}

	/**
	 * Decides from the first result only, using the absolute code. 500 shows the failure and
	 * closes the workspace when DataManager has a current path. 400 shows the message and closes
	 * the app. Codes below 200 are warnings that can be skipped. Everything else goes to
	 * showResults. The step in OpenStepState is left unchanged except on the continue
	 * path.
	 */
	private void handleOpenError(final Context context, List<OperationResult> results,
								 final String mzmapPath,
								 final boolean checkIntegrity, final boolean isOpenNewProject) {
		String baseMapName = AppSettings.getInstance().getBaseMapName();
		OperationResult result = results.get(0);
		final String message = result.getMessage();
		int errorCode = result.getCode();
		errorCode = Math.abs(errorCode);

		if (errorCode == 500) {
			Dialogs.getInstance().showChoiceMessage(context, baseMapName,
					"打开工程失败：" + "\n" + message,
					true,
					new Dialogs.SafeClickListener() {
						@Override
						public void onClickListener_try(View v, Dialog dialog) {
							dialog.dismiss();
							if (DataManager.getInstance().hasCurrentPath()) {
								ProjectOpener.closeWorkspace(
										AppSettings.getInstance().getOrgCode());
							}
						}
					});
		} else if (errorCode == 400) {
			Dialogs.getInstance().showChoiceMessage(context, baseMapName, message,
					true,
					new Dialogs.SafeClickListener() {

						@Override
						public void onClickListener_try(View v, Dialog dialog) {

							dialog.dismiss();

							MapzoneApplication.getInstance().closeApp();
						}
					});
		} else if (errorCode < 200) {
			String errorMsg = message + "\n" + "错误提醒不影响工程的正常打开，是否要继续打开工程？";
			Dialogs.getInstance().showMessageWithSure(
					context,
					baseMapName,
					errorMsg,
					"继续打开",
					false,
					new Dialogs.SafeClickListener() {
						@Override
						public void onClickListener_try(View v, Dialog dialog) {
							dialog.dismiss();
							if (v.getId() == R.id.dialog_cancel) {
								return;
							}
							// Continuing advances past the stage that produced the warning and
							// reopens. For example, a check warning raised at step 1 becomes step
							// 2, so the reopened pass starts in openProjectData's case 2 without
							// rechecking. Cancelling leaves the step unchanged.
							int step = OpenStepState.getInstance().getStep();
							OpenStepState.getInstance().setStep(step + 1);
							openProjectWithOptions(context, mzmapPath, checkIntegrity, isOpenNewProject);
						}
					});
		} else {
			ProjectDataChecker.showResults(context, results);
		}
	}

	/**
	 * Runs DataUpdater for the project folder and its database. The callback toasts completion on
	 * the UI thread whatever name, version or codes it receives.
	 */
	private void checkDataUpgrade(final String mzmapPath, final Activity activity) {
		UpdateCallback callback = new UpdateCallback() {
			@Override
			public void onUpdateResult(String name, String version, int code, int detailCode) {
				activity.runOnUiThread(new ContextTask(activity) {
					@Override
					public void run_try(Context context) throws Exception {
						Toast.makeText(context, "数据更新完毕", Toast.LENGTH_LONG).show();
					}
				});
			}
		};

		if (APPConfiguration.ProjectConfig.isAllowAutoDownloadDataConfigUpgrade
				|| APPConfiguration.ProjectConfig.isAllowLoadLocalDataConfigUpgrade) {
			File mapFile = new File(mzmapPath);
			File dbParent = mapFile.getParentFile();
			String databasePath = WalSupport.findDatabasePath(dbParent.getPath());

			new DataUpdater().update(
					AppSettings.getInstance().getDataDir(),
					mapFile.getParent(),
					databasePath,
					callback
			);
		}
	}

	/**
	 * Notifies listeners, then shows any integrity-check errors gathered during the open.
	 */
	private void notifyProjectOpened(String mzmapPath) {
		for (ProjectListener listener : listeners) {
			listener.onProjectOpened(mzmapPath);
		}
		FormModule module = FormAdapterManager.getInstance().getDefaultModule();
		if (module != null) {
			module.isReadOnly();
		}
		showLoadMessages(context);
	}

	private void notifyLoadStart(String mzmapPath) {
		for (ProjectListener listener : listeners) {
			listener.onLoadStart(mzmapPath);
		}
	}

	private void notifyLoadEnd(String mzmapPath) {
		for (ProjectListener listener : listeners) {
			listener.onLoadEnd(mzmapPath);
		}
	}

	/**
	 * Treats the view as unset when the scale is NaN or 0, or when both center coordinates are NaN
	 * or 0. In that case it moves to (1, 1), sets scale 50000 and zooms to the full extent. A
	 * center with x 0 but y 39.9 is kept. A negative scale such as -25000 becomes 25000.
	 */
	public static void initMapScale(MapControl mainMapControl) {
		Logger.info("");
		GeoMapView geoMapView = mainMapControl.getGeoMap();
		if (geoMapView != null) {
			double scale = geoMapView.getScale();
			double x = geoMapView.getCenterX();
			double y = geoMapView.getCenterY();
			if (Double.isNaN(scale) || scale == 0
					|| ((Double.isNaN(x) || x == 0) && ((Double.isNaN(y)) || y == 0))) {
				mainMapControl.moveToCoordinate(1, 1);
				mainMapControl.setMapScale(50000);
				adjustMapView(mainMapControl);
			} else {
				if (scale < 0) {
					mainMapControl.setMapScale(Math.abs(scale));
				}
			}
		}
	}

	/**
	 * Uses the first enabled LocalTileLayer in the tile manager's order. Returns 0 when there is
	 * none or it has no tile matrix; otherwise the matrix picks the level for the scale and screen
	 * ppi.
	 */
	public static int getMapLevel(double mapScale, float ppi) {

		Iterator<Layer> iterator = MapzoneApplication.getInstance().getMainMapControl().getTileLayerManager().getLayers().iterator();
		LocalTileLayer tmpTileLayer = null;
		while (iterator.hasNext()) {
			Layer tmp = iterator.next();
			if (tmp instanceof LocalTileLayer) {
				if (tmp.isEnabled()) {
					tmpTileLayer = (LocalTileLayer) tmp;
					break;
				}
			}
		}
		if (tmpTileLayer == null) {
			return 0;
		}

		TileMatrix matrix = tmpTileLayer.getSource();
		if (matrix == null) {
			return 0;
		}

		return matrix.findLevel(mapScale, ppi);
	}

	/**
	 * Joins only the stack frames, separated by two spaces; the exception's message and cause are
	 * not included.
	 */
	public static String getStackTraceString(Exception e) {
		StringBuffer sb = new StringBuffer();
		StackTraceElement[] stackTrace = e.getStackTrace();
		for (StackTraceElement element : stackTrace) {
			sb.append(element);
			sb.append("  ");
		}
		return sb.toString();
	}

	/**
	 * Maps each thematic .mzmap in the project folder to its path, keyed by name without
	 * extension. The file that was opened and the file named like the .zdb are excluded. A prefix
	 * of the .zdb base name plus "_" is stripped. For example, with Survey.zdb, Survey.mzmap
	 * (opened), Survey_Forest.mzmap and Roads.mzmap, the keys are "Forest" and "Roads".
	 */
	private Map<String, String> collectMapFiles(String mzmapPath) {
		Logger.info("");
		Map<String, String> filePaths = new HashMap<>();

		File mapFile = new File(mzmapPath);
		final String fileName = mapFile.getName().toLowerCase();

		File projectDir = mapFile.getParentFile();

		// 筛选出非主地图文档的专题文档
		final String[] zdbName = {""};
		File[] files = projectDir.listFiles(new FileFilter() {
			@Override
			public boolean accept(File file) {
				if (file.isFile()) {
					String name = file.getName();
					String lowerName = name.toLowerCase();
					if (lowerName.endsWith(".zdb")) {
						zdbName[0] = name.substring(0, name.length() - 4);
					}
					if (lowerName.endsWith(".mzmap") && !fileName.equals(lowerName)) {
						return true;
					}
				}
				return false;
			}
		});
		String prefix = zdbName[0];

		for (File file : files) {
			String name = file.getName();
			// The exclusion ignores case but the prefix test does not; with no .zdb present the
			// prefix is empty and only names starting with "_" are trimmed.
			if (!name.equalsIgnoreCase(prefix + ".mzmap")) {
				if (name.startsWith(prefix + "_")) {
					name = name.substring(prefix.length() + 1);
				}
				// Drops the six characters of ".mzmap", which the filter guaranteed, ignoring
				// case.
				filePaths.put(name.substring(0, name.length() - 6),
						file.getAbsolutePath());
			}
		}

		return filePaths;
	}

	/**
	 * Uses the project's SRID for both the map and display projections before restoring the view.
	 */
	private void applyMapSettings(MapProject mapProject, GeoMapView geoMapView) {
		Logger.info("");
		geoMapView.setMapTitle(mapProject.getName());
		geoMapView.setProjectionAndRedraw(Projection.fromCode(mapProject.getSrid()), false);
		geoMapView.setBaseProjection(
				Projection.fromCode(mapProject.getSrid()));
		restoreMapView(mapProject, geoMapView);
	}

	/**
	 * Hands the engine the spatial-reference configuration that the start copies, and the data
	 * folder as its backup path.
	 */
	private void resetCaches() {
		EnvironmentBridge.setAlias(AppSettings.getInstance().getSpatialReferenceConfigPath());
		EnvironmentBridge.setValue(AppSettings.getInstance().getDataDir());
	}

	/**
	 * Zooms in once when there is no saved center or its x and y are both 0.
	 */
	private void ensureDefaultView() {
		double[] center = AppSettings.getInstance().getMapCenter();
		if (center == null || (center[0] == 0 && center[1] == 0)) {
			mapControl.zoomIn();
		}
	}

	/**
	 * Accepts either the project folder or a .mzmap or .zdb file inside it. Reads the folder's
	 * ProjectConfig and saves its scheme id and name in AppSettings. Returns "" when there is no
	 * config.
	 */
	public static String getSchemeId(String mzmapPath) {
		File file = new File(mzmapPath);
		String mzmapName = file.getName().toLowerCase(Locale.ROOT);
		String projectDir = mzmapPath;
		if (mzmapName.endsWith(".mzmap") || mzmapName.endsWith(".zdb")) {
			// 获取工程文件路径
			projectDir = file.getParent();
		}
		String schemeId = "";
		ProjectConfig projConfig = SelectPlanListFragment.readProjectConfig(projectDir);
		if (projConfig != null) {
			schemeId = projConfig.getScheme_id();
			AppSettings.getInstance().setString("schemeID",
					projConfig.getScheme_id());
			AppSettings.getInstance().setString("schemeName",
					projConfig.getScheme_name());
		}
		return schemeId;
	}

	/**
	 * The order matters: the GeoMap is rebuilt before loadLayers uses it, and layers are loaded
	 * before initMapScale, which may zoom to their full extent. Tile offsets come from
	 * "<folder>/<folder>.offset", so a project in /x/P1 reads /x/P1/P1.offset.
	 */
	private void finishOpen(String mzmapPath, boolean isCreateMode, MapProject mapProject) throws Exception {
		Logger.info("xmlPath = " + mzmapPath + ", isOpenNewProject = " + isCreateMode);
		File file = new File(mzmapPath);
		AppSettings.getInstance().setMapKeyPrefix(file.getParentFile().getName());
		mapControl.rebuildGeoMap();
		loadLayers(mapProject, ObjectStore.getInstance().getListeners());
		ensureDefaultView();
		AdjunctManager.reset();
		notifyProjectOpened(mzmapPath);

		MapzoneApplication.getInstance().setMainMapControl(mapControl);
		mapControl.getGeoMap().setSuspendState(1);
		if (context instanceof BaseMainActivity) {
			mapControl.setActivity((BaseMainActivity) context);
			mapControl.setMainPageState(MainPageState.getInstance());
		}
		mapControl.getGeoMap().setSuspendState(0);
		mapControl.getGeoMap().setPaused(false);

		initMapScale(mapControl);
		String dirPath = file.getParent();
		File offsetFile = new File(dirPath + "/" + file.getParentFile().getName() + ".offset");

		List<TileOffsetBean> tileOffsetBeanList = FileUtils2.readTileOffsets(offsetFile);

		List<Layer> layerList = mapControl.getTileLayerManager().getLayers();
		for (int i = 0; i < layerList.size(); i++) {
			Layer layer = layerList.get(i);
			if (layer instanceof ServiceTileLayer) {
				AbstractTileLayer tileLayer = (ServiceTileLayer) layer;
				// Offsets are zeroed first so a service layer not named in the offset file gets no
				// offset.
				tileLayer.getSource().setOffsetX(0);
				tileLayer.getSource().setOffsetY(0);
				for (TileOffsetBean offsetBean : tileOffsetBeanList) {
					if (layer.getName().equals(offsetBean.getLayerName())) {
						tileLayer.getSource().setOffsetX(offsetBean.getOffsetX());
						tileLayer.getSource().setOffsetY(offsetBean.getOffsetY());
						break;
					}
				}
			}
		}

		// A newly created project broadcasts "openData"; an existing one broadcasts
		// MapManageActivity.OPEN_PROJECT_ACTION.
		if (isCreateMode) {
			Logger.info("自动打开创建的工程后，跳到工程属性页面");
			Intent intent = new Intent("openData");
			context.sendBroadcast(intent);
		} else {
			context.sendBroadcast(new Intent(MapManageActivity.OPEN_PROJECT_ACTION));
		}

		if (APPConfiguration.MainPager.isShowRegionLocation) {
			((BaseMainActivity) context).hideZqTitle();
		}

		((BaseMainActivity) context).setMapAction(0);
	}

	/**
	 * With a fix, centers on the user. If the tile level there is below 16, the scale is set to
	 * 14300. Without one, it only toasts that it is searching for GNSS.
	 */
	public void onLocationUpdate(Location currentLocation) {
		if (currentLocation != null) {
			mapControl.locateToMyLocation();

			int mapLevel = ProjectOpener2.getMapLevel(mapControl.getMapTransform().getScale(), mapControl.getScreenPPI());
			if (mapLevel < 16) {
				mapControl.setMapScale(14300);
				mapControl.refreshMap();
			}
			Log.i("TAGG", "地图级别：" + mapLevel);
			Log.i("TAGG", "地图比例尺：" + mapControl.getMapScale());
		} else {
			Toast.makeText(context, "正在搜索GNSS信号", Toast.LENGTH_SHORT).show();
		}
	}

	public void addListener(ProjectListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * Returns silently when the .mzmap file does not exist. Otherwise it lets DataOpener prepare
	 * the folder, then on the UI thread starts the staged open or shows the returned text.
	 */
	public void openProjectWithOptions(final Context context, final String mzmapPath,
									   final boolean checkIntegrity, final boolean isOpenNewProject) {
		Logger.info("打开工程 : mzmapPath = " + mzmapPath);

		File mzmapFile = new File(mzmapPath);
		if (!mzmapFile.exists()) {
			return;
		}
		final File parent = mzmapFile.getParentFile();
		DataOpener.openData(
				context,
				parent.getAbsolutePath(),
				new ResultCallback<String>() {
					@Override
					protected void onResult_try(boolean isSuccess, String data) throws Exception {
						((Activity) context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (isSuccess) {
									openProjectAsync(context, mzmapPath, checkIntegrity, isOpenNewProject);
								} else {
									Dialogs.showAppMessage(context, data);
								}
							}
						});
					}
				}
		);
	}

	/**
	 * Returns absolute paths of the .zdb files in parent, excluding excludedZdbFileName by
	 * case-insensitive match; an unreadable folder yields an empty list.
	 */
	public List<String> listZdbFiles(File parent, final String excludedZdbFileName) {
		List<String> fileNames = new ArrayList<>();
		File[] files = parent.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				return name.toLowerCase().endsWith(".zdb")
						&& !name.equalsIgnoreCase(excludedZdbFileName);
			}
		});
		if (files == null) {
			return fileNames;
		}

		for (File file : files) {
			fileNames.add(file.getAbsolutePath());
		}

		return fileNames;
	}

	/**
	 * Walks the databases from last to first, so the one at index 0, the first registered, is
	 * added last and is the only one passed to refreshLayers. saveProjectPaths must run before
	 * loadLayerConfigAsync, which reads the project folder it stores. Nothing happens when there
	 * is no GeoMapView.
	 */
	public void loadLayers(MapProject mapProject, List<GeoDatabase> geoDatabases) {
		Logger.info("");
		GeoMapView geoMapView = mapControl.getGeoMap();
		if (geoMapView == null) {
			return;
		}
		applyMapSettings(mapProject, geoMapView);
		geoMapView.clearDataLayers();

		for (int i = geoDatabases.size() - 1; i >= 0; i--) {
			GeoDatabase geoDatabase = geoDatabases.get(i);
			MapDocumentManager.addLayersToGeoMap(mapProject, geoDatabase, geoMapView);
		}
		if (geoDatabases.size() > 0) {
			MapDocumentManager.refreshLayers(mapControl, mapProject, geoDatabases.get(0));
		}
		MapDocumentManager.applyTileLayers(mapControl, mapProject);

		saveProjectPaths(mapProject);
		loadLayerConfigAsync(mapControl);
	}

	/**
	 * Prepares a default map before any project is open: CGCS2000 projection, a fixed center and
	 * scale 50000. It then registers saved coordinate transforms and sets the snap mode from
	 * "snaptype": 0 gives none, 1 gives vertices, and any other value, such as 2, gives routes.
	 */
	public void initMapControl() throws Exception {
		Logger.info("");
		resetCaches();

		mapControl.rebuildGeoMap();

		mapControl.getMapTransform().setGeoMap(Projection.newCgcs2000());
		mapControl.getGeoMap().setBaseProjection(Projection.newCgcs2000());
		mapControl.getGeoMap().setCenterAndRedraw(116.391083, 39.907333);
		mapControl.getGeoMap().setScaleAndRefresh(50000);

		MapzoneApplication.getInstance().setMainMapControl(mapControl);

		mapControl.getGeoMap().setPaused(false);

		ArrayList<GPSCoordinateParameterBean> parameters = CoordinateParameterActivity.loadSavedParameters();
		applyCoordinateTransforms(parameters);

		AppSettings.getInstance().setBoolean("GNSSISMODIFICATION", true);
		int snapType = AppSettings.getInstance().getIntSetting("snaptype", 0);
		SnapHelper.SnapMode snapMode = SnapHelper.SnapMode.SnapNone;
		if (snapType == 1) {
			snapMode = SnapHelper.SnapMode.SnapVertex;
		} else if (snapType != 0) {
			snapMode = SnapHelper.SnapMode.SnapRoute;
		}
		mapControl.getSnapHelper().setSnapMode(snapMode);
	}

	/**
	 * Reads layer.config from the project folder on a pool thread. Only version 1 is applied; a
	 * missing file or any other version does nothing, and parse errors are only printed.
	 */
	private void loadLayerConfigAsync(MapControl mapControl) {
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				File layerConfigFile = new File(AppSettings.getInstance().getProjectDir() + "/layer.config");
				if (!layerConfigFile.exists()) {
					return;
				}
				String configContent = FileUtils2.readFileText(layerConfigFile);
				try {
					JSONObject jsonObject = new JSONObject(configContent);
					switch (jsonObject.getInt("version")) {
						case 1:
							restoreLayerVisibility(mapControl, jsonObject);
							break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Fits the map to its full extent with a 1.2 factor.
	 */
	private static void adjustMapView(MapControl mainMapControl) {
		mainMapControl.zoomToExtent(mainMapControl.getGeoMap().computeDataExtent(true), 1.2);
	}

	public static ProjectOpener2 getInstance() {
		return instance;
	}

	/**
	 * Opens an existing project, never in new-project mode.
	 */
	public void openProject(Context context, String xmlPath, boolean checkData) {
		openProjectWithOptions(context, xmlPath, checkData, false);
	}
}

/*
 * Turns a point typed in one of three forms into a map point and shows it on the main map control.
 * The three forms are degrees/minutes/seconds, decimal degrees and planar X/Y. coordinateMode is
 * set by the tab clicks and decides which panel is visible, which fields readInputPoint parses and
 * which history file loadHistory, saveHistory and confirmClearHistory use. refreshInputs fills
 * each panel from the value last saved in AppSettings, or from the map centre when nothing usable
 * is stored. Every accepted locate, flash or add appends the point to the history file for that
 * mode; the file can be listed in a grid, tapped to refill the inputs, or deleted. A global layout
 * listener measures the soft keyboard and pads the layout with emptyView so the focused field
 * stays reachable.
 */
package app.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.adapter.CoordinateHistoryAdapter;
import app.dialog.Dialogs;
import app.geometry.PointGeometry;
import app.util.AppSettings;
import app.util.Logger;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.ShortcutToolBoxBean;
import cn.dradavo.mapzone.view.CoordinateTopView;
import cn.dradavo.mapzone.wiget.TextIconButton;

import com.calvira.dradavo.base.BaseFragment2;

import data.DataManager;

import layer.Projection;
import layer.ZoneType;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

/**
 * Lifecycle order: onCreate_try captures context, onCreateView_try binds views and registers the
 * layout listener, onResume_try refills the inputs, and onDestroy_try removes the listener again.
 */
public class MelneNiaFragment extends BaseFragment2{

    /**
     * Starts at 1 to match the degrees/minutes/seconds tab, which setupTabUnderline underlines
     * first. Only the tab clicks change it, and every mode-dependent method reads it at call time.
     */
    private int coordinateMode=1;//1:度分秒;2:度;3:平面
    private MapControl mapControl;
    private TextView dfmTab;
    private TextView dTab;
    private TextView surfaceTab;
    private LinearLayout dfmLayout;
    private LinearLayout dLayout;
    private LinearLayout surfaceLayout;

    private EditText lonDegreeEdit;  // 度
    private EditText lonMinuteEdit;  // 分
    private EditText lonSecondEdit;  // 秒

    private EditText latDegreeEdit;  // 度
    private EditText latMinuteEdit;  // 分
    private EditText latSecondEdit;  // 秒

    private EditText lonDecimalEdit;
    private EditText latDecimalEdit;
    private EditText surfaceXEdit;
    private EditText surfaceYEdit;
    /**
     * Pixel height of the bar_line dimension, loaded in setupTabUnderline; tab underlines are
     * drawn three times this tall.
     */
    private int lineHeight;
    private View rootView;
    private Context context;

    /**
     * The locate and flash buttons share clickStart, clickEnd and clickState. Together they reject
     * a tap that comes less than 1500 ms after the previous timed tap; the tap after the first
     * click is compared against start, the next one against end.
     */
    private long clickTimeStart;//定位点击定位的时长的开始时间
    private long clickTimeEnd;//定位点击定位的时长的结束时间
    /**
     * Toggles between 0 and 1 on each accepted locate or flash tap. It picks which timestamp the
     * current tap writes and which one it is compared with.
     */
    private int clickState;//点击状态

    private GridView historyGrid;
    private LinearLayout historyLayout;

    private View historyView;
    private CoordinateHistoryAdapter historyAdapter;

    /**
     * Records from the current mode's history file, split on ':' and cut to the last ten by
     * loadHistory. recentRecords is only the scratch array used for that cut.
     */
    private String[] historyRecords = null;
    private String[] recentRecords = null;
    /**
     * Set by loadHistory when the history file exists and holds at least 5 bytes. The history
     * button and refreshHistory only show the grid when this is true.
     */
    private boolean hasHistory = false;

    private View emptyView;
    /**
     * The field that last gained or lost focus; the layout listener clears its focus once the
     * keyboard is judged closed.
     */
    private View focusedView;
    /**
     * Window bottom gap seen on the first layout pass with a nonzero value; later, larger gaps are
     * treated as the keyboard being open. While this is still 0, each pass only stores the gap
     * here and compares nothing.
     */
    private int keyboardBaseHeight = 0;
    private int keyboardHeight = 0;
    private boolean keyboardShown = false;
    /**
     * Runs on every layout pass of the field's view tree. size is the root view height minus the
     * bottom of the visible frame. Example: baseline 120 px, keyboard open giving size 900, so
     * keyboardHeight is 900 and emptyView becomes 780 px tall. If the keyboard grows to 950,
     * keyboardHeight follows and the early return keeps it shown. A drop back to 120 differs from
     * keyboardHeight, so the shown branch hides the padding and resets keyboardHeight.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // 获取当前界面的可视区域
            Rect r = new Rect();
            if(getActivity()!=null && getActivity().getWindow()!=null) {
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                int size = getActivity().getWindow().getDecorView().getRootView().getHeight() - r.bottom;//键盘高度加上底部虚拟按钮栏

                if (keyboardBaseHeight == 0) {
                    keyboardBaseHeight = size;
                } else if (size > keyboardBaseHeight) {
                    keyboardHeight = size;
                }

                // Keyboard still open at the height already applied, so the padding is left
                // unchanged.
                if (size == keyboardHeight && keyboardShown) {
                    return;
                }
                // Any other gap while shown is taken as the keyboard closing. Resetting
                // keyboardHeight to 0 makes the next opening measure afresh.
                if (keyboardShown) {
                    keyboardShown = false;
                    keyboardHeight = 0;
                    emptyView.setVisibility(View.GONE);
                    if(focusedView != null)
                        focusedView.clearFocus();
                } else if (keyboardBaseHeight != 0 && keyboardHeight != 0) {
                    if (keyboardHeight > keyboardBaseHeight) {
                        ViewGroup.LayoutParams layoutParams = emptyView.getLayoutParams();
                        // The layout params are written back only when the height actually
                        // changes. Calling setLayoutParams triggers another layout pass and so
                        // another call to this listener.
                        if (layoutParams.height != keyboardHeight - keyboardBaseHeight) {
                            layoutParams.height = keyboardHeight - keyboardBaseHeight;
                            emptyView.setLayoutParams(layoutParams);
                        }
                        if (emptyView.getVisibility() != View.VISIBLE)
                            emptyView.setVisibility(View.VISIBLE);
                        keyboardShown = true;
                    }
                }

                Log.d("zza", "Size: " + size);
            }
        }
    };

    @Override
    public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.coordinate_location_fragment_layout, container, false);

        bindViews(rootView);

        Logger.log("MelneNiaFragment，执行坐标定位");

        setupToolButtons();

        return rootView;
    }

    @Override
    public void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        // Kept for toasts, resources and the history adapter; bindViews reads it through
        // setupTabUnderline, so it must be set before onCreateView_try runs.
        context = getContext();
        // ADJUST_PAN makes the window pan instead of resizing for the keyboard. The keyboard gap
        // then shows up in the visible-frame measurement the layout listener uses.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onDestroy_try() {
        // Notified with a null view if a listener has been assigned to destroyListener.
        if(destroyListener != null)
            destroyListener.onClick(null);
        // Removes the listener from the window's view tree observer that bindViews registered
        // it on, so it no longer fires after the fragment is gone.
        getActivity().getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume_try() throws Exception {
        super.onResume_try();
        // Runs on every resume, so the panels show the last saved or current map-centre values
        // after returning to this screen.
        refreshInputs();
    }

    private View.OnClickListener destroyListener;

    /**
     * Looks up the tabs, panels and fields of all three modes once. Every field gets the shared
     * focus listener, and every clear button empties its field and then requests focus, which
     * shows emptyView through focusListener. It returns the same view it was given.
     */
    private View bindViews(View view){
        emptyView = view.findViewById(R.id.view_empty);

        //度分秒
        dfmTab = (TextView) view.findViewById(R.id.coordinate_location_dfm);
        //度
        dTab = (TextView) view.findViewById(R.id.coordinate_location_d);
        //平面
        surfaceTab = (TextView) view.findViewById(R.id.coordinate_location_surface);

        dfmTab.setOnClickListener(clickListener);
        dTab.setOnClickListener(clickListener);
        surfaceTab.setOnClickListener(clickListener);

        dfmLayout = (LinearLayout) view.findViewById(R.id.ll_coordinate_loacation_dfm);
        dLayout = (LinearLayout) view.findViewById(R.id.ll_coordinate_loacation_d);
        surfaceLayout = (LinearLayout) view.findViewById(R.id.ll_coordinate_loacation_surface);

        lonDegreeEdit = (EditText)view.findViewById(R.id.et_coordinate_loacation_dfm_jd);
        lonDegreeEdit.setOnFocusChangeListener(focusListener);
        view.findViewById(R.id.et_coordinate_loacation_dfm_jd_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lonDegreeEdit.setText("");
                lonDegreeEdit.requestFocus();
            }
        });
        lonMinuteEdit = (EditText)view.findViewById(R.id.et_coordinate_loacation_dfm_jf);
        lonMinuteEdit.setOnFocusChangeListener(focusListener);
        view.findViewById(R.id.et_coordinate_loacation_dfm_jf_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lonMinuteEdit.setText("");
                lonMinuteEdit.requestFocus();
            }
        });
        lonSecondEdit = (EditText)view.findViewById(R.id.et_coordinate_loacation_dfm_jm);
        lonSecondEdit.setOnFocusChangeListener(focusListener);
        view.findViewById(R.id.et_coordinate_loacation_dfm_jm_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lonSecondEdit.setText("");
                lonSecondEdit.requestFocus();
            }
        });

        latDegreeEdit = (EditText)view.findViewById(R.id.et_coordinate_loacation_dfm_wd);
        latDegreeEdit.setOnFocusChangeListener(focusListener);
        view.findViewById(R.id.et_coordinate_loacation_dfm_wd_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                latDegreeEdit.setText("");
                latDegreeEdit.requestFocus();
            }
        });
        latMinuteEdit = (EditText)view.findViewById(R.id.et_coordinate_loacation_dfm_wf);
        latMinuteEdit.setOnFocusChangeListener(focusListener);
        view.findViewById(R.id.et_coordinate_loacation_dfm_wf_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                latMinuteEdit.setText("");
                latMinuteEdit.requestFocus();
            }
        });
        latSecondEdit = (EditText)view.findViewById(R.id.et_coordinate_loacation_dfm_wm);
        latSecondEdit.setOnFocusChangeListener(focusListener);
        view.findViewById(R.id.et_coordinate_loacation_dfm_wm_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                latSecondEdit.setText("");
                latSecondEdit.requestFocus();
            }
        });

        lonDecimalEdit = (EditText)view.findViewById(R.id.et_coordinate_loacation_d_j);
        lonDecimalEdit.setOnFocusChangeListener(focusListener);
        view.findViewById(R.id.et_coordinate_loacation_d_j_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lonDecimalEdit.setText("");
                lonDecimalEdit.requestFocus();
            }
        });
        latDecimalEdit = (EditText)view.findViewById(R.id.et_coordinate_loacation_d_w);
        latDecimalEdit.setOnFocusChangeListener(focusListener);
        view.findViewById(R.id.et_coordinate_loacation_d_w_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                latDecimalEdit.setText("");
                latDecimalEdit.requestFocus();
            }
        });

        surfaceXEdit = (EditText)view.findViewById(R.id.et_coordinate_loacation_surface_x);
        surfaceXEdit.setOnFocusChangeListener(focusListener);
        view.findViewById(R.id.et_coordinate_loacation_surface_x_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                surfaceXEdit.setText("");
                surfaceXEdit.requestFocus();
            }
        });
        surfaceYEdit = (EditText)view.findViewById(R.id.et_coordinate_loacation_surface_y);
        surfaceYEdit.setOnFocusChangeListener(focusListener);
        view.findViewById(R.id.et_coordinate_loacation_surface_y_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                surfaceYEdit.setText("");
                surfaceYEdit.requestFocus();
            }
        });
        // Needs context and a measured tab width; at this point the views are not yet laid out.
        setupTabUnderline();

        ((ImageButton) view.findViewById(R.id.coordinatelocationpopup_closepop)).setOnClickListener(clickListener);

        historyLayout = (LinearLayout)view.findViewById(R.id.coordinate_location_history_ll);
        historyView = view.findViewById(R.id.coordinate_location_history_view);
        historyGrid = (GridView)view.findViewById(R.id.coordinate_location_history_gv);

        TextIconButton bt_location = view.findViewById(R.id.bt_location_cll);
        TextIconButton bt_flickers = view.findViewById(R.id.bt_flickers_cll);
        TextIconButton bt_add = view.findViewById(R.id.bt_addpoint_cll);
        TextIconButton bt_delete = view.findViewById(R.id.bt_deletepoint_cll);
        TextIconButton bt_history = view.findViewById(R.id.bt_history_cll);
        TextIconButton bt_clear_history = view.findViewById(R.id.bt_clear_history_cll);
        bt_location.setOnClickListener(clickListener);
        bt_flickers.setOnClickListener(clickListener);
        bt_add.setOnClickListener(clickListener);
        bt_delete.setOnClickListener(clickListener);
        bt_history.setOnClickListener(clickListener);
        bt_clear_history.setOnClickListener(clickListener);

        // Registered on the window's decor view, whose observer belongs to the whole view tree,
        // so the listener sees every layout pass of the panel.
        getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return view;
    }

    /**
     * One listener serves the tabs, the close button and the six tool buttons, branching on the
     * view id. Only the matching block runs for a given id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.coordinate_location_dfm) {
                // emptyView visibility is captured before switching panels and restored
                // afterwards, so the keyboard padding survives the tab change.
                int empty_state = emptyView.getVisibility();//记录打开历史记录tab前面的emptyview是否可见

                showPanel(dfmLayout);
                highlightTab(dfmTab);
                // The mode is set before refreshHistory because loadHistory chooses its file from
                // coordinateMode.
                coordinateMode=1;
                refreshHistory();
                emptyView.setVisibility(empty_state);

                refreshInputs();
            }

            if (id == R.id.coordinate_location_d) {
                int empty_state = emptyView.getVisibility();//记录打开历史记录tab前面的emptyview是否可见

                showPanel(dLayout);
                highlightTab(dTab);
                coordinateMode=2;
                refreshHistory();
                emptyView.setVisibility(empty_state);

                refreshInputs();
            }
            if (id == R.id.coordinate_location_surface) {
                int empty_state = emptyView.getVisibility();//记录打开历史记录tab前面的emptyview是否可见

                showPanel(surfaceLayout);
                highlightTab(surfaceTab);
                coordinateMode=3;
                refreshHistory();
                emptyView.setVisibility(empty_state);

                refreshInputs();
            }
            //点击定位
            if (v.getId() == R.id.bt_location_cll) {


                PointGeometry point = null;
                // Example: taps at T, T+1000, T+1600 and T+2000 ms with state 0. T locates and
                // sets state 1. T+1000 only records end and returns. T+1600 is 1600 ms past start,
                // so it locates and sets state 0. T+2000 is 400 ms past end and is rejected.
                if (clickState == 0) {//第一次点击定位
                    clickTimeStart = System.currentTimeMillis();
                    if(Math.abs(clickTimeEnd-clickTimeStart)<1500)
                        return;
                    point = readInputPoint(coordinateMode);
                    if (point == null) {
                        return;
                    }
                    startLocation(point);

                    clickState = 1;
                } else if (clickState == 1) {
                    clickTimeEnd = System.currentTimeMillis();
                    if(Math.abs(clickTimeEnd-clickTimeStart)<1500)
                        return;

                    point = readInputPoint(coordinateMode);
                    if (point == null) {
                        return;
                    }
                    startLocation(point);

                    clickState = 0;
                }
                // History is written only when a point was parsed and shown; rejected taps return
                // before this line.
                if(point!=null)
                    saveHistory(point);
            }

            // Same debounce as the locate button and the same shared state, so a locate tap
            // followed quickly by a flash tap is also rejected. startFlicker marks the point
            // without panning.
            if (v.getId() == R.id.bt_flickers_cll) {
                PointGeometry point = null;
                if (clickState == 0) {//第一次点击定位
                    clickTimeStart = System.currentTimeMillis();
                    if(Math.abs(clickTimeEnd-clickTimeStart)<1500)
                        return;
                    point = readInputPoint(coordinateMode);
                    if (point == null) {
                        return;
                    }
                    startFlicker(point);

                    clickState = 1;
                } else if (clickState == 1) {
                    clickTimeEnd = System.currentTimeMillis();
                    if(Math.abs(clickTimeEnd-clickTimeStart)<1500)
                        return;
                    point = readInputPoint(coordinateMode);
                    if (point == null) {
                        return;
                    }
                    startFlicker(point);

                    clickState = 0;
                }
                if(point!=null)
                    saveHistory(point);
            }

            // Adding a point has no debounce. Each tap marks the point with locate state 3 and
            // records it in history.
            if (v.getId() == R.id.bt_addpoint_cll) {
                PointGeometry point = readInputPoint(coordinateMode);
                if(point==null)
                    return;
                addPoint(point);

                saveHistory(point);
            }

            if (v.getId() == R.id.bt_deletepoint_cll) {
                deletePoint();
            }

            if (v.getId() == R.id.bt_history_cll) {
                // The history button toggles the grid. When opening, loadHistory runs first, and
                // the grid is shown only if it found records; otherwise loadHistory shows its
                // no-history message.
                if(historyLayout.getVisibility() == View.VISIBLE) {
                    historyLayout.setVisibility(View.GONE);
                    historyView.setVisibility(View.GONE);
                } else {
                    loadHistory();
                    if (hasHistory) {
                        showHistoryList();
                        historyLayout.setVisibility(View.VISIBLE);
                        historyView.setVisibility(View.VISIBLE);
                    }
                }
            }

            if (v.getId() == R.id.bt_clear_history_cll) {
                confirmClearHistory();
            }
            if (v.getId() == R.id.coordinatelocationpopup_closepop) {
                closePanel();
            }

        }

    };

    /**
     * Shows emptyView whenever a bound field gains focus and hides it on loss. The view is
     * remembered so the layout listener can clear its focus later.
     */
    private  View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            focusedView = v;
            if(hasFocus)
                emptyView.setVisibility(View.VISIBLE);
            else
                emptyView.setVisibility(View.GONE);
        }
    };

    /**
     * Clears the main map control's editing flag, then removes this fragment.
     * commitAllowingStateLoss lets the removal run even after the activity state has been saved.
     * Nothing is removed when the fragment has no FragmentManager.
     */
    public void closePanel() {
        // 设置不在编辑
        MapzoneApplication.getInstance().getMainMapControl().setInEditing(false);
        if(getFragmentManager() != null)
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    /**
     * Only acts while the history grid is visible. It reloads the current mode's file and hands
     * the records to the existing adapter, or hides the grid when the new mode has no history.
     * historyAdapter exists here because the grid only becomes visible after showHistoryList.
     */
    private void refreshHistory() {
        if(historyLayout.getVisibility() == View.VISIBLE) {
            loadHistory();
            if (hasHistory) {
                historyAdapter.setData(historyRecords, coordinateMode);
                historyAdapter.notifyDataSetChanged();
            } else {
                historyLayout.setVisibility(View.GONE);
                historyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each panel is filled separately. If the stored setting splits on ',' into the expected count
     * (6 or 2), the parts go straight into the fields; otherwise the current map centre is
     * converted. An empty setting splits into one element and so falls back to the map centre.
     */
    private void refreshInputs() {
        mapControl = MapzoneApplication.getInstance().getMainMapControl();
        String inputStrDFM = AppSettings.getInstance().getString3("COORDINATELOCATIONDFM");
        String [] dfmInputs = inputStrDFM.split(",");
        if(dfmInputs != null && dfmInputs.length == 6) {
            lonDegreeEdit.setText(dfmInputs[0]);
            lonMinuteEdit.setText(dfmInputs[1]);
            lonSecondEdit.setText(dfmInputs[2]);
            latDegreeEdit.setText(dfmInputs[3]);
            latMinuteEdit.setText(dfmInputs[4]);
            latSecondEdit.setText(dfmInputs[5]);
        } else {
            // The centre is formatted as "d°m′s″,d°m′s″" and cut apart on the symbols. Example:
            // "116°23′30″" gives 116, then "116°23" split on ° gives 23, then "30″" gives 30.
            PointGeometry  point = mapControl.getGeoMap().getCurrentCenter();
            String dfm = formatPointDms(point);
            String lon = dfm.split(",")[0];
            String lat = dfm.split(",")[1];

            // 更新
            lonDegreeEdit.setText(lon.split("[°]")[0]);
            lonMinuteEdit.setText(lon.split("[′]")[0].split("[°]")[1]);
            lonSecondEdit.setText(lon.split("[′]")[1].split("[″]")[0]);

            latDegreeEdit.setText(lat.split("[°]")[0]);
            latMinuteEdit.setText(lat.split("[′]")[0].split("[°]")[1]);
            latSecondEdit.setText(lat.split("[′]")[1].split("[″]")[0]);
        }

        String inputStrD = AppSettings.getInstance().getString3("COORDINATELOCATIOND");
        String [] dInputs = inputStrD.split(",");
        if(dInputs != null && dInputs.length == 2) {
            lonDecimalEdit.setText(dInputs[0]);
            latDecimalEdit.setText(dInputs[1]);
        } else {
            PointGeometry point = mapControl.getGeoMap().getCurrentCenter();

            // The centre is converted to WGS84 and shown with seven decimals through the
            // "#.0000000" pattern, e.g. 116.4 becomes "116.4000000".
            PointGeometry pointDouble = new PointGeometry(Projection.newWgs84(), 0, 0);
            Projection.transformPoint(point,  pointDouble);

            DecimalFormat df = new DecimalFormat("#.0000000");

            lonDecimalEdit.setText(df.format(pointDouble.getX()));
            latDecimalEdit.setText(df.format(pointDouble.getY()));
        }

        String inputStrSurface = AppSettings.getInstance().getString3("COORDINATELOCATIONSURFACE");
        String [] surfaceInputs = inputStrSurface.split(",");

        if(surfaceInputs != null && surfaceInputs.length == 2) {
            surfaceXEdit.setText(surfaceInputs[0]);
            surfaceYEdit.setText(surfaceInputs[1]);
        } else {
            PointGeometry pointNew = mapControl.getGeoMap().getCurrentCenter();
            // A 3-degree zone projection is chosen from the centre's X and spatial reference. The
            // centre is transformed into it, and the planar result is truncated to whole units for
            // display.
            Projection rounding = Projection.projectionForZone(pointNew.getSpatialReference(), pointNew.getX(), ZoneType.ZoneType3, true);
            PointGeometry pointSurface = new PointGeometry(rounding, 0, 0);
            Projection.transformPoint(pointNew, pointSurface);

            surfaceXEdit.setText(""+(int)pointSurface.getX());
            surfaceYEdit.setText(""+(int)pointSurface.getY());
        }
    }

    /**
     * 定位图层-定位 延时器
     */
    @SuppressLint("HandlerLeak")
    private Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mapControl.getGeoMap().setCoordinateStyle(2);
            mapControl.getGeoMap().requestRedraw();
        }
    };

    private int defaultMode = 1;

    /**
     * Converts the point to WGS84 first, so the degree text always describes WGS84
     * longitude/latitude, whatever the input projection.
     */
    private String formatPointDms(PointGeometry point) {
        Logger.log("");
        PointGeometry pointDms = new PointGeometry(Projection.newWgs84(), 0, 0);
        Projection.transformPoint(point,  pointDms);
        return formatDms(pointDms.getX()) + "," + formatDms(pointDms.getY());
    }

    /**
     * Parses the fields of the given mode into a point, or returns null after a toast when the
     * input is unusable. Valid raw strings are saved to AppSettings before the point is built, so
     * refreshInputs restores them later. If the project has a current data path, the map's
     * coordinate system supplies the projection; otherwise the base tile layer's projection does.
     */
    private PointGeometry readInputPoint(int mode) {
        PointGeometry inputPoint = null;
        boolean currentPath = DataManager.getInstance().hasCurrentPath();

        if(mode == 1) {
            String longitudeDegree = lonDegreeEdit.getText().toString().trim();
            String longitudeMinutes = lonMinuteEdit.getText().toString().trim();
            String longitudeSeconds = lonSecondEdit.getText().toString().trim();

            String latitudeDegree = latDegreeEdit.getText().toString().trim();
            String latitudeMinutes = latMinuteEdit.getText().toString().trim();
            String latitudeSeconds = latSecondEdit.getText().toString().trim();

            if (TextUtils.isEmpty(longitudeDegree)||longitudeDegree.equals(".")
                    || TextUtils.isEmpty(longitudeMinutes)||longitudeMinutes.equals(".")
                    || TextUtils.isEmpty(longitudeSeconds)||longitudeSeconds.equals(".")
                    || TextUtils.isEmpty(latitudeDegree)||latitudeDegree.equals(".")
                    || TextUtils.isEmpty(latitudeMinutes)||latitudeMinutes.equals(".")
                    || TextUtils.isEmpty(latitudeSeconds)||latitudeSeconds.equals(".")) {
                Toast.makeText(context, "请输入正确的坐标值", Toast.LENGTH_LONG)
                        .show();
                return null;
            }

            // Degrees, minutes and seconds are summed into decimal degrees. Example: 116, 23, 30
            // gives 116 + 0.383333 + 0.008333 = 116.391667.
            Double lon = Double.parseDouble(longitudeDegree)
                    + Double.parseDouble(longitudeMinutes)/60
                    + Double.parseDouble(longitudeSeconds)/3600;
            Double lat = Double.parseDouble(latitudeDegree)
                    + Double.parseDouble(latitudeMinutes)/60
                    + Double.parseDouble(latitudeSeconds)/3600;

            // Only longitudes 0–180 and latitudes 0–90 are accepted; a negative hemisphere value
            // is rejected with the range toast.
            if(lon < 0 || lon > 180 || lat <0 || lat > 90) {
                Toast.makeText(context, "输入值范围不正确", Toast.LENGTH_LONG).show();
                return null;
            }
            AppSettings.getInstance().setString("COORDINATELOCATIONDFM",
                    longitudeDegree+","+longitudeMinutes+","+longitudeSeconds+","+
                            latitudeDegree+","+latitudeMinutes+","+latitudeSeconds);

            if (currentPath) {
                // A coordinate system named "北京地方坐标系" gets a Beijing54 geographic projection. Any
                // other name uses the map's geographic system, so the degrees are read in the
                // map's own datum.
                if(mapControl.getGeoMap().getProjection().getName().equals("北京地方坐标系")) {
                    Projection wgs84 =  Projection.newBeijing54();
                    inputPoint = new PointGeometry(wgs84, lon, lat);
                } else {
                    Projection wgs84 =  mapControl.getGeoMap().getProjection().toGeographic();
                    inputPoint = new PointGeometry(wgs84, lon, lat);
                }
            } else {
                if(mapControl.getTileLayerManager().getVisibleLayer().getProjection().getName().equals("北京地方坐标系")) {
                    Projection wgs84 =  Projection.newBeijing54();
                    inputPoint = new PointGeometry(wgs84, lon, lat);
                } else {
                    Projection wgs84 =  mapControl.getTileLayerManager().getVisibleLayer().getProjection();
                    inputPoint = new PointGeometry(wgs84, lon, lat);
                }
            }

        } else if(mode == 2) {
            String lonStr = lonDecimalEdit.getText().toString().trim();
            String latStr = latDecimalEdit.getText().toString().trim();
            if (TextUtils.isEmpty(lonStr)||lonStr.equals("."))
                {
                Toast.makeText(context, "请输入正确的坐标值", Toast.LENGTH_LONG)
                        .show();
                return null;
            } else if (TextUtils.isEmpty(latStr)||latStr.equals(".")) {
                Toast.makeText(context, "请输入正确的坐标值", Toast.LENGTH_LONG)
                        .show();
                return null;
            }

            Double lon = Double.parseDouble(lonStr);
            Double lat = Double.parseDouble(latStr);

            if(lon < 0 || lon > 180 || lat <0 || lat > 90) {
                Toast.makeText(context, "输入值范围不正确", Toast.LENGTH_LONG).show();
                return null;
            }
            AppSettings.getInstance().setString("COORDINATELOCATIOND",
                    lonStr+","+latStr);
            if (currentPath) {
                if(mapControl.getGeoMap().getProjection().getName().equals("北京地方坐标系")) {
                    Projection wgs84 =  Projection.newBeijing54();
                    inputPoint = new PointGeometry(wgs84,
                            Double.parseDouble(lonStr), Double.parseDouble(latStr));
                } else {
                    Projection wgs84 =  mapControl.getGeoMap().getProjection().toGeographic();
                    inputPoint = new PointGeometry(wgs84,
                            Double.parseDouble(lonStr), Double.parseDouble(latStr));
                }
            } else {
                if(mapControl.getTileLayerManager().getVisibleLayer().getProjection().getName().equals("北京地方坐标系")) {
                    Projection wgs84 =  Projection.newBeijing54();
                    inputPoint = new PointGeometry(wgs84,  Double.parseDouble(lonStr), Double.parseDouble(latStr));
                } else {
                    Projection wgs84 =  mapControl.getTileLayerManager().getVisibleLayer().getProjection();
                    inputPoint = new PointGeometry(wgs84,  Double.parseDouble(lonStr), Double.parseDouble(latStr));
                }
            }

        } else if(mode == 3) {
            // For planar input, rounding starts as the active projection. If none exists, the
            // method returns null with no toast.
            Projection rounding = null;
            Projection beijing = null;
            if (currentPath) {
                rounding = mapControl.getGeoMap().getProjection();
            } else {
                rounding = mapControl.getTileLayerManager().getVisibleLayer().getProjection();
            }
            if (rounding == null) {
                return null;
            }

            String xStr = surfaceXEdit.getText().toString().trim();
            String yStr = surfaceYEdit.getText().toString().trim();

            // 多加了一个0
           if(!xStr.contains("."))
              xStr = xStr+ ".0";
            if(!yStr.contains("."))
                yStr = yStr +".0";

            if (TextUtils.isEmpty(xStr)||xStr.equals(".")){
                Toast.makeText(context, "请输入正确的坐标值", Toast.LENGTH_LONG)
                        .show();
                return null;
            } else if (TextUtils.isEmpty(yStr)||yStr.equals(".")) {
                Toast.makeText(context, "请输入正确的坐标值", Toast.LENGTH_LONG)
                        .show();
                return null;
            }

            // For the "北京地方坐标系" system, input is rejected when X has neither 6 nor 8 integer
            // digits.
            if(rounding.getName().equals("北京地方坐标系")) {
                //不进行带号正确性检测
                if(xStr.split("[.]")[0].length() != 8 && xStr.split("[.]")[0].length() != 6) {
                    Toast.makeText(context, "输入值范围不正确", Toast.LENGTH_LONG).show();
                    return null;
                }
                AppSettings.getInstance().setString("COORDINATELOCATIONSURFACE",
                        xStr+","+yStr);

                Double x = Double.parseDouble(xStr);
                Double y = Double.parseDouble(yStr);

                //默认3度带，带号小于24为6度带
                ZoneType zonetype = ZoneType.ZoneType3;
                // The first two characters of X are read as the zone number. Example: "39512345.0"
                // gives zone 39, a 3-degree zone; "20512345.0" gives 20, below 24, so a 6-degree
                // zone.
                int zone = Integer.parseInt(xStr.substring(0, 2));
                if(zone < 24)
                    zonetype = ZoneType.ZoneType6;
                // The branch is picked by the integer-digit count of xStr. Length 6 uses the map's local
                // coordinate system directly; length 8 builds a Beijing54 zone projection and
                // transforms into rounding. Any other length leaves inputPoint null.
                if (xStr.split("[.]")[0].length() == 6) {
                    inputPoint = new PointGeometry(
                            mapControl.getGeoMap().getProjection(),
                            x, y);
                } else if(xStr.split("[.]")[0].length() == 8) {
                    beijing = Projection.beijing54Zone(
                            zonetype, zone, true);
                    PointGeometry point =  new PointGeometry(beijing, x, y);
                    inputPoint = new PointGeometry(rounding, 0, 0);
                    Projection.transformPoint(point, inputPoint);
                }
            } else {
                //不进行带号正确性检测
                if(xStr.split("[.]")[0].length() != 8 || (yStr.split("[.]")[0].length() != 6
                        && yStr.split("[.]")[0].length() != 7)) {
                    Toast.makeText(context, "输入值范围不正确", Toast.LENGTH_LONG).show();
                    return null;
                }
                AppSettings.getInstance().setString("COORDINATELOCATIONSURFACE",
                        xStr+","+yStr);

                Double x = Double.parseDouble(xStr);
                Double y = Double.parseDouble(yStr);

                //默认3度带，带号小于24为6度带
                ZoneType zonetype = ZoneType.ZoneType3;
                int zone = Integer.parseInt(xStr.substring(0, 2));

                if(zone < 24)
                    zonetype = ZoneType.ZoneType6;
                // The zone projection replaces rounding with the family that matches the active
                // projection's name; the typed X/Y are then taken as coordinates in that zone.
                rounding = createProjection(rounding, zonetype, zone);
                inputPoint =  new PointGeometry(rounding, x, y);
            }
        }
        return inputPoint;
    }

    /**
     * 点击定位
     */
    private void startLocation(PointGeometry point) {
        // Pans to the point, then marks it with locate state 1. The delayed message moves the
        // state to 2 a second later.
        mapControl.getGeoMap().setMapCenter(point);
        mapControl.getGeoMap().addCoordinateOverlay(mapControl);
        mapControl.getGeoMap().setCoordinateStyle(1);
        mapControl.getGeoMap().addCoordinatePoint(point);
        mapControl.getGeoMap().requestRedraw();
        delayHandler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Uses state 3 and sends no delayed message, so the marker is not switched to state 2
     * afterwards.
     */
    private void addPoint(PointGeometry point) {
        mapControl.getGeoMap().setMapCenter(point);
        mapControl.getGeoMap().addCoordinateOverlay(mapControl);
        mapControl.getGeoMap().setCoordinateStyle(3);
        mapControl.getGeoMap().addCoordinatePoint(point);
        mapControl.getGeoMap().requestRedraw();
    }

    /**
     * Removes all locate markers from the map and redraws; no history is touched.
     */
    private void deletePoint() {
        mapControl.getGeoMap().clearCoordinateOverlay();
        mapControl.getGeoMap().requestRedraw();
    }

    //闪烁
    private void startFlicker(PointGeometry point) {
        mapControl.getGeoMap().addCoordinateOverlay(mapControl);
        mapControl.getGeoMap().setCoordinateStyle(1);
        mapControl.getGeoMap().addCoordinatePoint(point);
        mapControl.getGeoMap().requestRedraw();
        delayHandler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Picks the projection family by a substring of the active projection's name, checked in the
     * order WGS84, 54, 西安, 国家2000. Returns null when no substring matches. Example: a name
     * containing "西安" gives xian80Zone for the given zone and zone type.
     */
    private Projection createProjection(Projection wgs84, ZoneType zonetype, int zone) {
        String wgs84Name = wgs84.getName();
        if(wgs84Name.contains("WGS84"))
            return Projection.wgs84Zone(zonetype, zone, true);
        else if(wgs84Name.contains("54"))
            return Projection.beijing54Zone(zonetype, zone, true);
        else if(wgs84Name.contains("西安"))
            return Projection.xian80Zone(zonetype, zone, true);
        else if(wgs84Name.contains("国家2000"))
            return Projection.cgcs2000Zone(zonetype, zone, true);
        else
            return null;
    }

    /**
     * 切换tab
     */
    private void highlightTab(TextView view) {
        dfmTab.setCompoundDrawables(null, null, null, null);
        dTab.setCompoundDrawables(null, null, null, null);
        surfaceTab.setCompoundDrawables(null, null, null, null);
        if (view == dfmTab) {
            dfmTab.setCompoundDrawables(null, null, null, createUnderlineDrawable(dfmTab.getWidth()));
        } else if (view == dTab) {
            dTab.setCompoundDrawables(null, null, null, createUnderlineDrawable(dTab.getWidth()));
        } else {
            surfaceTab.setCompoundDrawables(null, null, null, createUnderlineDrawable(surfaceTab.getWidth()));
        }
    }
    /**
     * Hides all three panels and shows the requested one; any layout other than dfmLayout or
     * dLayout shows the planar panel.
     */
    private void showPanel(LinearLayout layout) {
        dfmLayout.setVisibility(View.GONE);
        dLayout.setVisibility(View.GONE);
        surfaceLayout.setVisibility(View.GONE);
        if (layout == dfmLayout) {
            dfmLayout.setVisibility(View.VISIBLE);
        } else if (layout == dLayout) {
            dLayout.setVisibility(View.VISIBLE);
        } else {
            surfaceLayout.setVisibility(View.VISIBLE);
        }
    }
    private void setupTabUnderline() {
        lineHeight = (int) context.getResources().getDimension(
                cn.dradavo.mapzone.R.dimen.bar_line);
        // measure(0, 0) measures the tab unconstrained, because the views are not laid out yet
        // while bindViews runs and getWidth would still be 0.
        dfmTab.measure(0, 0);
        dfmTab.setCompoundDrawables(null, null, null, createUnderlineDrawable(dfmTab.getMeasuredWidth()));
    }

    private Drawable createUnderlineDrawable(int width) {
        // Bounds are set explicitly because setCompoundDrawables draws a drawable at its bounds,
        // and a fresh ColorDrawable has empty bounds.
        Drawable drawable = new ColorDrawable(Color.parseColor("#0F88EB"));
        // 高度为三倍线宽
        drawable.setBounds(0, 0, width, 3 * lineHeight);
        return drawable;
    }

    /**
     * Resets the history state, then reads the current mode's file whole in 1024-byte chunks.
     * Records are separated by ':'; a file without ':' is one record. Fewer than 5 bytes, or no
     * file, counts as no history and shows a message naming the mode.
     */
    private void loadHistory() {
        historyRecords = null;
        recentRecords = null;
        hasHistory = false;
        String dir = null;
        String filePath = null;
        String type = "";
        if(coordinateMode == 1) {
            dir = AppSettings.getInstance().getHistoryDir();
            filePath = dir + "/dufenmiao.txt";
            type = "经纬度坐标(度分秒)";
        } else if(coordinateMode == 2) {
            dir = AppSettings.getInstance().getHistoryDir();
            filePath = dir + "/du.txt";
            type = "经纬度坐标(度)";
        } else if(coordinateMode == 3) {
            dir = AppSettings.getInstance().getHistoryDir();
            filePath = dir + "/surface.txt";
            type = "平面坐标";
        }
        StringBuffer mBuffer = null;
        File file = new File(filePath);
        if(file.exists() && file.length() >= 5){
            hasHistory = true;
            FileInputStream fis=null;
            try {
                //打开文件输入流
                fis=new FileInputStream(file);

                byte[] buffer=new byte[1024];
                int len=0;
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                while((len=fis.read(buffer))!=-1){
                    bytes.write(buffer,0,len);
                }
                mBuffer = new StringBuffer(new String(bytes.toByteArray()));
                fis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(mBuffer != null) {
                if(mBuffer.toString().contains(":")) {
                    historyRecords = mBuffer.toString().split("[:]");
                } else if(!mBuffer.toString().equals("")) {
                    historyRecords = new String[] { mBuffer.toString()};
                }
            }

            // 只保留最近的10条记录
            if(historyRecords.length > 10) {
                recentRecords = new String[10];
                int k = 0;
                for(int i = historyRecords.length - 10; i < historyRecords.length; i ++)
                    recentRecords[k++] = historyRecords[i];
                historyRecords = recentRecords;
            }


        } else {
            Dialogs.getInstance().showTitledText(getActivity(), getActivity().getResources().getString(R.string.app_name), type + "没有历史记录");
            hasHistory = false;
        }
    }

    /**
     * Builds a new adapter each time the grid is opened. A tap refills the current mode's fields
     * from the record at that position, whose halves are separated by ','.
     */
    private void showHistoryList() {
        historyAdapter = new CoordinateHistoryAdapter(context, historyRecords,coordinateMode);
        historyGrid.setAdapter(historyAdapter);
        historyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Planar records are reformatted with "00.00", e.g. 39512345.0 becomes
                // "39512345.00". Decimal-degree records get six decimals.
                if(coordinateMode == 3) {
                    double x = Double.parseDouble(historyRecords[position].split("[,]")[0]);
                    double y = Double.parseDouble(historyRecords[position].split("[,]")[1]);
                    DecimalFormat df = new DecimalFormat("00.00");
                    surfaceXEdit.setText(df.format(x));
                    surfaceYEdit.setText(df.format(y));
                } else if(coordinateMode == 2) {
                    double lon = Double.parseDouble(historyRecords[position].split("[,]")[0]);
                    double lat = Double.parseDouble(historyRecords[position].split("[,]")[1]);
                    DecimalFormat df = new DecimalFormat("00.000000");
                    lonDecimalEdit.setText(df.format(lon));
                    latDecimalEdit.setText(df.format(lat));
                } else if(coordinateMode == 1) {
                    // Degree records must be in the "d°m′s″" form that refreshInputs also cuts
                    // apart on the same symbols.
                    String lon = historyRecords[position].split("[,]")[0];
                    String lat = historyRecords[position].split("[,]")[1];

                    lonDegreeEdit.setText(lon.split("[°]")[0]);
                    lonMinuteEdit.setText(lon.split("[′]")[0].split("[°]")[1]);
                    lonSecondEdit.setText(lon.split("[′]")[1].split("[″]")[0]);

                    latDegreeEdit.setText(lat.split("[°]")[0]);
                    latMinuteEdit.setText(lat.split("[′]")[0].split("[°]")[1]);
                    latSecondEdit.setText(lat.split("[′]")[1].split("[″]")[0]);
                }

            }
        });
    }
    /**
     * Appends the located point to the current mode's history file. X and Y are the point's own
     * coordinates in its projection, not the typed text. A record already present as a substring
     * of the file is not added again. A missing file is created with the first record and no
     * separator.
     */
    private void saveHistory(PointGeometry point) {
        String dir = null;
        String filePath = null;
        if(coordinateMode == 1) {
            dir = AppSettings.getInstance().getHistoryDir();
            filePath = dir + "/dufenmiao.txt";
        } else if(coordinateMode == 2) {
            dir = AppSettings.getInstance().getHistoryDir();
            filePath = dir + "/du.txt";
        } else if(coordinateMode == 3) {
            dir = AppSettings.getInstance().getHistoryDir();
            filePath = dir + "/surface.txt";
        }
        if(filePath == null)
            return;

        File file = new File(filePath);
        if(file.exists()){
            FileInputStream fis=null;
            try {
                //打开文件输入流
                fis=new FileInputStream(file);

                byte[] buffer=new byte[1024];
                int len=0;
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                while((len=fis.read(buffer))!=-1){
                    bytes.write(buffer,0,len);
                }
                StringBuffer mBuffer = new StringBuffer(new String(bytes.toByteArray()));
                fis.close();


                String coordText = "";
                if(coordinateMode == 1) {
                    coordText = CoordinateTopView.formatDegrees(point.getX()+"", 3) + ","
                            + CoordinateTopView.formatDegrees(point.getY()+"", 3);
                } else {
                    coordText = point.getX() + "," + point.getY();
                }
                // 记录不重复时追加保存
                if(!mBuffer.toString().contains(coordText)) {
                    mBuffer = mBuffer.append(":" + coordText);
                    FileOutputStream fos = new FileOutputStream(file);
                    byte[] buf = mBuffer.toString().getBytes();
                    fos.write(buf,0,buf.length);
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            try {
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                String coordText = "";
                if(coordinateMode == 1) {
                    coordText = CoordinateTopView.formatDegrees(point.getX()+"", 3) + ","
                            + CoordinateTopView.formatDegrees(point.getY()+"", 3);
                } else {
                    coordText = point.getX() + "," + point.getY();
                }
                byte[] buf = coordText.getBytes();
                fos.write(buf,0,buf.length);
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Uses the same file choice and 5-byte threshold as loadHistory. Deletion happens only after
     * the confirm button in the two-button dialog; afterwards the grid layout is hidden if it was
     * open.
     */
    private void confirmClearHistory() {
        String dir = null;
        String filePath = null;
        String type = "";
        if(coordinateMode == 1) {
            dir = AppSettings.getInstance().getHistoryDir();
            filePath = dir + "/dufenmiao.txt";
            type = "经纬度坐标(度分秒)";
        } else if(coordinateMode == 2) {
            dir = AppSettings.getInstance().getHistoryDir();
            filePath = dir + "/du.txt";
            type = "经纬度坐标(度)";
        } else if(coordinateMode == 3) {
            dir = AppSettings.getInstance().getHistoryDir();
            filePath = dir + "/surface.txt";
            type = "平面坐标";
        }

        File file = new File(filePath);
        if(file.exists() && file.length() >= 5) {
            Dialogs.SafeClickListener listener = new Dialogs.SafeClickListener() {
                @Override
                public void onClickListener_try(View v, Dialog dialog) {
                    if (v.getId() == cn.dradavo.mapzone.R.id.dialog_cancel) {
                        dialog.dismiss();
                    } else if (v.getId() == cn.dradavo.mapzone.R.id.dialog_sure) {
                        // file is captured by the dialog listener; deleting it makes the next
                        // loadHistory report no history.
                        file.delete();
                        dialog.dismiss();
                        if(historyLayout.getVisibility() == View.VISIBLE) {
                            historyLayout.setVisibility(View.GONE);
                            historyView.setVisibility(View.GONE);
                        }
                    }
                }
            };
            Dialogs.getInstance().showTwoButtons(getActivity(), getActivity().getResources().getString(
                    cn.dradavo.mapzone.R.string.app_name), "确定要删除" + type + "的历史记录吗",
                    "取消", "确定", listener
            );
        } else {
            Dialogs.getInstance().showTitledText(getActivity(), getActivity().getResources().getString(
                    cn.dradavo.mapzone.R.string.app_name),
                    type + "没有历史记录");
        }
    }
    /**
     * 格式化为度分秒表示
     */
    private String formatDms(double value) {
        Logger.log("");
        int d = new Double(Math.floor(value)).intValue();
        double _min = (value - d) * 60;
        int m = new Double(Math.floor(_min)).intValue();
        double _s = (_min - m) * 60;
        String s = (int)_s + "";
        return d + "°" + m + "′" + s + "″";
    }

    /**
     * Gives the six tool buttons their icon, label and colour. List order must match the viewId
     * order, because index pairs each entry with its button; the click listener set here is the
     * same one bindViews already assigned.
     */
    private void setupToolButtons() {
        ArrayList<ShortcutToolBoxBean> list = new ArrayList<>();
        list.add(new ShortcutToolBoxBean(R.drawable.ic_my_location_normal, "定位", 0));
        list.add(new ShortcutToolBoxBean(R.drawable.ic_my_ficker_normal, "闪烁", 0));
        list.add(new ShortcutToolBoxBean(R.drawable.ic_my_addpoint_normal, "添加点", 0));
        list.add(new ShortcutToolBoxBean(R.drawable.ic_my_clear_normal, "清除", 0));
        list.add(new ShortcutToolBoxBean(R.drawable.ic_field_normal, "历史", 0));
        list.add(new ShortcutToolBoxBean(R.drawable.ic_my_clear_normal, "清除历史", 0));

        int[] viewId = {R.id.bt_location_cll, R.id.bt_flickers_cll,
                R.id.bt_addpoint_cll, R.id.bt_deletepoint_cll,
                R.id.bt_history_cll, R.id.bt_clear_history_cll};

        int index = 0;
        int textColor = context.getResources().getColor(
                cn.dradavo.mapzone.R.color.text_normal);
        for (ShortcutToolBoxBean box : list) {
            TextIconButton shortcutToolBoxButton = (TextIconButton) rootView.findViewById(viewId[index]);

            shortcutToolBoxButton.setIconSize(16, 16);
            shortcutToolBoxButton.setup(textColor, box.getImg(), box.getMode(), box.getName());
            shortcutToolBoxButton.setOnClickListener(clickListener);
            index ++;
        }

    }
}

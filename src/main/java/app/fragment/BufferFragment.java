/*
 * Collects buffer-analysis parameters from a form and pushes them into a BufferOverlayLayer on the
 * main map, refreshing the map after each change so the buffer preview follows the input. The
 * constructor finds that overlay among the map's layers, or creates and adds one, so all instances
 * share it. setMode decides whether the shape and area controls or the side controls are shown,
 * and sets the overlay's geometry type. initViews then wires the listeners, applies the
 * configuration limits and copies the current form state and sketch points into the overlay.
 */
package app.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.config.APPConfiguration;

import com.calvira.dradavo.base.BaseFragment2;
import com.calvira.dradavo.listen.SafeViewClickListener;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import app.layer.Layer;
import app.mainpage.MainPageState;
import app.overlay2.BufferOverlayLayer;

/**
 * 缓冲区分析的参数Fragment，可进行缓冲宽度、缓冲面积的设置
 */
public class BufferFragment extends BaseFragment2 {
    private RadioGroup bufferTypeGroup;  // 计算形状 缓冲区类型 单选组
    private RadioGroup directionGroup;   // 影响方向 缓冲区类型 单选组
    private RadioButton roundButton;     // 圆形缓冲区
    private RadioButton squareButton;    // 方形缓冲区
    private RadioButton sizeButton;      // 长度缓冲区 RadioButton
    private RadioButton areaButton;      // 面积缓冲区 RadioButton
    private RadioButton allDirectionButton;
    private RadioButton leftButton;
    private RadioButton rightButton;
    private View bufferTypeLayout;  // 形状 Layout 布局外套
    private View sizeLayout;        // 缓冲区长度设置 Layout 布局外套
    private View areaLayout;        // 缓冲区面积设置 Layout 布局外套
    private EditText sizeEdit;
    private EditText areaEdit;
    private View directionLayout;

    /**
     * Every listener writes to this overlay, and the constructor guarantees it is set before any
     * view exists.
     */
    private BufferOverlayLayer bufferTool;
    private MapControl mapControl;

    private int bufferMode = 0; // 0-显示形状设置 其他-显示方向设置
    /**
     * Listeners are attached before updateVisibility runs, because its setChecked calls fire them
     * and so push any forced choices into the overlay.
     */
    private void initViews(RelativeLayout fragment) {
        sizeEdit = fragment.findViewById(R.id.edit_buffer_size_edittext);
        areaEdit = fragment.findViewById(R.id.edit_buffer_area_edittext);
        bufferTypeLayout = fragment.findViewById(R.id.edit_buffer_type_layout);
        areaLayout = fragment.findViewById(R.id.edit_buffer_area_layout);
        sizeLayout = fragment.findViewById(R.id.edit_buffer_size_layout);
        squareButton = fragment.findViewById(R.id.buffer_type_square);
        roundButton = fragment.findViewById(R.id.buffer_type_round);
        sizeButton = fragment.findViewById(R.id.edit_buffer_size_button);
        areaButton = fragment.findViewById(R.id.edit_buffer_area_button);
        bufferTypeGroup = fragment.findViewById(R.id.buffer_type_group);
        // 影响方向 全部/右/左
        directionLayout = fragment.findViewById(R.id.edit_buffer_direction_layout);
        directionGroup = fragment.findViewById(R.id.edit_buffer_direction);
        allDirectionButton = fragment.findViewById(R.id.edit_buffer_direction_all);
        rightButton = fragment.findViewById(R.id.edit_buffer_direction_right);
        leftButton = fragment.findViewById(R.id.edit_buffer_direction_left);
        // 点击关闭按钮
        fragment.findViewById(R.id.editpop_close).setOnClickListener(closeListener);
        // 长度缓冲
        sizeButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean selected) {
                if (selected) {
                    areaButton.setChecked(false);
                    try {
                        bufferTool.setBufferWidth(Double.parseDouble(sizeEdit.getText().toString()));
                    } catch (Exception ex) {
                        bufferTool.setBufferWidth(0);
                    }
                    mapControl.refreshMap();
                }
            }
        });
        // 面积缓冲
        areaButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean selected) {
                if (selected) {
                    sizeButton.setChecked(false);

                    double bufferArea = 0;
                    try {
                        // The area is turned into a width: for a square it is half the side,
                        // sqrt(area)/2, and for a round shape it is the radius, sqrt(area/π).
                        // Example: 100 gives 5 for square and about 5.64 for round. Text that does
                        // not parse gives 0.
                        bufferArea = Double.parseDouble(areaEdit.getText().toString());
                        if (squareButton.isChecked()) {
                            bufferTool.setBufferWidth(Math.sqrt(bufferArea) / 2);
                        } else {
                            bufferTool.setBufferWidth(Math.sqrt(bufferArea / Math.PI));
                        }
                    } catch (Exception ex) {
                        bufferTool.setBufferWidth(0);
                    }
                    mapControl.refreshMap();
                }
            }
        });
        // 计算形状 矩形和圆形
        bufferTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener () {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == squareButton.getId()) {
                    bufferTool.setEndCapStyle(3);
                } else if (checkedId == roundButton.getId()) {
                    bufferTool.setEndCapStyle(1);
                }
                areaWatcher.afterTextChanged(areaEdit.getText());
                mapControl.refreshMap();
            }
        });
        // 影响方向
        directionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener () {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == allDirectionButton.getId()) {
                    bufferTool.setSideMode(0);
                } else if (checkedId == rightButton.getId()) {
                    bufferTool.setSideMode(1);
                } else if (checkedId == leftButton.getId()) {
                    bufferTool.setSideMode(2);
                }
                mapControl.refreshMap();
            }
        });

        // Text that still fails to parse is handled in the watchers by setting the width to 0.
        areaEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        areaEdit.addTextChangedListener(areaWatcher);

        sizeEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        sizeEdit.addTextChangedListener(sizeWatcher);

        // updateVisibility runs first because it may force check states from the configuration,
        // and applyBufferParams reads those states.
        this.updateVisibility(); // 初始化
        this.applyBufferParams();
    }
    /**
     * Copies the whole form into the overlay in one pass, using the same mappings and
     * area-to-width formula as the listeners, but without refreshing; onCreateView_try refreshes
     * afterwards. It ends by handing over the sketch tool's current points, which give the overlay
     * the geometry to buffer.
     */
    private void applyBufferParams() {
        // 初始化 影响方向
        if (allDirectionButton.isChecked()) {
            bufferTool.setSideMode(0);
        } else if (rightButton.isChecked()) {
            bufferTool.setSideMode(1);
        } else if (leftButton.isChecked()) {
            bufferTool.setSideMode(2);
        }
        // 计算形状 矩形和圆形
        if (squareButton.isChecked()) {
            bufferTool.setEndCapStyle(3);
        } else if (roundButton.isChecked()) {
            bufferTool.setEndCapStyle(1);
        }

        if (sizeButton.isChecked()) {
            try {
                bufferTool.setBufferWidth(Double.parseDouble(sizeEdit.getText().toString()));
            } catch (Exception ex) {
                bufferTool.setBufferWidth(0);
            }
        } else if (areaButton.isChecked()) {
            double bufferArea = 0;
            try {
                bufferArea = Double.parseDouble(areaEdit.getText().toString());

                if (squareButton.isChecked()) {
                    bufferTool.setBufferWidth(Math.sqrt(bufferArea) / 2);
                } else {
                    bufferTool.setBufferWidth(Math.sqrt(bufferArea / Math.PI));
                }

            } catch (Exception ex) {
                bufferTool.setBufferWidth(0);
            }
        }

        bufferTool.setPoints(MainPageState.getInstance().getSketchTool().getPoints());
    }
    /**
     * Recomputes the width on every edit, but only while length mode is checked; in area mode this
     * text is kept but ignored.
     */
    private TextWatcher sizeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            if (sizeButton.isChecked()) {
                try {
                     bufferTool.setBufferWidth(Double.parseDouble(s.toString()));
                } catch (Exception ex) {
                     bufferTool.setBufferWidth(0);
                }
                mapControl.refreshMap();
            }
        }
    };
    /**
     * Area edits apply only in area mode, and the formula follows whichever shape is checked at
     * the time of the edit.
     */
    private TextWatcher areaWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            if (areaButton.isChecked()) {
                try {
                    double bufferArea = Double.parseDouble(s.toString());

                    if (squareButton.isChecked()) {
                        bufferTool.setBufferWidth(Math.sqrt(bufferArea) / 2);
                    } else {
                        bufferTool.setBufferWidth(Math.sqrt(bufferArea / Math.PI));
                    }

                } catch (Exception ex) {
                    bufferTool.setBufferWidth(0);
                }

                mapControl.refreshMap();
            }
        }
    };

    /**
     * Closing hides this fragment through MainPageState and then updates the sketch tool's finish
     * state.
     */
    SafeViewClickListener closeListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {
            MainPageState.getInstance().hideBufferFragment();
            MainPageState.getInstance().getSketchTool().updateFinishState();
        }
    };

    /**
     * Runs at construction, before any view exists. The loop has no break, so if several
     * BufferOverlayLayer instances are on the map, the last one is used. When none is found, a new
     * one is created and added to the map, so later instances reuse it.
     */
    public BufferFragment() {
        this.mapControl = MapzoneApplication.getInstance().getMainMapControl();
        if (bufferTool == null) {
            for (Layer layer : this.mapControl.getGeoMap().getMainLayers()) {
                if (layer instanceof BufferOverlayLayer) {
                    bufferTool = (BufferOverlayLayer)layer;
                }
            }
            if (bufferTool == null) {
                bufferTool = new BufferOverlayLayer(mapControl);
                this.mapControl.getGeoMap().addLayerOnce(bufferTool);
            }
        }
    }
    /**
     * Mode 0 shows the shape and area rows and hides direction; any other mode shows only
     * direction. The configuration flags then hide disabled options and check a remaining one. The
     * checks run in order, so a later rule overrides an earlier one: with both shapes disabled,
     * the shape row is hidden and round ends up checked.
     */
    private void updateVisibility() {
        if (bufferMode == 0) {
            bufferTypeLayout.setVisibility(View.VISIBLE);
            areaLayout.setVisibility(View.VISIBLE);
            directionLayout.setVisibility(View.GONE);
            if (!APPConfiguration.BufferArea.isBufferRound) {
                roundButton.setVisibility(View.GONE);
                squareButton.setChecked(true);
            }
            if (!APPConfiguration.BufferArea.isBufferSquare) {
                squareButton.setVisibility(View.GONE);
                roundButton.setChecked(true);
            }
            if (!APPConfiguration.BufferArea.isBufferRound && !APPConfiguration.BufferArea.isBufferSquare) {
                bufferTypeLayout.setVisibility(View.GONE);
                roundButton.setChecked(true);
            }
            if (!APPConfiguration.BufferArea.isBufferArea) {
                areaLayout.setVisibility(View.GONE);
                sizeButton.setChecked(true);
            }
            if (!APPConfiguration.BufferArea.isBufferSize) {
                sizeLayout.setVisibility(View.GONE);
                areaButton.setChecked(true);
            }
        } else {
            bufferTypeLayout.setVisibility(View.GONE);
            areaLayout.setVisibility(View.GONE);
            directionLayout.setVisibility(View.VISIBLE);
            if (!APPConfiguration.BufferArea.isBufferALL) {
                allDirectionButton.setVisibility(View.GONE);
                rightButton.setChecked(true);
            }
            if (!APPConfiguration.BufferArea.isBufferRight) {
                rightButton.setVisibility(View.GONE);
                leftButton.setChecked(true);
            }
            // With left disabled, right is checked if all is disabled too; otherwise all is
            // checked.
            if (!APPConfiguration.BufferArea.isBufferLeft) {
                leftButton.setVisibility(View.GONE);
                if (!APPConfiguration.BufferArea.isBufferALL) {
                    rightButton.setChecked(true);
                } else {
                    allDirectionButton.setChecked(true);
                }
            }
            // 如果内层都为false则 直接关掉
            if (!APPConfiguration.BufferArea.isBufferALL && !APPConfiguration.BufferArea.isBufferRight && !APPConfiguration.BufferArea.isBufferLeft) {
                directionLayout.setVisibility(View.GONE);
                allDirectionButton.setChecked(true);
            }
        }
    }

    /**
     * Must be called before the view is created for the mode to affect the layout, because
     * updateVisibility runs only inside initViews.
     */
    public void setMode(int mode) {
        this.bufferMode = mode;
        this.bufferTool.setGeometryType(mode);
    }

    @Override
    public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout rl_fragment = (RelativeLayout) inflater.inflate(R.layout.buffer_area_fragment_layout, container, false);
        // Pan mode keeps the focused input visible above the keyboard; onDestroy_try switches back
        // to adjust-nothing.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // In orientation 1, a screen wider than 500 density-independent units gets the fixed width
        // main_navigation_input_w. Example: 1080 px at density 3 gives 360, so the layout is
        // unchanged; 1600 px at density 2 gives 800, so the width is fixed.
        if (getActivity().getResources().getConfiguration().orientation == 1) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;
            float relativeWidth = width / metrics.density;
            if (relativeWidth > 500) {
                ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) getActivity().getResources().getDimension(R.dimen.main_navigation_input_w), ViewGroup.LayoutParams.WRAP_CONTENT);
                rl_fragment.setLayoutParams(layoutParams);
            }
        }
        initViews(rl_fragment);

        this.mapControl.refreshMap();
        return rl_fragment;
    }

    @Override
    public void onDestroy_try() throws Exception {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // Redraws the map once the fragment is destroyed.
        this.mapControl.refreshMap();
        super.onDestroy_try();
    }

    /**
     * Returns the overlay found or created in the constructor, the same instance that the form
     * writes to.
     */
    public BufferOverlayLayer getBufferTool() {
        return this.bufferTool;
    }

    public int getMode() {
        return bufferMode;
    }

}

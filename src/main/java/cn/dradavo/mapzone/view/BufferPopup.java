/*
 * Shows a bottom popup that previews a buffer around the first selected feature's shape and writes
 * it into a chosen polygon layer. The constructor registers a BufferOverlayLayer on the main map
 * control, lists the eligible target layers and sizes the window; createContentView wires the
 * inputs. Every text edit, size/area toggle or cap-type change calls applyBuffer, which rebuilds
 * the preview shape and hands it to the overlay. The create button rereads the inputs and calls
 * MapCommandHelper.createBuffer for the row at selectedIndex. onDismiss must run to detach the
 * overlay listener added in the constructor. Every path reads selection index 0, so a feature must
 * be selected before the popup is built.
 */
package cn.dradavo.mapzone.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.dialog.Dialogs;
import app.geometry.GeometryType;
import app.geometry.Geometry2;
import app.geometry.MultiPointGeometry;
import app.geometry.MultiPolygonGeometry;
import app.geometry.MultiPolylineGeometry;
import app.geometry.PointGeometry;
import app.geometry.PolygonGeometry;
import app.geometry.PolylineGeometry;
import app.layer.FeatureLayer;
import app.backup2.MapCommandHelper;
import app.mainpage.MainPageState;
import app.overlay2.BufferOverlayLayer;
import app.paths.UiDimens;
import app.util.ActivityHelper;
import app.util.Logger;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.config.APPConfiguration;

import com.lorvetec.api.geometry.mzPath;
import com.lorvetec.api.geometry.mzPoint;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import data.DataManager;
import data.TableConfig;
import data.TableQuery;
import layer.CoordTransform;
import layer.Projection;
import layer.ZoneType;
import constants.AppConstants;

import java.util.ArrayList;
import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.operation.buffer.BufferOp;
import org.locationtech.jts.operation.buffer.BufferParameters;

/**
 * 缓冲区制作
 */
public class BufferPopup extends PopupWindow implements PopupWindow.OnDismissListener {
    /**
     * Lists polygonLayers; the row the user taps becomes selectedIndex and shows the create
     * button.
     */
    private ListView listView;
    private LayerAdapter layerAdapter;
    /**
     * Side margin in pixels on small screens; the popup width subtracts it once on each side.
     */
    private int padding = 2 * 1;
    /**
     * Row height in pixels, taken from the platform touch-target size; it is used for the list
     * rows and for the popup height.
     */
    private int itemHeight;
    private int popupWidth;
    private EditText bufferSizeEdit;
    private EditText bufferAreaEdit;

    private int anchorHeight;
    private float density; // 屏幕密度
    private int popupHeight;
    /**
     * Height allowed for the list part, three rows; any further layers scroll inside the list.
     */
    private int maxHeight;
    private View typeLayout;
    private View areaLayout;
    private View sizeLayout;
    private View anchorView;
    private Context context;
    private Activity activity;
    private RadioButton sizeRadio;
    private RadioButton areaRadio;
    private RadioButton squareRadio;
    private RadioButton roundRadio;

    /**
     * Target layers: polygon layers whose spatial reference code matches the selected shape and
     * that are snappable.
     */
    List<FeatureLayer> polygonLayers = new ArrayList<>();
    private RadioGroup typeGroup;
    /**
     * Draws the preview buffer shape on the main map; added in the constructor and removed in
     * onDismiss.
     */
    private BufferOverlayLayer mapListener;

    public BufferPopup(Context context, View anchorView) {
        super();
        // The overlay is registered before anything else, so every later applyBuffer result is
        // drawn on the live map.
        mapListener=new BufferOverlayLayer(MapzoneApplication.getInstance().getMainMapControl());
        MapzoneApplication.getInstance().getMainMapControl().setTileProvider(mapListener);

        this.context = context;
        this.anchorView = anchorView;
        // The context must be an Activity, because the window manager and the dialogs are reached
        // through it.
        this.activity = (Activity) context;
        this.itemHeight = UiDimens.getTouchTargetSize(activity);
        // get anchor's height
        this.anchorHeight = anchorView.getHeight();
        // 初始化屏幕密度
        this.density = context.getResources().getDisplayMetrics().density;
        // 获取屏幕信息
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        int screenWidth = screenSize.x;

        // Small screens get nearly full width, for example 1080 - 2*2 = 1076 px; larger screens
        // get 60 %, so 1080 gives 648 px.
        if (ActivityHelper.getScreenSizeLevel(activity) < ActivityHelper.LARGE_SCREEN_LEVEL) {
            this.popupWidth = screenWidth - padding * 2;
        } else {
            // 宽度:屏幕的0.6
            this.popupWidth = (int) (screenWidth * 0.6);
        }

        // 列表最大高度：三个item的高度
        this.maxHeight = this.itemHeight * 3; // px

        List<FeatureLayer> allLayers = MapzoneApplication.getInstance().getGeoMap().getFeatureLayers();
        // Index 0 of the selection list is read without a check, so an empty selection throws
        // here.
        Geometry2 shapE = MapzoneApplication.getInstance().getGeoMap().getSelectedItems().get(0).getGeometry();
        for (FeatureLayer layer : allLayers) {
            // 不是面图层
            if (!layer.getGeometryType().equals(GeometryType.GeometryTypePolygon)) {
                continue;
            }
            // 坐标系不统一
            if (layer.getProjection().getCode() != shapE.getSpatialReference().getCode()) {
                continue;
            }

            if (layer.isSnappable()) {

                polygonLayers.add(layer);
            }
        }

        // One row per layer plus one, capped at three rows; with a 48 px row and one layer this is
        // min(96, 144) = 96 px.
        this.popupHeight = Math.min((this.polygonLayers.size() + 1) * this.itemHeight, this.maxHeight);


        // A fixed 300 px is added on top of the list height for the input area, so the example
        // above gives 396 px.
        this.popupHeight = this.popupHeight+300;
        setWidth(this.popupWidth); // 设置PopupWindow的宽度
        setHeight(this.popupHeight);// 设置PopupWindow的高度
        // 设置PopupWindow其他属性
        setFocusable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable());
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The content is built only after polygonLayers is filled, because the adapter takes that
        // list.
        setContentView(createContentView());
        setOnDismissListener(this);
    }

    private View createContentView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.buffer_areapop_layout, null);
        // 设置标题
        TextView titleView = (TextView) view.findViewById(R.id.editpop_layout_title);
        titleView.setText("缓冲区设置");
        // 设置关闭按钮点击事件
        ImageView ivClose = (ImageView) view.findViewById(R.id.editpop_close);
        ivClose.setOnClickListener(closeListener);

        listView = (ListView) view.findViewById(R.id.lv_custom_popup_merge);
        // 设置ListView的Adapter

        layerAdapter = new LayerAdapter(polygonLayers);
        listView.setAdapter(layerAdapter);
        // 设置ListView的点击事件
        listView.setOnItemClickListener(new SafeItemClickListener() {

            @Override
            public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the selected row again does nothing; tapping another row moves the
                // single selection and redraws the rows, so only that row shows the create button.
                if (selectedIndex != position) {
                    selectedIndex = position;
                    layerAdapter.notifyDataSetChanged();
                }
            }
        });


        bufferSizeEdit = (EditText) view.findViewById(R.id.edit_buffer_size_edittext);
        // Both fields use the phone input type, so the keyboard shows digits; the text still goes
        // through Double.parseDouble, which can fail.
        bufferSizeEdit.setInputType(android.text.InputType.TYPE_CLASS_PHONE);
        // Both fields share one watcher, so any edit in either field rebuilds the preview.
        bufferSizeEdit.addTextChangedListener(textWatcher);

        bufferAreaEdit = (EditText) view.findViewById(R.id.edit_buffer_area_edittext);
        bufferAreaEdit.setInputType(android.text.InputType.TYPE_CLASS_PHONE);

        bufferAreaEdit.addTextChangedListener(textWatcher);


        typeLayout = view.findViewById(R.id.edit_buffer_type_layout);
        areaLayout = view.findViewById(R.id.edit_buffer_area_layout);
        sizeLayout = view.findViewById(R.id.edit_buffer_size_layout);

        squareRadio = (RadioButton) view.findViewById(R.id.buffer_type_square);
        roundRadio = (RadioButton) view.findViewById(R.id.buffer_type_round);

        sizeRadio = (RadioButton) view.findViewById(R.id.edit_buffer_size_button);
        // The size and area buttons are kept opposite by hand. Checking size unchecks area; area's
        // listener then sets size to true again, which changes nothing. The preview is therefore
        // rebuilt once by each listener.
        sizeRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean checked) {
                if (checked) {
                    areaRadio.setChecked(false);

                } else {
                    areaRadio.setChecked(true);
                }
                applyBuffer();
            }
        });

        areaRadio = (RadioButton) view.findViewById(R.id.edit_buffer_area_button);
        // Mirror of the size listener, so exactly one of distance or area drives the buffer size.
        areaRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean checked) {
                if (checked) {
                    sizeRadio.setChecked(false);

                } else {
                    sizeRadio.setChecked(true);
                }
                applyBuffer();
            }
        });

        typeGroup = (RadioGroup) view.findViewById(R.id.buffer_type_group);
        // Switching between square and round changes both the cap style and the area-to-distance
        // formula, so the preview is rebuilt.
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                applyBuffer();
            }
        });

        // Runs after all listeners are attached, so the setChecked calls inside it already fire
        // applyBuffer. While both fields are still empty, those calls return early.
        updateTypeVisibility();

        return view;
    }


    /**
     * Returns true and shows a dialog when the table config has a non-empty lock status other than
     * "0". It returns false when no table or config is found.
     */
    private boolean isLayerLocked(String layerName) {
        Logger.log("");
        TableQuery tableQuery = DataManager.getInstance().getTableByName(layerName);
        TableConfig tbDef = null;
        if (null != tableQuery) {
            tbDef = tableQuery.getLayerDef();
        }
        if (tbDef != null && !TextUtils.isEmpty(tbDef.getLockStatus()) && (!tbDef.getLockStatus().equals("0"))) {
            // The dialog uses the layer's display name, looked up by the same layerName that was
            // passed in.
            FeatureLayer layer = MapzoneApplication.getInstance().getGeoMap().findFeatureLayerByName(layerName);
            Dialogs.getInstance().showTitledText(activity, AppConstants.appName,
                    "\u201c" + layer.getName() + "\u201d\u56FE\u5C42\u88AB\u9501\u5B9A\uff0C\u65E0\u6CD5\u7F16\u8F91");
            return true;
        }
        return false;
    }


    /**
     * 缓冲区选项的可见性设置
     */
    private void updateTypeVisibility() {
        Geometry2 shapE = MapzoneApplication.getInstance().getGeoMap().getSelectedItems().get(0).getGeometry();
        if (shapE.getGeometryType().equals(GeometryType.GeometryTypePoint)
                || shapE.getGeometryType().equals(GeometryType.GeometryTypeMultiPoint)) {
            typeLayout.setVisibility(View.VISIBLE);
            areaLayout.setVisibility(View.VISIBLE);

            if (!APPConfiguration.BufferArea.isBufferRound) {
                roundRadio.setVisibility(View.GONE);
                squareRadio.setChecked(true);
            }

            if (APPConfiguration.BufferArea.isBufferSquare) {

            } else {
                squareRadio.setVisibility(View.GONE);
                roundRadio.setChecked(true);
            }


            // With neither shape allowed, the type row is hidden and round is forced on. This
            // overrides the square check set a few lines above when isBufferRound was false.
            if (!APPConfiguration.BufferArea.isBufferRound && !APPConfiguration.BufferArea.isBufferSquare) {
                typeLayout.setVisibility(View.GONE);
                roundRadio.setChecked(true);
            }


            if (APPConfiguration.BufferArea.isBufferArea) {

            } else {
                // With area input disabled, its row is hidden and distance becomes the active
                // mode.
                areaLayout.setVisibility(View.GONE);
                sizeRadio.setChecked(true);
            }

            if (APPConfiguration.BufferArea.isBufferSize) {

            } else {
                // With distance input disabled, the distance row is hidden and area is forced on.
                // This overrides the block above if both flags are off.
                sizeLayout.setVisibility(View.GONE);
                areaRadio.setChecked(true);
            }


        } else {
            typeLayout.setVisibility(View.GONE);
            areaLayout.setVisibility(View.GONE);
        }

    }


    /**
     * Builds a JTS copy of the selected shape, buffers it and stores the result in the overlay.
     * Geographic coordinates are first moved into a 3-degree-zone projection chosen from the first
     * point's X, so the distance is in projected units. The result is then transformed back. An
     * empty or unparsable input leaves the previous preview unchanged.
     */
    public void applyBuffer() {
        Geometry2 geometry2 = MapzoneApplication.getInstance().getGeoMap().getSelectedItems().get(0).getGeometry();

        GeometryFactory f = new GeometryFactory();
        Geometry shell = null;
        CoordTransform tran = null;
        CoordTransform revTran = null;

        // For polygons, only the exterior ring of the first part is buffered; holes and any
        // further parts are left out.
        if (geometry2 instanceof MultiPolygonGeometry || geometry2 instanceof PolygonGeometry) {
            mzPath tmpPath;
            if (geometry2 instanceof MultiPolygonGeometry) {
                tmpPath = ((MultiPolygonGeometry) geometry2).getPolygon(0).getExteriorRing();
            } else {
                tmpPath = ((PolygonGeometry) geometry2).getExteriorRing();
            }
            // The zone comes from the ring's first vertex, so a shape that crosses a zone boundary
            // is projected into the zone of that vertex.
            Projection proj = Projection.projectionForZone(geometry2.getSpatialReference(),
                    tmpPath.getPoint(0).getX(), ZoneType.ZoneType3, true);
            tran = Projection.getTransform(geometry2.getSpatialReference(),
                    proj);
            revTran = Projection.getTransform(proj,
                    geometry2.getSpatialReference());
            Coordinate[] coordTmp = new Coordinate[tmpPath.getPointCount()];
            for (int idx = 0; idx < tmpPath.getPointCount(); idx++) {
                mzPoint tmpPoint = tmpPath.getPoint(idx);
                double[] coord = {tmpPoint.getX(), tmpPoint.getY()};
                // Projected sources are used as they are; tran is applied only to geographic
                // coordinates.
                if (!geometry2.getSpatialReference().isProjected()) {
                    tran.transform(coord);
                }
                coordTmp[idx] = new Coordinate(coord[0], coord[1]);
            }
            shell = f.createPolygon(coordTmp);
        } else if (geometry2 instanceof PolylineGeometry
                || geometry2 instanceof MultiPolylineGeometry) {
            PolylineGeometry polyline;
            // For multi-polylines, only the first polyline is buffered.
            if (geometry2 instanceof MultiPolylineGeometry) {
                polyline = ((MultiPolylineGeometry) geometry2).getPolyline(0);
            } else {
                polyline = (PolylineGeometry) geometry2;
            }
            Projection proj = Projection.projectionForZone(geometry2.getSpatialReference(),
                    polyline.getPoint(0).getX(), ZoneType.ZoneType3, true);
            tran = Projection.getTransform(geometry2.getSpatialReference(),
                    proj);
            revTran = Projection.getTransform(proj,
                    geometry2.getSpatialReference());
            int pointCount = polyline.getPointCount();
            Coordinate[] coordTmp = new Coordinate[pointCount];
            for (int idx = 0; idx < pointCount; idx++) {
                double[] coord = {polyline.getPoint(idx).getX(),
                        polyline.getPoint(idx).getY()};
                if (!geometry2.getSpatialReference().isProjected()) {
                    tran.transform(coord);
                }
                coordTmp[idx] = new Coordinate(coord[0], coord[1]);
            }
            shell = f.createLineString(coordTmp);
        } else if (geometry2 instanceof PointGeometry
                || geometry2 instanceof MultiPointGeometry) {
            PointGeometry point;

            if (geometry2 instanceof MultiPointGeometry) {
                // For multipoints, only the first point is buffered.
                point = ((MultiPointGeometry) geometry2).getPoint(0);
            } else {
                point = (PointGeometry) geometry2;
            }
            Projection proj = Projection.projectionForZone(geometry2.getSpatialReference(),
                    point.getX(), ZoneType.ZoneType3, true);
            tran = Projection.getTransform(geometry2.getSpatialReference(),
                    proj);
            revTran = Projection.getTransform(proj,
                    geometry2.getSpatialReference());
            double[] coord = {point.getX(), point.getY()};
            if (!geometry2.getSpatialReference().isProjected()) {
                tran.transform(coord);
            }
            shell = f.createPoint(new Coordinate(coord[0], coord[1]));
        }

        double bufferSize = 0;


        // In distance mode the typed number is the buffer distance in projected units; in area
        // mode the distance is derived from the typed area.
        if (sizeRadio.isChecked()) {
            String levelStr = bufferSizeEdit.getText().toString();
            if (TextUtils.isEmpty(levelStr)) {
                return;
            }

            try {
                bufferSize = Double.parseDouble(levelStr);

            } catch (Exception e) {
                return;
            }
        } else {
            String areaStr = bufferAreaEdit.getText().toString();
            if (TextUtils.isEmpty(areaStr)) {
                return;
            }

            try {


                double inputArea = Double.parseDouble(areaStr);
                if (squareRadio.isChecked()) {
                    // A square cap around a point gives a square of side 2d, so d = sqrt(A)/2; for
                    // example A = 100 gives d = 5.
                    bufferSize = Math.sqrt(inputArea) / 2;
                } else {
                    // A round buffer around a point is a circle, so r = sqrt(A/π); for example A =
                    // 314.16 gives r ≈ 10.
                    bufferSize = Math.sqrt(inputArea / Math.PI);
                }


            } catch (Exception e) {
                return;
            }
        }


        int bufferCapStyle = squareRadio.isChecked() ? BufferParameters.CAP_SQUARE : BufferParameters.CAP_ROUND;

        BufferParameters bufferParams = new BufferParameters();
        // Lines always get flat ends and mitred corners, overriding the square/round choice.
        if (geometry2 instanceof PolylineGeometry || geometry2 instanceof MultiPolylineGeometry) {
            bufferParams.setJoinStyle(BufferParameters.JOIN_MITRE);
            bufferCapStyle = BufferParameters.CAP_FLAT;
        }
        bufferParams.setEndCapStyle(bufferCapStyle);
        Geometry resultGeom = new BufferOp(shell, bufferParams).getResultGeometry(bufferSize);
        // All coordinates of the buffer result go into one ring, in order, so a result with holes
        // or several parts is flattened into a single ring.
        Coordinate[] coordTmp = resultGeom.getCoordinates();
        com.lorvetec.api.geometry.mzPolygon polygon = new com.lorvetec.api.geometry.mzPolygon();
        com.lorvetec.api.geometry.mzRing ring = new com.lorvetec.api.geometry.mzRing();
        for (int idx = 0; idx < coordTmp.length; idx++) {
            double[] coord = {coordTmp[idx].x, coordTmp[idx].y};
            // The reverse transform runs only when the forward one did, so the coordinates return
            // to the source system.
            if (!geometry2.getSpatialReference().isProjected()) {
                revTran.transform(coord);
            }
            ring.addPointByXY(coord[0], coord[1]);
        }
        // Ring and polygon carry the source SRID, so the preview matches the map's coordinate
        // system.
        ring.setSRID(geometry2.getSpatialReference().getCode());
        polygon.setSRID(geometry2.getSpatialReference().getCode());
        polygon.addRing(ring);
        polygon.reCalcBound();
        PolygonGeometry bufferShape = new PolygonGeometry(geometry2.getSpatialReference(),
                polygon);

        // Replaces the previous preview and redraws the map right away.
        mapListener.setBufferShape(bufferShape);
        MapzoneApplication.getInstance().getMainMapControl().refreshMap();
    }

    // 适配器
    private class LayerAdapter extends BaseAdapter {
        private List<FeatureLayer> layers;
        private LayoutInflater inflater;

        public LayerAdapter(
                List<FeatureLayer> layers) {
            this.layers = layers;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            if (this.layers == null) {
                return 0;
            }

            // layers is the same list object as polygonLayers, so the row count follows that list.
            return this.layers.size();
        }

        @Override
        public FeatureLayer getItem(int position) {
            return this.layers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View itemView;
            // Rows are recycled through a ViewHolder. The item height is set only when a row is
            // first inflated, and it relies on the parent inflate giving AbsListView.LayoutParams.
            if (convertView == null) {
                itemView = this.inflater.inflate(R.layout.editpop_item_layout, parent, false);
                holder = new ViewHolder();
                holder.button = (Button) itemView.findViewById(R.id.editpop_item_select);
                holder.checkBox = (CheckBox) itemView.findViewById(R.id.editpop_item_arrow);

                itemView.setTag(holder);
                // 设置item高度
                AbsListView.LayoutParams lp = (AbsListView.LayoutParams) itemView.getLayoutParams();
                lp.height = itemHeight;
                itemView.setLayoutParams(lp);
            } else {
                itemView = convertView;
                holder = (ViewHolder) itemView.getTag();
            }

            FeatureLayer layer = this.layers.get(position);

            if (selectedIndex == position) {
                holder.checkBox.setChecked(true);
                holder.button.setVisibility(View.VISIBLE);
                // The create button is shown and wired only on the selected row; other rows hide
                // it but keep their space with INVISIBLE.
                holder.button.setOnClickListener(createListener);
                holder.button.setText("创建");
            } else {
                holder.checkBox.setChecked(false);
                holder.button.setVisibility(View.INVISIBLE);
            }

            holder.checkBox.setText(layer.getName());

            return itemView;
        }

        class ViewHolder {
            private CheckBox checkBox;
            private Button button;
        }

    }

    /**
     * -1 means no target layer is chosen yet; the create action refuses to run until a row is
     * tapped.
     */
    private int selectedIndex = -1;

    /**
     * Only afterTextChanged acts: each edit in either field reruns applyBuffer with the current
     * text.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable arg0) {
            applyBuffer();
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

        }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {
        }
    };
    SafeViewClickListener closeListener = new SafeViewClickListener() {

        @Override
        public void onClick_try(View v) throws Exception {
            closePopup();
        }
    };
    /**
     * Rereads the inputs the same way as applyBuffer, but shows a toast on empty or unparsable
     * input instead of returning silently. It then checks for a chosen, unlocked layer before
     * calling MapCommandHelper.createBuffer with the distance and the cap flag.
     */
    SafeViewClickListener createListener = new SafeViewClickListener() {

        @Override
        public void onClick_try(View v) throws Exception {

            double size = 0;
            if (sizeRadio.isChecked()) {
                String levelStr = bufferSizeEdit.getText().toString();
                if (TextUtils.isEmpty(levelStr)) {
                    Toast.makeText(context, "请输入缓冲距离", Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    size = Double.parseDouble(levelStr);

                } catch (Exception e) {
                    Toast.makeText(context, "缓冲距离输入错误", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                String areaStr = bufferAreaEdit.getText().toString();
                if (TextUtils.isEmpty(areaStr)) {
                    Toast.makeText(context, "请输入缓冲面积", Toast.LENGTH_SHORT).show();
                    return;
                }

                try {

                    double inputArea = Double.parseDouble(areaStr);
                    if (squareRadio.isChecked()) {
                        // Same area-to-distance conversion as the preview, so the stored buffer
                        // matches what was drawn.
                        size = Math.sqrt(inputArea) / 2;
                    } else {
                        size = Math.sqrt(inputArea / Math.PI);
                    }


                } catch (Exception e) {
                    Toast.makeText(context, "缓冲距离输入错误", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // Square passes 3 and anything else passes 1 to createBuffer; the choice depends only
            // on the square radio button.
            int bufferType = squareRadio.isChecked() ? 3 : 1;

            if (selectedIndex == -1) {
                Toast.makeText(context, "请选择创建到哪一个图层", Toast.LENGTH_SHORT).show();
            } else if (selectedIndex >= 0) {
                // A locked target layer stops creation here; isLayerLocked has already shown the
                // explanation dialog.
                if (isLayerLocked(layerAdapter.getItem(selectedIndex).getDataLayer().getName())) {
                    return;
                }
                // MainPageState.changeState(0) runs before createBuffer; it is called again in
                // onDismiss.
                MainPageState.getInstance().changeState(0);
                boolean isSuccess = MapCommandHelper.createBuffer(activity, layerAdapter.getItem(selectedIndex), MapzoneApplication.getInstance().getMainMapControl(), size, bufferType);

                // Success or failure is reported in a message while the popup stays open, so
                // several buffers can be created one after another.
                String msg = isSuccess ? "创建成功!" : "创建失败!";
                Dialogs.getInstance().showAppMessage(context, msg);
            }
        }
    };


    /**
     * 在弹窗消失时触发
     */
    @Override
    public void onDismiss() {
        // Undoes the constructor's setup: the overlay listener is removed, and the refresh clears
        // the preview from the map.
        MainPageState.getInstance().changeState(0);
        MapzoneApplication.getInstance().getMainMapControl().getGeoMap().removeOverlayLayer(mapListener);
        MapzoneApplication.getInstance().getMainMapControl().refreshMap();
    }

    public void showPopup() {
        // The soft input mode is set again before showing, so the window resizes when the keyboard
        // opens.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The anchor view only supplies the window token; the popup is placed at the bottom of
        // that window with no offset.
        showAtLocation(anchorView, Gravity.BOTTOM, 0, 0); // 浮出，控件周边（默认居下），并指定浮出的偏移量
    }

    public void closePopup() {
        // Goes through dismiss, so onDismiss runs and the preview listener is always removed.
        dismiss();
    }
}

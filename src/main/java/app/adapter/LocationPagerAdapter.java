/*
 * Pages through a query result, one page per row, showing the row's summary text and the length
 * and area of its geometry. instantiateItem loads the row for a position into currentRow, takes
 * the page view from a per-position cache, and fills it. Filling re-reads the row from its table
 * by PK_UID, so the summary matches current table contents. Either summary button opens the
 * summary-definition settings screen for the table. setPageIndex and refreshCurrent let the host
 * rebind the summary on a chosen page.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import app.backup2.FileUtils2;
import app.geometry.Geometry2;
import app.geometry.MultiPolygonGeometry;
import app.geometry.MultiPolylineGeometry;
import app.geometry.PolygonGeometry;
import app.geometry.PolylineGeometry;
import app.layer.FeatureLayer;
import app.util.AppSettings;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.FeatureLayerAdvancedSettingItem_new;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.QueryData;
import com.calvira.dradavo.listen.SafeViewClickListener;
import data.DataManager;
import data.DataRow;
import data.TableConfig;
import data.TableQuery;
import layer.ZoneType;

import java.text.NumberFormat;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

public class LocationPagerAdapter extends PagerAdapter {
   private Context context;
   private QueryData queryData;
   /**
    * Taken once from the query's totalCount in the constructor; getCount returns this stored
    * value, so later changes to the query do not alter the page count.
    */
   private int count;
   /**
    * Page views keyed by position. destroyItem leaves views in the cache, so each position is
    * inflated at most once and reused when the user pages back to it.
    */
   private SparseArray<View> viewCache = new SparseArray<>();
   /**
    * Row most recently bound. instantiateItem, bindRowInfo and the click handler all read and
    * replace it, so it follows whichever page was instantiated or refreshed last.
    */
   private DataRow currentRow;
   /**
    * Page that refreshCurrent rebinds; zero until setPageIndex is called.
    */
   private int pageIndex;
   SafeViewClickListener clickListener = new SafeViewClickListener() {
      @Override
      public void onClick_try(View v) throws Exception {
         int id = v.getId();
         // Both summary buttons act the same. The row is re-read by its PK_UID, and the settings
         // screen opens only when the table has a layer definition and a loaded feature layer; the
         // feature layer name passed along is looked up under the same table name.
         if (id == R.id.tv_custom_top || id == R.id.tv_custom_bottom) {
            String tabelName = LocationPagerAdapter.this.queryData.queryBean.tableName;
            TableQuery table = DataManager.getInstance().getTableByName(tabelName);
            TableConfig layerDef = table.getLayerDef();
            if (LocationPagerAdapter.this.currentRow == null) {
               return;
            }
            String pkUid = LocationPagerAdapter.this.currentRow.getValue("PK_UID");
            // getRow(0) takes the first row matching the key, and that row replaces currentRow.
            LocationPagerAdapter.this.currentRow = table.queryRows("*", "PK_UID ='" + pkUid + "'").getRow(0);
            FeatureLayer layer = MapzoneApplication.getInstance().getGeoMap().findFeatureLayer(tabelName);
            if (layerDef != null && layer != null) {
               Intent intent = new Intent();
               intent.putExtra("FeatureLayerName", layer.getName());
               intent.putExtra("INTENTLAYERADVANCESEISEDIT", true);
               intent.putExtra("TableName", tabelName);
               intent.putExtra("INTENTLAYERADVANCESETITLE", "简要信息定义");
               intent.putExtra("INTENTLAYERADVANCESEVALUE", layerDef.getSummaryDefinition());
               intent.setClass(LocationPagerAdapter.this.context, FeatureLayerAdvancedSettingItem_new.class);
               LocationPagerAdapter.this.context.startActivity(intent);
            }
         }

      }
   };

   public LocationPagerAdapter(Context context, QueryData queryData) {
      this.context = context;
      this.queryData = queryData;
      this.count = queryData.queryBean.total;
   }

   /**
    * Inflates an empty page and attaches both summary buttons to the shared click handler. The
    * position argument is unused; the bind methods fill the content later.
    */
   private View createLocationView(int position) {
      View view = LayoutInflater.from(this.context).inflate(R.layout.view_textview_location_data, (ViewGroup)null);
      view.findViewById(R.id.tv_custom_top).setOnClickListener(this.clickListener);
      view.findViewById(R.id.tv_custom_bottom).setOnClickListener(this.clickListener);
      return view;
   }

   // values[0] is the length or perimeter, values[1] the area
   private double[] extractValues(Geometry2 geo) {
      // Both slots start at 0, so a line keeps area 0 and any other geometry keeps both values at
      // 0. All measurements use ZoneType3.
      double[] values = new double[2];
      if (geo instanceof PolylineGeometry) {
         values[0] = ((PolylineGeometry)geo).getLengthAt(ZoneType.ZoneType3);
      } else if (geo instanceof MultiPolylineGeometry) {
         values[0] = ((MultiPolylineGeometry)geo).getLengthAt(ZoneType.ZoneType3);
      } else if (geo instanceof MultiPolygonGeometry) {
         values[0] = ((MultiPolygonGeometry)geo).getPerimeterAt(ZoneType.ZoneType3);
         values[1] = ((MultiPolygonGeometry)geo).getAreaAt(ZoneType.ZoneType3);
      } else if (geo instanceof PolygonGeometry) {
         values[0] = ((PolygonGeometry)geo).getPerimeterAt(ZoneType.ZoneType3);
         values[1] = ((PolygonGeometry)geo).getAreaAt(ZoneType.ZoneType3);
      }

      return values;
   }

   /**
    * Picks the unit from the "areauint" setting, default 0. Setting 0 prints two decimals through
    * FileUtils2. Setting 1 multiplies by 0.0015 and setting 2 divides by 10000, so 10000 prints as
    * 15 and 1 respectively, without grouping separators. Any other setting gives an empty string.
    */
   private String formatArea(double area) {
      int intSetting = AppSettings.getInstance().getIntSetting("areauint", 0);
      NumberFormat nf = NumberFormat.getInstance();
      nf.setGroupingUsed(false);
      switch (intSetting) {
         case 0:
            return String.format("%s 平方米", FileUtils2.formatNumber(area, 2, true));
         case 1:
            return String.format("%s 亩", nf.format(area * 0.0015D));
         case 2:
            return String.format("%s 公顷", nf.format(area / 10000.0D));
         default:
            return "";
      }
   }

   /**
    * Returns the cached view for the position, or inflates one and caches it. destroyItem also
    * goes through here, so it always gets the same view object that instantiateItem added.
    */
   private View getCachedView(int position) {
      View view = this.viewCache.get(position);
      if (view != null) {
         return view;
      } else {
         View newView = this.createLocationView(position);
         this.viewCache.put(position, newView);
         return newView;
      }
   }

   /**
    * Picks the unit from the "lengthuint" setting, default 0. Setting 0 prints two decimals
    * through FileUtils2, and setting 1 divides by 1000 without grouping, so 2500 becomes 2.5. Any
    * other setting leaves the result null.
    */
   private String formatLength(double length) {
      int intSetting = AppSettings.getInstance().getIntSetting("lengthuint", 0);
      String result = null;
      switch (intSetting) {
         case 0:
            result = String.format("%s 米", FileUtils2.formatNumber(length, 2, true));
            break;
         case 1:
            NumberFormat nf = NumberFormat.getInstance();
            nf.setGroupingUsed(false);
            result = String.format("%s 公里", nf.format(length / 1000.0D));
      }

      return result;
   }

   /**
    * Polygons show both area and length, lines show only length, and any other geometry shows
    * neither. Both texts are set even when their views are hidden.
    */
   private void bindGraphicsInfo(View view, Geometry2 geo) {
      TextView areaTV = (TextView)view.findViewById(R.id.tv_area_graphics_location_data);
      TextView lengthTV = (TextView)view.findViewById(R.id.tv_length_graphics_location_data);
      if (geo instanceof MultiPolygonGeometry || geo instanceof PolygonGeometry) {
         areaTV.setVisibility(View.VISIBLE);
         lengthTV.setVisibility(View.VISIBLE);
      } else if (geo instanceof PolylineGeometry || geo instanceof MultiPolylineGeometry) {
         areaTV.setVisibility(View.GONE);
         lengthTV.setVisibility(View.VISIBLE);
      } else {
         areaTV.setVisibility(View.GONE);
         lengthTV.setVisibility(View.GONE);
      }

      double[] values = this.extractValues(geo);
      areaTV.setText(this.formatArea(values[1]));
      lengthTV.setText(this.formatLength(values[0]));
   }

   /**
    * Does nothing when the page has no summary view or there is no current row. Otherwise it
    * re-queries the row by PK_UID, replaces currentRow with the fresh copy, and formats the
    * summary through the table's layer definition. An empty summary shows only the bottom button
    * and a non-empty one only the top button, so exactly one button is visible.
    */
   private void bindRowInfo(View view) {
      TextView tvItemNumber = (TextView)view.findViewById(R.id.tv_location_data_query_item_fragment);
      View topButton = view.findViewById(R.id.tv_custom_top);
      View bottomButton = view.findViewById(R.id.tv_custom_bottom);
      if (tvItemNumber != null && this.currentRow != null) {
         String tabelName = this.queryData.queryBean.tableName;
         TableQuery table = DataManager.getInstance().getTableByName(tabelName);
         TableConfig layerDef = table.getLayerDef();
         String pkUid = this.currentRow.getValue("PK_UID");
         this.currentRow = table.queryRows("*", "PK_UID ='" + pkUid + "'").getRow(0);
         String value = layerDef != null ? layerDef.formatSummary(this.currentRow) : null;
         if (TextUtils.isEmpty(value)) {
            topButton.setVisibility(View.GONE);
            bottomButton.setVisibility(View.VISIBLE);
         } else {
            topButton.setVisibility(View.VISIBLE);
            bottomButton.setVisibility(View.GONE);
         }

         tvItemNumber.setText(value);
      }

   }

   @Override
   public void destroyItem(ViewGroup container, int position, Object object) {
      // Detaches the page from the pager but keeps it in viewCache for reuse.
      View view = this.getCachedView(position);
      container.removeView(view);
   }

   @Override
   public Object instantiateItem(ViewGroup container, int position) {
      // bindRowInfo runs before the null check but skips a null row itself. It swaps currentRow
      // for a freshly queried copy, so the geometry bound next comes from that copy. When the
      // query has no row for the position, nothing is added and null is returned.
      this.currentRow = this.queryData.getDataRow(position);
      View view = this.getCachedView(position);
      this.bindRowInfo(view);
      if (this.currentRow != null) {
         this.bindGraphicsInfo(view, (Geometry2)this.currentRow.getFieldValue());
         container.addView(view);
         return view;
      } else {
         return null;
      }
   }

   /**
    * Marks the row as the located feature on the main map before checking for its layer. A missing
    * layer shows a long failure toast. Otherwise the code warns when the layer is disabled,
    * adjusts the scale, makes this row the layer's only selection and redraws the map.
    */
   public boolean locateFeature(DataRow row) {
      String tableName = row.getTableName();
      String pkuid = row.getPrimaryKeyValue();
      MapControl mapControl = MapzoneApplication.getInstance().getMainMapControl();
      mapControl.getGeoMap().selectLayerFeature(tableName, pkuid);
      FeatureLayer flayer = mapControl.getGeoMap().findFeatureLayer(tableName);
      if (flayer == null) {
         Toast.makeText(this.context, "定位失败！", Toast.LENGTH_LONG).show();
         return false;
      } else {
         if (!flayer.isEnabled()) {
            Toast.makeText(this.context, "该图层为不可见状态，请更改设置。", Toast.LENGTH_LONG).show();
         }

         double curScale = mapControl.getMapScale();
         double maxScale = flayer.getMaxScale();
         // Zooms only when the layer's maximum scale is larger than the current one; for example,
         // a maximum of 5000 against a current 2000 sets the map to 5000.
         if (maxScale > curScale) {
            mapControl.getGeoMap().setScaleAndRefresh(maxScale);
         }

         flayer.clearSelection();
         flayer.select(pkuid);
         mapControl.getGeoMap().requestRedraw();
         return true;
      }
   }

   @Override
   public int getCount() {
      return this.count;
   }

   @Override
   public boolean isViewFromObject(View view, Object object) {
      // Identity comparison works because instantiateItem returns the page view itself as the key
      // object.
      return view == object;
   }

   /**
    * Rebinds only the summary and buttons, not the geometry, of the page at pageIndex. The row it
    * re-reads is the query's row at pageIndex, which becomes currentRow.
    */
   public void refreshCurrent() {
      this.currentRow = this.queryData.getDataRow(this.pageIndex);
      this.bindRowInfo(this.getCachedView(this.pageIndex));
   }

   public void setPageIndex(int index) {
      this.pageIndex = index;
   }
}

/*
 * Runs an interactive length and area measurement on the main map. When its view is created, it
 * reads the saved units and installs a new SketchTool as the current map tool in merge-polygon
 * freehand mode. It also builds a button bar whose first item shows the result. Results arrive as
 * TileEntry events on the main thread, are stored in length and area, and are rendered in the
 * chosen units; the settings popup changes and persists those units. Closing either stops at once
 * or asks for confirmation when the sketch already has points.
 */
package app.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.view.MeasureSettingPopup;
import cn.dradavo.mapzone.wiget.ButtonBar;

import app.dialog.Dialogs;
import app.util.AppSettings;
import app.util.Logger;
import app.backup2.FileUtils2;
import app.mainpage.MainPageState;
import app.tile.model.TileEntry;
import sketch.SketchTool;
import constants.AppConstants;

import com.calvira.dradavo.base.BaseFragment2;
import com.calvira.dradavo.error.SafeRunnable;

import java.text.NumberFormat;
import java.util.ArrayList;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import event.StateEvent;

public class MeasureFragment extends BaseFragment2 {
   private View view;
   /**
    * Length unit index: 0 shows metres and 1 kilometres (length ÷ 1000). It is read from and saved
    * under the setting key lengthuint.
    */
   private int lengthUnit;
   /**
    * Area unit index: 0 shows square metres, 1 shows 亩 (area × 0.0015) and 2 shows 公顷 (area ÷
    * 10000). It is persisted under areauint.
    */
   private int areaUnit;
   private TextView resultText;
   private ButtonBar buttonBar;
   private MapControl mapControl;
   private SketchTool sketchTool;
   /**
    * Latest measured values in base units before conversion; a NaN from an event is stored as 0,
    * and clear resets both to 0.
    */
   private double length;
   private double area;
   /**
    * Index of the clear item in the bar. It is set to 2 in initButtonBar to match the order in
    * which the items are added there.
    */
   private int measureButtonIndex = -1;
   /**
    * Becomes true with the first result event and false again on clear; it also decides whether
    * the clear item is built enabled.
    */
   private boolean hasResult = false;

   /**
    * Must run after view is inflated, because initButtonBar looks up the bar inside view and
    * starts the sketch on the mapControl fetched here.
    */
   private void initMeasure() {
      this.lengthUnit = AppSettings.getInstance().getIntSetting("lengthuint", 0);
      this.areaUnit = AppSettings.getInstance().getIntSetting("areauint", 0);
      this.mapControl = MapzoneApplication.getInstance().getMainMapControl();
      this.sketchTool = new SketchTool("SketchTool", "图形采集");
      this.initButtonBar();
   }

   private void initButtonBar() {
      this.buttonBar = (ButtonBar)this.view.findViewById(R.id.measure_buttonbar);
      ArrayList<ButtonBar.ButtonItem> items = new ArrayList();
      // Item 0 is a text item that holds the result; its child TextView is kept in resultText
      // afterwards.
      String text0 = this.buildInitialText();
      items.add(new ButtonBar.ButtonItem(3, text0, "", -1, -1));
      items.add(new ButtonBar.ButtonItem(1, "设置", R.drawable.img_gaojishezhi + "", 2, 1, true));
      // The clear item takes hasResult as its last flag, so it starts disabled until a measurement
      // arrives.
      items.add(new ButtonBar.ButtonItem(1, "清除", R.drawable.img_create_layer_field_shanchu + "", 2, 1, this.hasResult));
      this.measureButtonIndex = 2;
      this.buttonBar.setItems(items, 5);
      // The result TextView is the first child of item 0's view, so this lookup depends on
      // setItems having already built the item views.
      ViewGroup layout = (ViewGroup)this.buttonBar.getItemView(0);
      this.resultText = (TextView)layout.getChildAt(0);
      this.resultText.setGravity(19);
      this.buttonBar.setOnBarClickListener(this.buttonBarListener);
      // The sketch tool becomes the current map tool and starts in merge-polygon, freehand-point
      // mode, the same state that choosing 面 produces.
      this.mapControl.setCurrentTool(this.sketchTool);
      this.sketchTool.startMergePolygonSketch();
      this.sketchTool.executeCommand("CommandFreehandPoint");
   }

   /**
    * Rebuilds the text from length and area in the chosen units, and does nothing when there is no
    * result view. When area is 0, only the length line is shown; otherwise area goes above length.
    * Example: a length of 1234.5 with unit 1 passes 1.2345 to formatNumber with 2 digits. An area
    * of 10000 with unit 1 passes 15, and with unit 2 passes 1 with 4 digits.
    */
   private void updateResultText() {
      if (this.resultText != null) {
         String lengthInfo = null;
         String areaInfo = null;
         // A length unit other than 0 or 1 leaves lengthInfo null.
         switch(this.lengthUnit) {
            case 0:
               lengthInfo = String.format("长度：%s 米", FileUtils2.formatNumber(this.length, 2, true));
               break;
            case 1:
               NumberFormat nf = NumberFormat.getInstance();
               nf.setGroupingUsed(false);
               lengthInfo = String.format("长度：%s 公里", FileUtils2.formatNumber(this.length / 1000.0D, 2, true));
         }

         if (this.area == 0.0D) {
            this.resultText.setText(lengthInfo);
         } else {
            NumberFormat nf = NumberFormat.getInstance();
            nf.setGroupingUsed(false);
            switch(this.areaUnit) {
               case 0:
                  areaInfo = String.format("面积：%s 平方米", FileUtils2.formatNumber(this.area, 2, true));
                  break;
               case 1:
                  areaInfo = String.format("面积：%s 亩", FileUtils2.formatNumber(this.area * 0.0015D, 2, true));
                  break;
               case 2:
                  areaInfo = String.format("面积：%s 公顷", FileUtils2.formatNumber(this.area / 10000.0D, 4, true));
            }

            this.resultText.setText(areaInfo + "\n" + lengthInfo);
         }
      }

   }

   /**
    * Zero-valued placeholder shown before any result and after clearing. It returns null for a
    * length unit other than 0 or 1.
    */
   private String buildInitialText() {
      switch(this.lengthUnit) {
         case 0:
            return String.format(" 长度：%s 米", 0);
         case 1:
            return String.format(" 长度：%s 公里", 0);
         default:
            return null;
      }
   }

   /**
    * Removes the temporary graphics drawn on the map and switches the main page state to 0, which
    * leaves the measurement.
    */
   public void stopMeasuring() {
      this.mapControl.getGeoMap().clearTempGraphics();
      MainPageState.getInstance().changeState(0);
   }

   @Override
   public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Inflating comes first so that initMeasure can find the button bar inside view.
      this.view = inflater.inflate(R.layout.item_measure_area_length, container, false);
      this.initMeasure();
      Logger.log("MeasureFragment，测量工具");
      return this.view;
   }

   private Context context;

   @Override
   public void onCreate_try(Bundle savedInstanceState) {
      super.onCreate_try(savedInstanceState);
      // Kept for the SafeRunnable wrappers used by the click, settings and close handlers.
      context = this.getContext();

      // Registration lasts until onDestroy_try unregisters it. StateEvent(6) is posted only after
      // this fragment is registered.
      EventBus.getDefault().register(this);
      EventBus.getDefault().post(new StateEvent(6));

   }

   @Override
   public void onDestroy_try() throws Exception {
      super.onDestroy_try();
      EventBus.getDefault().unregister(this);
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onEventMainThread(TileEntry event) {
      // 0 => 禁用清除按钮
      // 1 => 启用清除按钮
      // 9 => 更新测量结果
      switch(event.level) {
         case 0:
            this.buttonBar.setChlidUnClickable(this.measureButtonIndex);
            break;
         case 1:
            this.buttonBar.setChlidClickable(this.measureButtonIndex);
            break;
         case 9:
            double[] tag = (double[]) event.tag;
            if (this.hasResult == false) {
               this.hasResult = true;
               this.buttonBar.setChlidClickable(this.measureButtonIndex);
            }
            if (Double.isNaN(tag[1])) {
               this.area = 0.0;
            } else {
               this.area = tag[1];
            }
            if (Double.isNaN(tag[0])) {
               this.length = 0;
            } else {
               this.length = tag[0];
            }
            this.updateResultText();
      }

   }

   /**
    * Reads the ButtonItem stored as the clicked view's tag and dispatches on its title, with the
    * work wrapped in a SafeRunnable.
    */
   private ButtonBar.ButtonBarListener buttonBarListener = new ButtonBar.ButtonBarListener() {
      @Override
      public void onItemClick(View view, final int button) {
         new SafeRunnable(context) {
            @Override
            public void run_try(Context ctx) throws Exception {
               this.setActionInfo("图层相应");
               String title = ((ButtonBar.ButtonItem)view.getTag()).title;
               switch(title) {
                  // 面 and 线 restart the sketch tool with freehand point input, in merge-polygon or
                  // merge-line mode respectively.
                  case "面":
                     mapControl.setCurrentTool(sketchTool);
                     sketchTool.startMergePolygonSketch();
                     sketchTool.executeCommand("CommandFreehandPoint");
                     break;
                  case "线":
                     mapControl.setCurrentTool(sketchTool);
                     sketchTool.startMergeLineSketch();
                     sketchTool.executeCommand("CommandFreehandPoint");
                     break;
                  case "设置":
                     showMoreSettings();
                     break;
                  // Clear empties the sketch and the map graphics and zeroes the stored values, so
                  // a later unit change shows nothing stale. It then shows the placeholder and
                  // disables the clear item until the next result event.
                  case "清除":
                     sketchTool.resetSketch();
                     mapControl.getGeoMap().clearTempGraphics();


                     hasResult = false;
                     length = 0;
                     area = 0;

                     String text = buildInitialText();
                     resultText.setText(text);
                     buttonBar.setChlidUnClickable(measureButtonIndex);


                     break;
               }

            }
         };
      }

      @Override
      public void onTitleClose() {
         // Closing from the bar title goes through the same point check as onCloseClick.
         MeasureFragment.this.onCloseClick();
      }
   };
   /**
    * Asks before leaving. The dialog is dismissed on every click, and only a button other than the
    * cancel one goes on to stop measuring.
    */
   private void confirmExit() {
      Dialogs.getInstance();
      Dialogs.showChoiceMessage(context, AppConstants.appName, "正在测量中，确定要关闭测量工具吗？", false, new Dialogs.SafeClickListener() {
         @Override
         public void onClickListener_try(android.view.View v, Dialog d) {
            d.dismiss();
            if (v.getId() == R.id.dialog_cancel) {
               return;
            }
            stopMeasuring();
         }
      });
   }

   /**
    * Opens the unit popup seeded with the current units. A choice with unitType 0 sets the length
    * unit and 1 sets the area unit. Each is saved under the key initMeasure reads, so it also
    * applies next time, and the text is rebuilt at once. Dismissing resets bar item 1, the
    * settings item.
    */
   private void showMoreSettings() {
      new SafeRunnable(context) {
         @Override
         public void run_try(Context ctx) throws Exception {
            this.setActionInfo("更多设置");
            MeasureSettingPopup popup = new MeasureSettingPopup(MeasureFragment.this.getActivity(), MeasureFragment.this.view, MeasureFragment.this.areaUnit, MeasureFragment.this.lengthUnit);
            popup.setOnUnitSelectedListener(new MeasureSettingPopup.OnUnitSelectedListener() {
               @Override
               public void onUnitSelected(int unitType, int unitIndex) {
                  switch(unitType) {
                     case 0:
                        MeasureFragment.this.lengthUnit = unitIndex;
                        AppSettings.getInstance().setInt("lengthuint", MeasureFragment.this.lengthUnit);
                        break;
                     case 1:
                        MeasureFragment.this.areaUnit = unitIndex;
                        AppSettings.getInstance().setInt("areauint", MeasureFragment.this.areaUnit);
                  }

                  MeasureFragment.this.updateResultText();
               }
            });
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
               @Override
               public void onDismiss() {
                  MeasureFragment.this.buttonBar.resetItemAt(1);
               }
            });
            popup.show();
         }
      };
   }

   /**
    * Stops at once when the sketch has no points; otherwise confirmExit asks first, so a drawn
    * sketch is never dropped without a prompt.
    */
   public void onCloseClick() {
      new SafeRunnable(context) {
         @Override
         public void run_try(Context ctx) throws Exception {
            if (sketchTool.hasPoints()) {

               confirmExit();
            } else {
               stopMeasuring();
            }
         }
      };
   }
}

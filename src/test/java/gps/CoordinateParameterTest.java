package gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.util.AppSettings;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.CoordinateParameterActivity;
import cn.dradavo.mapzone.bean.GPSCoordinateParameterBean;

/**
 * GNSS parameter settings: a three-value shift typed into the add dialog is kept in the settings
 * under source到target,name, named in the list of parameters and made the pair's default. A second set is listed
 * beside it and becomes the default when its row is tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class CoordinateParameterTest {

    @Test
    public void addedShiftIsSavedAsThePairsDefault() {
        CoordinateParameterActivity activity = Robolectric.buildActivity(CoordinateParameterActivity.class).setup().get();
        activity.showEditDialog(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.sp_source_coordinate)).setSelection(4); // 54参数 → 2000参数
        ShadowLooper.idleMainLooper();
        ((EditText) dialog.findViewById(R.id.et_name_coordinate)).setText("县界");
        ((EditText) dialog.findViewById(R.id.et_dx)).setText("-12.5");
        ((EditText) dialog.findViewById(R.id.et_dy)).setText("8");
        ((EditText) dialog.findViewById(R.id.et_dz)).setText("3");
        dialog.findViewById(R.id.dialog_sure).performClick();

        AppSettings settings = AppSettings.getInstance();
        String key = "54参数到2000参数,县界";
        assertEquals("4214:4490:54参数:2000参数:五参数:-12.5:8.0:3.0:县界:" , settings.getString2(key, "").replaceAll("\\d+$", ""));
        assertEquals(key, settings.getString2("GPSCANSHUSETTINGNAME", ""));
        assertEquals(key, settings.getString3("54-2000参数"));
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.wusiliangqiansettingll).getVisibility());

        // the same pair and name again is refused and the dialog stays open
        activity.showEditDialog(null);
        Dialog again = ShadowDialog.getLatestDialog();
        ((Spinner) again.findViewById(R.id.sp_source_coordinate)).setSelection(4);
        ShadowLooper.idleMainLooper();
        ((EditText) again.findViewById(R.id.et_name_coordinate)).setText("县界");
        ((EditText) again.findViewById(R.id.et_dx)).setText("1");
        again.findViewById(R.id.dialog_sure).performClick();
        assertTrue(again.isShowing());
        assertEquals(key, settings.getString2("GPSCANSHUSETTINGNAME", ""));
        again.dismiss();

        // a second set is listed beside the first, which stays the default until the second's row is tapped
        activity.showEditDialog(null);
        Dialog second = ShadowDialog.getLatestDialog();
        ((Spinner) second.findViewById(R.id.sp_source_coordinate)).setSelection(4);
        ShadowLooper.idleMainLooper();
        ((EditText) second.findViewById(R.id.et_name_coordinate)).setText("乡界");
        ((EditText) second.findViewById(R.id.et_dx)).setText("1");
        second.findViewById(R.id.dialog_sure).performClick();
        assertEquals(key, settings.getString3("54-2000参数"));
        ListView list = activity.findViewById(R.id.lv_wusiliangqiancd_transformation);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("乡界", ((TextView) row.findViewById(R.id.item_mlist_gps_name)).getText().toString());
        row.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick(); // 替换为 乡界
        assertEquals("54参数到2000参数,乡界", settings.getString3("54-2000参数"));
    }

    @Test
    public void shiftSetAsThreeValuesIsKeptInTheSavedText() {
        GPSCoordinateParameterBean bean = new GPSCoordinateParameterBean();
        bean.setData("4214", "4490", "54参数", "2000参数", "五参数", -12.5, 8, 3, "县界");
        GPSCoordinateParameterBean saved = new GPSCoordinateParameterBean(bean.toString());
        assertEquals(-12.5, saved.getDx(), 0);
        assertEquals(3, saved.getDz(), 0);
    }
}

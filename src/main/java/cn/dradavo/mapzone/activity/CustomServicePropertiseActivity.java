/*
 * Shows the properties of one custom map service passed in the intent extra "DataBean", and lets
 * the projection be changed through a wheel picker. onCreate_try sets the layout. initView then
 * finds every row and attaches one shared click listener. Only after that does initData fill those
 * views from the bean, so the two calls must keep that order. Picking a projection goes through
 * showWheelPopup: its wheel listener stores the scrolled item in selectedIndex and selectedValue,
 * and the popup's save button copies selectedValue into the row that opened it. The choice changes
 * only the shown text, never serviceBean.
 */
package cn.dradavo.mapzone.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.bean.CustomServiceBean;
import cn.dradavo.mapzone.view.WheelView;

import com.calvira.dradavo.base.MzTitleBarActivity;

import java.util.Arrays;
import java.util.List;

public class CustomServicePropertiseActivity extends MzTitleBarActivity
{

    //    服务名称
    private TextView nameText;
    //    服务地址
    private TextView addressText;
    //    投影类型
    private TextView coordinateText;
    //    数据最小层级
    private TextView minLevelText;
    //    数据最大层级
    private TextView maxLevelText;
    //    图片类型
    private TextView photoTypeText;
    //    图片分辨率
    private TextView photoSizeText;
    //    y轴方向
    private TextView directionText;
    private int selectedIndex;
    private String selectedValue;
    private CustomServiceBean serviceBean;
    /**
     * One listener serves every row and edit icon and tells them apart by view id. Only the
     * projection text and its edit icon lead anywhere; both open a picker over a fixed list of
     * four projections.
     */
    public View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            int id = v.getId();
            if (id == R.id.tv_name_content)
            {
            } else if (id == R.id.iv_edit_name)
            {
            } else if (id == R.id.tv_address_content)
            {
            } else if (id == R.id.tv_coordinate_content || id == R.id.iv_edit_coordinate)
            {
                List<String> list = Arrays.asList("WGS84-经纬度", "墨卡托中国", "西安80", "墨卡托全球");
                showWheelPopup("投影类型", coordinateText, list);
            }
        }
    };

    /**
     * Closes the popup without touching the row. The dismiss listener still brings the window
     * alpha back to 1.
     */
    private static void dismissPopup(PopupWindow window, View v)
    {
        window.dismiss();
    }

    /**
     * Writes the last value reported by the wheel into the row that opened the popup, then closes
     * it. Closing fires the dismiss listener, which restores the window alpha.
     */
    private void applySelection(TextView target, PopupWindow window, View v)
    {
        target.setText(selectedValue);
        window.dismiss();
    }

    private void initData()
    {
        // The extra must hold a CustomServiceBean, because the cast and every getter below depend
        // on it.
        serviceBean = (CustomServiceBean) getIntent().getSerializableExtra("DataBean");
        nameText.setText(serviceBean.getName());
        addressText.setText(serviceBean.getServiceAddress());
        coordinateText.setText(serviceBean.getCoordinateSystemName());
        // Appending "" turns the level and size numbers into text. Without it, setText would read
        // an int as a string resource id.
        minLevelText.setText(serviceBean.getMinLevel() + "");
        maxLevelText.setText(serviceBean.getMaxLevel() + "");
        photoTypeText.setText(serviceBean.getPhotoType());
        photoSizeText.setText(serviceBean.getPhotoSize() + "");
        directionText.setText(serviceBean.getYDirection());
    }

    private void initView()
    {
        nameText = findViewById(R.id.tv_name_content);
        ImageView nameEdit = this.findViewById(R.id.iv_edit_name);
        addressText = findViewById(R.id.tv_address_content);
        coordinateText = findViewById(R.id.tv_coordinate_content);
        ImageView coordinateEdit = this.findViewById(R.id.iv_edit_coordinate);
        minLevelText = findViewById(R.id.tv_min_level_content);
        ImageView minLevelEdit = this.findViewById(R.id.iv_min_level);
        maxLevelText = findViewById(R.id.tv_max_level_content);
        ImageView maxLevelEdit = this.findViewById(R.id.iv_max_level);
        photoTypeText = findViewById(R.id.tv_photo_type_content);
        ImageView photoTypeEdit = this.findViewById(R.id.iv_photo_type);
        photoSizeText = findViewById(R.id.tv_photo_size_content);
        ImageView photoSizeEdit = this.findViewById(R.id.iv_photo_size);
        directionText = findViewById(R.id.tv_direction_content);
        ImageView directionEdit = this.findViewById(R.id.iv_direction);
        TextView deleteText = this.findViewById(R.id.tv_delete);
        TextView saveText = this.findViewById(R.id.tv_save);
        nameText.setOnClickListener(clickListener);
        nameEdit.setOnClickListener(clickListener);
        addressText.setOnClickListener(clickListener);
        coordinateText.setOnClickListener(clickListener);
        coordinateEdit.setOnClickListener(clickListener);
        minLevelText.setOnClickListener(clickListener);
        minLevelEdit.setOnClickListener(clickListener);
        maxLevelText.setOnClickListener(clickListener);
        maxLevelEdit.setOnClickListener(clickListener);
        photoTypeText.setOnClickListener(clickListener);
        photoTypeEdit.setOnClickListener(clickListener);
        photoSizeText.setOnClickListener(clickListener);
        photoSizeEdit.setOnClickListener(clickListener);
        directionText.setOnClickListener(clickListener);
        directionEdit.setOnClickListener(clickListener);
        deleteText.setOnClickListener(clickListener);
        saveText.setOnClickListener(clickListener);
    }

    /**
     * Dims the activity window behind a popup. Any alpha other than exactly 1.0f adds
     * FLAG_DIM_BEHIND, and 1.0f clears it. The popup passes 0.6f when it opens and 1f from its
     * dismiss listener.
     */
    public void setWindowAlpha(float alpha)
    {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        if (alpha == 1.0f)
        {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else
        {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        window.setAttributes(lp);
    }

    public void showWheelPopup(String title, TextView target, List<String> items)
    {
        // Resets the shared selection so that a save in this popup never reuses a value picked in
        // an earlier popup; until the wheel reports, the first item, which it shows selected, is
        // the value.
        selectedIndex = -1;
        selectedValue = items.isEmpty() ? "" : items.get(0);

        float density = getResources().getDisplayMetrics().density;
        View view = View.inflate(CustomServicePropertiseActivity.this, R.layout.layout_wheelview_pop, null);

        // The width is 300 dp converted to pixels, for example 600 px at density 2.0, and the
        // height follows the content. Making the popup focusable lets it take touches and the back
        // key.
        PopupWindow window = new PopupWindow((int) (300 * density), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setContentView(view);
        window.setFocusable(true);

        ((TextView) view.findViewById(R.id.title)).setText(title);

        WheelView wheelView = view.findViewById(R.id.wheelview);
        wheelView.setItems(items);
        // The listener parameter shadows the field, so storing the selection needs the explicit
        // outer-class qualifier.
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener()
        {

            @Override
            public void onSelected(int selectedIndex, String item)
            {
                CustomServicePropertiseActivity.this.selectedIndex = selectedIndex;
                CustomServicePropertiseActivity.this.selectedValue = item;
            }
        });

        view.findViewById(R.id.tv_save).setOnClickListener(
                v -> applySelection(target, window, v)
        );
        view.findViewById(R.id.tv_cancel).setOnClickListener(
                v -> dismissPopup(window, v)
        );

        // Centres the popup on the window that holds the target row. The dismiss listener set next
        // and the 0.6f dim below pair up, so every way of closing restores alpha 1.
        window.showAtLocation(target, Gravity.CENTER, 0, 0);
        window.setOnDismissListener(new PopupWindow.OnDismissListener()
        {

            @Override
            public void onDismiss()
            {
                setWindowAlpha(1f);
            }
        });
        setWindowAlpha(0.6f);
    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState)
    {
        super.onCreate_try(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.activity_custom_service_propertise_layout);

        setTitle("自定义服务属性");
        initView();

        initData();
    }
}

/*
 * Displays a fixed list of twelve factors that affect GNSS positioning and track recording. A back
 * button closes the screen, and an underlined text link opens KeepBackgroundActivity.
 */
package cn.dradavo.mapzone.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import com.calvira.dradavo.base.MzTitleBarActivity;

public class GpsLocatingRuleActivity extends MzTitleBarActivity {

    private TextView rulesView;
    private TextView titleView;

    /**
     * Builds the numbered list as one string, with each item ending in a newline. The items cover
     * hardware, permission, enclosed spaces, weather, interference, reflection, vegetation,
     * battery and temperature effects.
     */
    private StringBuilder buildRuleText() {
        StringBuilder textBuilder = new StringBuilder();
        textBuilder
                .append("1、手机需要支持GNSS硬件模块，通过4G、WIFI网络定位偏差较大，影响轨迹记录结果。\n")
                .append("2、手机需要开启高精度定位权限。\n")
                .append("3、封闭空间会影响GNSS信号，如房间内、隧道、地下、密集建筑区等，会导致GNSS接收到的卫星信号弱，甚至接收不到卫星信号。\n")
                .append("4、阴天、雷雨天会影响GNSS信号。\n")
                .append("5、在高压线、变电站、无线发射塔等附近时，会影响GNSS信号。\n")
                .append("6、水面会反射卫星信号，产生多路径效应，致使GNSS计算结果不准确。\n")
                .append("7、封闭的金属空间会导致GNSS信号弱，比如：火车、汽车等。\n")
                .append("8、林木特别密集的地方会影响GNSS信号。\n")
                .append("9、手机硬件老化，GNSS模块信号接收器不稳定，影响轨迹绘制效果。\n")
                .append("10、不同手机中的GNSS芯片，接收到的GNSS信号精度有误差。\n")
                .append("11、手机电量较低时，会影响息屏或后台轨迹记录的稳定性，一般需要保持电量在50%以上。\n")
                .append("12、手机正常的工作温度一般在1-35摄氏度，最佳温度是22摄氏度左右，手机工作温度接近或超出边界值，会导致手机电池性能不稳定，从而导致系统运行不稳定。\n");

        return textBuilder;

    }

    private void initView() {
        rulesView = findViewById(R.id.tv_gps_locating_rule);
        titleView = findViewById(R.id.tv_gps_locating_title);
        titleView.setText("影响GNSS定位和轨迹记录的因素:");
        StringBuilder textBuilder = buildRuleText();
        rulesView.setText(textBuilder.toString());

        TextView textView = findViewById(R.id.tv_baimingdan);
        // Replaces the paint's flags with only the underline flag, which marks this text as the
        // tappable link.
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Closes only this screen and returns no result to the caller.
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GpsLocatingRuleActivity.this.finish();
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens KeepBackgroundActivity on top of this one, so leaving it returns to the
                // rule list.
                Intent intent = new Intent(GpsLocatingRuleActivity.this, KeepBackgroundActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setContentView(R.layout.activity_gps_locating_rule);
        setTitle("GNSS定位");
        initView();
    }
}

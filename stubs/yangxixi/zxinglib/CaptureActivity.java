/*
 * Stand-in for CaptureActivity of the QR-scanner library yangxixi.zxinglib, which no registry here
 * serves; its camera is a device this host has none of. The screen takes the code's text typed in
 * instead and returns it as the scanner does: RESULT_OK with the text in the "codedContent" extra,
 * or RESULT_CANCELED when left.
 */
package yangxixi.zxinglib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView hint = new TextView(this);
        hint.setText("没有相机：请输入二维码内容");
        final EditText code = new EditText(this);
        Button done = new Button(this);
        done.setText("确定");
        done.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("codedContent", code.getText().toString()));
            finish();
        });
        layout.addView(hint);
        layout.addView(code);
        layout.addView(done);
        setContentView(layout);
        setResult(RESULT_CANCELED);
    }
}

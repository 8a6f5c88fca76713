/*
 * Displays a text log whose path arrives in the "LogPath` intent extra, reading it through
 * `UpgradeHelper.readFile`. The back key closes the screen.
 */
package com.velreria;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.calvira.dradavo.base.MzTryActivity;

public class LogCatActivity extends MzTryActivity {

    private TextView logContentView;

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        setContentView(R.layout.activity_show_log_cat);
        String logPath = getIntent().getStringExtra("LogPath");
        logContentView = (TextView) findViewById(R.id.tv_log_content);
        // For a path that does not exist, `readFile` returns null, which a TextView shows as empty
        // text.
        logContentView.setText(UpgradeHelper.readFile(logPath));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
}

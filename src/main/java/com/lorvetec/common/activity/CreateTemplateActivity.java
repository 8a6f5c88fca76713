/*
 * Shows a template editor fragment under the title "新建模板" with a save button in the title bar.
 * Saving is delegated to the fragment; a success status shows a toast and closes the screen, any
 * other status shows the returned message and keeps it open.
 */
package com.lorvetec.common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.dialog.Dialogs;

import com.lorvetec.common.R;
import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeViewClickListener;
import com.calvira.dradavo.listen.StatusCallback;

import template.TemplateFragment;

public class CreateTemplateActivity extends MzTitleBarActivity {
    private TemplateFragment templateFragment;

    private void initFragment() {
        templateFragment = new TemplateFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment_create_template_activity, templateFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setTitle("新建模板");
        setContentView(R.layout.activity_create_template);
        addMenuButton("保存", new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                templateFragment.save(new StatusCallback<String>() {
                    @Override
                    protected void dispatchResult_try(int status, String message, String data) throws Exception {
                        // Status 0 is the only success case; any other status leaves the activity
                        // open with the fragment's input intact.
                        if (status == 0) {
                            Toast.makeText(getBaseContext(),"模板创建成功。",Toast.LENGTH_SHORT).show();
                            finish();
                        }else {
                            Dialogs.showAppMessage(CreateTemplateActivity.this, message);
                        }
                    }
                });
            }
        });
        // Runs after setContentView so the fragment container exists, and sets templateFragment
        // before the save button can be tapped.
        initFragment();
    }

    @Override
    public void screenAdaptation() {

    }
}

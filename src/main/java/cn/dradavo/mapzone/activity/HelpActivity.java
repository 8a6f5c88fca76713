/*
 * Opens the online help page in an embedded MzWebview when the activity is created; the page
 * address is fixed in initView.
 */
package cn.dradavo.mapzone.activity;

import app.util.Logger;

import android.os.Bundle;

import cn.dradavo.mapzone.R;

import com.evvinor.basic.view.web.MzWebview;
import com.calvira.dradavo.base.MzTitleBarActivity;

public class HelpActivity extends MzTitleBarActivity {
   
    
    
    private void initView() {
        MzWebview webView = findViewById(R.id.webview);
        webView.loadUrl("https://docs.example/doc/96/");
    }
  
    
    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);

        setContentView(R.layout.activity_help);
        setTitle("帮助");
        Logger.log("HelpActivity，帮助");
        initView();
    }
    
    
    /**
     * Returns false, the value the other activities here use when they leave the back key to the
     * base activity.
     */
    @Override
    protected boolean keycodeBack() {
        
        return false;
    }
  
}

/*
 * Screen for creating a new text template, with a title field and a content field from
 * activity_text_template. onCreate_try sets the title and adds a delete button to the title bar
 * before setContentView. bindViews then looks up both EditText views by id, once the layout
 * exists.
 */
package com.lorvetec.common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lorvetec.common.R;
import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeViewClickListener;

/**
 * 文本模板
 *
 */
public class TextTemplateActivity extends MzTitleBarActivity {

  @Override
  public void screenAdaptation() {

  }

  /**
   * 绑定View
   */
  private void bindViews() {
    EditText tvTitle = findViewById(R.id.et_title);
    EditText evContent = findViewById(R.id.ev_content);
  }

  private SafeViewClickListener deleteMenuListener = new SafeViewClickListener() {
    
    @Override
    public void onClick_try(View view) throws Exception {
      
    }
  };

  @Override
  protected void onCreate_try(Bundle savedInstanceState) {
    super.onCreate_try(savedInstanceState);
    
    setTitle("新建模板");
    addMenuButton("删除", deleteMenuListener);
    
    setContentView(R.layout.activity_text_template);
    
    bindViews();
  }


}

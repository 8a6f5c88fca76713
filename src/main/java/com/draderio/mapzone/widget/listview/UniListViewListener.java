package com.draderio.mapzone.widget.listview;

import app.business.ActionListener;
import app.checkrule.widget.RecordActionListener;

/**
 * 通用接口
 */
public interface UniListViewListener extends RecordActionListener, ActionListener{

}

/*
 * Handles clicks from the attachment adapter on behalf of ShowAdjunctListActivity, reading its
 * selection, readonly flag and context. A photo click opens the preview screen on the whole list
 * at the clicked position, passing the record and its ItemManager. A preview call wraps the single
 * item in a list and hands it to ItemManager.addItems with a SingleDeleteCallback, which may lead
 * to confirmDelete.
 */
package com.lorvetec.common.activity;

import android.app.Activity;

import adjunct.AdjunctGridAdapter;
import com.lorvetec.camera.activity.ShowAdjunctActivity;
import records.Record;
import filemodel.FileInfo;
import filemodel.ItemManager;
import adjunct.AdjunctPreviewArgs;

import java.util.ArrayList;
import java.util.List;

class AdjunctItemListener implements AdjunctGridAdapter.AdjunctActionListener {
  final ShowAdjunctListActivity owner;

  AdjunctItemListener(ShowAdjunctListActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onAddClick() {

  }

  @Override
  public void onPhotoClick(List<FileInfo> all, int position) {
    Activity context = owner;
    Record r = owner.adjunctSelector.getModel();
    ItemManager im = r.getAdjunctModel();
    AdjunctPreviewArgs args = new AdjunctPreviewArgs(all, position, im);
    args.setReadOnly(owner.readonly);
    args.setRecord(r);
    ShowAdjunctActivity.start(context, args);
  }

  @Override
  public void onPreview(FileInfo item) {
    Record r = owner.adjunctSelector.getModel();
    ItemManager im = r.getAdjunctModel();
    List<FileInfo> items = new ArrayList<>();
    items.add(item);
    im.addItems(owner, r, items, new SingleDeleteCallback(this, items));
  }

}

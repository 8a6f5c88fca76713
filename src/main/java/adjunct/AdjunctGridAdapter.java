/*
 * Shows a grid of attachment thumbnails, capped at maxCount, with an optional trailing "add" tile.
 * setData stores the full list and derives visibleItems, which is the list the RecyclerView
 * callbacks read. Thumbnails are loaded through Glide. A readable local path is loaded directly;
 * otherwise a remote URL is loaded and the decoded bitmap is written to the item's title path for
 * later binds. Each item view stores its position as a tag, so clicks and long clicks can report
 * back through AdjunctActionListener: add, open the list, or preview.
 */
package adjunct;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.form.EmptyFeature;
import app.util.Logger;
import com.bumptech.glide.Glide;
import com.lorvetec.common.R;
import filemodel.FileInfo;
import filemodel.FileType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AdjunctGridAdapter extends RecyclerView.Adapter<AdjunctGridAdapter.GridViewHolder> {
  /**
   * Snapshot that the RecyclerView draws. It is replaced as a whole under lock rather than edited,
   * and it may end with an EmptyFeature add tile; it is protected so subclasses can map positions
   * to items.
   */
  protected List<FileInfo> visibleItems;
  private AdjunctActionListener listener;
  private Context context;
  /** 最多显示个数 */
  private int maxCount;

  /**
   * Full list as passed to setData, kept without a copy and read without the lock; only
   * buildVisibleItems derives anything from it.
   */
  private List<FileInfo> allItems;

  private boolean addEnabled = true;
  private boolean readOnly = false;
  private FileInfo cachedItem;
  /**
   * Guards only the visibleItems reference swap and the reads of it, so a bind never sees a
   * half-assigned list.
   */
  private Object lock = new Object();

  public AdjunctGridAdapter(Context context, int maxCount, boolean addEnabled, boolean readOnly) {
    this.context = context;
    this.maxCount = maxCount;
    this.allItems = new ArrayList<>();
    this.visibleItems = new ArrayList<>();
    this.readOnly = readOnly;
    this.addEnabled = addEnabled;
    // Runs the same path as a later setData, so visibleItems starts empty or holding just the add
    // tile when adding is enabled and not read-only.
    setData(new ArrayList<FileInfo>());
  }

  private List<FileInfo> buildVisibleItems() {
    List<FileInfo> items = new ArrayList<FileInfo>();
    int addIndex = maxCount;
    // Once the limit is reached, one slot is kept back from the files when the add tile is allowed.
    // Example: maxCount 9 with 12 files gives files 0..7 plus, when allowed, the add tile, which
    // makes 9 cells. A maxCount of zero or less disables the cap.
    if (maxCount > 0 && allItems.size() >= maxCount) {
      addIndex = canAddItem() ? maxCount - 1 : maxCount;
      addIndex = Math.min(allItems.size(), addIndex);
      for (int i = 0; i < addIndex; i++) {
        FileInfo item = allItems.get(i);
        items.add(item);
      }
    } else {
      items.addAll(allItems);
    }

    // The add tile is always appended last, so real items keep their indexes 0..n-1 and those
    // indexes match allItems.
    if (canAddItem()) {
      items.add(new EmptyFeature());
    }
    return items;
  }

  public void bindThumbnail(final GridViewHolder holder, final FileInfo info) {
    if (holder.playButton != null) {
      if (info.getType() == FileType.PICTURE) {
        holder.playButton.setVisibility(View.GONE);
      } else {
        holder.playButton.setVisibility(View.VISIBLE);
      }
    }

    // Resets the image first because holders are recycled; otherwise a failed or slow load would
    // leave the previous item's picture showing.
    holder.thumbnail.setImageResource(R.drawable.img_zaijiashibai02);
    try {
      // The title is tried first as a local file path, because it is also the path the listener
      // writes downloaded bitmaps to; the item path is the fallback.
      String url = info.getTitle();
      boolean title = true;
      if (TextUtils.isEmpty(url)) {
        url = info.getPath();
        title = false;
      }

      if (!TextUtils.isEmpty(url) && new File(url).exists()) {
        if (!title) {
          Glide.with(context)
            .load(url)
            .error(R.drawable.img_zaijiashibai01)
            .thumbnail(0.2f)
            .into(holder.thumbnail);
        } else {
          Glide.with(context)
            .load(url)
            .error(R.drawable.img_zaijiashibai01)
            .into(holder.thumbnail);
        }
      } else {
        // info.getSummary是缩略图的url地址，info.getRemark是文件地址。
        String src = info.getSummary();
        // No readable local file: the summary URL is preferred and the remark URL is the fallback.
        // Both branches pass the title so the loaded image can be stored at that path.
        if (TextUtils.isEmpty(src)) {


          src = info.getRemark();
          Glide.with(context)
            .load(src)
            .listener(new ThumbnailLoadListener(info.getTitle()))
            .error(R.drawable.img_zaijiashibai01)
            .thumbnail(0.2f)
            .into(holder.thumbnail);
        } else {
          Glide.with(context)
            .load(src)
            .listener(new ThumbnailLoadListener(info.getTitle()))
            .error(R.drawable.img_zaijiashibai01)
            .into(holder.thumbnail);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public int getItemCount() {
    synchronized (lock) {
      return visibleItems.size();
    }
  }

  @Override
  public int getItemViewType(int position) {
    FileInfo item;
    synchronized (lock) {
      item = visibleItems.get(position);
    }
    FileType type = item.getType();
    // A null type maps to -1, which the rest of the adapter treats as the add tile: a different
    // layout, no bind, no long click, and a click calls onAddClick.
    return type == null ? -1 : type.getCode();
  }

  @Override
  public void onBindViewHolder(final GridViewHolder holder, final int position) {
    // Records the adapter position on the view so the shared click listeners can find the item
    // without holding a reference to the holder.
    holder.itemView.setTag(R.id.item_position, position);
    int viewType = getItemViewType(position);
    // The add tile's layout is static, so it needs no binding.
    if (viewType == -1) {
      return;
    }

    FileInfo info;
    synchronized (lock) {
      info = visibleItems.get(position);
    }
    bindThumbnail(holder, info);
  }

  @Override
  public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    int id;
    if (viewType == -1) {
      id = R.layout.item_add_adjunct_grid_layout;
    } else {
      id = getItemLayoutRes();
    }
    View view = LayoutInflater.from(context).inflate(id, parent, false);
    view.setOnClickListener(clickListener);
    // Long-click is wired only for real items, so onItemLongClick never receives the add tile's
    // position from a view.
    if (viewType >= 0) {
      view.setOnLongClickListener(longClickListener);
    }
    return createViewHolder(view);
  }

  /**
   * Hook for subclasses that need a richer holder; onCreateViewHolder always builds holders
   * through it.
   */
  protected GridViewHolder createViewHolder(View itemView) {
    return new GridViewHolder(itemView);
  }

  /**
   * Hook for subclasses to swap the layout used for real items; the add tile's layout is fixed.
   */
  protected int getItemLayoutRes() {
    return R.layout.item_show_adjunct_grid_layout;
  }

  /**
   * Counts allItems, not visible cells, so it ignores the add tile. With maxCount of zero or less
   * it always returns true.
   */
  public boolean isFull() {
    return allItems.size() >= maxCount;
  }

  /**
   * Read-only mode decides whether the add tile exists, so the visible list is rebuilt and the
   * whole grid refreshed. Setting the same value does nothing.
   */
  public void setReadOnly(boolean readOnly) {
    if (this.readOnly == readOnly) {
      return;
    }

    this.readOnly = readOnly;
    setData(allItems);
    notifyDataSetChanged();
  }

  /**
   * Keeps the caller's list rather than a copy and does not notify the RecyclerView; callers other
   * than setReadOnly must call notifyDataSetChanged themselves.
   */
  public void setData(List<FileInfo> items) {
    allItems = items;
    List<FileInfo> visibles = buildVisibleItems();
    synchronized (lock) {
      visibleItems = visibles;
    }
    cachedItem = null;
  }

  public void setListener(AdjunctActionListener listener) {
    this.listener = listener;
  }

  public void onItemClick(int position) {
    int viewType = getItemViewType(position);
    if (viewType == -1) {
      listener.onAddClick();
    } else {
      // Drops the add tile so the listener gets only files. Because the tile is always last, the
      // clicked position is still valid in this filtered list.
      List<FileInfo> items = new ArrayList<>();
      synchronized (lock) {
        for (FileInfo item : visibleItems) {
          if (item instanceof EmptyFeature) {
            continue;
          }
          items.add(item);
        }
      }
      listener.onPhotoClick(items, position);
    }
  }

  public void onItemLongClick(int position) {
    if (getItemViewType(position) != -1) {
      FileInfo item;
      synchronized (lock) {
        item = visibleItems.get(position);
      }
      listener.onPreview(item);
    }
  }

  private View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // The tag is the position stored during onBindViewHolder, boxed as an Integer.
      int position = (int) v.getTag(R.id.item_position);
      onItemClick(position);
    }
  };

  private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
    @Override
    public boolean onLongClick(View v) {
      int position = (int) v.getTag(R.id.item_position);
      onItemLongClick(position);
      // Returning true consumes the long press, so a plain click is not also delivered.
      return true;
    }
  };

  private boolean canAddItem() {
    return addEnabled && !readOnly;
  }

  /**
   * Holds the item's title, which bindThumbnail uses as the local cache path, so a loaded remote
   * image can be written where the next bind will find it.
   */
  private class ThumbnailLoadListener implements com.bumptech.glide.request.RequestListener<Drawable> {
    private String url;
    public ThumbnailLoadListener(String url) {
      this.url = url;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
      // With no title there is nowhere to cache the image, so it is only displayed.
      if (TextUtils.isEmpty(url)) {
        return false;
      }

      if (!(resource instanceof BitmapDrawable)) {
        return false;
      }
      BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
      Bitmap bitmap = bitmapDrawable.getBitmap();
      // Writes the decoded bitmap to the title path, so the next bind takes the local-file branch
      // and skips the network.
      saveBitmap(bitmap, url);
      return false;
    }

    @Override
    public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
      // Load failures are logged, and the placeholder set in bindThumbnail stays in place.
      logLoadError(e.getMessage());
      return false;
    }
  }

  /**
   * Re-encodes the bitmap as JPEG at quality 100 and overwrites any existing file at path.
   * IOExceptions are only printed.
   */
  public void saveBitmap(Bitmap bitmap, String path) {
    File file = new File(path);

      FileOutputStream out = null;
      try {
          out = new FileOutputStream(file);
          bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
          out.close();
      } catch (IOException e) {
          e.printStackTrace();
      }
  }

  private void logLoadError(String msg) {
    Logger.log("加载图片失败：" + msg);
  }

  public interface AdjunctActionListener {
    void onPhotoClick(List<FileInfo> items, int pos);
    void onPreview(FileInfo info);
    void onAddClick();
  }

  /**
   * playButton may be null when the inflated layout has no such view; bindThumbnail checks for
   * that before using it.
   */
  static class GridViewHolder extends RecyclerView.ViewHolder {
    private final ImageView thumbnail;
    private final View playButton;

    public GridViewHolder(View itemView) {
      super(itemView);
      thumbnail = itemView.findViewById(R.id.im_thumbnail_picture_photo_grid_layout);
      playButton = itemView.findViewById(R.id.im_btn_play);
    }
  }
}

/*
 * Shows photo attachments as a grid of thumbnails, each with a pop-up menu that appears only on
 * the photo matching the selected item. bindItem does all the per-row work. It resets the row,
 * applies the selection and mode state, and decodes a scaled-down thumbnail on a worker pool
 * before posting it back to the UI thread. When the file is missing, it shows a download button
 * and a placeholder instead. getPhotoPath turns an AdjunctItem into its folder, using the
 * saved preference first. Every tap and long-press is forwarded to one OnItemClickListener2, which
 * tells the actions apart by the view it receives.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppSettings;
import adjunct.AdjunctItem;
import cn.dradavo.mapzone.R;
import media.drone.DroneMetadataReader;
import app.overlay2.PhotoOverlayLayer.PhotoItem;
import prefs.PrefKeys;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import org.json.JSONObject;

public class PhotoWallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   /**
    * Decodes thumbnails off the UI thread. One pool is shared by every row this adapter binds.
    */
   private final ExecutorService executor;
   private LayoutInflater inflater;
   private Context context;
   private List<PhotoItem> items;
   /**
    * Always the holder most recently built in onCreateViewHolder, not the one being bound.
    */
   private PhotoViewHolder currentHolder;
   /**
    * Compared with each row by photo id, not by reference. Null means no row shows its menu.
    */
   private PhotoItem selectedItem;
   /**
    * Selects the icon pair for the selected row: 2 marks the add button, 1 marks the view button,
    * 0 shows both plain.
    */
   private int mode = 0;
   private MapControl mapControl;
   private OnItemClickListener2 listener;


   public PhotoWallAdapter(Context context, List<PhotoItem> list) {
      inflater = LayoutInflater.from(context);
      this.context = context;
      this.items = list;

      executor = Executors.newFixedThreadPool(20);

   }

   /**
    * Returns "" when no folder is stored, which getPhotoPath treats as "not set".
    */
   private String getSavedFolder() {
      SharedPreferences sharedPreferences = context.getSharedPreferences("MAPZONE_3_SETTING", Context.MODE_PRIVATE);

      if (sharedPreferences != null) {
         return sharedPreferences.getString(PrefKeys.ATTACHMENT_FOLDER, "");

      } else {
         return "";

      }

   }

   /**
    * 绑定照片条目
    */
   private void bindItem(RecyclerView.ViewHolder holder, int position) {
      if (holder instanceof PhotoViewHolder) {
         final PhotoViewHolder photoHolder = (PhotoViewHolder) holder;

         // Rows are recycled, so the view/download visibility from a previous missing-file binding
         // must be reset before the file check decides again.
         photoHolder.viewButton.setVisibility(View.VISIBLE);
         photoHolder.downloadButton.setVisibility(View.GONE);

         PhotoItem photo = items.get(position);
         // Tags the root with the photo's MZGUID so a listener given the root can identify the
         // photo without the position.
         photoHolder.root.setTag(photo.photo.getMzGuid());
         photoHolder.root.setBackgroundColor(Color.WHITE);

         if (selectedItem != null && !selectedItem.photo.getId().equals(photo.photo.getId())) {
            // 不是当前选中的照片,隐藏菜单
            photoHolder.menuLayout.setVisibility(View.GONE);
            photoHolder.root.setBackgroundColor(Color.WHITE);

         } else if (selectedItem != null && selectedItem.photo.getId().equals(photo.photo.getId())) {
            // 当前选中的照片,显示菜单
            photoHolder.menuLayout.setVisibility(View.VISIBLE);
            photoHolder.addButton.setVisibility(View.GONE);
            photoHolder.backLayout.setVisibility(View.GONE);


            // Add and back stay hidden unless the camera pitch is below -70. For example, -90
            // shows them and -45 does not. Any parse or read failure also leaves them hidden.
            try {

               String droneInfo = selectedItem.photo.getInfo();

               JSONObject jsonObject = TextUtils.isEmpty(droneInfo) ? null : new JSONObject(droneInfo);
               // Uses the stored PitchDegree when the drone info JSON has it. Otherwise it reads
               // the metadata from the image file itself, which is slower and runs on the UI
               // thread.
               if (jsonObject == null || !jsonObject.has("PitchDegree")) {

                  String photoPath = getPhotoPath(selectedItem.photo);
                  photoPath += "/" + selectedItem.photo.getFileName();
                  DroneMetadataReader.DroneMetadata droneMetadata = DroneMetadataReader.readDroneMetadata(photoPath);

                  if (droneMetadata != null && droneMetadata.getGimbalPitch() < -70) {
                     photoHolder.addButton.setVisibility(View.VISIBLE);
                     photoHolder.backLayout.setVisibility(View.VISIBLE);

                  }


               } else {

                  double gimbalPitch = jsonObject.getDouble("PitchDegree");
                  if (gimbalPitch < -70) {
                     photoHolder.addButton.setVisibility(View.VISIBLE);
                     photoHolder.backLayout.setVisibility(View.VISIBLE);

                  }

               }

            } catch (Exception e) {
               e.printStackTrace();
            }

            photoHolder.root.setBackgroundColor(Color.parseColor("#FF3333"));

            // Any other mode value sets no icons, so the icons a recycled holder already had stay
            // in place.
            if (mode == 2) {
               photoHolder.addButton.setImageResource(R.drawable.photo_wall_item_tianjia_pressd);
               photoHolder.viewButton.setImageResource(R.drawable.photo_wall_item_chakan);

            } else if (mode == 1) {
               photoHolder.addButton.setImageResource(R.drawable.photo_wall_item_tianjia);
               photoHolder.viewButton.setImageResource(R.drawable.photo_wall_item_chakan_pressd);

            } else if (mode == 0) {
               // 默认
               photoHolder.viewButton.setImageResource(R.drawable.photo_wall_item_chakan);
               photoHolder.addButton.setImageResource(R.drawable.photo_wall_item_tianjia);

            }

         } else {
            // Reached only when selectedItem is null, because the two branches above cover every
            // non-null case.
            if (selectedItem == null) {
               // 没有选中照片，隐藏所有菜单
               photoHolder.menuLayout.setVisibility(View.GONE);
            }
         }


         // Built with File.separator, while the pitch lookup above joins with "/". Both start from
         // the same getPhotoPath result.
         String absPath = getPhotoPath(photo.photo) + File.separator + photo.photo.getFileName();
         final File file = new File(absPath);
         photoHolder.thumbnail.setTag(absPath);
         if (file.exists()) {
            try {
               executor.execute(new Runnable() {
                  @Override
                  public void run() {
                     try {
                        // 先获取原图大小
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(absPath, options);

                        // 计算 inSampleSize
                        int photoWidth = options.outWidth;
                        int photoHeight = options.outHeight;
                        // The sample size is the longer side divided by 260, truncated and at
                        // least 1. For 4000x3000, 4000/260 = 15.38 gives 15. For 200x150, 0.77
                        // becomes 1. If the bounds decode fails, outWidth is -1, which also gives
                        // 1.
                        float maxSize = photoWidth > photoHeight ? photoWidth : photoHeight;
                        float scaleOnMax = maxSize / 260.0F;
                        int scale = (int) scaleOnMax;
                        if (scale < 1) {
                           scale = 1;
                        }

                        options.inJustDecodeBounds = false;
                        options.inPurgeable = true;
                        options.inSampleSize = scale;
                        final Bitmap decodeFile = BitmapFactory.decodeFile(absPath, options);
                        ((Activity) context).runOnUiThread(new Runnable() {
                           @Override
                           public void run() {
                              if (absPath.equals(photoHolder.thumbnail.getTag())) {
                                 photoHolder.thumbnail.setImageBitmap(decodeFile);
                              }
                              float maxMemory = (float) (Runtime.getRuntime().maxMemory() * 1.0 / (1024 * 1024));//单位M
                              float totalMemory = (float) (Runtime.getRuntime().totalMemory() * 1.0 / (1024 * 1024));//获取当前分配的内存
                              float freeMemory = (float) (Runtime.getRuntime().freeMemory() * 1.0 / (1024 * 1024));//获取当前空闲的内存
                              Log.e("onItemClick", System.currentTimeMillis() + "");
                              Log.e("onItemClick", maxMemory + " " + totalMemory + "  " + freeMemory);
                           }
                        });

                     } catch (Exception exp) {
                        exp.printStackTrace();
                     }
                  }
               });

            } catch (Exception exp) {
               exp.printStackTrace();
            }

         } else {
            photoHolder.viewButton.setVisibility(View.GONE);
            photoHolder.downloadButton.setVisibility(View.VISIBLE);
            // The placeholder is set through a pool hop back to the UI thread rather than
            // directly, so it lands after any thumbnail post already queued for this holder.
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
               @Override
               public void run() {
                  ((Activity) context).runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                        photoHolder.thumbnail.setImageResource(R.drawable.photo_by_network2);
                     }
                  });
               }
            });

         }
         // Listeners are attached only if one was registered before binding. Rows bound earlier
         // keep having no handlers until they are rebound.
         if (listener != null) {
            photoHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
               @Override
               public boolean onLongClick(View v) {
                  // position is the value captured at bind time. It stays stale if items move
                  // without a rebind.
                  listener.onItemLongClick(photoHolder.itemView, position, photoHolder.root);
                  return true;
               }
            });

            photoHolder.itemView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  listener.onItemClick(photoHolder.itemView, position, photoHolder.root);
               }
            });

            photoHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  // Every button reports through onItemClick with its own view, so the listener
                  // has to compare the view to tell delete, view, add and download apart.
                  listener.onItemClick(photoHolder.deleteButton, position, photoHolder.root);
               }
            });

            photoHolder.viewButton.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  listener.onItemClick(photoHolder.viewButton, position, photoHolder.root);
               }
            });

            photoHolder.addButton.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  listener.onItemClick(photoHolder.addButton, position, photoHolder.root);
               }
            });

            photoHolder.downloadButton.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  listener.onItemClick(photoHolder.downloadButton, position, photoHolder.root);
               }
            });
         }


      }
   }

   /**
    * Resolves the folder in this order. First, the project dir plus the saved folder plus the
    * record's folder name. Next, if the map key prefix is empty, the attachment dir plus a fixed
    * photo subfolder, which ignores the record's folder. Otherwise, the project dir plus a fixed
    * attachment folder plus the record's folder name. The first two results differ in their
    * trailing separator.
    */
   public String getPhotoPath(AdjunctItem photo) {
      AppSettings instance = AppSettings.getInstance();

      String folder = getSavedFolder();
      if (!TextUtils.isEmpty(folder)) {
         // 优先使用设置里保存的附件目录
         return instance.getProjectDir() + File.separator + folder + File.separator + photo.getFolderName();

      } else {
         if (TextUtils.isEmpty(instance.getMapKeyPrefix())) {
            return instance.getAttachmentDir() + "/照片/";

         } else {
            return instance.getProjectDir() + File.separator + "附件" + File.separator + photo.getFolderName();

         }

      }

   }

   @Override
   public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Inflates against the parent without attaching, so the item keeps the RecyclerView's layout
      // params.
      View convertView = inflater.inflate(R.layout.photowall_item2, parent, false);
      PhotoViewHolder holder = new PhotoViewHolder(convertView);
      currentHolder = holder;
      holder.root = convertView;
      holder.thumbnail = convertView.findViewById(R.id.pw_iv);

      currentHolder.deleteButton = convertView.findViewById(R.id.pw_iv_delete);
      currentHolder.viewButton = convertView.findViewById(R.id.pw_iv_chakan);
      currentHolder.addButton = convertView.findViewById(R.id.pw_iv_tianjia);
      currentHolder.downloadButton = convertView.findViewById(R.id.pw_iv_download);

      currentHolder.menuLayout = convertView.findViewById(R.id.photo_wall_menus);

      currentHolder.frontLayout = convertView.findViewById(R.id.front_LL);
      currentHolder.backLayout = convertView.findViewById(R.id.back_LL);

      return currentHolder;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      bindItem(holder, position);
   }

   /**
    * This is the only mutator here that refreshes the list. setSelectedItem and setMode need the
    * caller to call notify themselves.
    */
   public void setData(List<PhotoItem> list) {
      this.items = list;
      notifyDataSetChanged();
   }

   /**
    * 结合Payloads集合，更新指定的Item
    */
   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
      if (payloads != null && payloads.size() > 0) {
         // Expects the first payload to be a String holding an integer position. A non-String
         // payload throws a ClassCastException. When the position does not match, the row is left
         // exactly as it was.
         int payloadPos = Integer.parseInt((String) payloads.get(0));
         if (position == payloadPos) {
            bindItem(holder, position);
         }
      } else {
         bindItem(holder, position);
      }

   }

   public List<PhotoItem> getData() {
      return this.items;
   }


   @Override
   public int getItemCount() {
      return this.items.size();
   }

   public void setSelectedItem(PhotoItem item) {
      selectedItem = item;
   }

   public void setMode(int mode) {
      this.mode = mode;
   }

   public void setMapControl(MapControl mapControl) {
      this.mapControl = mapControl;
   }

   public void setOnItemClickListener(OnItemClickListener2 listener) {
      this.listener = listener;
   }

   /**
    * Ends the thumbnail pool's threads once the photo wall closes; each opening builds a new
    * adapter.
    */
   public void release() {
      executor.shutdown();
   }

   /**
    * The view fields are filled in by onCreateViewHolder, not by this constructor.
    */
   class PhotoViewHolder extends RecyclerView.ViewHolder {
      ImageView thumbnail;
      ImageView deleteButton;
      ImageView viewButton;
      ImageView addButton;
      ImageView downloadButton;
      View root;

      LinearLayout menuLayout;


      LinearLayout frontLayout;
      LinearLayout backLayout;


      public PhotoViewHolder(View itemView) {
         super(itemView);

      }
   }

   public interface OnItemClickListener2 {

      /**
       * itemView is whichever view was tapped: the row itself or one of its buttons. root is
       * always the row's root view.
       */
      void onItemClick(View itemView, int position, View root);

      void onItemLongClick(View itemView, int position, View root);
   }

}

/*
 * A view of the photo grid screen's attachments: it asks the screen for them once its view exists,
 * shows each as a thumbnail (videos with a play mark) and opens the photo viewer on a tap. The
 * screen tells it of attachments deleted in the viewer, by attachment, by page or by id.
 */
package fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.raltetec.R;

import java.util.ArrayList;
import java.util.List;

import attachment.AttachmentFile;
import attachment.VideoInfo;
import browse.AdjunctPager;
import main.com.raltetec.photo.activity.MPhotoGridActivity;
import main.com.raltetec.photo.activity.MPhotoShowActivity;
import main.com.raltetec.photo.activity.PhotoLoader;
import ui.dialog.BroadcastKeys;

public abstract class BasePhotoFragment extends Fragment {
    protected ArrayList<AttachmentFile> photos = new ArrayList<>();
    /** Set when removeAdjuncts removed the viewer's deletions, so removePages doesn't again. */
    private boolean adjunctsRemoved;

    /** Shows the photos in the fragment's view. */
    protected abstract void showPhotos();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() instanceof MPhotoGridActivity) {
            ((MPhotoGridActivity) getActivity()).loadPhotos(new PhotoLoader.LoadCallback() {
                @Override
                public void onPhotosLoaded(ArrayList<AttachmentFile> loaded) {
                    photos = loaded == null ? new ArrayList<AttachmentFile>() : new ArrayList<>(loaded);
                    if (getView() != null) {
                        showPhotos();
                    }
                }
            });
        }
    }

    public void removeAdjuncts(ArrayList<AttachmentFile> deleted) {
        adjunctsRemoved = deleted != null && !deleted.isEmpty();
        if (adjunctsRemoved) {
            photos.removeAll(deleted);
            refresh();
        }
    }

    /** Removes the entries at the pages' positions, given in ascending order. */
    public void removePages(List<AdjunctPager.PageState> pages) {
        if (adjunctsRemoved) {
            adjunctsRemoved = false;
            return;
        }
        int removed = 0;
        for (AdjunctPager.PageState page : pages) {
            int index = page.index - removed;
            if (index >= 0 && index < photos.size()) {
                photos.remove(index);
                removed++;
            }
        }
        refresh();
    }

    public void removePhoto(int id) {
        for (int i = photos.size() - 1; i >= 0; i--) {
            if (photos.get(i).getId() == id) {
                photos.remove(i);
                refresh();
                return;
            }
        }
    }

    private void refresh() {
        if (getView() != null) {
            showPhotos();
        }
    }

    /** A thumbnail cell of the photo; a tap opens the viewer at its place in the list. */
    protected View createCell(LayoutInflater inflater, ViewGroup parent, final AttachmentFile photo,
            int size) {
        View cell = inflater.inflate(R.layout.item_layout_grid_show_photo, parent, false);
        ImageView image = cell.findViewById(R.id.im_preview_photo_item_grid_show_photo);
        image.setLayoutParams(new android.widget.FrameLayout.LayoutParams(size, size));
        Bitmap thumbnail = photo instanceof VideoInfo ? null : decodeThumbnail(photo.getPath(), size);
        if (thumbnail != null) {
            image.setImageBitmap(thumbnail);
        } else {
            image.setImageResource(R.drawable.image_grid_empty);
        }
        cell.findViewById(R.id.im_play_icon_item_grid_show_photo)
                .setVisibility(photo instanceof VideoInfo ? View.VISIBLE : View.GONE);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openViewer(photo);
            }
        });
        return cell;
    }

    private void openViewer(AttachmentFile photo) {
        AdjunctPager.PageState state = new AdjunctPager.PageState();
        state.index = photos.indexOf(photo);
        Intent intent = new Intent(getActivity(), MPhotoShowActivity.class);
        intent.putExtra("feature_photo_list", photos);
        intent.putExtra(BroadcastKeys.KEY_PAGE_STATE, state);
        startActivity(intent);
    }

    /** The picture scaled down by a power of two to about size pixels; null when unreadable. */
    private static Bitmap decodeThumbnail(String path, int size) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (size > 0 && options.outWidth / (sample * 2) >= size
                && options.outHeight / (sample * 2) >= size) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The side of a cell when columns cells share the screen's width. */
    protected int cellSize(int columns) {
        int width = getResources().getDisplayMetrics().widthPixels;
        int spacing = (int) (4 * getResources().getDisplayMetrics().density);
        return Math.max(1, (width - spacing * (columns + 1)) / Math.max(1, columns));
    }
}

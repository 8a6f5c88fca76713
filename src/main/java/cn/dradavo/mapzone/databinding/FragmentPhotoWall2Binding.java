/*
 * Inflates or wraps the fragment_photo_wall2 layout: a FrameLayout root with 27 required
 * descendants, exposed as typed, non-null fields. Both inflate overloads end in bind. bind looks
 * each id up in a fixed order and builds the binding only when every one is present; otherwise it
 * throws a NullPointerException naming the first missing id. The root is stored twice, as the
 * private rootView returned by getRoot and as the public photoWallFrameLayout. Both refer to the
 * same FrameLayout object, so changes made through either one affect the same view.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.view.CircleProgressBar;
import cn.dradavo.mapzone.view.WaveView;

/**
 * Implements ViewBinding so interface-only code can reach the root. All fields are final and set
 * once by the private constructor, which only bind calls.
 */
public final class FragmentPhotoWall2Binding implements ViewBinding {
    /**
     * The inflated root cast to FrameLayout. It is the same object as the public
     * photoWallFrameLayout field.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * buttons_ll is the first id bind checks. If it is absent, the error names it regardless of
     * what else is missing.
     */
    @NonNull
    public final LinearLayout buttonsLl;

    /**
     * Second lookup. Its id is reported only when buttons_ll exists.
     */
    @NonNull
    public final ImageView closePwTopview;

    @NonNull
    public final LinearLayout extraDirection;

    /**
     * Held as a RecyclerView, so the view under id_horizontalScrollView must be a RecyclerView or
     * a subclass, or the typed assignment in bind throws ClassCastException. No adapter or layout
     * manager is set here.
     */
    @NonNull
    public final RecyclerView idHorizontalScrollView;

    /**
     * The only TextView field. Any other view class at photo_create_date fails the typed
     * assignment in bind.
     */
    @NonNull
    public final TextView photoCreateDate;

    @NonNull
    public final ImageView photoRotateLeft;

    @NonNull
    public final LinearLayout photoWallBottomview;

    @NonNull
    public final ImageView photoWallDetail;

    /**
     * Not looked up by id. bind assigns the root itself, so this field, rootView and getRoot() all
     * refer to one object.
     */
    @NonNull
    public final FrameLayout photoWallFrameLayout;

    @NonNull
    public final ImageView photoWallOpen;

    /**
     * The progress group below (photo_wall_progress_ll, its CircleProgressBar and the WaveView) is
     * looked up consecutively, straight after photo_wall_open.
     */
    @NonNull
    public final LinearLayout photoWallProgressLl;

    /**
     * Declared as the project class CircleProgressBar, so the view at photo_wall_progress_ll_pro
     * must be that class or a subclass.
     */
    @NonNull
    public final CircleProgressBar photoWallProgressLlPro;

    /**
     * Declared as WaveView. The same type rule applies: another view class at
     * photo_wall_progress_wv throws ClassCastException in bind.
     */
    @NonNull
    public final WaveView photoWallProgressWv;

    @NonNull
    public final ImageView photoWallPutItAway;

    @NonNull
    public final LinearLayout photoWallTopview;

    /**
     * A FrameLayout found among the root's descendants. It is a separate view from the root
     * FrameLayout held in photoWallFrameLayout.
     */
    @NonNull
    public final FrameLayout photoWallTopviewFl;

    @NonNull
    public final ImageView pwClose;

    @NonNull
    public final LinearLayout pwDetailsLl;

    @NonNull
    public final ImageView scaleBig;

    /**
     * Held as ScrollView. bind only checks that sv_photo_wall_detail exists and is of that type;
     * nothing here changes its content.
     */
    @NonNull
    public final ScrollView svPhotoWallDetail;

    /**
     * The six takephoto_detail_* fields are typed as plain View, so bind accepts any view class at
     * those ids. Callers get only View methods through them unless they cast.
     */
    @NonNull
    public final View takephotoDetailCoorx;

    @NonNull
    public final View takephotoDetailCoory;

    @NonNull
    public final View takephotoDetailDatetime;

    @NonNull
    public final View takephotoDetailName;

    @NonNull
    public final View takephotoDetailPath;

    @NonNull
    public final View takephotoDetailResolution;

    /**
     * topview_datu_iv is the second-to-last lookup in bind.
     */
    @NonNull
    public final ImageView topviewDatuIv;

    /**
     * topview_datu_ll is the last id bind checks. Reaching it means every other lookup succeeded.
     */
    @NonNull
    public final LinearLayout topviewDatuLl;

    /**
     * Parameter order must match the call in bind exactly. Many neighbours share a type (seven
     * ImageViews, seven LinearLayouts, six Views), so swapped arguments would compile and silently
     * bind the wrong view. photoWallFrameLayout receives the same object as rootView.
     */
    private FragmentPhotoWall2Binding(@NonNull FrameLayout rootView, @NonNull LinearLayout buttonsLl,
            @NonNull ImageView closePwTopview, @NonNull LinearLayout extraDirection,
            @NonNull RecyclerView idHorizontalScrollView, @NonNull TextView photoCreateDate,
            @NonNull ImageView photoRotateLeft, @NonNull LinearLayout photoWallBottomview,
            @NonNull ImageView photoWallDetail, @NonNull FrameLayout photoWallFrameLayout,
            @NonNull ImageView photoWallOpen, @NonNull LinearLayout photoWallProgressLl,
            @NonNull CircleProgressBar photoWallProgressLlPro, @NonNull WaveView photoWallProgressWv,
            @NonNull ImageView photoWallPutItAway, @NonNull LinearLayout photoWallTopview,
            @NonNull FrameLayout photoWallTopviewFl, @NonNull ImageView pwClose, @NonNull LinearLayout pwDetailsLl,
            @NonNull ImageView scaleBig, @NonNull ScrollView svPhotoWallDetail, @NonNull View takephotoDetailCoorx,
            @NonNull View takephotoDetailCoory, @NonNull View takephotoDetailDatetime,
            @NonNull View takephotoDetailName, @NonNull View takephotoDetailPath,
            @NonNull View takephotoDetailResolution, @NonNull ImageView topviewDatuIv,
            @NonNull LinearLayout topviewDatuLl) {
        this.rootView = rootView;
        this.buttonsLl = buttonsLl;
        this.closePwTopview = closePwTopview;
        this.extraDirection = extraDirection;
        this.idHorizontalScrollView = idHorizontalScrollView;
        this.photoCreateDate = photoCreateDate;
        this.photoRotateLeft = photoRotateLeft;
        this.photoWallBottomview = photoWallBottomview;
        this.photoWallDetail = photoWallDetail;
        this.photoWallFrameLayout = photoWallFrameLayout;
        this.photoWallOpen = photoWallOpen;
        this.photoWallProgressLl = photoWallProgressLl;
        this.photoWallProgressLlPro = photoWallProgressLlPro;
        this.photoWallProgressWv = photoWallProgressWv;
        this.photoWallPutItAway = photoWallPutItAway;
        this.photoWallTopview = photoWallTopview;
        this.photoWallTopviewFl = photoWallTopviewFl;
        this.pwClose = pwClose;
        this.pwDetailsLl = pwDetailsLl;
        this.scaleBig = scaleBig;
        this.svPhotoWallDetail = svPhotoWallDetail;
        this.takephotoDetailCoorx = takephotoDetailCoorx;
        this.takephotoDetailCoory = takephotoDetailCoory;
        this.takephotoDetailDatetime = takephotoDetailDatetime;
        this.takephotoDetailName = takephotoDetailName;
        this.takephotoDetailPath = takephotoDetailPath;
        this.takephotoDetailResolution = takephotoDetailResolution;
        this.topviewDatuIv = topviewDatuIv;
        this.topviewDatuLl = topviewDatuLl;
    }

    /**
     * Narrows ViewBinding's View return type to FrameLayout, so callers can use the root as a
     * FrameLayout without casting.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the XML root's layout_ attributes are not resolved against any
     * container. Use the three-argument overload when the target parent is known.
     */
    @NonNull
    public static FragmentPhotoWall2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent only to build the root's layout parameters, then attaches by hand if
     * asked, so the binding's root is always the new view. parent must be non-null when
     * attachToParent is true, because addView is called on it directly.
     */
    @NonNull
    public static FragmentPhotoWall2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_photo_wall2, parent, false);
        // Attaching here rather than through inflate keeps the inflated view, not the parent, as
        // the argument to bind. Because bind runs afterwards, a missing child throws with the view
        // already inside parent.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Searches beneath the given view for each id in a fixed order and returns a binding only when
     * all 27 are found. id is reassigned before every lookup so that, if any lookup returns null
     * and control falls out of the nesting, id still holds that lookup's id for the error message.
     */
    @NonNull
    public static FragmentPhotoWall2Binding bind(@NonNull View view) {
        // The lookup order below decides which id is reported when several are missing, because
        // only the first failure is named.
        int id = R.id.buttons_ll;
        LinearLayout buttonsLl = ViewBindings.findChildViewById(view,id);
        if (buttonsLl != null) {
            id = R.id.close_pw_topview;
            ImageView closePwTopview = ViewBindings.findChildViewById(view,id);
            if (closePwTopview != null) {
                id = R.id.extra_direction;
                LinearLayout extraDirection = ViewBindings.findChildViewById(view,id);
                if (extraDirection != null) {
                    id = R.id.id_horizontalScrollView;
                    RecyclerView idHorizontalScrollView = ViewBindings.findChildViewById(view,id);
                    if (idHorizontalScrollView != null) {
                        id = R.id.photo_create_date;
                        TextView photoCreateDate = ViewBindings.findChildViewById(view,id);
                        if (photoCreateDate != null) {
                            id = R.id.photo_rotate_left;
                            ImageView photoRotateLeft = ViewBindings.findChildViewById(view,id);
                            if (photoRotateLeft != null) {
                                id = R.id.photo_wall_bottomview;
                                LinearLayout photoWallBottomview = ViewBindings.findChildViewById(view,id);
                                if (photoWallBottomview != null) {
                                    id = R.id.photo_wall_detail;
                                    ImageView photoWallDetail = ViewBindings.findChildViewById(view,id);
                                    if (photoWallDetail != null) {
                                        // Taken from the root without a lookup or null check, and
                                        // without touching id, so it can never be the reported
                                        // missing view. If the root is not a FrameLayout, the cast
                                        // throws ClassCastException here, before the remaining
                                        // lookups run.
                                        FrameLayout photoWallFrameLayout = (FrameLayout) view;
                                        id = R.id.photo_wall_open;
                                        ImageView photoWallOpen = ViewBindings.findChildViewById(view,id);
                                        if (photoWallOpen != null) {
                                            id = R.id.photo_wall_progress_ll;
                                            LinearLayout photoWallProgressLl = ViewBindings.findChildViewById(view,id);
                                            if (photoWallProgressLl != null) {
                                                id = R.id.photo_wall_progress_ll_pro;
                                                CircleProgressBar photoWallProgressLlPro = ViewBindings.findChildViewById(view,id);
                                                if (photoWallProgressLlPro != null) {
                                                    id = R.id.photo_wall_progress_wv;
                                                    WaveView photoWallProgressWv = ViewBindings.findChildViewById(view,id);
                                                    if (photoWallProgressWv != null) {
                                                        id = R.id.photo_wall_put_it_away;
                                                        ImageView photoWallPutItAway = ViewBindings.findChildViewById(view,id);
                                                        if (photoWallPutItAway != null) {
                                                            id = R.id.photo_wall_topview;
                                                            LinearLayout photoWallTopview = ViewBindings.findChildViewById(view,id);
                                                            if (photoWallTopview != null) {
                                                                id = R.id.photo_wall_topview_fl;
                                                                FrameLayout photoWallTopviewFl = ViewBindings.findChildViewById(view,id);
                                                                if (photoWallTopviewFl != null) {
                                                                    id = R.id.pw_close;
                                                                    ImageView pwClose = ViewBindings.findChildViewById(view,id);
                                                                    if (pwClose != null) {
                                                                        id = R.id.pw_details_ll;
                                                                        LinearLayout pwDetailsLl = ViewBindings.findChildViewById(view,id);
                                                                        if (pwDetailsLl != null) {
                                                                            id = R.id.scale_big;
                                                                            ImageView scaleBig = ViewBindings.findChildViewById(view,id);
                                                                            if (scaleBig != null) {
                                                                                id = R.id.sv_photo_wall_detail;
                                                                                ScrollView svPhotoWallDetail = ViewBindings.findChildViewById(view,id);
                                                                                if (svPhotoWallDetail != null) {
                                                                                    id = R.id.takephoto_detail_coorx;
                                                                                    // Assigned to a plain View, so only the null check
                                                                                    // applies to takephoto_detail_coorx and the five
                                                                                    // takephoto_detail_* lookups that follow.
                                                                                    View takephotoDetailCoorx = ViewBindings.findChildViewById(view,id);
                                                                                    if (takephotoDetailCoorx != null) {
                                                                                        id = R.id.takephoto_detail_coory;
                                                                                        View takephotoDetailCoory = ViewBindings.findChildViewById(view,id);
                                                                                        if (takephotoDetailCoory != null) {
                                                                                            id = R.id.takephoto_detail_datetime;
                                                                                            View takephotoDetailDatetime = ViewBindings.findChildViewById(view,id);
                                                                                            if (takephotoDetailDatetime != null) {
                                                                                                id = R.id.takephoto_detail_name;
                                                                                                View takephotoDetailName = ViewBindings.findChildViewById(view,id);
                                                                                                if (takephotoDetailName != null) {
                                                                                                    id = R.id.takephoto_detail_path;
                                                                                                    View takephotoDetailPath = ViewBindings.findChildViewById(view,id);
                                                                                                    if (takephotoDetailPath != null) {
                                                                                                        id = R.id.takephoto_detail_resolution;
                                                                                                        View takephotoDetailResolution = ViewBindings.findChildViewById(view,id);
                                                                                                        if (takephotoDetailResolution != null) {
                                                                                                            id = R.id.topview_datu_iv;
                                                                                                            ImageView topviewDatuIv = ViewBindings.findChildViewById(view,id);
                                                                                                            if (topviewDatuIv != null) {
                                                                                                                id = R.id.topview_datu_ll;
                                                                                                                LinearLayout topviewDatuLl = ViewBindings.findChildViewById(view,id);
                                                                                                                if (topviewDatuLl != null) {
                                                                                                                    // The same root cast already succeeded when
                                                                                                                    // photoWallFrameLayout was set, so by this point it
                                                                                                                    // cannot fail.
                                                                                                                    return new FragmentPhotoWall2Binding((FrameLayout) view,
                                                                                                                            buttonsLl, closePwTopview, extraDirection, idHorizontalScrollView,
                                                                                                                            photoCreateDate, photoRotateLeft, photoWallBottomview,
                                                                                                                            photoWallDetail, photoWallFrameLayout, photoWallOpen,
                                                                                                                            photoWallProgressLl, photoWallProgressLlPro, photoWallProgressWv,
                                                                                                                            photoWallPutItAway, photoWallTopview, photoWallTopviewFl, pwClose,
                                                                                                                            pwDetailsLl, scaleBig, svPhotoWallDetail, takephotoDetailCoorx,
                                                                                                                            takephotoDetailCoory, takephotoDetailDatetime, takephotoDetailName,
                                                                                                                            takephotoDetailPath, takephotoDetailResolution, topviewDatuIv,
                                                                                                                            topviewDatuLl);
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if every view up to scale_big exists but sv_photo_wall_detail does not, id
        // was last set to R.id.sv_photo_wall_detail, so that name goes into the message.
        // getResourceName throws Resources.NotFoundException if the id is unknown.
        String missingId = view.getResources().getResourceName(id);
        // Throwing rather than returning null keeps bind's @NonNull promise. Callers that must
        // accept a layout without some of these views have to catch the exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

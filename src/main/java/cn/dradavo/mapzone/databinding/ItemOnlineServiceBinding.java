/*
 * Inflates the item_online_service layout, whose root is a ConstraintLayout, or wraps such a view.
 * Its six children are resolved into final fields: an image view, a radio button and four text
 * views. bind walks them in a fixed nested order. The first missing child ends binding with an
 * exception naming its resource, so a returned binding never holds a null field.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemOnlineServiceBinding implements ViewBinding {
    public final ImageView ivWenjianjia;
    public final RadioButton rbSelect;
    private final ConstraintLayout rootView;
    public final TextView tvDirectoryName;
    public final TextView tvDirectoryNum;
    public final TextView tvServiceNum;
    public final TextView tvServiceTime;

    private ItemOnlineServiceBinding(ConstraintLayout rootView, ImageView ivWenjianjia, RadioButton rbSelect, TextView tvDirectoryName, TextView tvDirectoryNum, TextView tvServiceNum, TextView tvServiceTime) {
        this.rootView = rootView;
        this.ivWenjianjia = ivWenjianjia;
        this.rbSelect = rbSelect;
        this.tvDirectoryName = tvDirectoryName;
        this.tvDirectoryNum = tvDirectoryNum;
        this.tvServiceNum = tvServiceNum;
        this.tvServiceTime = tvServiceTime;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ItemOnlineServiceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent may supply context for inflation, but the view is attached only by the explicit
     * addView. Passing true with a null parent throws there.
     */
    public static ItemOnlineServiceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_online_service, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The nesting checks iv_wenjianjia, rb_select, tv_directory_name, tv_directory_num,
     * tv_service_num and tv_service_time in that order. Each else branch records the id that
     * failed, and later children are never looked up.
     */
    public static ItemOnlineServiceBinding bind(View rootView) {
        int id = R.id.iv_wenjianjia;
        ImageView ivWenjianjia = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivWenjianjia != null) {
            int rbSelectId = R.id.rb_select;
            RadioButton rbSelect = (RadioButton) ViewBindings.findChildViewById(rootView, rbSelectId);
            if (rbSelect != null) {
                int tvDirectoryNameId = R.id.tv_directory_name;
                TextView tvDirectoryName = (TextView) ViewBindings.findChildViewById(rootView, tvDirectoryNameId);
                if (tvDirectoryName != null) {
                    int tvDirectoryNumId = R.id.tv_directory_num;
                    TextView tvDirectoryNum = (TextView) ViewBindings.findChildViewById(rootView, tvDirectoryNumId);
                    if (tvDirectoryNum != null) {
                        int tvServiceNumId = R.id.tv_service_num;
                        TextView tvServiceNum = (TextView) ViewBindings.findChildViewById(rootView, tvServiceNumId);
                        if (tvServiceNum != null) {
                            int tvServiceTimeId = R.id.tv_service_time;
                            TextView tvServiceTime = (TextView) ViewBindings.findChildViewById(rootView, tvServiceTimeId);
                            if (tvServiceTime != null) {
                                // The constructor is reached only after all six lookups are
                                // non-null. The root cast then requires a ConstraintLayout.
                                return new ItemOnlineServiceBinding((ConstraintLayout) rootView, ivWenjianjia, rbSelect, tvDirectoryName, tvDirectoryNum, tvServiceNum, tvServiceTime);
                            }
                            id = tvServiceTimeId;
                        } else {
                            // For example, if the first four children resolve but tv_service_num
                            // is null, id becomes tv_service_num, tv_service_time is skipped, and
                            // the message ends with tv_service_num's resource name.
                            id = tvServiceNumId;
                        }
                    } else {
                        id = tvDirectoryNumId;
                    }
                } else {
                    id = tvDirectoryNameId;
                }
            } else {
                id = rbSelectId;
            }
        }
        // Every failing branch lands here with id already set to the missing view. When
        // iv_wenjianjia itself is missing, id keeps its initial value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the help_problems_item layout, a LinearLayout root containing a plain View, a TextView and
 * a RelativeLayout. inflate builds the tree and bind verifies all three IDs before constructing,
 * so a binding never exists with a null child.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 布局的绑定类(帮助页常见问题item布局绑定类)
 */
public final class HelpProblemsItemBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Kept as a plain View because bind uses the lookup result for problems_line without a cast,
     * so any view type in the layout satisfies it.
     */
    public final View problemsLine;

    public final TextView problemsNameTv;

    public final RelativeLayout problemsRl;

    private HelpProblemsItemBinding(LinearLayout rootView, View problemsLine, TextView problemsNameTv,
            RelativeLayout problemsRl) {
        this.rootView = rootView;
        this.problemsLine = problemsLine;
        this.problemsNameTv = problemsNameTv;
        this.problemsRl = problemsRl;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static HelpProblemsItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HelpProblemsItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.help_problems_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException rather than returning null when a child is absent. The message
     * comes from getResourceName, which itself throws if the ID has no resource name.
     */
    public static HelpProblemsItemBinding bind(View view) {
        int id;
        missingId:
        {
            id = R.id.problems_line;
            View problemsLine = ViewBindings.findChildViewById(view, id);
            if (problemsLine != null) {
                id = R.id.problems_name_tv;
                TextView problemsNameTv = (TextView) ViewBindings.findChildViewById(view, id);
                if (problemsNameTv != null) {
                    id = R.id.problems_rl;
                    RelativeLayout problemsRl = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                    if (problemsRl != null) {
                        return new HelpProblemsItemBinding((LinearLayout) view, problemsLine, problemsNameTv,
                                problemsRl);
                    }
                }
            }
            break missingId;
        }
        // Only reached through the break above, since every successful path returns inside the
        // block.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

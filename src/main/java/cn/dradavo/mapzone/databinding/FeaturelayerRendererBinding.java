/*
 * Binds the featurelayer_renderer layout: a LinearLayout root holding a RenderTestView, a
 * ButtonBar, a list view and a spinner. inflate builds the layout and passes it to bind, which
 * resolves the four children in turn and throws a NullPointerException naming the first one not
 * found. Once built, the binding keeps the views in final fields and getRoot returns the root.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.view.RenderTestView;
import cn.dradavo.mapzone.wiget.ButtonBar;

public final class FeaturelayerRendererBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RenderTestView defaultRender;

    @NonNull
    public final ButtonBar listDeleteBar;

    @NonNull
    public final ListView otherRenderList;

    @NonNull
    public final Spinner rendererField;

    private FeaturelayerRendererBinding(@NonNull LinearLayout rootView, @NonNull RenderTestView defaultRender,
            @NonNull ButtonBar listDeleteBar, @NonNull ListView otherRenderList, @NonNull Spinner rendererField) {
        this.rootView = rootView;
        this.defaultRender = defaultRender;
        this.listDeleteBar = listDeleteBar;
        this.otherRenderList = otherRenderList;
        this.rendererField = rendererField;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeaturelayerRendererBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the layout is created detached and gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeaturelayerRendererBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the parent only shapes layout params; attaching is done
        // below when asked.
        View root = inflater.inflate(R.layout.featurelayer_renderer, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeaturelayerRendererBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the error below with its id.
        int id;
        // The order is default_render, list_delete_bar, other_render_list, renderer_field; if the
        // list view is missing, renderer_field is never looked up and the error names
        // other_render_list.
        missingId: {
            id = R.id.default_render;
            RenderTestView defaultRender = (RenderTestView) ViewBindings.findChildViewById(rootView, id);
            if (defaultRender == null) {
                break missingId;
            }

            id = R.id.list_delete_bar;
            // A view with this id of another type throws ClassCastException rather than breaking
            // out.
            ButtonBar listDeleteBar = (ButtonBar) ViewBindings.findChildViewById(rootView, id);
            if (listDeleteBar == null) {
                break missingId;
            }

            id = R.id.other_render_list;
            ListView otherRenderList = (ListView) ViewBindings.findChildViewById(rootView, id);
            if (otherRenderList == null) {
                break missingId;
            }

            id = R.id.renderer_field;
            Spinner rendererField = (Spinner) ViewBindings.findChildViewById(rootView, id);
            if (rendererField == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails with ClassCastException here.
            return new FeaturelayerRendererBinding((LinearLayout) rootView, defaultRender, listDeleteBar,
                    otherRenderList, rendererField);
        }
        // getResourceName gives the full name of the id that failed, so the message names the
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

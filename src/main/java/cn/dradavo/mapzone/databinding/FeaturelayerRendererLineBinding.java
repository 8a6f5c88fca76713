/*
 * Binds the featurelayer_renderer_line layout: a LinearLayout root holding a colour FrameLayout, a
 * RenderTestView, a size spinner and a message text view. inflate creates the layout and always
 * passes it to bind, which looks up the four children by id in turn. Missing children stop
 * construction with a NullPointerException naming the first absent id, so a returned binding never
 * has an unset field.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.view.RenderTestView;

public final class FeaturelayerRendererLineBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout lineFillColor;

    @NonNull
    public final RenderTestView lineRender;

    @NonNull
    public final Spinner lineSize;

    @NonNull
    public final TextView rendererMessage;

    private FeaturelayerRendererLineBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout lineFillColor,
            @NonNull RenderTestView lineRender, @NonNull Spinner lineSize, @NonNull TextView rendererMessage) {
        this.rootView = rootView;
        this.lineFillColor = lineFillColor;
        this.lineRender = lineRender;
        this.lineSize = lineSize;
        this.rendererMessage = rendererMessage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeaturelayerRendererLineBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the layout detached and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeaturelayerRendererLineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params because attachToRoot is false.
        View root = inflater.inflate(R.layout.featurelayer_renderer_line, parent, false);
        if (attachToParent) {
            // Only reached with attachToParent true, so that case needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeaturelayerRendererLineBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the error below with its id.
        int id;
        // Lookups go line_fill_color, line_render, line_size, renderer_message; if line_render is
        // absent, id stays at R.id.line_render and the last two are never tried.
        missingId: {
            id = R.id.line_fill_color;
            FrameLayout lineFillColor = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (lineFillColor == null) {
                break missingId;
            }

            id = R.id.line_render;
            RenderTestView lineRender = (RenderTestView) ViewBindings.findChildViewById(rootView, id);
            if (lineRender == null) {
                break missingId;
            }

            id = R.id.line_size;
            // A view with this id that is not a Spinner throws ClassCastException rather than
            // reaching the missing-view error.
            Spinner lineSize = (Spinner) ViewBindings.findChildViewById(rootView, id);
            if (lineSize == null) {
                break missingId;
            }

            id = R.id.renderer_message;
            TextView rendererMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (rendererMessage == null) {
                break missingId;
            }

            // Reached only when all four children were found; the root must be a LinearLayout or
            // the cast throws.
            return new FeaturelayerRendererLineBinding((LinearLayout) rootView, lineFillColor, lineRender, lineSize,
                    rendererMessage);
        }
        // The message uses the resource name of the failed id, not its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

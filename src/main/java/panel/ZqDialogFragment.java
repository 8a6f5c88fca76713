/*
 * The administrative-area picker of the main screen (LDTMainActivity's 政区 button): a dialog
 * across the screen whose top sits the given offset below the window's top, just under the title
 * bar, holding the region browser ZoneSelectFragment.
 */
package panel;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import melnenia.ZoneSelectFragment;

public class ZqDialogFragment extends DialogFragment {

    private int bottomOffset;

    /** The distance from the window's top to the dialog's top, in pixels. */
    public void setBottomOffset(int bottomOffset) {
        this.bottomOffset = bottomOffset;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout content = new FrameLayout(inflater.getContext());
        content.setId(View.generateViewId());
        getChildFragmentManager().beginTransaction()
                .replace(content.getId(), ZoneSelectFragment.newInstance(0))
                .commit();
        return content;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.y = bottomOffset;
        window.setAttributes(params);
    }
}

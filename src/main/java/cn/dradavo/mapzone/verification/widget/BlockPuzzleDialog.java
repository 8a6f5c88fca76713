/*
 * Plain stand-in for the slider captcha that the login server asks for (body code "1101"): the
 * puzzle image service is not rebuilt. The dialog shows a slider; releasing it at the right end
 * hands the slider position (0-100) to the ResultListener as the captcha token, which the caller
 * sends on with its next login request for the server to judge.
 */
package cn.dradavo.mapzone.verification.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class BlockPuzzleDialog extends Dialog {

    public interface ResultListener {
        void onResultsClick(String blockPuzzleToken);
    }

    private ResultListener resultListener;

    public BlockPuzzleDialog(Context context) {
        super(context);
        setTitle("安全验证");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView tip = new TextView(context);
        tip.setText("向右拖动滑块完成验证");
        tip.setGravity(Gravity.CENTER);
        layout.addView(tip);
        final SeekBar seekBar = new SeekBar(context);
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (bar.getProgress() < bar.getMax()) {
                    bar.setProgress(0);
                    return;
                }
                if (resultListener != null) {
                    resultListener.onResultsClick(String.valueOf(bar.getProgress()));
                }
            }
        });
        layout.addView(seekBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }

    public void setResultListener(ResultListener listener) {
        resultListener = listener;
    }
}

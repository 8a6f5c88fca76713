/*
 * Shows a first-launch consent dialog whose text carries two tappable agreement titles and whose
 * two buttons report back to the hosting StartActivity. The constructor inflates the layout, wires
 * the buttons, builds the spanned notice text, then sizes and centres the window, all before the
 * dialog is shown. Each title opens WebViewActivity with a type label and a URL in the intent
 * extras. The same Context is kept for casting in click handlers, for starting activities and for
 * reading resources.
 */
package app.dialog4;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.StartActivity;
import cn.dradavo.mapzone.activity.WebViewActivity;

public class WelcomeDialog extends Dialog {
    private Context context;
    private Button consentButton;
    private TextView editButton;
    private TextView agreementText;

    /**
     * Views are built inside the constructor, so the dialog is fully configured when show() is
     * called. The context must be a StartActivity, because both button handlers cast it and a
     * different context would throw ClassCastException on the first tap.
     */
    public WelcomeDialog(Context context) {
        super(context);
        this.context = context;
        setupViews(context);
    }

    private void setupViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_welcome, null, false);
        consentButton = view.findViewById(R.id.agreement_consent);
        consentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting is handled by the activity; this dialog does not dismiss itself here.
                StartActivity activity = (StartActivity) context;
                activity.onFirstOpenAccepted();
            }
        });
        editButton = view.findViewById(R.id.edit);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivity activity = (StartActivity) context;
                activity.closeActivity2();
            }
        });
        agreementText = view.findViewById(R.id.agreement_tv);
        String appName = context.getResources().getString(R.string.app_name);
        // The leading spaces indent the first line; the app name appears three times, once in each
        // bracketed title.
        String text = "        在使用" + appName + "前，请您务必阅读并同意《" + appName + "用户服务协议》和《" + appName + "隐私协议》，我们将按照协议与政策内容为您提供服务。";
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#1976D2"));
        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#1976D2"));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("webview_type", "用户协议");
                intent.putExtra("webview_url", "file:///android_asset/web/user_protocol.html");
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The override only turns off the underline and does not call super, so the link
                // colour comes from the ForegroundColorSpan set over the same range.
                if (ds != null) {
                    ds.setUnderlineText(false);
                }
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("webview_type", "隐私协议");
                intent.putExtra("webview_url", "file:///android_asset/web/yinsizhengce.html");
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                if (ds != null) {
                    ds.setUnderlineText(false);
                }
            }
        };
        // Each range starts at the 《 bracket and ends just past 》. With app name "X", "意《" is at
        // index 22, so the start is 23; "服务协议》" is at 27, so the end is 32 (exclusive), covering
        // 《X用户服务协议》. The colour span and the clickable span use identical bounds.
        spannableString.setSpan(span, text.indexOf("意《") + 1, text.indexOf("服务协议》") + 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan, text.indexOf("意《") + 1, text.indexOf("服务协议》") + 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The second pair uses the same rule, anchored on "和《" and "隐私协议》".
        spannableString.setSpan(span2, text.indexOf("和《") + 1, text.indexOf("隐私协议》") + 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan2, text.indexOf("和《") + 1, text.indexOf("隐私协议》") + 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        agreementText.setText(spannableString);
        // Sets the light background flashed behind a title while it is pressed.
        agreementText.setHighlightColor(Color.parseColor("#EEEEEE"));
        // Without LinkMovementMethod the TextView never sends touches to the ClickableSpans, so
        // tapping a title would do nothing.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        setupWindow(view);
    }

    private void setupWindow(View view) {
        setCanceledOnTouchOutside(true);
        // Runs after setCanceledOnTouchOutside, leaving the dialog non-cancelable, so the back key
        // does not close it and the user has to choose one of the two buttons.
        setCancelable(false);
        getWindow().setBackgroundDrawable(context.getDrawable(R.drawable.welcome_white_bg));
        getWindow().setDimAmount(0.2f);
        setContentView(view);
        WindowManager.LayoutParams params;
        Window dialogWindow = getWindow();
        // Gravity.CENTER centres the dialog on both axes.
        dialogWindow.setGravity(Gravity.CENTER);
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        params = dialogWindow.getAttributes();
        // Leaves a 120-pixel margin in total; on a 1080-pixel-wide screen the dialog is 960 pixels
        // wide.
        params.width = d.widthPixels - 120;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
    }
}

/*
 * Shows a record's form for a check rule passed in the Intent extras. The rule's comma-separated
 * field names are trimmed, lower-cased and handed to the form fragment, and the rule's item name
 * is displayed in a message view. initContent is overridden so only the form is shown; no
 * title-bar menus are built.
 */
package cn.dradavo.mapzone.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import app.geo.CheckRule;

import cn.dradavo.mapzone.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShowErrorFormActivity extends CommonFormActivity {
    private TextView messageView;

    private CheckRule checkRule;
    private List<String> ruleFields;
    private ArrayList<CheckRule> checkRuleList;
    private int checkRuleType;

    private List<String> getRuleFieldNames() {
        List<String> names = new ArrayList<>();
        if (this.checkRule != null) {
            String fields = this.checkRule.getFields();
            if (!TextUtils.isEmpty(fields)) {
                // For example, " Area, XB " becomes ["area", "xb"]; an empty or missing field list
                // gives an empty list.
                String[] parts = fields.split(",");
                if (parts != null && parts.length > 0) {
                    for (String part : parts) {
                        names.add(part.trim().toLowerCase());
                    }
                }
            }
        }

        return names;
    }

    @Override
    protected void loadIntentData(Intent intent) {
        // The base class resolves the table, adapter and lock first. The rule extras are then read
        // from the activity's own Intent.
        super.loadIntentData(intent);

        Bundle bundle = this.getIntent().getExtras();
        Serializable checkRuleSerializable = bundle.getSerializable("checkRule");
        Serializable checkRuleListSerializable = bundle.getSerializable("checkRuleList");

        if (checkRuleSerializable != null && checkRuleSerializable instanceof CheckRule) {
            this.checkRule = (CheckRule) checkRuleSerializable;
            this.checkRuleType = this.checkRule.getSeverity();
        }

        if (checkRuleListSerializable != null && checkRuleListSerializable instanceof ArrayList) {
            this.checkRuleList = (ArrayList<CheckRule>) checkRuleListSerializable;
        }

        this.ruleFields = this.getRuleFieldNames();
    }

    @Override
    protected void initContent(Context context) {
        // setupMenus is not called here, so this screen has no title-bar menu buttons. The message
        // view must exist in the layout returned by getLayoutId.
        this.showFormFragment(this.ruleFields);
        this.messageView = this.findViewById(R.id.tv_show_error_message_form_activity);
        if (this.checkRule != null) {
            this.messageView.setText(checkRule.getItemName());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_form_show_error_layout;
    }
}

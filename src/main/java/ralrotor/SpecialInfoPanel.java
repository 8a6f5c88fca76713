/*
 * Shows a read-only row with the logged-in user's account, name or ID for special field types 19,
 * 12 and 13, and hides it for any other type. It also builds the FieldValueConfig stored for a
 * label type. User values are read from LoginSet.userInfo at call time and copied into the text
 * views.
 */
package ralrotor;

import android.view.View;

import cn.dradavo.mapzone.activity.LDTAddDataDefaultActivity;
import cn.dradavo.mapzone.databinding.ActivityLdtAddDataDefaultBinding;
import cn.dradavo.mapzone.login.bean.LoginSet;

import app.ranking.FieldValueConfig;
import app.ranking.FixedValue;

/**
 * 特殊信息面板。
 * 根据标签设置中的特殊字段（用户ID、用户名称、用户账号）动态显示/隐藏特殊信息区域。
 */
public class SpecialInfoPanel {
    private ActivityLdtAddDataDefaultBinding binding;
    private LDTAddDataDefaultActivity activity;

    public SpecialInfoPanel(ActivityLdtAddDataDefaultBinding binding, LDTAddDataDefaultActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    /**
     * 根据特殊字段类型更新特殊信息显示区域。
     * @param fieldType 字段类型常量（12=用户名称, 13=用户ID, 19=用户账号）
     */
    public void updateSpecialInfo(int fieldType) {
        // Clearing first means the row never keeps text from a previous type, even when hidden.
        binding.teshuzhiShowTitleText.setText("");
        binding.teshuzhiShowValueText.setText("");

        switch (fieldType) {
            case 19: // 用户账号
                binding.teshuzhiShowLayout.setVisibility(View.VISIBLE);
                binding.teshuzhiShowTitleText.setText("用户账号");
                binding.teshuzhiShowValueText.setText(LoginSet.userInfo.getUser());
                break;
            case 12:
                binding.teshuzhiShowLayout.setVisibility(View.VISIBLE);
                binding.teshuzhiShowTitleText.setText("用户名称");
                binding.teshuzhiShowValueText.setText(LoginSet.userInfo.getUserName());
                break;
            case 13:
                binding.teshuzhiShowLayout.setVisibility(View.VISIBLE);
                binding.teshuzhiShowTitleText.setText("用户ID");
                binding.teshuzhiShowValueText.setText(LoginSet.userInfo.getUserID());
                break;

            default:
                binding.teshuzhiShowLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Maps a label type to a fixed-value string inside a FixedValue of type 1, wrapped with the
     * default bean's field name and type 2; e.g. 12 gives "8" and 19 gives "6". Types with no case
     * leave the fixed value unset but still return a config.
     */
    public FieldValueConfig createFieldQuery(int lableType) {
        FixedValue bean = new FixedValue();
        bean.setType(1);
        switch (lableType) {
            case 6:
                bean.setFixedValue("0");
                break;
            case 7:
                bean.setFixedValue("1");
                break;
            case 8:
                bean.setFixedValue("2");
                break;
            case 9:
                bean.setFixedValue("4");
                break;
            case 10:
                bean.setFixedValue("3");
                break;
            case 11:
                bean.setFixedValue("5");
                break;
            case 12:
                bean.setFixedValue("8");
                break;
            case 13:
                bean.setFixedValue("7");
                break;
            case 19:
                bean.setFixedValue("6");
                break;
            default:
                break;
        }
        return new FieldValueConfig(activity.getDefaultBean().getFieldName(), 2, bean);
    }

    /** 校验特殊信息是否完整 */
    public boolean isValid() {
        // Always returns true; no check is made.
        return true;
    }
}

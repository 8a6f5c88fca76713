/*
 * The editor of a new template: a name and whether the template is private or public. save checks
 * the name and creates the template, filed under its open type, through the default form module (FormAdapterManager), whose
 * answer goes to the callback: status 0 when it was created, else a message for the user.
 */
package template;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.lorvetec.common.R;
import com.calvira.dradavo.listen.StatusCallback;

import java.util.UUID;

import app.form2.FormModule;
import app.form2.FormAdapterManager;

public class TemplateFragment extends Fragment {
    private EditText nameText;
    private RadioGroup openTypeGroup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmet_create_template_layout, container, false);
        nameText = view.findViewById(R.id.et_template_name_create_template_fragment);
        openTypeGroup = view.findViewById(R.id.rg_open_type_create_template_fragment);
        return view;
    }

    public void save(final StatusCallback<String> callback) {
        String name = nameText == null ? "" : nameText.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            callback.dispatchResult(-1, "请输入模板名称。", null);
            return;
        }
        String openType = openTypeGroup != null && openTypeGroup.getCheckedRadioButtonId() == R.id.rb_public_template_create_template_fragment
                ? "public" : "private";
        FormModule module = FormAdapterManager.getInstance().getDefaultModule();
        if (module == null) {
            callback.dispatchResult(-1, "模板创建失败：没有可用的表单模块。", null);
            return;
        }
        // Templates are filed under their open type, each with a new id.
        module.createForm(getContext(), openType, UUID.randomUUID().toString(), name, new StatusCallback<Boolean>() {
            @Override
            protected void dispatchResult_try(int status, String message, Boolean created) throws Exception {
                if (status == 0 && Boolean.TRUE.equals(created)) {
                    callback.dispatchResult(0, "", name);
                } else {
                    callback.dispatchResult(status == 0 ? -1 : status, TextUtils.isEmpty(message) ? "模板创建失败。" : message, null);
                }
            }
        });
    }
}

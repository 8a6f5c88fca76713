/*
 * Edits a list of named preset values held by the app's MapManager, shown as cells of an
 * MzFormView. EnvironmentDataModel wraps the MapManager as a RecordSource, so the form reads and
 * writes values straight to it. The add and delete buttons open dialogs whose listeners change the
 * variable list, save it at once and rebuild the form. The model is rebuilt from AppSettings on
 * every resume, so changes saved elsewhere appear when the page returns.
 */
package cn.dradavo.mapzone.activity;

import filemodel.ItemManager;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import parentfield.DictionaryCallback;

import cn.dradavo.mapzone.R;

import com.lorvetec.common.formview.view.MzFormView;
import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeViewClickListener;

import app.form.FormCell;
import app.form.FormDefinition;
import app.form.RecordSource;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import preset.FieldInfo;
import preset.MapManager;

import app.view.DataCallback;

import records.ValueReader;

import app.util.AppSettings;

import app.dialog4.AddVariableDialog;
import app.dialog4.DeleteFieldDialog;

public class EnvironmentActivity extends MzTitleBarActivity implements DataCallback {

    private MzFormView formView;
    private EnvironmentDataModel dataModel;

    /**
     * Dispatches on the button's text, so the cases must match the captions passed to
     * addMenuButton in init.
     */
    private SafeViewClickListener menuClickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {
            if (v instanceof TextView) {
                String caption = ((TextView) v).getText().toString();
                switch (caption) {
                    case "添加":
                        showAddDialog();
                        break;
                    case "删除":
                        showDeleteDialog();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    private void showAddDialog() {
        AddVariableDialog dialog = new AddVariableDialog(this);
        dialog.setListener(addItemListener);
        dialog.show();
    }

    private AddVariableDialog.AddVariableListener addItemListener = new AddVariableDialog.AddVariableListener() {
        @Override
        public void onAdd(String name, int type) {
            // A new variable gets the chosen type and name with an empty value and is saved before
            // the form is rebuilt.
            FieldInfo field = new FieldInfo(type, name, "");
            dataModel.addVariable(field);
            dataModel.save();

            refreshForm();
        }

        @Override
        public boolean isNameExists(String name) {
            // Lets the dialog check a name against the fields already in the store.
            return dataModel.hasVariable(name);
        }
    };

    private void showDeleteDialog() {
        DeleteFieldDialog dialog = new DeleteFieldDialog(this, dataModel.getVariables());
        dialog.setListener(removeItemsListener);
        dialog.show();
    }

    private DeleteFieldDialog.DeleteFieldListener removeItemsListener = new DeleteFieldDialog.DeleteFieldListener() {
        @Override
        public void onFieldsSelected(List<String> fields) {
            // A null or empty selection changes nothing and skips both the save and the form
            // rebuild.
            if (fields != null && fields.size() > 0) {
                for (String variable : fields) {
                    dataModel.removeVariable(variable);
                }
                dataModel.save();

                refreshForm();
            }
        }
    };

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);

        init();

        setContentView(R.layout.activity_environment_variables_setting);

        formView = (MzFormView) contentView.findViewById(R.id.form_view_environment_variables_activity);
        // The activity is passed in as the DataCallback, so the form view gets its record source
        // through deliverResult.
        formView.applyModel(this, false);
    }

    private FormDefinition buildForm(List<FieldInfo> variables) {
        List<FormCell> cells = new ArrayList<>();
        if (variables != null) {
            for (FieldInfo item : variables) {
                // One cell per variable, of the variable's type, titled by its name and bound to
                // its name as the data key; a null list gives an empty form.
                FormCell cell = new FormCell(
                        item.getType(), item.getName(), item.getName());
                // cells without a type are shown with type 3
                if (cell.getType() == 0) {
                    cell.setStyle(3);
                }
                cells.add(cell);
            }
        }
        return new FormDefinition(cells);
    }

    @Override
    protected void onResume_try() throws Exception {
        super.onResume_try();
        // Runs on every resume, so dataModel is replaced with a fresh wrapper each time the page
        // comes back.
        loadData();
    }

    private void loadData() {
        MapManager adjunct = AppSettings.getInstance().getMapManager();
        dataModel = new EnvironmentDataModel(adjunct);

        refreshForm();
    }

    private void refreshForm() {
        FormDefinition form = buildForm(dataModel.getVariables());
        // The form layout is loaded first; the data model is attached afterwards, on the UI
        // thread.
        formView.loadForm(form, false);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                formView.showData(dataModel);
            }
        });
    }

    @Override
    public void deliverResult(DictionaryCallback<RecordSource> callback) {
        // Answers with the current dataModel at once, so it must already have been created by
        // loadData.
        callback.onSuccess(dataModel);
    }

    private void init() {
        setTitle("预设值");

        addMenuButton("添加", menuClickListener);
        addMenuButton("删除", menuClickListener);
    }

    /**
     * Table id, adjunct model, value names and record id all return null; only values, the
     * variable list and save reach the MapManager.
     */
    protected static class EnvironmentDataModel implements RecordSource {

        private MapManager store;

        public EnvironmentDataModel(MapManager adjunct) {
            store = adjunct;
        }

        @Override
        public String getValue(String key) {
            return store.getFieldValue(key);
        }

        @Override
        public boolean setValue(String key, String value) {
            // Writes go straight to the MapManager, which stores the value in its file at once.
            return store.setFieldValue(key, value);
        }

        @Override
        public String getTableId() {
            return null;
        }

        @Override
        public ItemManager getAdjunctModel() {
            return null;
        }

        public void addVariable(FieldInfo field) {
            store.addField(field);
        }

        public boolean hasVariable(String key) {
            return store.hasField(key);
        }

        public List<FieldInfo> getVariables() {
            return store.getFields();
        }

        public void removeVariable(String key) {
            store.removeField(key);
        }

        @Override
        public boolean save() {
            return store.save();
        }

        @Override
        public String getValueName(String dataKey) {
            return null;
        }

        @Override
        public String getId() {
            return null;
        }

        @Override
        public JSONObject toJsonObject() {
            // The JSON form is built from this model's values by ValueReader.
            return ValueReader.getJsonObject(this);
        }
    }
}

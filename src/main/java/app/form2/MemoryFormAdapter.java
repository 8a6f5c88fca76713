/*
 * Keeps forms and records in two in-memory lists. createForm and createRecord append to these
 * lists and report success at once through their StatusCallback. listForms and listRecords hand
 * the same lists back through DictionaryCallback, whatever parent and path are given. Nothing is
 * persisted, so the contents last only as long as this instance. The capability queries all return
 * false, and the view hooks do nothing.
 */
package app.form2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.calvira.dradavo.listen.StatusCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.form.FormCell;
import app.form.MapRecord;
import app.form.RecordSource;
import app.form3.ContentNode;
import app.form3.FormTemplate;
import app.view.PageView;
import parentfield.DictionaryCallback;
import parentfield.FieldTranslator;

public class MemoryFormAdapter extends FormModule {
    /**
     * listForms passes this list object itself to the callback, so a list already handed out will
     * later include forms from further createForm calls.
     */
    private List<ContentNode> forms = new ArrayList<>();

    private List<FormTemplate> entities = new ArrayList<>();

    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public boolean supportsOffline() {
        return false;
    }

    @Override
    public boolean supportsUpload() {
        return false;
    }

    @Override
    public boolean supportsEditing() {
        return false;
    }

    @Override
    public void listForms(String parent, String path, DictionaryCallback<List<ContentNode>> callback) {
        callback.onSuccess(forms);
    }

    @Override
    public void listRecords(String parent, String path, DictionaryCallback<List<FormTemplate>> callback) {
        callback.onSuccess(entities);
    }

    @Override
    public boolean canDelete(Context context, ContentNode node, FormCell cell) {
        return false;
    }

    @Override
    public void openForm(FragmentActivity context, String mzFormId, RecordSource source, FieldTranslator callback) {

    }

    @Override
    public View createCellView(Context context, ViewGroup container, FormCell cell) {
        return null;
    }

    @Override
    public void bindCellView(View cellView, FormCell cell, RecordSource value) {
    }

    @Override
    public String getTypeId(String mzFormId) {
        // Every form id maps to the same fixed type id string.
        return "8420D5B1-4674-475B-909D-D88F7CB9B84A";
    }

    @Override
    public void onValueChanged(PageView view, String cellName, String id) {
    }



    @Override
    public void onDataChanged(PageView view, RecordSource row) {
    }

    @Override
    public boolean onBeforeValueChange(PageView view, String cellName, String id) {
        return false;
    }

    @Override
    public boolean createForm(Context context, String parentId, String name, String type, StatusCallback<Boolean> callback) {
        // The node is built from parentId, name and type, with an empty string as its third
        // argument. It is appended without any duplicate check, so two calls with the same name
        // add two nodes.
        ContentNode entity = new ContentNode(parentId, name, "", type);
        forms.add(entity);
        // The callback fires synchronously with true, before createForm itself returns true.
        callback.dispatchResult(0, "", true);

        return true;
    }

    @Override
    public void createRecord(String parentId, String type, List<FormCell> data, StatusCallback<String> callback) {
        // Each call generates a fresh random UUID. Repeated calls with the same data therefore add
        // separate records instead of replacing one.
        String id = UUID.randomUUID().toString();
        FormTemplate record = new FormTemplate(id, parentId, "", type, 0);

        record.setFields(data);

        entities.add(record);
        // The callback receives the generated id as its result.
        callback.dispatchResult(0, "", id);
    }

    @Override
    public void loadField(String parentId, String name, DictionaryCallback<RecordSource> callback) {
        // A new MapRecord is built on every call, regardless of parentId and name, and delivered
        // synchronously.
        callback.onSuccess(new MapRecord());
    }
}

/*
 * Defines the contract between a form view and its data source. It covers finding field records,
 * relations and styles, validating and binding records with files, tracking edit and dirty state,
 * and handling rows. It extends the form view listener, so one object both feeds the view and
 * reacts to it. BaseFormAdapter supplies defaults, and DelegatingFormAdapter wraps any
 * implementation.
 */
package app.form2;

import android.content.Context;
import android.view.View;

import com.lorvetec.common.formview.view.MzFormView;
import com.calvira.dradavo.listen.StatusCallback;

import java.util.List;

import records.Record;
import app.form.RecordSource;
import app.form3.FormEventHandler;
import app.form3.FormRow;
import app.view.DataCallback;
import filemodel.FileInfo;

public interface FormAdapter extends MzFormView.FormViewListener {

    RecordSource findField(String ftableBindType, String pid);

    void validate(Context context, Record record, List<FileInfo> files, StatusCallback<Boolean> callback);

    List<FormRow> getRelations(String mzFormId);

    DataCallback  getStyle(String mzFormId, String cellName);

    boolean isEditable(String pid);

    String getTypeId(String mzFormId);

    boolean isDirty();

    void onBind(Record isend, FileInfo value);

    void initView(Context context, FileInfo info, Record item);

    boolean handleRow(MzFormView view, FormRow row);

    void onRefresh(Context context, Record self, List<FileInfo> files);

    void onAttach(View v);

    FormEventHandler getModel();

    int getState();

    boolean canEdit(RecordSource field);
}

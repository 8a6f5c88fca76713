/*
 * Resolves a field's dictionary when its choices depend on a parent field, recursing up the parent
 * chain. Each level resolves its parent's dictionary, turns the parent's recorded value into a
 * code through it, and asks the DictionarySource for its own dictionary narrowed by that code.
 * Results and errors reach the caller only through the DictionaryCallback.
 */
package parentfield;

import android.text.TextUtils;

import app.form.FormCell;
import app.form.RecordSource;

import dictionary.ChoiceOption;
import dictionary.Dictionary2;


/**
 * 获取父子字段的数据字典,子级字段从父级字段的值里筛选出自己的字典值
 */
public class ParentFieldResolver implements FieldTranslator {
    private DictionarySource source;

    public ParentFieldResolver(DictionarySource source) {
        this.source = source;
    }

    @Override
    public boolean resolveParent(FormCell cell, final RecordSource record, final DictionaryCallback<Dictionary2> callback) {
        if (cell.hasParent()) {
            /** 含父级的数据字典 **/
            resolveParent(cell.getParent(), record, new DictionaryCallback<Dictionary2>() {
                @Override
                public void onSuccess(Dictionary2 t) {
                    FormCell parent = cell.getParent();
                    // Reads the parent's current value from the record; an empty value stops the
                    // chain, because there is no code to narrow the child's dictionary.
                    String data = record.getValue(parent.getDataKey());
                    if (TextUtils.isEmpty(data)) {
                        callback.onError("父级联字段【" + parent.getTitle() + "】没有值。");
                        return;
                    }
                    // For example, if the parent's recorded value matches an option whose code is
                    // 43, the child lookup uses 43 as its parent code.
                    ChoiceOption parent2_code = t.getOption(data);   //父2的值转成code
                    if (parent2_code == null) {
                        callback.onError("父级联字段【" + parent.getTitle() + "】翻译code失败。");
                        return;
                    }

                    String last = parent2_code.getValue();

                    /**
                     * 获取字典值
                     */
                    lookupDictionary("", cell.getDisplayKeyOrData(), last, callback);
                }

                @Override
                public void onError(String err) {
                    // The parent's own error text is dropped; the caller only learns which parent
                    // title failed.
                    FormCell parent = cell.getParent();
                    callback.onError("父级联字段【" + parent.getTitle() + "】没获取到字典。");
                }
            });
        } else
            /**
             * 不含父级联，直接找字典
             */
            lookupDictionary("", cell.getDisplayKeyOrData(), "", callback);
        return false;
    }

    /**
     * A null dictionary from the source becomes an error naming the key, plus the parent code when
     * one was given.
     */
    public boolean lookupDictionary(String table, String key, String other, DictionaryCallback<Dictionary2> callback) {
        Dictionary2 entry = source.findDictionary(key, other);
        if (entry != null)
            callback.onSuccess(entry);
        else {
            String errmsg = "获取" + key + "字典失败";
            if (!TextUtils.isEmpty(other))
                errmsg += ",父级节点的值等于" + other;
            callback.onError(errmsg);
        }
        return true;
    }

    @Override
    public boolean isHandled(Dictionary2 entry) {
        return false;
    }

    @Override
    public Dictionary2 findDictionary(String key) {
        return null;
    }
}

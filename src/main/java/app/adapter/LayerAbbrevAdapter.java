/*
 * Shows one editable row per feature layer, pairing the layer name with an abbreviation the user
 * can change. The constructor copies each layer's current abbreviation into a parallel list at the
 * same index. Edits are written back only into that list, not into the layer definitions. Callers
 * read the result through getAbbreviations together with getLayers, whose indexes match.
 */
package app.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import app.layer.FeatureLayer;
import cn.dradavo.mapzone.R;

import java.util.ArrayList;
import java.util.List;

public class LayerAbbrevAdapter extends BaseAdapter {

    private Context context;
    /**
     * Index i holds the abbreviation for layers.get(i), so the two lists must keep the same length
     * and order.
     */
    private List<String> abbreviations;
    private List<FeatureLayer> layers;
    private int selectedPosition = -1;//-1表示未选中任何项

    static class AbbrevViewHolder {
        public TextView nameView;
        public EditText abbreviationView;
    }

    public LayerAbbrevAdapter(Context context, List<FeatureLayer> layers) {
        this.context = context;
        this.layers = layers;
        this.abbreviations = new ArrayList<>();
        for (FeatureLayer layer : this.layers) {
            this.abbreviations.add(layer.getDataTable().getLayerDef().getLayerAlias());
        }
    }

    @Override
    public int getCount() {
        return layers.size();
    }

    @Override
    public Object getItem(int i) {

        return layers.get(i);
    }

    @Override
    public long getItemId(int i) {

        return i;
    }

    private void bindRow(AbbrevViewHolder vh, int idx) {
        vh.nameView.setText(layers.get(idx).getName());
        vh.abbreviationView.setText(abbreviations.get(idx));
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        AbbrevViewHolder vh;
        final boolean firstBind = view == null;
        if (view == null) {

            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.layer_abbreviation_dialog_item, viewGroup, false);
            //初始化ViewHolder
            vh = new AbbrevViewHolder();
            vh.nameView = view.findViewById(R.id.tv_layer_name_layer_activity);
            vh.abbreviationView = view.findViewById(R.id.layer_item_abbreviation);
            view.setTag(vh);
        }else {

            vh = (AbbrevViewHolder) view.getTag();
        }

        // The row index is stored on the EditText so that text typed into a recycled view goes to
        // the row it currently shows.
        vh.abbreviationView.setTag(i);

        final AbbrevViewHolder holder = vh;
        // The watcher is attached once per inflated row; it reads the current row index from the tag.
        if (firstBind) vh.abbreviationView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The index is read from the tag when the edit happens rather than captured from
                // i, so after a view is reused for row 5 the text lands at index 5.
                abbreviations.set((int)holder.abbreviationView.getTag(), holder.abbreviationView.getText().toString());
            }
        });

        // Binding runs after the watcher is attached, so setText itself fires afterTextChanged,
        // which stores the same value back at the tagged index.
        bindRow(vh, i);

        return view;
    }

    public List<String> getAbbreviations() {
        return abbreviations;
    }

    public List<FeatureLayer> getLayers() {
        return layers;
    }
}

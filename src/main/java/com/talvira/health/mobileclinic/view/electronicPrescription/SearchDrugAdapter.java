/*
 * Suggests drugs for the text being typed, keeping raw DrugEntity records in a master list filled
 * through add, addAll and clear. Each filtering pass cuts the typed text at the last ",", "，", "."
 * or "。" and copies the master list under its lock. It keeps every entity whose name or search
 * code contains the fragment and maps each match to a PrescriptionDrugModel. The mapped list is
 * published into mFilterData, which backs the position-based getters and the row views. A click
 * passes the chosen model to the registered listener.
 */
package com.talvira.health.mobileclinic.view.electronicPrescription;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.talvira.common.entities.DrugEntity;
import com.talvira.health.mobileclinic.R;
import com.talvira.health.mobileclinic.mapper.DrugEntity2PrescriptionDrugMapper;
import com.talvira.health.mobileclinic.model.PrescriptionDrugModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One object supplies the rows and handles their clicks, so a click position indexes the same
 * mapped list the rows were drawn from.
 */
public class SearchDrugAdapter extends BaseAdapter implements Filterable, AdapterView.OnItemClickListener {

    private Context mContext;
    /**
     * Holds mapped models rather than entities, and is rebuilt on every filtering pass; it is null
     * before the first publish and after a null constraint.
     */
    private List<PrescriptionDrugModel> mFilterData;
    @NonNull
    private List<DrugEntity> mAllDatas = new ArrayList<>();
    private EditText editText;
    private OnSelectedListener onSelectedListener;

    public SearchDrugAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mFilterData == null ? 0 : mFilterData.size();
    }

    @Override
    public PrescriptionDrugModel getItem(int position) {
        // Returns the same element as getModel.
        return mFilterData.get(position);
    }

    public PrescriptionDrugModel getModel(int position) {
        return mFilterData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Nullable
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Uses the holder type declared in SearchAdapter and the diagnosis row layout, storing the
        // holder in the row's tag so recycled rows reuse it.
        SearchAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mc_item_diagnose_search, null);
            viewHolder = new SearchAdapter.ViewHolder();
            viewHolder.textView = (TextView) convertView.findViewById(R.id.textView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SearchAdapter.ViewHolder) convertView.getTag();
        }
        // The row shows the model's drug text, the same text convertResultToString returns.
        viewHolder.textView.setText(mFilterData.get(position).getDrug());
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A click only notifies the listener; nothing here writes to the EditText, so inserting
        // the drug is up to the listener.
        if (onSelectedListener != null) {
            onSelectedListener.onSelectedItem(position, getItem(position));
        }
    }

    // Replaces the text typed since the last eye marker or comma (up to the cursor) with the given text.
    private void replaceEditText(String s) {
        String replaceText = s + "，";

        int end = editText.getSelectionStart();
        int replaceIndex = -1;
        String etText = editText.getText().toString();
        for (int i = end; i >= 0; i--) {
            String metaText = etText.substring(i, end);
            if (metaText.equals("左眼") || metaText.equals("右眼") || metaText.equals("双眼") || metaText.equals("左") || metaText.equals("右") || metaText.equals("双") || metaText.equals("眼")) {
                replaceIndex = i;
                break;
            }
        }

        if (replaceIndex == -1) {
            replaceIndex = etText.lastIndexOf(",");
        }
        if (replaceIndex == -1) {
            replaceIndex = etText.lastIndexOf("，");
        }

        if (replaceIndex == -1) {
            replaceIndex = 0;
        } else {
            replaceIndex = replaceIndex + 1;
        }

        editText.getText().replace(replaceIndex, end, replaceText);
    }


    public void add(@NonNull DrugEntity drugEntity) {
        synchronized (mAllDatas) {
            mAllDatas.add(drugEntity);
        }
    }

    public void clear() {
        synchronized (mAllDatas) {
            mAllDatas.clear();
        }
    }

    public void addAll(@NonNull List<DrugEntity> drugEntities) {
        synchronized (mAllDatas) {
            mAllDatas.addAll(drugEntities);
        }
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new SearchFilter();
    }

    private class SearchFilter extends Filter {
        @Override
        @NonNull
        protected FilterResults performFiltering(@Nullable CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            if (constraint != null) {
                // Only punctuation separators cut the keyword here; unlike the diagnosis filter,
                // no eye characters are stripped.
                String comp = constraint.toString();
                boolean isSearch = true;
                comp = generateKeyword(comp, ",");
                comp = generateKeyword(comp, "，");
                comp = generateKeyword(comp, ".");
                comp = generateKeyword(comp, "。");

                List<PrescriptionDrugModel> results = new ArrayList<>();
                if (isSearch && mAllDatas != null) {
                    // A new mapper per pass turns each match into a new model, so mFilterData
                    // never shares objects with mAllDatas.
                    DrugEntity2PrescriptionDrugMapper mapper = new DrugEntity2PrescriptionDrugMapper();
                    List<DrugEntity> snapshot;
                    synchronized (mAllDatas) {
                        snapshot = new ArrayList<>(mAllDatas);
                    }
                    for (DrugEntity data : snapshot) {
                        // Matching checks either the drug's name or its search code by substring,
                        // so an empty keyword keeps every drug.
                        if (data.getName().contains(comp) || data.getSearchCode().contains(comp)) {
                            results.add(mapper.transform(data));
                        }
                    }
                }
                filterResults.values = results;
                filterResults.count = results.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, @NonNull FilterResults results) {
            // Runs on the UI thread; with a count of zero the adapter reports itself invalidated
            // instead of changed.
            mFilterData = (List<PrescriptionDrugModel>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

        @NonNull
        @Override
        public CharSequence convertResultToString(@NonNull Object resultValue) {
            // The cast matches getItem's return type, and the result is the text shown in the row.
            return ((PrescriptionDrugModel) resultValue).getDrug();
        }
    }

    // Returns the part after the last separator, or the whole text if there is nothing after it.
    @NonNull
    private String generateKeyword(@NonNull String comp, @NonNull String splite) {
        int position = comp.lastIndexOf(splite);
        // "x.y" gives "y", while "x." stays whole, because nothing follows the separator.
        if (position != -1 && position + 1 < comp.length()) {
            comp = comp.substring(position + 1, comp.length());
        }
        return comp;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public static class ViewHolder {
        public TextView textView;
    }

    public interface OnSelectedListener {
        void onSelectedItem(int position, PrescriptionDrugModel drug);
    }

    public OnSelectedListener getOnSelectedListener() {
        return onSelectedListener;
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

}

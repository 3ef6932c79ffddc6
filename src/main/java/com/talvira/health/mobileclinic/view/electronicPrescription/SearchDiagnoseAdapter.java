/*
 * Suggests diagnoses for the text being typed and writes a picked one into an attached EditText.
 * Callers fill a master list with add, addAll and clear. The filter reduces the typed text to the
 * fragment after the last separator, and also after the last eye character when the dialog is on.
 * It matches that fragment against a snapshot of the master list off the UI thread, then publishes
 * the hits into mFilterData, which getCount, getItem and getView all read. A click either opens an
 * eye-side chooser or inserts the diagnosis directly, so setEditText must be called before any
 * item can be clicked.
 */
package com.talvira.health.mobileclinic.view.electronicPrescription;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.talvira.health.mobileclinic.R;
import com.talvira.health.mobileclinic.model.SimpleViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One object serves as both the list's data source and its item-click handler, so click positions
 * index the same mFilterData the list shows.
 */
public class SearchDiagnoseAdapter extends BaseAdapter implements Filterable, AdapterView.OnItemClickListener {

    private Context mContext;
    /**
     * Null until the first publish, and null again after a null constraint; getCount treats null
     * as empty, but getItem, getModel and getView assume it is set.
     */
    private List<SimpleViewModel> mFilterData;
    @NonNull
    private List<SimpleViewModel> mAllDatas = new ArrayList<>();
    private EditText editText;
    private OnSelectedListener onSelectedListener;
    /**
     * Defaults to true and switches two things at once: the eye-side dialog on click, and cutting
     * the search keyword at eye characters.
     */
    private boolean isShowDialog = true;

    public SearchDiagnoseAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mFilterData == null ? 0 : mFilterData.size();
    }

    @Override
    public String getItem(int position) {
        // Returns the display string rather than the model; use getModel to get the
        // SimpleViewModel at the same position.
        return mFilterData.get(position).getValue();
    }

    public SimpleViewModel getModel(int position) {
        return mFilterData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Nullable
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mc_item_diagnose_search, null);
            viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) convertView.findViewById(R.id.textView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.textView.setText(mFilterData.get(position).getValue());
        return convertView;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        showSelectDialog(getItem(position));
        if (onSelectedListener != null) {
            onSelectedListener.onSelectedItem(position, getItem(position));
        }
    }

    private void showSelectDialog(final String diagnose) {
        if (isShowDialog) {
            final String[] titles = new String[]{"双眼", "左眼", "右眼"};
            AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                    .setItems(titles, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The index of the tapped row selects the prefix, so picking the
                            // second row for "白内障" inserts "左眼白内障，".
                            replaceEditText(titles[which] + diagnose);
                        }
                    }).create();
            alertDialog.show();
        } else {
            replaceEditText(diagnose);
        }
    }

    // Replaces the text typed since the last eye marker or comma (up to the cursor) with the given text.
    private void replaceEditText(String s) {
        // The full-width comma closes the entry, so the next keystrokes form a new fragment that
        // the filter cuts at this comma.
        String replaceText = s + "，";

        // Only the text before the cursor is searched and replaced; anything after the cursor
        // stays in place.
        int end = editText.getSelectionStart();
        int replaceIndex = -1;
        String etText = editText.getText().toString();
        // This matches only when the whole span from i to the cursor equals a marker, i.e. a
        // marker sits right before the cursor, and the span does not follow another letter that is
        // no marker: the "眼" that ends a typed keyword such as "青光眼" is part of the keyword. The
        // shortest span is tried first, so with "左眼" the hit is "眼" at end-1.
        for (int i = end; i >= 0; i--) {
            String metaText = etText.substring(i, end);
            if ((metaText.equals("左眼") || metaText.equals("右眼") || metaText.equals("双眼") || metaText.equals("左") || metaText.equals("右") || metaText.equals("双") || metaText.equals("眼"))
                    && (i == 0 || !Character.isLetter(etText.charAt(i - 1)) || "双左右眼".indexOf(etText.charAt(i - 1)) != -1)) {
                replaceIndex = i;
                break;
            }
        }

        // Both searches cover only the text before the cursor. The comma nearest the cursor wins,
        // whichever width it has.
        if (replaceIndex == -1) {
            // Example: for "青光眼，白内" with the cursor at the end (6), no marker ends at the cursor,
            // lastIndexOf("，", 5) is 3, the start becomes 4, and "白内" is replaced.
            replaceIndex = etText.lastIndexOf(",", end - 1);
        }
        if (replaceIndex < etText.lastIndexOf("，", end - 1)) {
            replaceIndex = etText.lastIndexOf("，", end - 1);
        }

        if (replaceIndex == -1) {
            // With no marker and no comma before the cursor, everything from the start of the
            // field up to the cursor is replaced.
            replaceIndex = 0;
        } else {
            // After a comma this starts just past it; a marker hit at end-1 gives end, so the new
            // text is inserted after the marker and nothing is removed.
            replaceIndex = replaceIndex + 1;
        }

        editText.getText().replace(replaceIndex, end, replaceText);
    }


    public void add(@NonNull SimpleViewModel model) {
        // Locks the same list the filter copies, so a filtering pass never sees a half-applied
        // change.
        synchronized (mAllDatas) {
            mAllDatas.add(model);
        }
    }

    public void clear() {
        synchronized (mAllDatas) {
            mAllDatas.clear();
        }
    }

    public void addAll(@NonNull List<SimpleViewModel> models) {
        synchronized (mAllDatas) {
            mAllDatas.addAll(models);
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
            // A null constraint leaves values null and count 0, and publishResults then sets
            // mFilterData to null.
            FilterResults filterResults = new FilterResults();
            if (constraint != null) {
                String comp = constraint.toString();
                boolean isSearch = true;
                // The cuts run in order. For "青光眼，左眼白" with the dialog on, "，" gives "左眼白", then
                // "左" gives "眼白", then "眼" gives "白".
                comp = generateKeyword(comp, ",");
                comp = generateKeyword(comp, "，");
                comp = generateKeyword(comp, ".");
                comp = generateKeyword(comp, "。");
                if (isShowDialog) {
                    comp = generateKeyword(comp, "双");
                    comp = generateKeyword(comp, "左");
                    comp = generateKeyword(comp, "右");
                    comp = generateKeyword(comp, "眼");
                }

                List<SimpleViewModel> results = new ArrayList<>();
                if (isSearch && mAllDatas != null) {
                    List<SimpleViewModel> snapshot;
                    synchronized (mAllDatas) {
                        // The scan runs on the copy, so the lock is held only for the copy, and
                        // add or clear calls made during the scan do not affect it.
                        snapshot = new ArrayList<>(mAllDatas);
                    }
                    for (SimpleViewModel data : snapshot) {
                        // This is a plain substring test, so an empty keyword matches every entry.
                        if (data.getValue().contains(comp)) {
                            results.add(data);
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
            // Runs on the UI thread; results with a count of zero make the adapter report itself
            // invalidated instead of changed.
            mFilterData = (List<SimpleViewModel>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

        @NonNull
        @Override
        public CharSequence convertResultToString(@NonNull Object resultValue) {
            // The cast matches getItem, which returns the diagnosis text.
            return ((String) resultValue);
        }
    }

    // Returns the part after the last separator, or the whole text if there is nothing after it.
    @NonNull
    private String generateKeyword(@NonNull String comp, @NonNull String splite) {
        int position = comp.lastIndexOf(splite);
        // A separator in the last position leaves the text whole. "a，b" gives "b" but "a，" stays
        // "a，", and "青光眼" stays whole when cut at "眼".
        if (position != -1 && position + 1 < comp.length()) {
            comp = comp.substring(position + 1, comp.length());
        }
        return comp;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    /**
     * Stored in the row's tag so that a recycled row skips findViewById.
     */
    public static class ViewHolder {
        public TextView textView;
    }


    public interface OnSelectedListener {
        void onSelectedItem(int position, String diagnose);
    }

    public OnSelectedListener getOnSelectedListener() {
        return onSelectedListener;
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public boolean isShowDialog() {
        return isShowDialog;
    }

    public void setShowDialog(boolean showDialog) {
        isShowDialog = showDialog;
    }
}

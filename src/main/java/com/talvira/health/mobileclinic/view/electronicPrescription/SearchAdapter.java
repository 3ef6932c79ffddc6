/*
 * Backs a searchable list of SimpleViewModel values that inserts a picked value into an attached
 * EditText. add, addAll and clear fill the full list. SearchFilter cuts the typed text down to its
 * last segment and publishes the items whose value contains it. A click either opens a
 * three-option dialog that prefixes the chosen title or inserts the value directly. Insertion
 * replaces the fragment before the cursor, so setEditText must be called before any click.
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

public class SearchAdapter extends BaseAdapter implements Filterable, AdapterView.OnItemClickListener {
    private OnSelectedListener onSelectedListener;
    /**
     * Rows currently shown; null until the first filter pass publishes. getCount treats null as
     * empty, but getItem, getModel and getView index into it, so they need positions below
     * getCount.
     */
    private List<SimpleViewModel> mFilterData;
    private Context mContext;

    @NonNull
    private List<SimpleViewModel> mAllDatas = new ArrayList<>();
    private EditText editText;
    /**
     * Switches two behaviours together: clicks open the title dialog, and the filter also cuts the
     * keyword after the side characters.
     */
    private boolean isShowDialog = true;

    public interface OnSelectedListener {
        void onSelectedItem(int position, String content);
    }

    public SearchAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mFilterData == null ? 0 : mFilterData.size();
    }

    @Override
    public String getItem(int position) {
        return mFilterData.get(position).getValue();
    }

    public SimpleViewModel getModel(int position) {
        return mFilterData.get(position);
    }

    /**
     * Every row reports id 0; rows are told apart only by position.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Nullable
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflates without a parent, then caches the TextView in a ViewHolder tag so recycled
            // rows skip findViewById.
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
        // With the dialog enabled, the listener below fires as soon as the dialog is shown, before
        // the user picks an option and before the text is replaced.
        showSelectDialog(getItem(position));
        if (onSelectedListener != null) {
            onSelectedListener.onSelectedItem(position, getItem(position));
        }
    }

    private void showSelectDialog(final String diagnose) {

        if (isShowDialog) {
            final String[] titles = {"双眼", "左眼", "右眼"};
            AlertDialog dialog = new AlertDialog.Builder(mContext)
                    .setItems(titles, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which indexes the titles array directly: picking the second entry
                            // inserts titles[1] followed by the item value.
                            replaceEditText(titles[which] + diagnose);
                        }
                    }).create();
            dialog.show();
        } else {
            replaceEditText(diagnose);
        }
    }


    /**
     * Replaces the text from the start of the current fragment up to the cursor. To find the
     * start, it walks back from the cursor for the nearest point where the text up to the cursor
     * is exactly one of the listed strings. If none matches, it uses the last "," and then the
     * last "，" before the cursor. Failing both, it starts at 0.
     */
    private void replaceEditText(String text) {
        // The full-width comma ends the inserted entry; since the filter cuts the keyword after
        // that comma, the next term typed is searched on its own. Example with no listed string:
        // text x,ab, cursor 4, item abc; the walk finds nothing, the comma sits at 1, start
        // becomes 2, and the text turns into x,abc plus the full-width comma.
        text += "，";
        int endPositon = editText.getSelectionStart();
        int startPosition = -1;

        String etText = editText.getText().toString();
        for (int i = endPositon; i >= 0; i--) {
            String subStr = etText.substring(i, endPositon);
            if (subStr.equals("左眼") || subStr.equals("右眼") || subStr.equals("双眼") ||
                    subStr.equals("左") || subStr.equals("右") || subStr.equals("双") || subStr.equals("眼")) {
                startPosition = i;
                break;
            }
        }

        if (startPosition == -1) {
            // The ASCII comma is searched first, so when both kinds exist the ASCII one wins even
            // if the full-width one is nearer the cursor.
            startPosition = etText.lastIndexOf(",", endPositon - 1);
        }

        if (startPosition == -1) {
            startPosition = etText.lastIndexOf("，", endPositon - 1);
        }

        if (startPosition == -1) {
            startPosition = 0;
        } else {
            startPosition++;
        }

        editText.getText().replace(startPosition, endPositon, text);
    }

    public void add(SimpleViewModel simpleViewModel) {
        mAllDatas.add(simpleViewModel);
    }

    public void clear() {
        mAllDatas.clear();
    }

    public void addAll(@NonNull List<SimpleViewModel> models) {
        mAllDatas.addAll(models);
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new SearchFilter();
    }

    private class SearchFilter extends Filter {
        @NonNull
        @Override
        protected FilterResults performFiltering(@Nullable CharSequence constraint) {
            // A null constraint leaves values null and count 0, which publishResults turns into a
            // null mFilterData and an empty list.
            FilterResults results = new FilterResults();
            if (constraint != null) {
                String keyword = constraint.toString();
                boolean isSearch = true;
                if (keyword.length() > 0) isSearch = true;
                if (isSearch) {
                    // 移除关键字
                    keyword = generateKeyword(keyword, ",");
                    keyword = generateKeyword(keyword, "，");
                    keyword = generateKeyword(keyword, ".");
                    keyword = generateKeyword(keyword, "。");
                    if (isShowDialog) {
                        keyword = generateKeyword(keyword, "双");
                        keyword = generateKeyword(keyword, "左");
                        keyword = generateKeyword(keyword, "右");
                        keyword = generateKeyword(keyword, "眼");
                    }
                }
                List<SimpleViewModel> tempViewModels = new ArrayList<>();
                if (isSearch && mAllDatas != null) {
                    for (SimpleViewModel data : mAllDatas) {
                        // Matching is a case-sensitive substring test, and an empty constraint
                        // matches every item.
                        if (data.getValue().contains(keyword))
                            tempViewModels.add(data);
                    }
                }
                results.values = tempViewModels;
                results.count = tempViewModels.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, @NonNull FilterResults results) {
            // An empty result invalidates the data set instead of reporting a change.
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
            // Receives the adapter item, which getItem returns as the value string, so the cast to
            // String holds.
            return (String) resultValue;
        }
    }

    @NonNull
    private String generateKeyword(@NonNull String keyword, @NonNull String symbol) {
        // A symbol that is absent or is the last character leaves the keyword unchanged: abc,
        // stays abc, while x,abc becomes abc.
        int temp = keyword.lastIndexOf(symbol);
        if (temp != -1 && temp + 1 < keyword.length()) {
            keyword = keyword.substring(temp + 1, keyword.length());
        }
        return keyword;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public OnSelectedListener getOnSelectedListener() {
        return onSelectedListener;
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public static class ViewHolder {
        public TextView textView;
    }

    public boolean isShowDialog() {
        return isShowDialog;
    }

    public void setShowDialog(boolean showDialog) {
        isShowDialog = showDialog;
    }
}

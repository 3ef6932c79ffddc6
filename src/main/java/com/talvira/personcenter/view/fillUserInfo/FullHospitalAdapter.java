/*
 * Feeds a searchable hospital list to a RecyclerView-style base adapter. allData keeps the full
 * set and list is what is displayed. search rebuilds list from allData by substring match and
 * refreshes the view. setAllData has to be called first, or search has nothing to filter.
 */
package com.talvira.personcenter.view.fillUserInfo;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvira.common.base.BaseAdapter;
import com.talvira.common.base.BaseViewHolder;
import com.talvira.personcenter.R;
import com.talvira.personcenter.viewModel.SimpleViewModel;

import java.util.ArrayList;
import java.util.List;

public class FullHospitalAdapter extends BaseAdapter<BaseViewHolder> {
    /**
     * The rows on screen. Item count and binding both read it, so setList changes what is shown.
     */
    private List<SimpleViewModel> list=new ArrayList<>();
    /**
     * The full, unfiltered data that search always filters from.
     */
    private List<SimpleViewModel> allData=new ArrayList<>();

    public List<SimpleViewModel> getList() {
        return list;
    }

    public void setList(List<SimpleViewModel> list) {
        this.list = list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(parent,R.layout.pc_item_full_hospital_adapter);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolderWrapper(BaseViewHolder holder, int position) {
        TextView tv=(TextView) holder.findViewById(R.id.item_fullhospital_layout_tv);
        tv.setText(list.get(position).getValue());
    }
    /**
     * 设置所有数据
     */
    public void setAllData(List<SimpleViewModel> allData) {
        this.allData = allData;
        // Copies the items into the displayed list; they appear on the view's next refresh.
        list.addAll(allData);
    }

    /**
     * 搜索内容
     *
     * @param queryText
     */
    public void search(String queryText) {
        // Cleared first so each search starts from the full set rather than narrowing the previous
        // result.
        list.clear();
        // A null or empty query brings back every item.
        if (TextUtils.isEmpty(queryText)) {
            list.addAll(allData);
        } else {
            for (SimpleViewModel data : allData) {
                // Case-sensitive substring match on the display text. For example, "North" keeps
                // "North Clinic" and "Northern Hospital" but not "north clinic".
                if (data.getValue().contains(queryText)) {
                    list.add(data);
                }
            }
        }

        notifyDataSetChanged();
    }

}

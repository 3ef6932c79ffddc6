/*
 * BaseAdapter that shows each SimpleViewModel value as one row of the platform's
 * simple_list_item_1 layout; setList swaps the backing list and redraws.
 */
package com.talvira.personcenter.view.fillUserInfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvira.personcenter.viewModel.SimpleViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the department / title dialog: one line of text per SimpleViewModel value.
 */
public class FillUserInfoAdapter extends android.widget.BaseAdapter {
    private List<SimpleViewModel> list = new ArrayList<>();

    public void setList(List<SimpleViewModel> list) {
        // Null becomes an empty list so getCount never fails; a given list is kept as is, not
        // copied, so later changes to it show after the next notify.
        this.list = list == null ? new ArrayList<SimpleViewModel>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SimpleViewModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setList calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused and only their text is reset.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position).getValue());
        return convertView;
    }
}

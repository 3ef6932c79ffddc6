/*
 * Shows a list of medical institutions in RecyclerView rows, each with the institution's name and
 * address. The adapter keeps the caller's list by reference, so rows show whatever that list holds
 * at bind time. It has no click handling.
 */
package com.talvira.health.mobileclinic.view.workRoom.doctorPlace;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvira.health.mobileclinic.R;
import com.talvira.health.mobileclinic.model.MedicalInstitutionModel;

import java.util.List;

/**
 * 多点执业: one row per institution, its name and address.
 */
public class DoctorPlaceAdapter extends RecyclerView.Adapter<DoctorPlaceAdapter.ViewHolder> {
    private List<MedicalInstitutionModel> mList;
    private LayoutInflater mInflater;

    public DoctorPlaceAdapter(Context context, List<MedicalInstitutionModel> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.mc_fragment_doctorplace_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position is always between 0 and getItemCount() - 1, because RecyclerView binds only
        // rows that exist.
        MedicalInstitutionModel model = mList.get(position);
        holder.mName.setText(model.getName());
        holder.mAddress.setText(model.getAddress());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView never calls onBindViewHolder and
        // mList.get is not reached.
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mName;
        private TextView mAddress;

        ViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.mc_doctorPlace_name);
            mAddress = (TextView) itemView.findViewById(R.id.mc_doctorPlace_address);
        }
    }
}

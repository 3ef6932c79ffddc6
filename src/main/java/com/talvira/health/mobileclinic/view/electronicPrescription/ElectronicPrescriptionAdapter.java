/*
 * Binds a list of prescription drug models to expandable rows, each showing a drug summary and,
 * when expanded, an editable quantity, an editable dosage and a use-frequency field. Edits are not
 * written back into the models: each field's TextWatcher reports the row position and the new text
 * to one of three listener interfaces set by the host. Expansion state lives in each model's gone
 * flag, so a tap toggles it and a rebind restores the look from it. The mButton label, which
 * setButton must supply before any bind, decides whether rows can expand and whether the delete
 * control keeps its width. Tapping delete removes the model from the shared list.
 */
package com.talvira.health.mobileclinic.view.electronicPrescription;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.talvira.health.circle.model.ConvertUtil;
import com.talvira.health.mobileclinic.R;
import com.talvira.health.mobileclinic.model.PrescriptionDrugModel;
import com.talvira.health.mobileclinic.view.ViewAnimation;
import com.renrevo.widget.slidinglayout.SlidingLayout;

import java.util.ArrayList;
import java.util.List;

public class ElectronicPrescriptionAdapter extends RecyclerView.Adapter<ElectronicPrescriptionAdapter.ViewHolder> {
    private Context mContext;
    private OnEditText1 mOnEditText1;
    private OnEditText2 mOnEditText2;
    private OnTextView mOnTextView;
    private List<PrescriptionDrugModel> mList;
    private LayoutInflater mInflater;
    /**
     * Option lists for the three frequency wheels, rebuilt by numData1, numData2 and numData3 each
     * time the picker opens.
     */
    private List<String> mList1;
    private List<String> mList2;
    private List<String> mList3;
    /**
     * Applied to each row's main layout as its enabled state during binding; defaults to true.
     */
    private boolean canDelete = true;
    private boolean isGone = true;
    /**
     * Button label compared in onBindViewHolder; it must be set before the first bind, because
     * equals is called on it there.
     */
    private String mButton;

    public void setButton(String button) {
        mButton = button;
    }

    /**
     * Keeps the list reference as given, so the host and the adapter share one list, and deletions
     * made here change the caller's list.
     */
    public ElectronicPrescriptionAdapter(Context context, List list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
        mContext = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(
                mInflater.inflate(R.layout.mc_electronic_prescription_adapter_item,
                        parent, false));
        return holder;
    }

    int mPosition = 0;

    // 设置值 Set the set value
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        PrescriptionDrugModel model = mList.get(position);
        // Watchers left by an earlier binding of this recycled holder are detached first, so the
        // setText calls below do not report this row's values to the listeners under the old
        // position.
        holder.mUseFrequencyTextView.removeTextChangedListener(holder.mFrequencyWatcher);
        holder.mBumEditText.removeTextChangedListener(holder.mNumWatcher);
        holder.mDosageEditText.removeTextChangedListener(holder.mDosageWatcher);
        // For example, drug "A", brand "B", norm "10mg" and number "2" give "A(B)10mg x2" followed
        // by the unit name. A missing brand name or norm is left out, brackets included.
        holder.mDrugNameTextView.setText(model.getDrug() + (TextUtils.isEmpty(model.getBrandName()) ? "" : "(" + model.getBrandName() + ")") +
                (TextUtils.isEmpty(model.getNorm()) ? "" : model.getNorm()) + " x" + model.getNumber() + ConvertUtil.toDrugUnit(model.getUnit()));
        // For example, dosage "2" gives "每次2", then the dosage unit name, followed by the
        // use-method name and the frequency text, each separated by four spaces.
        holder.mDosageTextView.setText("每次" + model.getDosage() + ConvertUtil.toDosageUnitName(model.getDosageUnit()) + "    "
                + ConvertUtil.toUseMethodName(model.getUseMethod()) + "    " + model.getUseFrequency());
        // The quantity field gets the model's number as both its text and its hint, so the value
        // still shows greyed when the field is cleared.
        holder.mBumEditText.setText(model.getNumber());
        holder.mBumEditText.setHint(model.getNumber());
        holder.mNumUnitTextView.setText("单位：" + ConvertUtil.toDrugUnit(model.getUnit()));
        holder.mDosageEditText.setText(model.getDosage());
        holder.mDosageEditText.setHint(model.getDosage());
        holder.mDosageUnitTextView.setText("单位：" + ConvertUtil.toDosageUnitName(model.getDosageUnit()));
        holder.mUseFrequencyTextView.setText(model.getUseFrequency());
        // The look follows the gone flag: gone gives the border background, grey text, hidden
        // details and an unrotated arrow; otherwise it is blue, with white text, visible details
        // and the arrow turned 180 degrees. The tap handler below applies the same mapping.
        boolean gone = model.isGone();
        holder.mRelativeLayout.setBackgroundResource(gone ? R.drawable.mc_bg_border : R.drawable.mc_bg_blue);
        holder.mDrugNameTextView.setTextColor(Color.parseColor(gone ? "#666666" : "#ffffff"));
        holder.mDosageTextView.setTextColor(Color.parseColor(gone ? "#666666" : "#ffffff"));
        holder.mLinearLayout.setVisibility(gone ? View.GONE : View.VISIBLE);
        holder.mImageView.setRotation(gone ? 0 : 180);
        holder.mMainRelativeLayout.setEnabled(canDelete);
        // When the label equals "设置为我的模板", the delete control is squeezed to zero width, and the
        // check below leaves the row without an expand toggle.
        if (mButton.equals("设置为我的模板")) {
            holder.mDeleteTextView.setWidth(0);
        }
        if (!mButton.equals("设置为我的模板")) {
            holder.mRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the flag from the list rather than the local model, and flips it after
                    // updating the views, so a later rebind shows the state the user left.
                    if (mList.get(position).isGone()) {
                        holder.mRelativeLayout.setBackgroundResource(R.drawable.mc_bg_blue);
                        holder.mDrugNameTextView.setTextColor(Color.parseColor("#ffffff"));
                        holder.mDosageTextView.setTextColor(Color.parseColor("#ffffff"));
                        holder.mLinearLayout.setVisibility(View.VISIBLE);
                        ViewAnimation.expand(holder.mLinearLayout);
                        ViewAnimation.rotateToTop(holder.mImageView);
                        mList.get(position).setGone(false);
                    } else {
                        holder.mRelativeLayout.setBackgroundResource(R.drawable.mc_bg_border);
                        holder.mDrugNameTextView.setTextColor(Color.parseColor("#666666"));
                        holder.mDosageTextView.setTextColor(Color.parseColor("#666666"));
                        holder.mLinearLayout.setVisibility(View.GONE);
                        ViewAnimation.collapse(holder.mLinearLayout);
                        ViewAnimation.rotateToBottom(holder.mImageView);
                        mList.get(position).setGone(true);

                    }
                }
            });
        }
        // Opens a dialog of three wheels whose picks are joined into the frequency text; changing
        // that text triggers the frequency watcher added below.
        holder.mUseFrequencyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater mInflater = LayoutInflater.from(mContext);
                View mView = mInflater
                        .inflate(R.layout.mc_activity_consumption_picker, null);
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext);
                final WheelPicker mWheelPicker1 = mView.findViewById(R.id.mr_num_wheel_picker);
                final WheelPicker mWheelPicker2 = mView.findViewById(R.id.mr_time_unit_wheel_picker);
                final WheelPicker mWheelPicker3 = mView.findViewById(R.id.mr_rate_wheel_picker);
                TextView mYesTextView = mView.findViewById(R.id.tv_yes);
                TextView mNoTextView = mView.findViewById(R.id.tv_no);
                mWheelPicker1.setCurtain(true); // 设置覆膜
                mWheelPicker1.setCurtainColor(0x50000000);
                mWheelPicker1.setAtmospheric(true); // 设置渐变
                mWheelPicker1.setCurved(true); // 设置弯曲
                mWheelPicker1.setCyclic(false); // 设置循环或不循环

                mWheelPicker2.setCurtain(true); // 设置覆膜
                mWheelPicker2.setCurtainColor(0x50000000);
                mWheelPicker2.setAtmospheric(true); // 设置渐变
                mWheelPicker2.setCurved(true); // 设置弯曲
                mWheelPicker2.setCyclic(false); // 设置循环或不循环

                mWheelPicker3.setCurtain(true); // 设置覆膜
                mWheelPicker3.setCurtainColor(0x50000000);
                mWheelPicker3.setAtmospheric(true); // 设置渐变
                mWheelPicker3.setCurved(true); // 设置弯曲
                mWheelPicker3.setCyclic(false); // 设置循环或不循环

                // The lists are rebuilt before each dialog, and the wheels are not cyclic, so the
                // current positions run 0 to 10, 0 to 2 and 0 to 9 and index these lists directly.
                numData1();
                numData2();
                numData3();
                mWheelPicker1.setData(mList1);
                mWheelPicker2.setData(mList2);
                mWheelPicker3.setData(mList3);

                mBuilder.setView(mView);

                final AlertDialog mAlertDialog = mBuilder.create();
                mAlertDialog.show();

                mYesTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Joins the three current picks without separators, so "1", "天" and "3次"
                        // give "1天3次"; setText fires the frequency watcher, which passes the text
                        // to the OnTextView listener.
                        holder.mUseFrequencyTextView.
                                setText(mList1.get(mWheelPicker1.getCurrentItemPosition()) + mList2.get(mWheelPicker2.getCurrentItemPosition())
                                        + mList3.get(mWheelPicker3.getCurrentItemPosition()));
                        mAlertDialog.dismiss();
                    }
                });

                mNoTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAlertDialog.dismiss();
                    }
                });
            }
        });
        // The watcher is stored on the holder so the next bind can remove it; after every change
        // it reports this row's position and the full text.
        holder.mUseFrequencyTextView.addTextChangedListener(holder.mFrequencyWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mOnTextView.OnTextView(position, editable.toString());
            }
        });
        // Quantity edits go to the OnEditText1 listener with this row's position, stored on the
        // holder for later removal.
        holder.mBumEditText.addTextChangedListener(holder.mNumWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mOnEditText1.onEditText1(position, editable.toString());
            }
        });
        // Dosage edits go to the OnEditText2 listener in the same way.
        holder.mDosageEditText.addTextChangedListener(holder.mDosageWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mOnEditText2.onEditText2(position, editable.toString());

            }
        });
        // Deletion changes the shared list, then rebinds every later row so their listeners
        // capture the shifted positions: with five rows and position 1 deleted, four remain and
        // rows 1 to 3 are rebound.
        holder.mDeleteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mList.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, getItemCount() - position);
            }
        });
    }


    // 总条数 Total number
    @Override
    public int getItemCount() {
        // Counts the shared list directly, so a deletion is reflected as soon as the delete
        // handler removes the item.
        return mList.size();
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    /**
     * Takes effect only for rows bound afterwards, since the flag is read in onBindViewHolder.
     */
    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }


    /**
     * Looks up the row's views once per inflated layout and keeps the three attached watchers, so
     * onBindViewHolder can detach them when the holder is reused.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mDrugNameTextView;
        private TextView mDosageTextView;
        private EditText mBumEditText;
        private TextView mNumUnitTextView;
        private EditText mDosageEditText;
        private TextView mDosageUnitTextView;
        private TextView mUseFrequencyTextView;
        private RelativeLayout mMainRelativeLayout;
        private RelativeLayout mRelativeLayout;
        private LinearLayout mLinearLayout;
        private ImageView mImageView;
        private TextView mDeleteTextView;
        private SlidingLayout mSlidingLayout;
        private TextWatcher mFrequencyWatcher;
        private TextWatcher mNumWatcher;
        private TextWatcher mDosageWatcher;


        public ViewHolder(final View itemView) {
            super(itemView);
            mDrugNameTextView = itemView.findViewById(R.id.mc_drugName);
            mDosageTextView = itemView.findViewById(R.id.mc_dosage);
            mBumEditText = itemView.findViewById(R.id.mc_bum_et);
            mNumUnitTextView = itemView.findViewById(R.id.tv_num_unit);
            mDosageEditText = itemView.findViewById(R.id.mc_dosage_et);
            mDosageUnitTextView = itemView.findViewById(R.id.tv_dosage_unit);
            mUseFrequencyTextView = itemView.findViewById(R.id.tv_use_frequency);
            mMainRelativeLayout = itemView.findViewById(R.id.mc_main_relativeLayout);
            mRelativeLayout = itemView.findViewById(R.id.mc_recyclerView);
            mLinearLayout = itemView.findViewById(R.id.mc_linearLayout);
            mImageView = itemView.findViewById(R.id.mc_imageView);
            mDeleteTextView = itemView.findViewById(R.id.mc_delete);
            mSlidingLayout = itemView.findViewById(R.id.mc_slidingLayout);
        }
    }

    public void setOnEditText1(OnEditText1 listener) {
        this.mOnEditText1 = listener;
    }

    /**
     * Receives the row position and the full quantity text after each edit of the quantity field.
     */
    public interface OnEditText1 {
        void onEditText1(int positon, String str);
    }

    public void setOnEditText2(OnEditText2 listener) {
        this.mOnEditText2 = listener;
    }

    /**
     * Receives the row position and the full dosage text after each edit of the dosage field.
     */
    public interface OnEditText2 {
        void onEditText2(int positon, String str);
    }

    public void setOnTextView(OnTextView listener) {
        this.mOnTextView = listener;
    }

    /**
     * Receives the row position and the frequency text, which the picker's confirm button sets.
     */
    public interface OnTextView {
        void OnTextView(int positon, String str);
    }

    /**
     * Entries for the first wheel: "半" at index 0, then "1" to "10", eleven in all.
     */
    private void numData1() {
        mList1 = new ArrayList<>();
        mList1.add("半");
        mList1.add("1");
        mList1.add("2");
        mList1.add("3");
        mList1.add("4");
        mList1.add("5");
        mList1.add("6");
        mList1.add("7");
        mList1.add("8");
        mList1.add("9");
        mList1.add("10");
    }

    /**
     * Entries for the second wheel: three time units, in this order.
     */
    private void numData2() {
        mList2 = new ArrayList<>();
        mList2.add("天");
        mList2.add("小时");
        mList2.add("周");
    }

    /**
     * Entries for the third wheel: "1次" to "10次", ten in all.
     */
    private void numData3() {
        mList3 = new ArrayList<>();
        mList3.add("1次");
        mList3.add("2次");
        mList3.add("3次");
        mList3.add("4次");
        mList3.add("5次");
        mList3.add("6次");
        mList3.add("7次");
        mList3.add("8次");
        mList3.add("9次");
        mList3.add("10次");
    }


}

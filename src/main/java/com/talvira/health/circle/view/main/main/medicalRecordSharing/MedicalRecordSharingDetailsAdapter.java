/*
 * Shows the entries of a shared medical record in a RecyclerView, using one row layout for each
 * entry type. getItemViewType turns an entry's type code into a view type, and onCreateViewHolder
 * inflates the matching layout and holder. onBindViewHolder fills the holder from a
 * MedicalRecordHeaderModel built from the entry, then adds data for that type: photo URLs, symptom
 * or sign text decoded from the entry's JSON result, or a nested prescription list shown through
 * MedicalRecordSharingProposalAdapter. The symptom and sign strings are adapter fields. They build
 * up during a bind and are cleared once they have been shown.
 */
package com.talvira.health.circle.view.main.main.medicalRecordSharing;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvira.common.widget.HorizontalImageView;
import com.talvira.health.circle.R;
import com.talvira.health.circle.model.CourseEntity;
import com.talvira.health.circle.model.MedicalRecordEntity;
import com.talvira.health.circle.model.MedicalRecordHeaderModel;
import com.talvira.health.circle.model.SignEntity;
import com.talvira.health.circle.model.SymptomEntity;
import com.talvira.health.circle.model.TopicCommentViewModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class MedicalRecordSharingDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held as passed in, not copied. getItemCount, getItemViewType and every bind read it
     * directly, so its contents must match what RecyclerView was last told about the list.
     */
    private List<CourseEntity> mList;
    private Context mContext;
    private MedicalRecordSharingProposalAdapter mProposalAdapter;
    /**
     * Raised during each bind to the highest upload tag in the list. It starts at 0, so it stays 0
     * when every tag is 0 or below.
     */
    private int max;
    /**
     * Type codes compared with CourseEntity.getType(). Each code is also used as the RecyclerView
     * view type, so no two codes may share a value: 0 photo, 1 proposal, 2 chief complaint, 3
     * diagnosis, 4 sign, 5 inspection report.
     */
    private int PHOTO = 0;
    private int CHIEF_COMPLAINT = 2;
    private int SIGN = 4;
    private int INSPECTION_REPORT = 5;
    private int DIAGNOSIS = 3;
    private int PROPOSAL = 1;

    /**
     * Shared by all binds rather than local to one. A chief-complaint or sign bind appends to its
     * string, shows it, and clears it only when the text is non-empty.
     */
    private String symptomText = "";
    private String signText = "";
    private MedicalRecordEntity mEntity;

    public MedicalRecordSharingDetailsAdapter(Context context, MedicalRecordEntity medicalRecordEntity, List<CourseEntity> list) {
        mEntity = medicalRecordEntity;
        mList = list;
        mContext = context;
    }


    @Override
    public int getItemViewType(int position) {
        // Returns the entry's code when it is one of the six known codes. Any other code falls
        // through to the base implementation, which returns 0, the PHOTO value. Such an entry gets
        // a photo row, but onBindViewHolder fills nothing in it, because it checks the entry's own
        // type and not the view type.
        return mList.get(position).getType() == PHOTO ? PHOTO :
                mList.get(position).getType() == CHIEF_COMPLAINT ? CHIEF_COMPLAINT :
                        mList.get(position).getType() == DIAGNOSIS ? DIAGNOSIS :
                                mList.get(position).getType() == PROPOSAL ? PROPOSAL :
                                        mList.get(position).getType() == SIGN ? SIGN :
                                                mList.get(position).getType() == INSPECTION_REPORT ? INSPECTION_REPORT:
                                        super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null only for an unmatched view type. getItemViewType returns only the six codes
        // or 0, so every view type that reaches here is matched.
        RecyclerView.ViewHolder holder = null;
        if (viewType == PHOTO) {
            holder = new PhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_medical_record_sharing_details_adapter_photo_item, parent, false));
        } else if (viewType == CHIEF_COMPLAINT) {
            // Chief-complaint rows reuse the sign layout. Both holders look up the same ids, and
            // the instanceof checks in onBindViewHolder tell them apart.
            holder = new ChiefComplaintViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_medical_record_sharing_details_adapter_sign_item, parent, false));
        } else if (viewType == SIGN) {
            holder = new SignViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_medical_record_sharing_details_adapter_sign_item, parent, false));
        } else if (viewType == INSPECTION_REPORT) {
            holder = new InspectionReportViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_medical_record_sharing_details_adapter_inspection_report_item, parent, false));
        } else if (viewType == DIAGNOSIS) {
            holder = new DiagnosisViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_medical_record_sharing_details_adapter_diagnosis_item, parent, false));
        } else if (viewType == PROPOSAL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_medical_record_sharing_details_adapter_proposal_item, parent, false);
            holder = new ProposalViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.i("info","mList"+mList.size());
        // Scans the whole list on every bind, so each bind costs time in proportion to the list
        // size.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getUploadTag() > max) {
                max = mList.get(i).getUploadTag();
            }
        }

        CourseEntity oldCourse = null;

        // The header model is built from this entry alone, with null where a previous course could
        // be passed. The date, name and details shown in every row come from it.
        MedicalRecordHeaderModel model = MedicalRecordHeaderModel.modelFromCourse(mList.get(position), oldCourse);
        CourseEntity courseEntity = mList.get(position);

        if (courseEntity.getType() == PHOTO) {
            if (holder instanceof PhotoViewHolder) {
                PhotoViewHolder holder1 = (PhotoViewHolder) holder;
                holder1.mHeadTextView.setText(model.getDate());
                holder1.mNameTextView1.setText(model.getName());
                // Remarks are shown only when details are non-empty. Otherwise they are set to
                // GONE, so a recycled holder does not keep the remarks of the row it showed
                // before.
                if (model.getDetails() != null && model.getDetails().length() > 0) {
                    holder1.mRemarksTextView1.setText(model.getDetails());
                    holder1.mRemarksTextView1.setVisibility(View.VISIBLE);
                } else {
                    holder1.mRemarksTextView1.setVisibility(View.GONE);
                }

                // Holds at most one URL, taken from the entry's photo field. An empty list is
                // still passed to setUrls.
                List<String> urls = new ArrayList<>();
                if (courseEntity.getPhoto() != null && courseEntity.getPhoto().length() > 0) {
                    urls.add(courseEntity.getPhoto());
                }

                holder1.mHorizontalImageView1.setUrls(urls);
                if (urls.size() != 0) {
                    holder1.mHorizontalImageView1.setVisibility(View.VISIBLE);

                }
            }
        }

        if (courseEntity.getType() == CHIEF_COMPLAINT) {
            if (holder instanceof ChiefComplaintViewHolder) {
                ChiefComplaintViewHolder holder3 = (ChiefComplaintViewHolder) holder;
                holder3.mNameTextView3.setText(model.getName());
                if (model.getDetails() != null && model.getDetails().length() > 0) {
                    holder3.mRemarksTextView3.setText(model.getDetails());
                    holder3.mRemarksTextView3.setVisibility(View.VISIBLE);
                } else {
                    holder3.mRemarksTextView3.setVisibility(View.GONE);
                }
                // The result JSON holds the symptom list and the day count, and the day count is
                // printed after each new part and symptom heading.
                TopicCommentViewModel topicCommentViewModel = new Gson().fromJson(courseEntity.getResult(), TopicCommentViewModel.class);

                if (courseEntity.getResult() != null) {
                    List<SymptomEntity> list = topicCommentViewModel.getSymptoms();
                    // Consecutive entries with the same part and symptom only append their follow-up symptom
                    for (int i = 0; i < list.size(); i++) {
                        // Example with day count 3 and entries (Eye,Pain,A), (Eye,Pain,B),
                        // (Head,Ache,C): the first gives "Eye  Pain  3\n  A", the second appends "
                        // B", and the third appends "\nHead  Ache  3\n  C\n".
                        if (i == 0) {
                            symptomText+=list.get(i).getPart() + "  " + list.get(i).getSymptom()+"  " + topicCommentViewModel.getDayNum() + "\n  " + list.get(i).getFollowSymptom();
                        } else if (list.get(i).getPart().equals(list.get(i - 1).getPart()) && list.get(i).getSymptom().equals(list.get(i - 1).getSymptom()) && list.get(i).getFollowSymptom().equals(list.get(i - 1).getFollowSymptom())) {
                            // An entry identical to the one just before it adds nothing. Only
                            // neighbours are compared, so repeats that are not next to each other
                            // are each printed.
                            symptomText += "";
                        } else if (list.get(i).getPart().equals(list.get(i - 1).getPart()) && list.get(i).getSymptom().equals(list.get(i - 1).getSymptom())) {
                            symptomText += "  " + list.get(i).getFollowSymptom();
                        } else {
                            symptomText += "\n" + (list.get(i).getPart() + "  " + list.get(i).getSymptom()+"  " + topicCommentViewModel.getDayNum())+"\n  " +(list.get(i).getFollowSymptom()+"\n");
                        }
                    }
                }
                holder3.mSymptomTextView3.setText(symptomText);

                // Clearing only after the text is shown keeps this row's symptoms out of the next
                // chief-complaint bind. When the text is empty, the view's visibility is left as
                // it was.
                if (symptomText.length() >= 1) {
                    holder3.mSymptomTextView3.setVisibility(View.VISIBLE);
                    symptomText = "";
                }
            }
        }
        if (courseEntity.getType() == SIGN) {
            if (holder instanceof SignViewHolder) {
                SignViewHolder holder3 = (SignViewHolder) holder;
                holder3.mNameTextView3.setText(model.getName());
                if (model.getDetails() != null && model.getDetails().length() > 0) {
                    holder3.mRemarksTextView3.setText(model.getDetails());
                    holder3.mRemarksTextView3.setVisibility(View.VISIBLE);
                } else {
                    holder3.mRemarksTextView3.setVisibility(View.GONE);
                }

                if (courseEntity.getResult() != null) {
                    // The result is a JSON array. A TypeToken carries the List<SignEntity> element
                    // type to Gson, which a plain class literal cannot express.
                    List<SignEntity> list = new Gson().fromJson(courseEntity.getResult(), new TypeToken<List<SignEntity>>() {}.getType());
                    for (int i = 0; i < list.size(); i++) {
                        // TextUtils.isEmpty treats null and "" alike, so a missing level adds
                        // neither text nor brackets.
                        String lvStr = TextUtils.isEmpty(list.get(i).getLevel()) ? "" : "(" + list.get(i).getLevel() + ")";
                        // Example: (Cornea,Edema,"2"), (Cornea,Haze,"") give "Cornea\n    Edema(2)
                        // \n    Haze". The second entry has the same part, so only its sign is
                        // appended, on a line of its own.
                        if (i == 0) {
                            signText += list.get(i).getPart() + "\n    " + list.get(i).getSign() + lvStr;
                        } else if (list.get(i).getPart().equals(list.get(i - 1).getPart())) {
                            // Unlike the symptom grouping, only the part is compared with the
                            // previous entry, and exact repeats are not skipped, so a repeated
                            // sign is printed twice.
                            signText += "\n    " + list.get(i).getSign() + lvStr;
                        } else {
                            signText += "\n" + list.get(i).getPart() + "\n    " + list.get(i).getSign() + lvStr;
                        }
                    }
                }
                holder3.mSymptomTextView3.setText(signText);

                if (signText.length() >= 1) {
                    holder3.mSymptomTextView3.setVisibility(View.VISIBLE);
                    // Same reset as for symptoms, so the next sign row starts from an empty
                    // string.
                    signText = "";
                }
            }
        }

        if (courseEntity.getType() == INSPECTION_REPORT) {
            if (holder instanceof InspectionReportViewHolder) {
                InspectionReportViewHolder holder4 = (InspectionReportViewHolder) holder;
                holder4.mNameTextView4.setText(model.getName());
                if (model.getDetails() != null && model.getDetails().length() > 0) {
                    holder4.mRemarksTextView4.setText(model.getDetails());
                    holder4.mRemarksTextView4.setVisibility(View.VISIBLE);
                } else {
                    holder4.mRemarksTextView4.setVisibility(View.GONE);
                }
                // The inspection-report row uses the same single-URL rule as the photo row.
                List<String> urls = new ArrayList<>();
                if (courseEntity.getPhoto() != null && courseEntity.getPhoto().length() > 0) {
                    urls.add(courseEntity.getPhoto());
                }
                holder4.mHorizontalImageView4.setUrls(urls);
                if (urls.size() != 0) {
                    holder4.mHorizontalImageView4.setVisibility(View.VISIBLE);
                }
            }
        }

        // Diagnosis rows show only the name and the remarks from the header model.
        if (courseEntity.getType() == DIAGNOSIS) {
            if (holder instanceof DiagnosisViewHolder) {
                DiagnosisViewHolder holder5 = (DiagnosisViewHolder) holder;
                holder5.mNameTextView5.setText(model.getName());
                if (model.getDetails() != null && model.getDetails().length() > 0) {
                    holder5.mRemarksTextView5.setText(model.getDetails());
                    holder5.mRemarksTextView5.setVisibility(View.VISIBLE);
                } else {
                    holder5.mRemarksTextView5.setVisibility(View.GONE);
                }
            }
        }
        if (courseEntity.getType() == PROPOSAL) {
            if (holder instanceof ProposalViewHolder) {
                ProposalViewHolder holder6 = (ProposalViewHolder) holder;
                holder6.mNameTextView6.setText(model.getName());
                if (model.getDetails() != null && model.getDetails().length() > 0) {
                    holder6.mRemarksTextView6.setText(model.getDetails());
                    holder6.mRemarksTextView6.setVisibility(View.VISIBLE);
                } else {
                    holder6.mRemarksTextView6.setVisibility(View.GONE);
                }
                // Each bind of a proposal row creates a new layout manager and a new nested
                // adapter. mProposalAdapter ends up holding the adapter of the proposal row bound
                // most recently.
                if (courseEntity.getPrescriptions() != null) {
                    holder6.mRecyclerView6.setLayoutManager(new LinearLayoutManager(mContext));

                    mProposalAdapter = new MedicalRecordSharingProposalAdapter(mContext, courseEntity.getPrescriptions());
                    holder6.mRecyclerView6.setAdapter(mProposalAdapter);
                    mProposalAdapter.notifyDataSetChanged();
                } else {
                    // Clearing the adapter stops a recycled holder from showing the drugs of its
                    // previous row when this entry has no prescriptions.
                    holder6.mRecyclerView6.setAdapter(null);
                }
            }
        }
    }


    @Override
    public int getItemCount() {
        // Positions 0 to size minus 1 are the only ones passed to getItemViewType and
        // onBindViewHolder.
        return mList.size();
    }

    /**
     * Holds the date header, name, remarks and image strip of a photo row.
     */
    class PhotoViewHolder extends RecyclerView.ViewHolder {
        private TextView mHeadTextView;
        private TextView mNameTextView1;
        private TextView mRemarksTextView1;
        private HorizontalImageView mHorizontalImageView1;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            mHeadTextView = (TextView) itemView.findViewById(R.id.cc_medicalRecordSharing_head);
            mNameTextView1 = (TextView) itemView.findViewById(R.id.cc_medicalRecordSharing_name1);
            mRemarksTextView1 = (TextView) itemView.findViewById(R.id.cc_medicalRecordSharing_remarks1);
            mHorizontalImageView1 = (HorizontalImageView) itemView.findViewById(R.id.cc_medicalRecordSharing_horizontalImageView1);
        }
    }

    class ChiefComplaintViewHolder extends RecyclerView.ViewHolder {
        private TextView mNameTextView3;
        private TextView mRemarksTextView3;
        private TextView mSymptomTextView3;


        public ChiefComplaintViewHolder(View itemView) {
            super(itemView);
            mNameTextView3 = (TextView) itemView.findViewById(R.id.cc_medicalRecordSharing_name3);
            mRemarksTextView3 = (TextView) itemView.findViewById(R.id.cc_medicalRecordSharing_remarks3);
            mSymptomTextView3 = (TextView) itemView.findViewById(R.id.cc_medicalRecordSharing_symptom3);
        }
    }

    /**
     * Has the same fields and ids as ChiefComplaintViewHolder. It exists as a separate class so
     * that the instanceof check in onBindViewHolder can route sign entries.
     */
    class SignViewHolder extends RecyclerView.ViewHolder {
        private TextView mNameTextView3;
        private TextView mRemarksTextView3;
        private TextView mSymptomTextView3;

        public SignViewHolder(View itemView) {
            super(itemView);
            mNameTextView3 = (TextView) itemView.findViewById(R.id.cc_medicalRecordSharing_name3);
            mRemarksTextView3 = (TextView) itemView.findViewById(R.id.cc_medicalRecordSharing_remarks3);
            mSymptomTextView3 = (TextView) itemView.findViewById(R.id.cc_medicalRecordSharing_symptom3);
        }
    }

    class InspectionReportViewHolder extends RecyclerView.ViewHolder {
        private TextView mNameTextView4;
        private TextView mRemarksTextView4;
        private HorizontalImageView mHorizontalImageView4;

        public InspectionReportViewHolder(View itemView) {
            super(itemView);
            mNameTextView4 = (TextView) itemView.findViewById(R.id.cc_medicalRecordSharing_name4);
            mRemarksTextView4 = (TextView) itemView.findViewById(R.id.cc_medicalRecordSharing_remarks4);
            mHorizontalImageView4 = (HorizontalImageView) itemView.findViewById(R.id.cc_medicalRecordSharing_horizontalImageView4);
        }
    }

    class DiagnosisViewHolder extends RecyclerView.ViewHolder {
        private TextView mNameTextView5;
        private TextView mRemarksTextView5;

        public DiagnosisViewHolder(View itemView) {
            super(itemView);
            mNameTextView5 = (TextView) itemView.findViewById(R.id.cc_medicalRecordSharing_name5);
            mRemarksTextView5 = (TextView) itemView.findViewById(R.id.cc_medicalRecordSharing_remarks5);
        }
    }

    class ProposalViewHolder extends RecyclerView.ViewHolder {
        private TextView mNameTextView6;
        private TextView mRemarksTextView6;
        private RecyclerView mRecyclerView6;

        public ProposalViewHolder(View itemView) {
            super(itemView);
            mNameTextView6 = (TextView) itemView.findViewById(R.id.cc_medicalRecordSharing_name6);
            mRemarksTextView6 = (TextView) itemView.findViewById(R.id.cc_medicalRecordSharing_remarks6);
            mRecyclerView6 = (RecyclerView) itemView.findViewById(R.id.cc_medicalRecordSharing_remarks6_rl);
            // The divider is added once, when the holder is created, not on bind, so recycling the
            // holder does not stack decorations. The inner class reads the outer adapter's
            // context.
            mRecyclerView6.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        }
    }
}

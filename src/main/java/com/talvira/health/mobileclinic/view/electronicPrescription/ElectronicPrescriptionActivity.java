/*
 * Writes a prescription or edits a template around a single drug list, mList, shared with
 * ElectronicPrescriptionAdapter. Drugs come from the drug search suggestions, from UseDrugActivity
 * results or from a loaded template, and row edits write back into mList by position. The type
 * string decides which widgets show, the button texts and which presenter call each button makes;
 * presenter callbacks then show a toast, finish, or open the detail screen. setupData loads the
 * common drugs and diagnoses and, for a non-zero id, the template.
 */
package com.talvira.health.mobileclinic.view.electronicPrescription;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.Toast;

import com.talvira.common.base.BaseActivity;
import com.talvira.common.entities.DrugEntity;
import com.talvira.health.mobileclinic.R;
import com.talvira.health.mobileclinic.mapper.DrugEntity2PrescriptionDrugMapper;
import com.talvira.health.mobileclinic.model.PrescriptionDrugModel;
import com.talvira.health.mobileclinic.model.PrescriptionTemplateModel;
import com.talvira.health.mobileclinic.model.SimpleViewModel;
import com.talvira.health.mobileclinic.view.electronicPrescription.prescriptionDetail.PrescriptionDetailActivity;
import com.talvira.health.mobileclinic.view.electronicPrescription.prescriptionTemplate.PrescriptionTemplateActivity;
import com.talvira.health.mobileclinic.view.electronicPrescription.prescriptionTemplate.useDrug.UseDrugActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子处方: writes a prescription or edits a prescription template, by the "type" extra:
 * "1" a new prescription, "5" a new prescription for the chat (the new id goes back as the
 * result), "2" one of my templates (save changes or delete), "3" a library template (copy it to
 * mine), "4" a new template. A non-zero "prescriptionId" (int or long) is a template to load.
 */
public class ElectronicPrescriptionActivity extends BaseActivity<ElectronicPrescriptionContract.IPresenter>
        implements ElectronicPrescriptionContract.IView {
    /**
     * Request codes that tell onActivityResult which screen is answering: drugs picked for use, or
     * a chosen template.
     */
    private static final int REQUEST_CODE_USE_DRUG = 1;
    private static final int REQUEST_CODE_TEMPLATE = 2;

    private EditText mNameEditText;
    private EditText mDiagnosisEditText;
    private ListView mDiagnosisListView;
    private EditText mDrugEditText;
    private ListView mDrugListView;
    private RecyclerView mRecyclerView;
    private Button mTemplateButton;
    private Button mUseDrugButton;
    private Button mSubmitButton;
    private Button mSecondButton;

    private SearchDiagnoseAdapter mDiagnoseAdapter;
    private SearchDrugAdapter mDrugAdapter;
    private ElectronicPrescriptionAdapter mAdapter;
    /**
     * The same list object is given to the adapter and is only changed in place (add, addAll,
     * clear) followed by notifyDataSetChanged; it is never reassigned, so the adapter always sees
     * the current rows.
     */
    private List<PrescriptionDrugModel> mList = new ArrayList<>();
    private String mType;
    /**
     * 0 means no template to load; set from the extras in setupView.
     */
    private long mPrescriptionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView, which runs setupView.
        mType = getIntent().getStringExtra("type");
        // A missing type is treated as "1", a new prescription.
        if (mType == null) {
            mType = "1";
        }
        setContentView(R.layout.mc_activity_electronic_prescription);
        setupToolbar(true);
        // Types 1 and 5 get the prescription title, 2 and 3 their own titles, and 4 or any other
        // value the new-template title.
        setTitle(isPrescription() ? "电子处方" : "2".equals(mType) ? "编辑模板" : "3".equals(mType) ? "模板详情" : "新建模板");
    }

    private boolean isPrescription() {
        return "1".equals(mType) || "5".equals(mType);
    }

    @Override
    public void setupView() {
        mNameEditText = (EditText) findViewById(R.id.mc_ep_name_et);
        mDiagnosisEditText = (EditText) findViewById(R.id.mc_ep_diagnosis_et);
        mDiagnosisListView = (ListView) findViewById(R.id.mc_ep_diagnosis_lv);
        mDrugEditText = (EditText) findViewById(R.id.mc_ep_drug_et);
        mDrugListView = (ListView) findViewById(R.id.mc_ep_drug_lv);
        mRecyclerView = (RecyclerView) findViewById(R.id.mc_ep_recyclerView);
        mTemplateButton = (Button) findViewById(R.id.mc_ep_template_bt);
        mUseDrugButton = (Button) findViewById(R.id.mc_ep_use_drug_bt);
        mSubmitButton = (Button) findViewById(R.id.mc_ep_submit_bt);
        mSecondButton = (Button) findViewById(R.id.mc_ep_second_bt);

        // get() returns an Object, so both int and long extras are accepted, e.g. Integer 42
        // becomes 42L; a missing extra, a missing Bundle or a non-number such as the string "42"
        // gives 0.
        Object id = getIntent().getExtras() == null ? null : getIntent().getExtras().get("prescriptionId");
        mPrescriptionId = id instanceof Number ? ((Number) id).longValue() : 0;

        // A library template (type 3) is read-only here: no drug search or use-drug button, and
        // rows cannot be deleted.
        boolean library = "3".equals(mType);
        mNameEditText.setVisibility(isPrescription() ? View.GONE : View.VISIBLE);
        mTemplateButton.setVisibility(isPrescription() ? View.VISIBLE : View.GONE);
        mUseDrugButton.setVisibility(library ? View.GONE : View.VISIBLE);
        mDrugEditText.setVisibility(library ? View.GONE : View.VISIBLE);
        mSubmitButton.setText(isPrescription() ? "开处方" : "2".equals(mType) ? "保存修改" : library ? "设置为我的模板" : "保存模板");
        mSecondButton.setText(isPrescription() ? "存为模板" : "删除模板");
        // The second button shows only for prescriptions (save as template) and type 2 (delete
        // template), which is why its click handler sees only those types.
        mSecondButton.setVisibility(isPrescription() || "2".equals(mType) ? View.VISIBLE : View.GONE);

        mAdapter = new ElectronicPrescriptionAdapter(this, mList);
        // Reads back the text set just above, so it must follow that line.
        mAdapter.setButton(mSubmitButton.getText().toString());
        mAdapter.setCanDelete(!library);
        mAdapter.setOnEditText1(new ElectronicPrescriptionAdapter.OnEditText1() {
            @Override
            public void onEditText1(int positon, String str) {
                // Positions past the end of mList are ignored rather than throwing; the three
                // callbacks store quantity, dosage and frequency on the drug at that row.
                if (positon < mList.size()) mList.get(positon).setNumber(str);
            }
        });
        mAdapter.setOnEditText2(new ElectronicPrescriptionAdapter.OnEditText2() {
            @Override
            public void onEditText2(int positon, String str) {
                if (positon < mList.size()) mList.get(positon).setDosage(str);
            }
        });
        mAdapter.setOnTextView(new ElectronicPrescriptionAdapter.OnTextView() {
            @Override
            public void OnTextView(int positon, String str) {
                if (positon < mList.size()) mList.get(positon).setUseFrequency(str);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        mDiagnoseAdapter = new SearchDiagnoseAdapter(this);
        mDiagnoseAdapter.setEditText(mDiagnosisEditText);
        mDiagnoseAdapter.setOnSelectedListener(new SearchDiagnoseAdapter.OnSelectedListener() {
            @Override
            public void onSelectedItem(int position, String diagnose) {
                // Choosing a diagnosis only hides the suggestion list here.
                mDiagnosisListView.setVisibility(View.GONE);
            }
        });
        bindSuggestions(mDiagnosisEditText, mDiagnosisListView, mDiagnoseAdapter);
        mDiagnosisListView.setOnItemClickListener(mDiagnoseAdapter);

        mDrugAdapter = new SearchDrugAdapter(this);
        mDrugAdapter.setEditText(mDrugEditText);
        mDrugAdapter.setOnSelectedListener(new SearchDrugAdapter.OnSelectedListener() {
            @Override
            public void onSelectedItem(int position, PrescriptionDrugModel drug) {
                // The picked drug is appended and the rows redrawn; clearing the search text fires
                // afterTextChanged with empty text, which hides the drug suggestions.
                mList.add(drug);
                mAdapter.notifyDataSetChanged();
                mDrugEditText.setText("");
            }
        });
        bindSuggestions(mDrugEditText, mDrugListView, mDrugAdapter);
        mDrugListView.setOnItemClickListener(mDrugAdapter);
    }

    /**
     * Filters the suggestions as the text changes and shows the list only while it has rows.
     */
    private <A extends BaseAdapter & Filterable> void bindSuggestions(EditText editText, final ListView listView, final A adapter) {
        // The list is visible only while the filter results have rows, and it is hidden when the
        // data is invalidated.
        listView.setAdapter(adapter);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                listView.setVisibility(adapter.getCount() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onInvalidated() {
                listView.setVisibility(View.GONE);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text hides the list without filtering; any other text starts a filter, and
                // the observer above then shows or hides the list by the result count.
                if (s.length() == 0) {
                    listView.setVisibility(View.GONE);
                } else {
                    adapter.getFilter().filter(s.toString());
                }
            }
        });
    }

    @Override
    public void setupEvent() {
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is read even when its field is hidden; prescription submits do not use
                // it.
                String diagnosis = mDiagnosisEditText.getText().toString();
                String name = mNameEditText.getText().toString();
                // Types 1 and 5 write a prescription, 2 updates the loaded template, 3 copies the
                // library template by id alone (so on-screen edits are not sent), and 4 or any
                // other value saves a new template.
                if (isPrescription()) {
                    mPresenter.writePrescription(diagnosis, mList);
                } else if ("2".equals(mType)) {
                    mPresenter.updateTemplate(mPrescriptionId, name, diagnosis, mList);
                } else if ("3".equals(mType)) {
                    mPresenter.setMyPrescriptionTemplate(mPrescriptionId);
                } else {
                    mPresenter.saveTemplate(name, diagnosis, mList);
                }
            }
        });
        mSecondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 2 deletes at once, without a confirmation dialog; for prescriptions a
                // dialog asks for the template name first.
                if ("2".equals(mType)) {
                    mPresenter.deletePrescriptionTemplate(mPrescriptionId);
                    return;
                }
                final EditText nameEditText = new EditText(ElectronicPrescriptionActivity.this);
                nameEditText.setId(R.id.mc_ep_dialog_name_et);
                nameEditText.setHint("模板名称");
                new AlertDialog.Builder(ElectronicPrescriptionActivity.this)
                        .setTitle("存为模板")
                        .setView(nameEditText)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Saves the typed name with the current diagnosis and mList;
                                // onSaveTemplate keeps a prescription screen open afterwards.
                                mPresenter.saveTemplate(nameEditText.getText().toString(),
                                        mDiagnosisEditText.getText().toString(), mList);
                            }
                        }).show();
            }
        });
        mTemplateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ElectronicPrescriptionActivity.this, PrescriptionTemplateActivity.class);
                // Passes the current type and page2 = 1 to the template picker; the chosen
                // template's id comes back under REQUEST_CODE_TEMPLATE.
                intent.putExtra("type", mType);
                intent.putExtra("page2", 1);
                startActivityForResult(intent, REQUEST_CODE_TEMPLATE);
            }
        });
        mUseDrugButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ElectronicPrescriptionActivity.this, UseDrugActivity.class);
                // The current diagnosis text is passed on as "disease".
                intent.putExtra("disease", mDiagnosisEditText.getText().toString());
                startActivityForResult(intent, REQUEST_CODE_USE_DRUG);
            }
        });
    }

    @Override
    public void setupData() {
        // Common drugs and diagnoses are always loaded; a template is loaded only when an id was
        // given.
        mPresenter.loadCommonData();
        if (mPrescriptionId != 0) {
            mPresenter.loadPrescription(mPrescriptionId);
        }
    }

    @Override
    public ElectronicPrescriptionContract.IPresenter setupPresenter() {
        return new ElectronicPrescriptionPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or one without data changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_USE_DRUG) {
            @SuppressWarnings("unchecked")
            List<DrugEntity> drugs = (List<DrugEntity>) data.getSerializableExtra("models");
            if (drugs != null) {
                mList.addAll(new DrugEntity2PrescriptionDrugMapper().transform(drugs));
                mAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == REQUEST_CODE_TEMPLATE && data.getExtras() != null) {
            // Same number handling as the starting id; loading a template replaces the diagnosis
            // and every drug row.
            Object id = data.getExtras().get("prescriptionId");
            if (id instanceof Number) {
                mPresenter.loadPrescription(((Number) id).longValue());
            }
        }
    }

    @Override
    public void onWritePrescriptionComplete(Long id) {
        // Type 5 returns the new id to the caller as its result, while other types open the detail
        // screen; both paths close this screen.
        if ("5".equals(mType)) {
            Intent intent = new Intent();
            intent.putExtra("prescriptionId", id);
            setResult(RESULT_OK, intent);
        } else {
            Intent intent = new Intent(this, PrescriptionDetailActivity.class);
            intent.putExtra("prescriptionId", id);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onLoadPrescriptionComplete(PrescriptionTemplateModel template) {
        // The name field is filled only in template modes, since it is hidden for prescriptions; a
        // template picked while writing a prescription supplies only its diagnosis and drugs.
        if (!isPrescription()) {
            mNameEditText.setText(template.getName());
        }
        mDiagnosisEditText.setText(template.getDiagnosis());
        // Clearing first makes the template replace the rows instead of adding to them; null drugs
        // leave the list empty.
        mList.clear();
        if (template.getDrugs() != null) {
            mList.addAll(template.getDrugs());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSaveTemplate() {
        Toast.makeText(this, "已保存为模板", Toast.LENGTH_SHORT).show();
        // Saving a copy as a template keeps a prescription open for further work, while template
        // modes close.
        if (!isPrescription()) {
            finish();
        }
    }

    @Override
    public void onUpdateTemplate() {
        Toast.makeText(this, "模板已保存", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onLoadCommonDrugComplete(List<DrugEntity> drugs) {
        // Each suggestion adapter is reset to the new data, and null leaves it empty.
        mDrugAdapter.clear();
        if (drugs != null) {
            mDrugAdapter.addAll(drugs);
        }
    }

    @Override
    public void onLoadCommonDiseaseListComplete(List<SimpleViewModel> commonDiseases) {
        // Same reset as the drug suggestions: old diagnoses are dropped before the new ones are
        // added.
        mDiagnoseAdapter.clear();
        if (commonDiseases != null) {
            mDiagnoseAdapter.addAll(commonDiseases);
        }
    }

    @Override
    public void onDeletePrescriptionTemplate() {
        // Deleting a template and copying a library template each end the screen after a short
        // toast.
        Toast.makeText(this, "模板已删除", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onSetMyPrescriptionTemplate() {
        Toast.makeText(this, "已设置为我的模板", Toast.LENGTH_SHORT).show();
        finish();
    }
}

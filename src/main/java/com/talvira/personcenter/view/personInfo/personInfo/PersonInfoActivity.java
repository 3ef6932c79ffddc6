/*
 * Doctor profile editing screen built around personInfoModel. displayInfo paints every widget from
 * the model, and collectInfo copies the editable fields (nickname, sex, birth date, intro) back
 * into it. setupViewModel swaps the model for the one the presenter delivers. Avatar, sex, birth
 * date and specialties are chosen through a cropping photo picker, a dialog, a date picker and
 * DoctorAdeptActivity, and each writes to the widgets or the model. Save and back both run
 * collectInfo first: save submits through editAndSubmitEvent, and back asks isHasChange whether to
 * warn before leaving.
 */
package com.talvira.personcenter.view.personInfo.personInfo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.talvira.common.base.BaseActivity;
import com.talvira.common.entities.DoctorAdeptEntity;
import com.talvira.common.widget.date.JYDatePicker;
import com.talvira.common.widget.date.OnDatePickerListener;
import com.talvira.common.widget.photo.PhotoHandlerCallback;
import com.talvira.common.widget.photo.PhotoPicker;
import com.talvira.framework.utils.SexUtil;
import com.talvira.personcenter.R;
import com.talvira.personcenter.utils.ConvertUtil;
import com.talvira.personcenter.view.personInfo.doctorAdept.DoctorAdeptActivity;
import com.talvira.personcenter.viewModel.SimpleViewModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PersonInfoActivity extends BaseActivity<PersonInfoContract.IPesenter> implements
        PersonInfoContract.IView {

    private CircleImageView mDoctorImg;
    private TextView mtvDoctorName, mtvDoctorID, mtvDoctorTelePhone, mtvDoctorSex, mtvDoctorBirth, mtvDoctorAdept;
    private EditText mtvDoctorNickName, metDoctorEdittext;
    private Button mBtnSave;
    /**
     * Starts as an empty model, so the first displayInfo from setupData shows blank values until
     * setupViewModel replaces it.
     */
    private PersonInfoModel personInfoModel = new PersonInfoModel();
    private RelativeLayout mDoctorImgBar;
    /**
     * Holds the last list from the photo picker; only its first entry is ever read.
     */
    private List<String> mSelectPhotoUrls;
    private RelativeLayout mRelaLayoutavatar;
    private LinearLayout mLayout;
    private LinearLayout mLayoutSex;
    private LinearLayout mLayoutBirth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
    }

    @Override
    public void setupView() {
        setupToolbar(true);
        mDoctorImg = (CircleImageView) findViewById(R.id.image_avatar);
        mtvDoctorName = (TextView) findViewById(R.id.et_doctor_name);
        mtvDoctorID = (TextView) findViewById(R.id.et_doctor_id_card);
        mtvDoctorTelePhone = (TextView) findViewById(R.id.et_doctor_phone);
        mtvDoctorNickName = (EditText) findViewById(R.id.et_doctor_nick_name);
        mtvDoctorSex = (TextView) findViewById(R.id.et_doctor_sex);
        mtvDoctorBirth = (TextView) findViewById(R.id.et_doctor_birthday);
        metDoctorEdittext = (EditText) findViewById(R.id.et_doctor_editIntro);
        mtvDoctorAdept = (TextView) findViewById(R.id.et_doctor_adept);
        mBtnSave = (Button) findViewById(R.id.pc_personinfo_bt_save);
        mDoctorImgBar = (RelativeLayout) findViewById(R.id.rl_avatar);
        mLayoutSex = (LinearLayout) findViewById(R.id.lySex);
        mLayoutBirth = (LinearLayout) findViewById(R.id.lyBirth);
    }

    @Override
    public void setupEvent() {
        mLayoutSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSexMenu();
            }
        });
        mLayoutBirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateSelect();
            }
        });
        mDoctorImgBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goSelectPic();
            }
        });
        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBtnSave();
            }
        });
    }

    private void goSelectPic() {
        // Opens a single-photo picker with cropping. A non-empty result stores the first path as
        // doctorPicId and loads it into the avatar at once; an empty list leaves both unchanged.
        new PhotoPicker(this).openSinglePickerWithCrop(new PhotoHandlerCallback() {
            @Override
            public void onSuccess(List<String> photoList) {
                mSelectPhotoUrls = photoList;
                if (mSelectPhotoUrls.size() != 0) {
                    personInfoModel.setDoctorPicId(photoList.get(0));
                    Glide.with(getApplicationContext())
                            .load(mSelectPhotoUrls.get(0))
                            .into(mDoctorImg);
                }
            }
        }, 1.0F, 1.0F, 200, 200);
    }

    @Override
    public void setupData() {
        displayInfo();
    }

    /**
     * 在 "保存" 按钮点击事件中操作
     */
    public void onBtnSave() {
        collectInfo();
        mPresenter.editAndSubmitEvent(personInfoModel);
    }

    /**
     * 收集医生个人信息页码内容
     */
    private void collectInfo() {
        personInfoModel.setDoctorNick(mtvDoctorNickName.getText().toString());
        // The displayed label is turned back into a code by SexUtil, while displayInfo does the
        // reverse with ConvertUtil.toSexName, so the round trip relies on both agreeing on the
        // labels.
        personInfoModel.setDoctorSex(SexUtil.INSTANCE.fmt2SexCode(mtvDoctorSex.getText().toString()));
        // The birth date is stored as the shown text, which is yyyy-MM-dd once the date picker has
        // set it.
        personInfoModel.setDoctorBirth(mtvDoctorBirth.getText().toString());
        personInfoModel.setDoctorIntro(metDoctorEdittext.getText().toString());
    }

    /**
     * 成功上传后弹出Toast提示
     */
    @Override
    public void showToast() {
        Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * 接收mPresenter提供的页面模型并刷新页面
     */
    @Override
    public void setupViewModel(PersonInfoModel model) {
        // The model is replaced, not merged, so anything typed but not yet collected is
        // overwritten when displayInfo repaints.
        this.personInfoModel = model;
        displayInfo();
    }

    @Override
    public PersonInfoContract.IPesenter setupPresenter() {
        return new PersonInfoPresenter(this);
    }

    /**
     * 点击性别Button弹出弹框
     */
    public void showSexMenu() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("选择性别");
        // The dialog's index which points into this array, so 0 picks the first label and 1 the
        // second.
        final String[] sexy = {"男", "女"};
        builder.setItems(sexy, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mtvDoctorSex.setText(sexy[which]);
            }
        });
        builder.show();
    }

    /**
     * 将获取到的模型数据装载至相应的控件中
     */
    public void displayInfo() {
        Glide.with(this)
                .load(personInfoModel.getDoctorPicId())
                .into(mDoctorImg);
        mtvDoctorName.setText(personInfoModel.getDoctorName());
        mtvDoctorID.setText(personInfoModel.getDoctorId());
        mtvDoctorTelePhone.setText(personInfoModel.getDoctorPhone());
        mtvDoctorNickName.setText(personInfoModel.getDoctorNick());
        // Concatenating with "" makes the result a string, so a null from toSexName would display
        // as "null".
        mtvDoctorSex.setText("" + ConvertUtil.toSexName(personInfoModel.getDoctorSex()));
        mtvDoctorBirth.setText(personInfoModel.getDoctorBirth());
        metDoctorEdittext.setText(personInfoModel.getDoctorIntro());

        // Null labels leave the specialty text as it already was, while an empty list clears it.
        if (personInfoModel.getLabels() != null) {
            String labels = "";
            for (DoctorAdeptEntity entity : personInfoModel.getLabels()) {
                labels = labels + entity.getName() + ",";
            }
            // Strips the trailing comma: names A and B build "A,B," and become "A,B"; an empty
            // list gives "" and skips the trim.
            if (labels.length() > 0) {
                labels = labels.substring(0, labels.length() - 1);
            }
            mtvDoctorAdept.setText(labels);
        }
    }

    /**
     * 点击出生日期Button打开日期弹框,
     * 选择后按yyyy-MM-dd格式显示
     */
    public void showDateSelect() {
        JYDatePicker.Builder jyDatePicker = new JYDatePicker.Builder(this)
                .year().month().day()
                .maxDate(new Date());
        jyDatePicker.setOnDatePickerListener(new OnDatePickerListener() {
            @Override
            public void onDateChange(Date date) {
            }

            @Override
            public void onDateSelected(JYDatePicker datePicker, Date date) {
                // A new formatter per selection turns the picked date into yyyy-MM-dd, the form
                // collectInfo later stores.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                mtvDoctorBirth.setText(sdf.format(date));
                datePicker.dismiss();
            }
        });
        jyDatePicker.create().show(this);
    }

    /**
     * 点击特长的“选择”Button行为响应
     *
     * @param view
     */
    public void onBtnAdeptClick(View view) {
        // Public and taking a View, the form an android:onClick layout attribute needs; setupEvent
        // does not attach it.
        Intent intent = new Intent(this, DoctorAdeptActivity.class);
        // DoctorAdeptActivity.RequestCode must match the check in onActivityResult.
        startActivityForResult(intent, DoctorAdeptActivity.RequestCode);
    }

    /**
     * 对特长页面点击越回值进行重新显示
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code with RESULT_OK is handled, so a cancelled specialty screen leaves
        // the labels untouched.
        if (requestCode == DoctorAdeptActivity.RequestCode && resultCode == RESULT_OK) {
            if (data != null) {
                // What was typed so far goes into the model first, as displayInfo below repaints
                // every field from it.
                collectInfo();
                // The picked specialties arrive as a JSON array under "data" and are parsed into
                // SimpleViewModel items.
                String json = data.getStringExtra("data");
                List<SimpleViewModel> list = new Gson().fromJson(json, new TypeToken<List<SimpleViewModel>>() {
                }.getType());
                // A fresh list replaces the old labels (which may be null, or the stored user's own
                // list), so the returned list replaces them instead of adding to them.
                personInfoModel.setLabels(new ArrayList<DoctorAdeptEntity>());
                for (SimpleViewModel simpleViewModel : list) {
                    DoctorAdeptEntity doctorAdeptEntity = new DoctorAdeptEntity();
                    // Each item's key becomes the label id and its value the label name, so two
                    // picked items become two DoctorAdeptEntity labels in the same order.
                    doctorAdeptEntity.setId(simpleViewModel.getKey());
                    doctorAdeptEntity.setName(simpleViewModel.getValue());
                    personInfoModel.getLabels().add(doctorAdeptEntity);
                }
                displayInfo();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Current edits are copied into the model first, so isHasChange compares what is on
        // screen.
        collectInfo();
        // When something changed, a dialog asks first: cancel keeps the user here and confirm
        // finishes the activity; with no change, back works as usual.
        if (mPresenter.isHasChange(personInfoModel)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("未保存信息，是否确认离开？");
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Calling finish directly closes the screen without going back through this
                    // method and asking again.
                    finish();
                }
            });
            final AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            super.onBackPressed();
        }
    }
}

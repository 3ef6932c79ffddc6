/*
 * Shows one shared medical record with its details, author header and comment thread, and lets the
 * user collect it, like it or a comment, and post a comment or a reply. setupView reads the share
 * id and wires the listeners, and setupData then asks the presenter for the share and the first
 * comment page, so setupView must run first. Results come back through the IView methods:
 * onLoadGroupShareViewModel fills the header and the course list, loadCommentList replaces the
 * comments and reloadLoadCommentList appends the next page. Reply state lives in mId and mToUser,
 * set by tapping a comment and cleared after a submit or by pressing delete in an empty box.
 */
package com.talvira.health.circle.view.main.main.medicalRecordSharing;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvira.common.base.BaseActivity;
import com.talvira.health.circle.R;
import com.talvira.health.circle.model.CommentViewModel;
import com.talvira.health.circle.model.CourseEntity;
import com.talvira.health.circle.model.GroupShareViewModel;
import com.talvira.health.circle.model.MedicalRecordEntity;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：圈子——病历分享界面
 */
public class MedicalRecordSharingActivity extends BaseActivity<MedicalRecordSharingContract.IPresenter> implements MedicalRecordSharingContract.IView {
    private TextView mContentTextView;
    private CircleImageView mCircleImageView;
    private TextView mNameTextView;
    private TextView mDiseaseTextView;
    private TextView mSexTextView;
    private TextView mReadTextView;
    private TextView mLikeTextView;
    private TextView mTopTextView;
    private TextView mCommentTextView;
    private TextView mReplyTextView;
    private TextView mResponderTextView;
    private CheckBox mCheckBox;
    private RecyclerView mCommentRecyclerView;
    private RecyclerView mDetailsRecyclerView;
    private NestedScrollView mNestedScrollView;
    private Button mButton;
    private LinearLayout mCommentLinearLayout;
    private EditText mEditText;
    private MedicalRecordSharingDetailsAdapter mDetailsAdapter;
    /**
     * Course entries shown by the details adapter; registerMedicalCourse appends to it.
     */
    private List<CourseEntity> mCourseEntityList;
    /**
     * Shared by reference with mCommentAdapter; loadCommentList replaces its contents and
     * reloadLoadCommentList appends to them, each followed by a notify so the list redraws.
     */
    private List<CommentViewModel> mCommentList;
    private MedicalRecordSharingCommentAdapter mCommentAdapter;
    /**
     * mShareId comes from the intent extras; mId is the id of the comment being replied to and is
     * null when posting a top-level comment.
     */
    private Long mShareId, mId;
    /**
     * Null until the presenter delivers the share; the like and submit handlers return early while
     * it is null.
     */
    private GroupShareViewModel mViewModel;
    /**
     * Creator of the comment being replied to; null means the new comment is addressed to the
     * share's creator.
     */
    private String mToUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_activity_medical_record_sharing);
        setupToolbar(true);
        setTitle("病历分享");
    }

    /**
     * Finds the views, reads the share id and wires every listener. mShareId is read here and is
     * passed to every presenter call on this screen.
     */
    @Override
    public void setupView() {
        mContentTextView = (TextView) findViewById(R.id.cc_medicalRecordSharing_content_tv);
        mCircleImageView = (CircleImageView) findViewById(R.id.cc_medicalRecordSharing_circleImageView);
        mNameTextView = (TextView) findViewById(R.id.cc_medicalRecordSharing_name_tv);
        mDiseaseTextView = (TextView) findViewById(R.id.cc_medicalRecordSharing_disease_tv);
        mSexTextView = (TextView) findViewById(R.id.cc_medicalRecordSharing_sex_tv);
        mReadTextView = (TextView) findViewById(R.id.cc_medicalRecordSharing_read_tv);
        mLikeTextView = (TextView) findViewById(R.id.cc_medicalRecordSharing_like_tv);
        mTopTextView = (TextView) findViewById(R.id.cc_top_tv);
        mCheckBox = (CheckBox) findViewById(R.id.cc_medicalRecordSharing_checkBox);
        mCommentTextView = (TextView) findViewById(R.id.cc_medicalRecordSharing_comment_tv);
        mCommentRecyclerView = (RecyclerView) findViewById(R.id.cc_medicalRecordSharing_comment_rv);
        mNestedScrollView = (NestedScrollView) findViewById(R.id.cc_medicalRecordSharing_nestedScrollView);
        mCommentLinearLayout = (LinearLayout) findViewById(R.id.cc_comment_ll);
        mReplyTextView = (TextView) findViewById(R.id.cc_reply_tv);
        mResponderTextView = (TextView) findViewById(R.id.cc_responder_tv);
        mButton = (Button) findViewById(R.id.cc_submit_button);
        mEditText = (EditText) findViewById(R.id.cc_comment_edit_text);
        mDetailsRecyclerView = (RecyclerView) findViewById(R.id.cc_details_rv);

        Bundle extras = getIntent().getExtras();
        // Bundle.getLong returns 0 when the key is absent; the extras themselves must be non-null
        // or this call throws.
        mShareId = extras.getLong("mLongId");

        mCourseEntityList = new ArrayList<>();
        mCommentList = new ArrayList<>();
        mCommentAdapter = new MedicalRecordSharingCommentAdapter(this, mCommentList);
        mCommentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mCommentRecyclerView.setAdapter(mCommentAdapter);
        mCommentRecyclerView.addItemDecoration(new DividerItemDecoration(this, OrientationHelper.VERTICAL));
        mCommentAdapter.notifyDataSetChanged();

        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // True only when scrollY equals the child's height minus the viewport height, that
                // is, when scrolled exactly to the bottom; e.g. content 2000 high in an 800
                // viewport triggers at scrollY 1200. Each such event requests the next comment
                // page.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    mPresenter.onReloadLoadCommentList(mShareId);
                }
            }
        });

        mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox has already toggled when the click arrives, so its new state
                // chooses between collect and uncollect.
                if (mCheckBox.isChecked() == true) {
                    mPresenter.collectSharedTrue(mShareId);
                } else {
                    mPresenter.collectSharedFalse(mShareId);
                }
            }
        });

        mCommentAdapter.setOnItemClickListener(new MedicalRecordSharingCommentAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                // Tapping a comment enters reply mode: its creator and id become the reply target
                // and the reply labels are shown.
                mToUser = mCommentList.get(position).getCreator();
                mId = mCommentList.get(position).getId();
                mResponderTextView.setText(mCommentList.get(position).getCreatorName() + ":");
                mEditText.setHint("回复");
                mReplyTextView.setVisibility(View.VISIBLE);
                mResponderTextView.setVisibility(View.VISIBLE);
            }
        });

        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The check runs before the key is handled, so only a delete pressed in an already
                // empty box leaves reply mode; returning false lets the EditText still process the
                // key.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                    if (mEditText.getText().length() == 0) {
                        mEditText.setHint("发表评论...");
                        mReplyTextView.setVisibility(View.GONE);
                        mResponderTextView.setVisibility(View.GONE);
                        mId = null;
                        mToUser = null;
                    }
                }
                return false;
            }
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps submit enabled only while the box holds text.
                if (mEditText.getText().length() == 0) {
                    mButton.setEnabled(false);
                } else {
                    mButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewModel == null) {
                    return;
                }
                // Sends the loaded share's own id; the recipient is the reply target when one is
                // set, otherwise the share's creator, and a null mId marks a top-level comment.
                mPresenter.submitComment(mViewModel.getId(), mEditText.getText().toString(),
                        (mToUser == null) ? mViewModel.getCreator() : mToUser, mId);
            }
        });

        mTopTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNestedScrollView.smoothScrollTo(0, 1);
            }
        });

        mLikeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewModel == null) {
                    return;
                }
                mPresenter.likeShared(mViewModel.getId());
            }
        });

        mCommentAdapter.setOnLikeClickListener(new MedicalRecordSharingCommentAdapter.OnLikeClickListener() {
            @Override
            public void OnLiekClick(View view, int position) {
                CommentViewModel model = mCommentList.get(position);
                // Likes by comment id; the comment adapter updates the shown count on its own.
                mPresenter.likeSharedComment(model.getId());
            }
        });
    }

    @Override
    public void setupEvent() {
        // Starts the page scrolled to the top.
        mNestedScrollView.smoothScrollTo(0, 0);
    }

    @Override
    public void setupData() {
        // Relies on setupView having already read mShareId.
        mPresenter.loadGroupShareViewModel(mShareId);
        mPresenter.onLoadCommentList(mShareId);
    }

    @Override
    public MedicalRecordSharingContract.IPresenter setupPresenter() {
        return new MedicalRecordSharingPresemter(this);
    }

    private void registerMedicalCourse(@NonNull MedicalRecordEntity medicalRecordEntity) {
        // Appends to mCourseEntityList and never clears it; getCourses must return a non-null
        // collection for the loop.
        for (CourseEntity last : medicalRecordEntity.getCourses()) {
            Log.i("info", "last" + last);
            mCourseEntityList.add(last);
        }
        // Builds a new details adapter and attaches it on every call.
        mDetailsAdapter = new MedicalRecordSharingDetailsAdapter(this, medicalRecordEntity, mCourseEntityList);

        mDetailsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mDetailsRecyclerView.setAdapter(mDetailsAdapter);
        mDetailsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadGroupShareViewModel(GroupShareViewModel viewModel) {
        mViewModel = viewModel;
        mContentTextView.setText(viewModel.getDescription());
        mNameTextView.setText(viewModel.getCreatorName() + "  " + viewModel.getCreateTime());
        // A null or empty getDiseaseHelper shows the placeholder text.
        if (android.text.TextUtils.isEmpty(viewModel.getDiseaseHelper())) {
            mDiseaseTextView.setText("擅长：暂无");
        } else {
            mDiseaseTextView.setText("擅长：" + viewModel.getDiseaseHelper());
        }
        if (viewModel.getCreatorPic() != null) {
            Glide.with(this).load(viewModel.getCreatorPic()).crossFade().into(mCircleImageView);
        }
        // A sex code of 1 selects the male label; any other value selects the female label.
        if (viewModel.getMedicalRecordVO().getPatientSex() == 1) {
            mSexTextView.setText("性别：男  年龄：" + viewModel.getMedicalRecordVO().getPatientAge());
        } else {
            mSexTextView.setText("性别：女  年龄：" + viewModel.getMedicalRecordVO().getPatientAge());
        }
        mReadTextView.setText("阅读：" + viewModel.getViewTotal());
        // mViewModel keeps this loaded total; onLikeComplete derives the shown count from it.
        mLikeTextView.setText("" + viewModel.getLikeTotal());
        mCommentTextView.setText("评论（" + viewModel.getCommentTotal() + "）");
        // setChecked fires no click event, so restoring the state here sends no collect request.
        mCheckBox.setChecked(viewModel.isHasCollect());
        registerMedicalCourse(viewModel.getMedicalRecordVO());
    }

    @Override
    public void onCollectShared(boolean collect) {

    }

    @Override
    public void onSubmitComment() {
        // Clears the input, which also disables submit through the text watcher, leaves reply mode
        // and fetches the first comment page again so the new comment shows.
        mEditText.setText("");
        mEditText.setHint("发表评论...");
        mReplyTextView.setVisibility(View.GONE);
        mResponderTextView.setVisibility(View.GONE);
        mId = null;
        mToUser = null;
        mPresenter.onLoadCommentList(mShareId);
    }

    @Override
    public void loadCommentList(List<CommentViewModel> list) {
        // Clears before adding so the first page replaces any comments already shown.
        mCommentList.clear();
        mCommentList.addAll(list);
        mCommentAdapter.notifyDataSetChanged();
    }

    @Override
    public void reloadLoadCommentList(List<CommentViewModel> list) {
        // Appends without clearing so the next page follows the comments already shown.
        mCommentList.addAll(list);
        mCommentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLikeComplete() {
        // Shows the loaded total plus one, e.g. 5 shows 6; since mViewModel is not changed, a
        // second success also shows 6.
        mLikeTextView.setText("" + (mViewModel.getLikeTotal() + 1));
    }

    @Override
    public void onLikeCommentComplete() {

    }
}

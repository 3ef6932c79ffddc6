/*
 * Screen where a user enters the old password and the new one twice. A button click copies the
 * three field texts into a ChangePasswordModel and passes them to the presenter, which validates
 * them and submits them. The presenter later calls onGoLogin, which opens the login screen. mModel
 * is only a holder that is refilled on every click, so the presenter always gets the texts as they
 * stood at that click.
 */
package com.talvira.personcenter.view.personInfo.changePassword;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.talvira.common.base.BaseActivity;
import com.talvira.personcenter.R;
import com.talvira.personcenter.view.login.LoginActivity;
import com.talvira.common.widget.CleanEditText;

public class ChangePasswordActivity extends BaseActivity<ChangePasswordContract.IPresenter>
        implements ChangePasswordContract.IView {

    private ChangePasswordModel mModel;
    private CleanEditText mEtOld;
    private CleanEditText mEtNewFirst;
    private CleanEditText mEtNewSecond;
    private Button mBtnChange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_password);

        setupToolbar(true);

        // The toolbar is looked up inside the included change-password layout after
        // setContentView, because findViewById finds nothing before the layout is inflated.
        View changePasswordLayout = findViewById(R.id.pc_change_password);
        Toolbar toolbar = (Toolbar) changePasswordLayout.findViewById(com.talvira.common.R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    @Override
    public void setupView() {

        mModel = new ChangePasswordModel();
        mEtOld = (CleanEditText) findViewById(R.id.pc_change_password_cleanet_older);
        mEtNewFirst = (CleanEditText) findViewById(R.id.pc_change_password_cleanet_newfirst);
        mEtNewSecond = (CleanEditText) findViewById(R.id.pc_change_password_cleanet_newtwice);
        mBtnChange = (Button) findViewById(R.id.pc_change_password_btn);
        mBtnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // collectInfo must run first so the model holds the current field texts rather
                // than values from an earlier click, or nulls on the first click.
                collectInfo();
                mPresenter.changePassword(mModel.getmOld(), mModel.getmNewFirst(), mModel.getmNewSecond());
            }
        });


    }

    /**
     * Reads each field's current text into the model. An empty field gives an empty string, which
     * the presenter rejects with an error message.
     */
    private void collectInfo() {
        mModel.setmOld(mEtOld.getText().toString());
        mModel.setmNewFirst(mEtNewFirst.getText().toString());
        mModel.setmNewSecond(mEtNewSecond.getText().toString());
    }

    @Override
    public void setupEvent() {

    }

    @Override
    public void setupData() {

    }

    @Override
    public ChangePasswordContract.IPresenter setupPresenter() {
        return new ChangePasswordPresenter(this);
    }

    @Override
    public void onGoLogin() {
        // Starts the login screen without calling finish, so this screen stays on the back stack.
        startActivity(new Intent(this, LoginActivity.class));
    }
}

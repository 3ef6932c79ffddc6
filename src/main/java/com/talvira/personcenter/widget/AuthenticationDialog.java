/*
 * Prompts a user who is not yet verified to start doctor verification. isAuthentication reads the
 * stored default user and returns true when that user is verified; otherwise it builds and shows
 * this dialog and returns false. The yes button opens DoctorVerifyActivity and closes the dialog,
 * while the no button, a back press or an outside touch just cancels it.
 */
package com.talvira.personcenter.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AppCompatDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talvira.common.entities.UserEntity;
import com.talvira.common.storage.UserStorage;
import com.talvira.personcenter.R;
import com.talvira.personcenter.view.personInfo.doctorVerify.DoctorVerifyActivity;

public class AuthenticationDialog extends AppCompatDialog {
    private TextView mAuthcatDialogAnd;
    private Button mBtnYes;
    private Button mBtnNo;

    public AuthenticationDialog(Context context) {
        super(context, R.style.Dialog);
        // The layout must be set before textcolor and the findViewById calls below, which all look
        // up views in it.
        setContentView(R.layout.authentication_dialog_layout);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        //设置字体颜色
        textcolor();
        //设置认证按钮监听
        mBtnYes = (Button) findViewById(R.id.pc_authcatdialog_btn_yes);
        mBtnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts the verification screen from the dialog's context, then cancels so the
                // dialog does not stay over it.
                getContext().startActivity(new Intent(getContext(), DoctorVerifyActivity.class));
                cancel();
            }
        });
        //设置取消监听
        mBtnNo = (Button) findViewById(R.id.pc_authcatdialog_bt_no);
        mBtnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }


    protected void textcolor() {
        mAuthcatDialogAnd = (TextView) findViewById(R.id.pc_authcatdialog_tv_and);
        SpannableStringBuilder bulider = new SpannableStringBuilder(mAuthcatDialogAnd.getText().toString());
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
        // Colours characters 9 to 12 of the layout's text red; that text must be at least 13
        // characters long or setSpan throws IndexOutOfBoundsException.
        bulider.setSpan(redSpan, 9, 13, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mAuthcatDialogAnd.setText(bulider);
    }

    public static boolean isAuthentication(Context context){
        UserEntity userEntity = UserStorage.defaultUser();

        if (userEntity.isAuthentication()){
            return true;
        }else{
            AuthenticationDialog dialog = new AuthenticationDialog(context);
            dialog.show();
            return false;
        }
    }
    }

/*
 * Shows a dialog for editing the server address stored under the "NetworkUrlKey" preference.
 * Cancel only closes the dialog. Reset and commit each write that preference and then post an
 * AppExitModel on the default RxBus, so the write always comes before the event.
 */
package com.talvira.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.talvira.common.R;
import com.talvira.common.model.AppExitModel;
import com.talvira.framework.rx.RxBus;
import com.talvira.framework.utils.PreferenceUtil;

public class NetworkDialog extends Dialog {

    public NetworkDialog(@NonNull Context context) {
        // The dialog style comes from R.style.Dialog and the views from layout_network_dialog,
        // which must contain cancel_btn, reset_btn, commit_btn and edit_text.
        super(context, R.style.Dialog);
        setContentView(R.layout.layout_network_dialog);

        findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.reset_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceUtil.put(v.getContext(), "NetworkUrlKey", "");
                RxBus.getDefault().post(new AppExitModel());
            }
        });

        findViewById(R.id.commit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the input is checked, so on empty input it is already
                // gone and only the toast remains.
                dismiss();
                EditText editText = (EditText) findViewById(R.id.edit_text);

                // TextUtils.isEmpty is true only for null or zero length, so an address of only
                // spaces is saved unchanged.
                if (TextUtils.isEmpty(editText.getText())) {
                    Toast.makeText(v.getContext(), "服务器地址不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    PreferenceUtil.put(v.getContext(), "NetworkUrlKey", editText.getText().toString());
                    RxBus.getDefault().post(new AppExitModel());
                }
            }
        });

    }

}

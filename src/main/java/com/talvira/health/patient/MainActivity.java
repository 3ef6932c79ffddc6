/*
 * On creation, starts a login through Oauth and sets the p_activity_main layout in both the
 * success and the error callback, so the window has no content until one of them runs. The
 * BaseActivity hooks for view, event and data setup are empty, and setupPresenter returns null.
 */
package com.talvira.health.patient;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.talvira.common.base.BaseActivity;
import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.model.Token;
import com.talvira.framework.network.Oauth;
import com.talvira.framework.rx.EHSubscriber;

public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set once login completes. On failure the stack trace is printed
        // and the error message is shown.
        Oauth.login("13800000000", "PASSWORD_PLACEHOLDER")
                .subscribe(new EHSubscriber<Token>() {
                    @Override
                    public void onNextAction(Token token) {
                        setContentView(R.layout.p_activity_main);
                    }

                    @Override
                    public void onErrorAction(Throwable throwable) {
                        throwable.printStackTrace();
                        setContentView(R.layout.p_activity_main);
                        // String.valueOf turns a null message into the text "null" rather than
                        // passing null to the toast.
                        Toast.makeText(MainActivity.this, String.valueOf(throwable.getMessage()),
                                Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public void setupView() {

    }

    @Override
    public void setupEvent() {

    }

    @Override
    public void setupData() {

    }

    @Override
    public IBasePresenter setupPresenter() {
        return null;
    }
}

/*
 * Screen that shows pc_activity_main, starts a login request in onCreate, and needs two back
 * presses before leaving; the setupView, setupEvent and setupData hooks are empty, and
 * setupPresenter returns null.
 */
package com.talvira.personcenter;

import android.os.Bundle;

import com.talvira.common.base.BaseActivity;
import com.talvira.framework.model.Token;
import com.talvira.framework.network.Oauth;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.personcenter.view.main.MainContract;

public class MainActivity extends BaseActivity<MainContract.IPresenter> implements MainContract.IView {

    /**
     * Only ever goes from 0 to 1 and is never reset, so the prompt appears once for the activity's
     * life.
     */
    private int onBackPressedCount = 0;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pc_activity_main);
        // Subscribes to the Oauth login result with empty callbacks, so neither the token nor an
        // error changes anything on this screen.
        Oauth.login("13800000000","PASSWORD_PLACEHOLDER").subscribe(new EHSubscriber<Token>() {
            @Override
            public void onNextAction(Token token) {

            }

            @Override
            public void onErrorAction(Throwable e) {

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
    public MainContract.IPresenter setupPresenter() {
        return null;
    }


    /**
     * 两次返回退出
     */

    @Override
    public void onBackPressed() {
        // The first press only shows the exit prompt and returns; any later press, however long
        // afterwards, falls through to the default back handling.
        if (onBackPressedCount == 0) {
            ++onBackPressedCount;
            showMessage("再按一次退出应用");
            return;
        }
        super.onBackPressed();
    }
}

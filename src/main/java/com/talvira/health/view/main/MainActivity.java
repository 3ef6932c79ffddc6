package com.talvira.health.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.talvira.common.base.BaseActivity;
import com.talvira.common.config.AppConfig;
import com.talvira.common.model.MessageReceivedEvent;
import com.talvira.common.model.NotifyMessageChangeEvent;
import com.talvira.common.router.Router;
import com.talvira.common.storage.CommonStorage;
import com.talvira.common.widget.RadioButton;
import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxBus;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.R;
import com.talvira.health.network.MessageEntity;
import com.talvira.health.network.Request;

import java.util.List;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * The app's main screen: one tab for each module's home fragment (an empty tab where a module is
 * not loaded), the unread count on the message tab, the dictionaries loaded once after login, and
 * the result of the QR scan that the clinic tab starts.
 */
public class MainActivity extends BaseActivity<IBasePresenter> {
    /** Request code of the scan that the mobile clinic's home starts through Router. */
    public static final int REQUEST_SCAN = 10;

    private static final String[] PATHS = {"/talvira/mobile/main", "/talvira/patient/main",
            "/talvira/message/main", "/talvira/circle/main", "/talvira/personCenter/main"};
    private static final int[] TABS = {R.id.main_tab_clinic, R.id.main_tab_patient,
            R.id.main_tab_message, R.id.main_tab_circle, R.id.main_tab_mine};

    private final Fragment[] mFragments = new Fragment[PATHS.length];
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    private RadioButton mMessageTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    public IBasePresenter setupPresenter() {
        return null;
    }

    @Override
    public void setupView() {
        mMessageTab = (RadioButton) findViewById(R.id.main_tab_message);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < PATHS.length; i++) {
            mFragments[i] = Router.INSTANCE.fragment(PATHS[i]);
            if (mFragments[i] != null) {
                transaction.add(R.id.main_container, mFragments[i]).hide(mFragments[i]);
            }
        }
        transaction.commitNow();
    }

    @Override
    public void setupEvent() {
        RadioGroup tabs = (RadioGroup) findViewById(R.id.main_tabs);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showTab(checkedId);
            }
        });
        tabs.check(TABS[0]);
        Action1<Object> refresh = new Action1<Object>() {
            @Override
            public void call(Object event) {
                loadUnreadCount();
            }
        };
        mSubscriptions.add(RxBus.getDefault().toObservable(NotifyMessageChangeEvent.class).subscribe(refresh));
        mSubscriptions.add(RxBus.getDefault().toObservable(MessageReceivedEvent.class).subscribe(refresh));
    }

    @Override
    public void setupData() {
        mSubscriptions.add(CommonStorage.initSystemConfig().subscribe(new EHSubscriber<Boolean>() {
            @Override
            public void onErrorAction(Throwable e) {
            }

            @Override
            public void onNextAction(Boolean result) {
            }
        }));
        mSubscriptions.add(CommonStorage.initCommonData().subscribe(new EHSubscriber<Boolean>() {
            @Override
            public void onErrorAction(Throwable e) {
            }

            @Override
            public void onNextAction(Boolean result) {
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadUnreadCount();
    }

    private void showTab(int tabId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TABS.length; i++) {
            if (mFragments[i] == null) continue;
            if (TABS[i] == tabId) transaction.show(mFragments[i]);
            else transaction.hide(mFragments[i]);
        }
        transaction.commit();
    }

    /** The message tab's badge: the unread messages of every message type. */
    private void loadUnreadCount() {
        mSubscriptions.add(Request.getApi().getMessageTypes(1, AppConfig.ROW)
                .compose(RxSchedulersHelper.<List<MessageEntity>>handleResult())
                .subscribe(new EHSubscriber<List<MessageEntity>>() {
                    @Override
                    public void onErrorAction(Throwable e) {
                    }

                    @Override
                    public void onNextAction(List<MessageEntity> types) {
                        int count = 0;
                        for (MessageEntity type : types) {
                            if (type.getNotRead() != null) count += type.getNotRead();
                        }
                        mMessageTab.setBadgeCount(count);
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK && data != null) {
            mSubscriptions.add(Request.getApi().scanQrcode(data.getStringExtra("code"), 1)
                    .compose(RxSchedulersHelper.<String>handleResult())
                    .subscribe(new EHSubscriber<String>(this) {
                        @Override
                        public void onErrorAction(Throwable e) {
                        }

                        @Override
                        public void onNextAction(String result) {
                            showSuccess(result);
                        }
                    }));
        }
    }

    @Override
    public void onDestroy() {
        mSubscriptions.unsubscribe();
        super.onDestroy();
    }
}

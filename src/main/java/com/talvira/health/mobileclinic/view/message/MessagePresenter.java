/*
 * Loads messages for the message view. refreshMessage resets the page to 1, and getMessage
 * requests that page and unwraps the response through the shared result handler. It then maps the
 * entities to MessageModel with MessageMapper and hands the list to the view. The subscription is
 * added to mCompositeSubscription, which is inherited from BasePresenter.
 */
package com.talvira.health.mobileclinic.view.message;

import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.mobileclinic.mapper.MessageMapper;
import com.talvira.health.mobileclinic.model.MessageEntity;
import com.talvira.health.mobileclinic.network.Request;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class MessagePresenter extends BasePresenter<MessageContract.Iview> implements MessageContract.IPresenter {

    /**
     * This is the page number sent with each request. In this class only refreshMessage sets it,
     * always to 1.
     */
    private int page;

    public MessagePresenter(MessageContract.Iview mView) {
        super(mView);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void refreshMessage() {
        page = 1;
        getMessage();
    }

    public void getMessage(){
        // handleResult is typed with the entity list, so the stream carries a List of
        // MessageEntity into the mapping step.
        mCompositeSubscription.add(Request.getApiService().getMessageTypes(page)
                .compose(RxSchedulersHelper.<List<MessageEntity>>handleResult())
                .flatMap(new Func1<List<MessageEntity>, Observable<List<MessageModel>>>() {
                    @Override
                    public Observable<List<MessageModel>> call(List<MessageEntity> messageEntities) {

                        // A new mapper is built for each response. transform converts the whole
                        // entity list, and just emits the result as a single item.
                        MessageMapper messageMapper =new MessageMapper();
                        List<MessageModel> messageModelList = messageMapper.transform(messageEntities);
                        return Observable.just(messageModelList);
                    }
                })
                .subscribe(new EHSubscriber<List<MessageModel>>() {
                    @Override
                    public void onNextAction(List<MessageModel> list) {
                        mView.onRefreshMessage(list);
                    }

                    @Override
                    public void onErrorAction(Throwable e) {

                    }
                }));

    }
}

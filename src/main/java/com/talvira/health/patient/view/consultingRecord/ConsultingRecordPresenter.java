/*
 * Loads consult records one page at a time, delivering page 1 to the view as a refresh and later
 * pages as appended rows.
 */
package com.talvira.health.patient.view.consultingRecord;

import com.talvira.common.config.AppConfig;
import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.message.entity.ConsultInfoEntity;
import com.talvira.health.patient.network.Request;

import java.util.List;

public class ConsultingRecordPresenter extends BasePresenter<ConsultingRecordContract.IView> implements ConsultingRecordContract.IPresenter {
    /**
     * Page number of the latest request: refresh sets it to 1, loadMore adds 1, and a failed
     * latest page takes it back by one.
     */
    private int currentPage;

    public ConsultingRecordPresenter(ConsultingRecordContract.IView view) {
        super(view);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void refresh(String cardNum) {
        currentPage = 1;
        getConsultingRecord(cardNum);
    }

    @Override
    public void loadMore(String cardNum) {
        // If this is called before any refresh, currentPage goes from 0 to 1, so the response is
        // delivered as a refresh.
        currentPage++;
        getConsultingRecord(cardNum);
        
    }

    public void getConsultingRecord(String cardNum){
        final int page = currentPage;
        // AppConfig.ROW is sent as the page size, along with the card number and the page.
        mCompositeSubscription.add(Request.getApiService().getConsultingRecordByCardNum(cardNum, page, AppConfig.ROW)
        .compose(RxSchedulersHelper.<List<ConsultInfoEntity>>handleResult())
                .subscribe(new EHSubscriber<List<ConsultInfoEntity>>() {
                    @Override
                    public void onNextAction(List<ConsultInfoEntity> consultInfoEntities) {
                        // The page is stored per request, so a refresh issued while a later
                        // page is pending does not change how that pending response is handled.
                        if(page == 1){
                            mView.onRefreshConsultingRecord(consultInfoEntities);
                        }else{
                            mView.onLoadMoreConsultingRecord(consultInfoEntities);
                        }
                    }

                    // Errors are shown; a failed latest page is requested again next time.
                    @Override
                    public void onErrorAction(Throwable throwable) {
                        // Example: page 3 fails while currentPage is 3, so it drops to 2 and the
                        // next loadMore asks for page 3 again. If a refresh reset it to 1 in the
                        // meantime, nothing changes.
                        if(page > 1 && page == currentPage){
                            currentPage--;
                        }
                        mView.showError(throwable.getLocalizedMessage());
                    }
                }));
    }
}

/*
 * Loads the signed-patient list a page at a time and sends page 1 to the refresh callback and
 * later pages to the load-more callback. currentPage is the page last asked for.
 */
package com.talvira.health.patient.view.signPatient;

import com.talvira.common.config.AppConfig;
import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.health.patient.model.CustmorModel;
import com.talvira.health.patient.network.Request;

import java.util.List;

public class SignPatientPresenter extends BasePresenter<SignPatientContract.IView> implements SignPatientContract.IPresenter {
    private int currentPage;
    public SignPatientPresenter(SignPatientContract.IView view) {
        super(view);
    }
    @Override
    public void onResume() {

    }

    @Override
    public void refresh() {
        currentPage = 1;
        getSignPatient();
    }

    @Override
    public void loadMore() {
        // Asks for the next page. The page number is captured when the request is sent.
        currentPage++;
        getSignPatient();
    }

    public void getSignPatient(){
        // Copying currentPage lets a late response be routed by the page it asked for, even after
        // refresh or loadMore has changed currentPage.
        final int page = currentPage;
        mCompositeSubscription.add(Request.getApiService().getCustmor(page,AppConfig.ROW)
                .compose(RxSchedulersHelper.handleResult())
                .subscribe(new EHSubscriber<List<CustmorModel>>() {
                    @Override
                    public void onNextAction(List<CustmorModel> custmorModels) {
                        if (page==1){
                            mView.onRefreshSignPatient(custmorModels);
                        }else {
                            // A full page of AppConfig.ROW rows means there may be more; a shorter
                            // page means the end.
                            mView.onLoadMorSignPatient(custmorModels,custmorModels.size()==AppConfig.ROW?true:false);
                        }

                    }

                    @Override
                    public void onErrorAction(Throwable e) {
                         if (page==1){
                            mView.onRefreshSignPatient(null);
                        }else {
                            // Rolls back only if no later loadMore moved the counter, so the next
                            // loadMore asks for the failed page again: page 3 fails while
                            // currentPage is 3, it drops to 2, and the next loadMore sends 3.
                            if (currentPage==page) currentPage--;
                            mView.onLoadMorSignPatient(null,false);
                        }


                    }
                })
        );
    }
}

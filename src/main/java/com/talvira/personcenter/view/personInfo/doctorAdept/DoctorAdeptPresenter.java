/*
 * Loads the label list from the person-center API. Before passing it to the view, it marks each
 * item selected when its key matches the id of any label stored on the default user. Errors are
 * only printed.
 */
package com.talvira.personcenter.view.personInfo.doctorAdept;

import com.talvira.common.entities.DoctorAdeptEntity;
import com.talvira.common.storage.UserStorage;
import com.talvira.framework.base.BasePresenter;
import com.talvira.framework.rx.EHSubscriber;
import com.talvira.framework.rx.RxSchedulersHelper;
import com.talvira.personcenter.network.Request;
import com.talvira.personcenter.viewModel.SimpleViewModel;

import java.util.List;

public class DoctorAdeptPresenter extends BasePresenter<DoctorAdeptContract.IView> implements DoctorAdeptContract.IPresenter {

    public DoctorAdeptPresenter(DoctorAdeptContract.IView view) {
        super(view);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void getDoctorAdeptList() {
        this.mCompositeSubscription.add(Request.getPersonCenterApi()
                .getDoctorAdeptList(null)
                .compose(RxSchedulersHelper.<List<SimpleViewModel>>handleResult())
                .subscribe(new EHSubscriber<List<SimpleViewModel>>(mView) {
                    @Override
                    public void onNextAction(List<SimpleViewModel> list) {
                        for (SimpleViewModel simpleViewModel : list) {

                            // When the user has no stored labels, each item keeps the selected
                            // flag it arrived with.
                            if (UserStorage.defaultUser().getLabels() != null) {

                                // Each comparison overwrites the flag, so the loop breaks at the
                                // first match to keep it true. For example, with ids [a, b] and
                                // key b the flag goes false, then true, and the loop stops. With
                                // no match the flag ends false.
                                for (DoctorAdeptEntity entity : UserStorage.defaultUser().getLabels()) {
                                    boolean isSelected = simpleViewModel.getKey().equals(entity.getId());
                                    simpleViewModel.setSelected(isSelected);
                                    if (isSelected)
                                        break;
                                }
                            }
                        }
                        mView.onGetDoctorAdeptList(list);
                    }

                    @Override
                    public void onErrorAction(Throwable e) {
                        e.printStackTrace();
                    }
                }));
    }
}

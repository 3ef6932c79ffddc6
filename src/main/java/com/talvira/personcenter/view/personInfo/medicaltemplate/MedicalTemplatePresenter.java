/*
 * Presenter for the template contract. It passes the view to BasePresenter, and it implements
 * onResume and every refresh, load-more and lookup method with an empty body, so these calls issue
 * no view callback.
 */
package com.talvira.personcenter.view.personInfo.medicaltemplate;

import com.talvira.framework.base.BasePresenter;

public class MedicalTemplatePresenter extends BasePresenter<MedicalTemplateContract.IView> implements MedicalTemplateContract.IPresenter {

    public MedicalTemplatePresenter(MedicalTemplateContract.IView view) {
        super(view);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void loadMoreByLib(String key) {

    }

    @Override
    public void loadMoreByMine(String key) {

    }

    @Override
    public void refreshByLib(String key) {

    }

    @Override
    public void loadMoreBySpecial(String key) {

    }

    @Override
    public void refreshBySpecial(String key) {

    }

    @Override
    public void refreshByMine(String key) {

    }

    @Override
    public void findMedicalTemplate(String key) {

    }
}

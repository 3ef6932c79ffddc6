/*
 * A list page for a single template source. The page adapter creates it and sets its ListType
 * before the page is shown, and it inflates R.layout.pc_fragment_main. It implements the contract
 * view, so results can arrive through onRefreshComplete and onLoadMoreComplete. The view-setup,
 * progress and message callbacks have empty bodies.
 */
package com.talvira.personcenter.view.personInfo.medicaltemplate;

import com.talvira.common.base.BaseFragment;
import com.talvira.personcenter.R;
import com.talvira.personcenter.model.MedicalTemplateEntity;

import java.util.List;

public class TemplateListFragment extends BaseFragment<MedicalTemplateContract.IPresenter> implements MedicalTemplateContract.IView {

    /**
     * Null until setListType is called. MedicalTemplatePageAdapter sets it in its constructor,
     * before the adapter is attached to a pager.
     */
    private ListType mListType;

    @Override
    public int setupLayout() {
        return R.layout.pc_fragment_main;
    }

    @Override
    public MedicalTemplateContract.IPresenter setupPresenter() {
        return null;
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
    public void showProgress() {

    }

    @Override
    public void showProgress(String msg) {

    }

    @Override
    public void showProgress(String msg, int length) {

    }

    @Override
    public void dismissProgress() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showSuccess(String msg) {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void goBack() {

    }

    @Override
    public void onRefreshComplete(List<MedicalTemplateEntity> data) {

    }

    @Override
    public void onLoadMoreComplete(List<MedicalTemplateEntity> data, boolean hasMore) {

    }

    public void setListType(ListType listType) {
        mListType = listType;
    }

    /**
     * The source a page lists. The page adapter assigns each constant to exactly one page.
     */
    public enum ListType {
        MineTemplate,
        TemplateLib,
        SpecialDisease,
    }
}

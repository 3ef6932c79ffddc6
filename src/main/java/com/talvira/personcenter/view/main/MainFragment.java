/*
 * Supplies the pc_fragment_main layout to the framework fragment base and leaves view setup,
 * events and data empty.
 */
package com.talvira.personcenter.view.main;

import com.talvira.framework.base.FWFragment;
import com.talvira.personcenter.R;

public class MainFragment extends FWFragment<MainContract.IPresenter> implements MainContract.IView {

    @Override
    public int setupLayout() {
        return R.layout.pc_fragment_main;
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
        // No presenter object is created for this fragment.
        return null;
    }
}

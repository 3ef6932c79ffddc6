/*
 * Contract for the guide screen: the presenter loads top-level categories or a category's entries,
 * and the view receives each result list through its own fill method.
 */
package com.talvira.personcenter.view.personInfo.guide;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.personcenter.viewModel.GuideViewModel;

import java.util.List;

public interface GuideContract {
    interface IView extends IBaseView {
        void fillRecyclerViewForGuideViewModel(List<GuideViewModel> viewModels);
        void fillRecyclerViewForGuideInfoViewModel(List<GuideInfoViewModel> infoViewModels);
    }

    interface IPresenter extends IBasePresenter {
        void loadMainGuide();
        void loadChildGuide(String id);
    }
}

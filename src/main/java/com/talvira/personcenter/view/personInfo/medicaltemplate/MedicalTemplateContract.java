/*
 * Declares the view and presenter pair for the template lists. The presenter exposes a refresh
 * call and a load-more call for each source (library, mine, special), plus a lookup, and each
 * takes a search key. The view receives results through onRefreshComplete, or through
 * onLoadMoreComplete together with a hasMore flag.
 */
package com.talvira.personcenter.view.personInfo.medicaltemplate;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.personcenter.model.MedicalTemplateEntity;

import java.util.List;

public interface MedicalTemplateContract {

    interface IView extends IBaseView {
        void onRefreshComplete(List<MedicalTemplateEntity> data);

        void onLoadMoreComplete(List<MedicalTemplateEntity> data, boolean hasMore);
    }

    interface IPresenter extends IBasePresenter {

        void loadMoreByLib(String key);

        void loadMoreByMine(String key);

        void refreshByLib(String key);

        void loadMoreBySpecial(String key);

        void refreshBySpecial(String key);

        void refreshByMine(String key);

        void findMedicalTemplate(String key);
    }
}

/*
 * Pairs the collection view's callbacks with the presenter's refreshCollection and
 * loadMoreCollection actions. One callback replaces all items, and the other appends a page with a
 * more-data flag.
 */
package com.talvira.health.circle.view.main.main.myShareCollection.myCollection;

import com.talvira.framework.base.IBasePresenter;
import com.talvira.framework.base.IBaseView;
import com.talvira.health.circle.model.GroupShareViewModel;

import java.util.List;

public interface MyCollectionContract {
    interface IView extends IBaseView {
        void onGetMyCollectionData( List<GroupShareViewModel> list );

        void onLoadMoreCollection( List<GroupShareViewModel> list, boolean hanMore );
    }

    interface IPresenter extends IBasePresenter {
        void refreshCollection();

        void loadMoreCollection();
    }
}

/*
 * Lifecycle callbacks a presenter receives: creation, resumption and destruction.
 */
package com.talvira.framework.base;

public interface IBasePresenter {

    void onCreate();

    void onResume();

    void onDestroy();
}

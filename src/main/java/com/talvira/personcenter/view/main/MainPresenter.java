/*
 * A plain class with only a no-argument constructor; it extends no presenter base.
 */
package com.talvira.personcenter.view.main;

public class MainPresenter {

    public MainPresenter(){
        super();
    }
}

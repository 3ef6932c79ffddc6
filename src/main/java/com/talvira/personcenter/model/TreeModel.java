/*
 * Pairs a parent value of type M with a list of children of type L. The list starts as an empty
 * ArrayList, and getDatas returns that same list, so callers add children in place until setDatas
 * replaces it.
 */
package com.talvira.personcenter.model;

import java.util.ArrayList;
import java.util.List;

public class TreeModel<M,L> {
    private M model;
    private List<L> datas;

    public TreeModel(M model) {
        this.model = model;
        datas=new ArrayList<>();
    }

    public M getModel() {
        return model;
    }

    public void setModel(M model) {
        this.model = model;
    }

    public List<L> getDatas() {
        return datas;
    }

    public void setDatas(List<L> datas) {
        this.datas = datas;
    }
}

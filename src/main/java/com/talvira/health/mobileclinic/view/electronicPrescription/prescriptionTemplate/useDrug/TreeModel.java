/*
 * Holds one node value of type M together with a list of child items of type L. The list starts
 * empty and getDatas returns it directly, so callers can add to it.
 */
package com.talvira.health.mobileclinic.view.electronicPrescription.prescriptionTemplate.useDrug;

import java.util.ArrayList;
import java.util.List;

/**
 * Tree Model
 */
public class TreeModel<M, L> {

    private M model;
    private List<L> datas;

    public TreeModel(M model) {
        this.model = model;
        datas = new ArrayList<>();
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

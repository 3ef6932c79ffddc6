/*
 * Holds one row's data: a letter string, an int type and a disease-group member, each read and set
 * through plain accessors with no checks.
 */
package com.talvira.health.circle.viewModel;

import com.talvira.health.circle.model.DiseaseGroupUserEntity;

public class ViewMolde {

    private String letter;
    /**
     * Stays 0 until setType is called; nothing in this class gives the values a meaning.
     */
    private int type;

    private DiseaseGroupUserEntity mDiseaseGroupUserEntity;

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public DiseaseGroupUserEntity getDiseaseGroupUserEntity() {
        return mDiseaseGroupUserEntity;
    }

    public void setDiseaseGroupUserEntity(DiseaseGroupUserEntity diseaseGroupUserEntity) {
        this.mDiseaseGroupUserEntity = diseaseGroupUserEntity;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

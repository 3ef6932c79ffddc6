/*
 * Integer type codes 1 to 5, each kind described by its trailing comment.
 */
package com.talvira.common.base;

public class CommonEntityType {
    public final static int SYMPTIONS_TYPE = 1;//症状
    public final static int DRUG_TYPE = 2;//药品
    public final static int DISEASE_TYPE = 3;//病症
    public final static int SIGN_CHILD_PART_TYPE = 4;//体征部位
    public final static int PRESCRIPTION_TYPE = 5;//处方模板
}

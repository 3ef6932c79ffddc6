/*
 * Turns drug catalogue entities into prescription line items, copying names, dosage, units and
 * usage options and starting each line with a quantity of one. The list overload reuses the
 * single-item transform in input order.
 */
package com.talvira.health.mobileclinic.mapper;

import com.talvira.common.entities.DrugEntity;
import com.talvira.framework.model.IMapper;
import com.talvira.health.mobileclinic.model.PrescriptionDrugModel;

import java.util.ArrayList;
import java.util.List;

public class DrugEntity2PrescriptionDrugMapper implements IMapper<DrugEntity, PrescriptionDrugModel> {
    @Override
    public PrescriptionDrugModel transform(DrugEntity model) {
        PrescriptionDrugModel data = new PrescriptionDrugModel();
        data.setBrandName(model.getBrandName());
        data.setDosage(model.getDosage());//用量 选项 这里取默认值
        data.setDosageUnit(model.getDosageUnit());//用量单位
        data.setDrug(model.getName());//药品名称
        data.setDrugId(model.getId());//药品id
        // The row id reuses the drug id, so two rows built from the same drug share an id.
        data.setId(model.getId());//处方id
        data.setNorm(model.getNorm());//规格
        data.setNumber("1");
        data.setUnit(model.getUnit());
        data.setUseFrequency(model.getUseFrequency());//服用频率 选项
        data.setDosageHint(model.getDosage());
        data.setNumberHint("1");
        data.setUseMethod(model.getUseMethod());//服用方法 选项

        return data;
    }

    @Override
    public List<PrescriptionDrugModel> transform(List<DrugEntity> model) {
        // A null input list yields null rather than an empty list, while an empty list yields an
        // empty list.
        List<PrescriptionDrugModel> list = null;
        if (model != null) {
            list = new ArrayList<>();

            for (DrugEntity entity : model) {
                list.add(transform(entity));
            }
        }
        return list;
    }
}

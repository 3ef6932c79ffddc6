/*
 * Registers four routes with the Router singleton when the module is created, each tying a path to
 * a fragment or activity class name and a text describing its extras, and clears Request when the
 * module is destroyed.
 */
package com.talvira.health.mobileclinic;

import android.content.Context;

import com.talvira.common.router.AbstractModule;
import com.talvira.common.router.Router;
import com.talvira.common.router.RouterModel;
import com.talvira.health.mobileclinic.network.Request;
import com.talvira.health.mobileclinic.view.electronicPrescription.ElectronicPrescriptionActivity;
import com.talvira.health.mobileclinic.view.electronicPrescription.prescriptionTemplate.PrescriptionTemplateActivity;
import com.talvira.health.mobileclinic.view.main.MainFragment;
import com.talvira.health.mobileclinic.view.recommendDoctor.RecommendDoctorActivity;

/**
 * Registers the mobile clinic's routes. CommonApplication loads this class by name.
 */
public class MobileClinicModule extends AbstractModule {

    @Override
    public void onCreate(Context context) {
        // Targets are passed as class-name strings; the last argument only describes the extras,
        // e.g. the doctor route takes a Boolean isSelectDoctor and returns data as DoctorEntity
        // JSON.
        Router.INSTANCE.register(new RouterModel("移动门诊首页", "/talvira/mobile/main", MainFragment.class.getName(), "无"));
        Router.INSTANCE.register(new RouterModel("推荐医生", "/talvira/mobile/doctor/recommend", RecommendDoctorActivity.class.getName(), "参数：isSelectDoctor,类型：Boolean;返回：data,类型：String(DoctorEntity的JSON)"));
        // Both extras are described as strings; the activity reads "type" as a string and falls
        // back to "1" when it is missing.
        Router.INSTANCE.register(new RouterModel("电子处方", "/talvira/mobile/prescription/main", ElectronicPrescriptionActivity.class.getName(), "参数：type,类型：String;参数：page,类型：String"));
        Router.INSTANCE.register(new RouterModel("处方模板", "/talvira/mobile/doctor/main", PrescriptionTemplateActivity.class.getName(), "无"));
    }

    @Override
    public void onDestroy() {
        Request.clear();
    }
}

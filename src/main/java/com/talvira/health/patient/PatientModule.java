/*
 * Registers this module's screens with the shared Router when the module is created:
 * /talvira/patient/main maps to PatientFragment with an empty final argument, and
 * /talvira/patient/ordinary maps to OrdinaryPatientRecordActivity with "loginName". Both entries
 * carry the same label. On destroy it calls CommonRequest.clear().
 */
package com.talvira.health.patient;

import android.content.Context;

import com.talvira.common.network.CommonRequest;
import com.talvira.common.router.AbstractModule;
import com.talvira.common.router.Router;
import com.talvira.common.router.RouterModel;
import com.talvira.health.patient.view.ordinaryPatientRecord.OrdinaryPatientRecordActivity;
import com.talvira.health.patient.view.patientFragment.PatientFragment;

public class PatientModule extends AbstractModule {

    @Override
    public void onCreate(Context context) {
        Router.INSTANCE.register(new RouterModel("患者首页Fragment", "/talvira/patient/main", PatientFragment.class.getName(),""));
        Router.INSTANCE.register(new RouterModel("患者首页Fragment", "/talvira/patient/ordinary", OrdinaryPatientRecordActivity.class.getName(),"loginName"));
    }

    @Override
    public void onDestroy() {

        CommonRequest.clear();
    }
}

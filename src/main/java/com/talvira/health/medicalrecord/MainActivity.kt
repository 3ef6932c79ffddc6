package com.talvira.health.medicalrecord

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.TextView
import com.talvira.common.storage.UserStorage
import com.talvira.framework.network.Oauth
import com.talvira.health.medicalrecord.view.medicalManage.MedicalManageActivity

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val waiting = TextView(this)
        waiting.text = "Waiting"
        setContentView(waiting)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume until the manage screen opens, which closes this one. retry(3)
        // resubscribes the whole chain, login included, so there are up to four attempts before
        // the error is printed.
        Oauth
                .login("10000000000", "PASSWORD_PLACEHOLDER")
                .flatMap { UserStorage.getFromService() }
                .retry(3)
                .subscribe({ startActivity(Intent(this, MedicalManageActivity::class.java)); finish() }, { it.printStackTrace() }, {})
    }
}

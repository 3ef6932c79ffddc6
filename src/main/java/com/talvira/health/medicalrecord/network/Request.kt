package com.talvira.health.medicalrecord.network

import com.talvira.framework.network.Network

class Request {

    companion object {

        /**
         * Built once, when the companion is first accessed. The !! throws at that point if
         * defaultRetrofit returns null.
         */
        var api = Network.defaultRetrofit()!!.create(MedicalApi::class.java)
            private set

        /**
         * Only the initializer and clear assign api, so it stays null after this call.
         */
        fun clear() {
            api = null
        }
    }

}

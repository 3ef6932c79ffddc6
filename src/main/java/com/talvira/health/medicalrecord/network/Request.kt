package com.talvira.health.medicalrecord.network

import com.talvira.framework.network.Network

class Request {

    companion object {

        private var mApi: MedicalApi? = null

        /**
         * Built on first use, and again on the first use after clear. The !! throws at that point
         * if defaultRetrofit returns null.
         */
        val api: MedicalApi
            get() {
                if (mApi == null) mApi = Network.defaultRetrofit()!!.create(MedicalApi::class.java)
                return mApi!!
            }

        /**
         * Drops the service; the next use of api builds a new one.
         */
        fun clear() {
            mApi = null
        }
    }

}

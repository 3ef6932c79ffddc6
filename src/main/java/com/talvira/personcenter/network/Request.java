/*
 * Creates one PersonCenterApi from the framework's default Retrofit on the first call and hands
 * back that same instance afterwards.
 */
package com.talvira.personcenter.network;

import com.talvira.framework.network.Network;

public class Request {
    private static PersonCenterApi mPersonCenterApi = null;
    public static PersonCenterApi getPersonCenterApi(){
        if(null == mPersonCenterApi){
            mPersonCenterApi = Network.defaultRetrofit().create(PersonCenterApi.class);
        }
        return mPersonCenterApi;
    }
}

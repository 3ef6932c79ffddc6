/*
 * Common module hooks: on creation it registers the QR scanner route and the user storage, and on
 * destruction it clears CommonRequest.
 */
package com.talvira.common

import android.content.Context
import com.talvira.common.activity.QRCodeActivity
import com.talvira.common.network.CommonRequest
import com.talvira.common.router.AbstractModule
import com.talvira.common.router.Router
import com.talvira.common.router.RouterModel
import com.talvira.common.storage.Storage
import com.talvira.common.storage.UserStorage

class CommonModule : AbstractModule(){
    override fun onDestroy() {
        CommonRequest.clear()
    }

    override fun onCreate(context: Context) {
        // The last argument is the route's usage note: the caller reads the scanned code in
        // onActivityResult from the "code" extra.
        Router.register(
                RouterModel("扫描二维码",
                        "/talvira/qrcode",
                        QRCodeActivity::class.java.name,
                        """
在onActivityResult中获取扫描到的二维码
String code = data.getStringExtra("code");"""))
        Storage.register("user", UserStorage())
    }
}

/*
 * A dialog that shows a caption and a QR code. show() fills the caption from text and, when
 * imageUrl is non-empty, encodes it into a square bitmap that is set once the encoder emits, so
 * both properties must be set before show.
 */
package com.talvira.health.medicalrecord.widget

import android.content.Context
import android.support.v7.app.AppCompatDialog
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import com.talvira.common.utils.DisplayUtil
import com.talvira.common.utils.QRCodeEncoder
import com.talvira.health.medicalrecord.R
import com.google.zxing.WriterException

class QRCodeDialog(context: Context) : AppCompatDialog(context, R.style.Dialog) {
  var text: String? = null
  var imageUrl: String? = null

  init {
    setContentView(R.layout.mr_layout_qrcode_dialog)
  }

  override fun show() {
    super.show()

    val tv = findViewById<TextView>(R.id.qrcode_text_view)!!
    tv.text = text

    val imageView = findViewById<ImageView>(R.id.qrcode_image_view)
    if (!TextUtils.isEmpty(imageUrl)) {
      try {
        // Integer math, so the division happens first: a 1080 px wide screen gives 1080 / 3 * 2 =
        // 720 px.
        val width = DisplayUtil.getDisplayMetrics(context).widthPixels / 3 * 2
        QRCodeEncoder.encoder(imageUrl, width, width)
                .subscribe { bitmap -> imageView!!.setImageBitmap(bitmap) }
      } catch (e: WriterException) {
        e.printStackTrace()
      }
    }
  }
}

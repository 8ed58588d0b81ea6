/*
 * Centred tip dialog sized 300 by 340 dp, showing a title, subtitle, image and one button. By
 * default the button only dismisses the dialog. goToUrl replaces that listener so the button also
 * opens a route.
 */
package com.oblabex.broker.room.entrustment.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView

import com.garmetor.router.core.MogoRouter
import com.oblabex.broker.room.R
import com.oblabex.commonlib.util.DensityUtils

class EntrustTipDialog(context: Context) : Dialog(context, R.style.dialog_home_ad) {
    init {
        setContentView(R.layout.room_dialog_entru_tip)
        setCanceledOnTouchOutside(true)
        // Default action, kept unless goToUrl is called later.
        findViewById<TextView>(R.id.ivClose).setOnClickListener { view ->
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Sizing runs in onStart, so it is applied each time the dialog is shown.
        window!!.setGravity(Gravity.CENTER)
        val wl = window!!.attributes
        wl.height = DensityUtils.dp2px(context, 340f)
        wl.width = DensityUtils.dp2px(context, 300f)
        window!!.attributes = wl
    }

    fun setData(title: String, subTitle: String, i: Int, btnStr: String) {
        findViewById<TextView>(R.id.tv_tips).text = title
        findViewById<TextView>(R.id.tv_sub).text = subTitle
        findViewById<ImageView>(R.id.iv).setImageResource(i)
        findViewById<TextView>(R.id.ivClose).text = btnStr
    }

    fun goToUrl(url: String) {
        // Replaces the listener set in init, so the button dismisses first and then routes to url.
        findViewById<TextView>(R.id.ivClose).setOnClickListener { view ->
            dismiss()
            MogoRouter.getInstance().build(url).open(context)
        }
    }
}

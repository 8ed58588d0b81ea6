/*
 * Callbacks EntrustPresenter makes on its view: loaded delegation data, uploaded photos tagged
 * with an image type, and a successful submit.
 */
package com.oblabex.broker.room.entrustment.contract

import com.oblabex.broker.room.base.IBaseView
import com.oblabex.broker.room.entrustment.data.model.DeleInfo
import com.oblabex.commonlib.data.ImageVo2

interface EntrustContract    {
    interface View : IBaseView {
        fun setData(info: DeleInfo)
        fun showPhotos(respImageInfo: List<ImageVo2>, type: Int)
        fun submitSuccess()
    }
}

/*
 * Single callback the follow-up presenter makes once a follow-up saves.
 */
package com.oblabex.broker.room.entrustment.contract

import com.oblabex.broker.room.base.IBaseView

interface RoomFollowContract {
    interface View : IBaseView {
        fun submitSuccess()
    }
}

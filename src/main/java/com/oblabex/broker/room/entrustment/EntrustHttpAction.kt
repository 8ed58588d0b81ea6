/*
 * Holds the relative endpoint paths for room delegation requests, which EntrustRepository passes
 * to MGSimpleHttp.post.
 */
package com.oblabex.broker.room.entrustment

class EntrustHttpAction {
    companion object {
        //获取定房信息日常信息
        val delegateRoom = "room/delegateList"
        //添加定房信息日常信息
        private val ADD_DELEGATE = "room/addDelegate"

        /**
         * Read-only accessor exposing the private path.
         */
        val addDelegate: String
            get() = ADD_DELEGATE

        //房间跟进
        private val ADD_FOLLOW = "room/addFollow"

        val addFollow: String
            get() = ADD_FOLLOW
    }
}

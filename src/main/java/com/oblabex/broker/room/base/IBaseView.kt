/*
 * Minimal view contract: each view gives presenters an Android Context.
 */
package com.oblabex.broker.room.base

import android.content.Context

interface IBaseView {
    fun getContext(): Context
}

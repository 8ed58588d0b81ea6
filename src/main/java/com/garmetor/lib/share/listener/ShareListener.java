/*
 * One callback for each outcome, each told which platform the share went to.
 */
package com.garmetor.lib.share.listener;

import com.garmetor.lib.share.model.Plat;

/**
 * 分享结果监听
 */
public interface ShareListener {
    void onComplete(Plat plat);

    void onError(Plat plat);

    void onCancel(Plat plat);
}

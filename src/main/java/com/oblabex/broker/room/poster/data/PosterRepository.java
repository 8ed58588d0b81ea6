/*
 * Provides one shared instance that sends the poster URL request as a GET with roomId and
 * modelType parameters. It returns the request's Disposable so callers can cancel it.
 */
package com.oblabex.broker.room.poster.data;

import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.oblabex.broker.room.feedroom.data.data.FeedRoomRepository;
import com.oblabex.broker.room.poster.data.model.PosterInfo;

import io.reactivex.disposables.Disposable;

/**
 * 调用接口
 */
public class PosterRepository {

  //构造一个单例
  private static volatile PosterRepository instance;
  /**
   * Double-checked creation on a volatile field, so concurrent first callers end up with a single
   * instance.
   */
  public static PosterRepository getInstance() {
    if (instance == null) {
      synchronized (FeedRoomRepository.class) {
        if (instance == null) {
          instance = new PosterRepository();
        }
      }
    }
    return instance;
  }

  /**
   * 请求海报链接
   *
   */
  public Disposable requestPosterUrls(String roomId,int modelType,ProgressDialogCallBack<PosterInfo> posterInfoProgressDialogCallBack) {
    return MGSimpleHttp.get("poster/getPosterUrls")
        .params("roomId",roomId)
        .params("modelType",String.valueOf(modelType))
        .execute(posterInfoProgressDialogCallBack);
  }

}

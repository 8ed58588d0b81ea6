/*
 * Issues the message center's three HTTP POST calls from one lazily created instance. Each method
 * builds a request for a relative endpoint and attaches the category and page as string parameters
 * where needed. It then returns the Disposable from execute so callers can keep track of the call.
 * Results and errors arrive only through the supplied callback.
 */
package com.oblabex.broker.message.messagecenter.data.data;

import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.CallBack;
import com.garmetor.sdk.mghttp.request.PostRequest;
import com.oblabex.broker.message.messagecenter.data.model.MessageCategories;
import com.oblabex.broker.message.messagecenter.data.model.MessageListVo;

import io.reactivex.disposables.Disposable;

public class MessageRepository {

    /**
     * The field is volatile so that, under double-checked locking, a thread that sees a non-null
     * value also sees a fully built object.
     */
    private static volatile MessageRepository instance = null;

    //Return singleton class instance
    public static MessageRepository getInstance() {
        // The outer test skips the lock once the instance exists. The inner test stops two threads
        // that both passed the first test from each creating an instance.
        if (instance == null) {
            synchronized (MessageRepository.class) {
                if (instance == null) {
                    instance = new MessageRepository();
                }
            }
        }
        return instance;
    }

    /**
     * 获取消息中心下各类消息总数
     * @param cb
     */
    public Disposable getMessageCategoryList(CallBack<MessageCategories> cb) {
        // Takes no parameters. The result is parsed into MessageCategories, whose entries the
        // center screen shows with their unread counts.
        PostRequest request = MGSimpleHttp.post("news/categoryList");
        return request.execute(cb);
    }

    /**
     * 置某一类别新消息已读
     * @param cb
     */
    public Disposable markReadNewsMessage(int categoryId, CallBack<Object> cb) {
        // The id is sent as a string.
        PostRequest request = MGSimpleHttp.post("news/markNewsRead")
                .params("categoryId", String.valueOf(categoryId));
        return request.execute(cb);
    }


    /**
     * 获取某一新消息列表
     * @param cb
     */
    public Disposable getMessageListByPage(int categoryId, int page, CallBack<MessageListVo> cb) {
        // Both values go out as strings. Page 1 is what the list screen asks for on first load and
        // on refresh.
        PostRequest request = MGSimpleHttp.post("news/newsListByPage")
                .params("categoryId", ""+categoryId)
                .params("page", String.valueOf(page));
        return request.execute(cb);
    }


}

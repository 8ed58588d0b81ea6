/*
 * Carries a code and a message and turns them into JSON for the page; Gson leaves out a null
 * field.
 */
package com.garmetor.hybrid.mgjsservice;

import com.google.gson.Gson;

/**
 * 请求失败时回给h5的应答，与服务端应答同形：code、msg
 */
class HttpResponse {
    String code;
    String msg;

    HttpResponse(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    String toJson() {
        return new Gson().toJson(this);
    }
}

/*
 * Callback base with no activity: it passes null to the parent and overrides all three hooks with
 * empty bodies, so none of them touches the missing activity.
 */
package com.dalroren.game.net;

public abstract class EmptyHttpClientCallBack<T> extends HttpClientCallback<T> {

    public EmptyHttpClientCallBack(BaseParser<T> parser) {
        super(parser, null);
    }

    @Override
    public void onError(int errorCode, String msg) {
        // 由子类按需实现
    }

    @Override
    public void onPreExecute() {
        // 由子类按需实现
    }

    @Override
    public void onPostExecute(T res) {
        // 由子类按需实现
    }
}

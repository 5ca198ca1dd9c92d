/*
 * Defines the hooks an adapter subclass fills in: onThirdInit, onThirdLogin, onThirdPay and
 * onThirdExit are abstract, while every other hook has an empty body. A subclass that does not
 * override one of those hooks does nothing for that call and never fires its callback. All hooks
 * return void, so results can only come back through the IMiddlewareCallback argument where one is
 * passed. The caller supplies the Activity and a Bundle of inputs, and the lifecycle hooks are
 * meant to be driven from the matching Activity callbacks. The protected showToast helpers are for
 * subclasses to use.
 */
package com.dalroren.middleware.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

/**
 *
 * @Description 基类
 */

public abstract class abstractMiddleware {

    /**
     * Overload for a string resource id: Toast.makeText resolves txtId through the activity's
     * resources, so an id that is not a string resource throws instead of showing nothing.
     */
    protected void showToast(Activity activity, int txtId) {
        // Toast.makeText needs a thread with a Looper, so call this from the UI thread, not from a
        // background callback.
        Toast.makeText(activity, txtId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows msg verbatim; use this overload for text built at runtime.
     */
    protected void showToast(Activity activity, String msg) {
        // Uses the same LENGTH_SHORT as the resource overload; each call builds a new Toast, so
        // rapid calls queue up one after another.
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * {@link Activity#onCreate(Bundle)}中调用
     */
    public abstract void onThirdInit(final Activity context, final Bundle params,
                                     final IMiddlewareCallback callback);

    /**
     * 登录
     */
    public abstract void onThirdLogin(final Activity context, final Bundle params,
                                      final IMiddlewareCallback callback);

    /**
     * 切换账号
     */
    public void onThirdSwitchAccount(final Activity context, final Bundle params,
                                     final IMiddlewareCallback callback) {
    }

    /**
     * 预订单
     */
    public void onThirdCheckOrder(final Activity context, final Bundle params,
                                  final IMiddlewareCallback callback) {

    }

    /**
     * 支付
     */
    public abstract void onThirdPay(final Activity context, final Bundle params,
                                    final IMiddlewareCallback callback);

    /**
     * 确认订单
     */
    public void onThirdConfirmOrder(final Activity context, final Bundle params, final IMiddlewareCallback callback) {

    }

    /**
     * 退出
     */
    public abstract void onThirdExit(final Activity context, final Bundle params,
                                     final IMiddlewareCallback callback);

    /**
     * {@link Activity#onDestroy()}中调用
     */
    public void onThirdDistory(final Activity context) {

    }

    /**
     * 需要在屏幕上显示悬浮球的调用这个
     */
    public void onThirdToolbarInit(final Activity activity, final Bundle params,
                                   final IMiddlewareCallback callback) {
    }

    /**
     * 显示／隐藏
     */
    public void onThirdToolbarShow(final Activity activity, final boolean isShow, final Bundle params,
                                   final IMiddlewareCallback callback) {

    }

    /**
     * 销毁悬浮按钮资源
     */
    public void onThirdToolbarDistory(final Activity activity, final Bundle params,
                                      final IMiddlewareCallback callback) {
    }


    /**
     * {@link Activity#onPause()}中调用
     */
    public void onThirdPause(final Activity context, final Bundle params,
                             final IMiddlewareCallback callback) {
    }

    /**
     * {@link Activity#onResume()}
     */
    public void onThirdResume(final Activity context, final Bundle params,
                              final IMiddlewareCallback callback) {

    }

    /**
     * {@link Activity#onActivityResult(int, int, Intent)}
     */
    public void onActivityResult(final Activity activity, int requestCode,
                                 int resultCode, Intent data) {

    }

    /**
     * 扩展功能
     */
    public void onExtendFunction(final Activity activity, final Bundle params,
                                 final IMiddlewareCallback callback) {

    }

}

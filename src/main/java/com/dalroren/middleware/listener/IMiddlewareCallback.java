/*
 * Single-method callback that receives a status string plus any number of extra values.
 */
package com.dalroren.middleware.listener;

public interface IMiddlewareCallback {

    void onCallback(String status, Object... params);

}

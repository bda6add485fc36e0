/*
 * Callback contract reporting completion of an operation through an integer error code.
 */
package com.alleno.driver.MapUtil;

public interface ICallBack {
    void onCompleted(int errorCode);
}

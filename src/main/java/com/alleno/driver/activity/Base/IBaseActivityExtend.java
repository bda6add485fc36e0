/*
 * Adds the onCreate hook that receives the subclass's simple name.
 */
package com.alleno.driver.activity.Base;

import android.os.Bundle;

/**
 * Activity基类的接口，在Activity中实现此方法
 */
interface IBaseActivityExtend extends IBaseExtend {
    void onCreate(Bundle savedInstanceState, String name);
}

/*
 * Adds a view-creating hook that also receives a name string, for fragment owners of BaseHelper.
 */
package com.alleno.driver.activity.Base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 *Fragment基类的接口，在Fragment中实现此方法
 */
interface IBaseFragmentExtend extends IBaseExtend {
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState,
                      String name);
}

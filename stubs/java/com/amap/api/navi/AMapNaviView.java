// Stand-in for AMap's AMapNaviView (com.amap.api.navi): the view that shows navigation. AMap's renderer needs native
// libraries, so this view draws nothing; the lifecycle calls the app passes on have nothing to start or stop here.
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

public class AMapNaviView extends View {
    public AMapNaviView(Context context) {
        super(context);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The stand-in view has nothing to tell its listener (see AMapNaviViewListener). */
    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}

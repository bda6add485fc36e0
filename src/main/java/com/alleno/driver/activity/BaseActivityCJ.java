/*
 * Base screen that places a subclass layout into a shared frame with a title bar and back button,
 * prepares no-network and GPS dialogs, and reports resume and pause to two analytics libraries.
 * initBaseHelper inflates getLayoutId() into rl_base_content, creates the title bar, then runs the
 * parent's setup. onCreate(Bundle, String) uses the inflater set in initContetnLayout, so that
 * must have run first.
 */
package com.alleno.driver.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleno.driver.API.retrofit.HttpControl;
import com.alleno.driver.R;
import com.alleno.driver.activity.Base.BaseActivity;
import com.alleno.driver.widget.SureDialog;
import com.alleno.driver.widget.TitleBar;
import com.iflytek.sunflower.FlowerCollector;
import com.umeng.analytics.MobclickAgent;
import com.vise.log.ViseLog;

public abstract class BaseActivityCJ extends BaseActivity {
    public TitleBar mTitleBar;
    public SureDialog gpsDialog;
    public SureDialog noNetWork;
    public TextView tv_back, tv_close;
    public LayoutInflater inflater;
    public BaseActivityCJ mActivity;
    private FrameLayout rl_base_content;

    @Override
    public void onCreate(Bundle savedInstanceState, String name) {
        setContentView(R.layout.layout_base);
        mActivity = this;
        // inflater is null until initContetnLayout has assigned it.
        View mView = inflater.inflate(R.layout.dialog_no_network, null);
        View mView1 = inflater.inflate(R.layout.dialog_gps, null);

        noNetWork = new SureDialog(mActivity, mView);
        gpsDialog = new SureDialog(mActivity, mView1);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(view -> finish());
        // Confirming opens the location settings; if no activity handles that action it falls back
        // to general settings, and a second failure is only logged.
        gpsDialog.setListener(new SureDialog.SureDialogListener() {
            @Override
            public void onSure() {
                gpsDialog.dismiss();
                Intent intent = new Intent();
                intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException pE) {
                    intent.setAction(Settings.ACTION_SETTINGS);
                    try {
                        startActivity(intent);
                    } catch (Exception pE1) {
                        ViseLog.d(pE1);
                    }
                }
            }

            @Override
            public void onCancel() {
                gpsDialog.dismiss();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void initBaseHelper() {
        rl_base_content = (FrameLayout) findViewById(R.id.rl_base_content);
        initContetnLayout();
        mTitleBar = new TitleBar(this);
        mTitleBar.getCancelView().setOnClickListener(view -> {
            rightViewOnClick();
        });
        // The parent setup runs only after the content view and title bar exist.
        super.initBaseHelper();
    }

    /**
     * The subclass layout is inflated without a parent, so its size is set to MATCH_PARENT
     * here. removeAllViews keeps repeated calls from stacking content.
     */
    private void initContetnLayout() {
        inflater = LayoutInflater.from(this);
        View view = inflater.inflate(getLayoutId(), null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        rl_base_content.removeAllViews();
        rl_base_content.addView(view);
    }

    public abstract int getLayoutId();

    /**
     * Empty by default; subclasses override it to react to the title bar's cancel view.
     */
    public void rightViewOnClick() {

    }

    /**
     * @param service api/*Service.class
     * @return 返回网络请求的Api
     */
    public <T> T createNetService(Class<T> service) {
        // Builds the API client from the HttpControl instance for this context.
        return HttpControl.getInstance(this).createService(service);
    }

    @Override
    public void onReceiveBroadcast(int pRequestCode, Bundle pBundle) {
        super.onReceiveBroadcast(pRequestCode, pBundle);

    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
        FlowerCollector.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);
        FlowerCollector.onPause(this);
    }


}

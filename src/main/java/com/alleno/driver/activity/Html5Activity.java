/*
 * Shows a web page inside an AgentWeb view, with the address and title supplied as intent extras
 * by intentActivity. findView sets the title and starts loading at once. The back control and the
 * back key first step back through the web history and leave the page only when there is none.
 * Pause, resume and destroy are forwarded to AgentWeb's web lifecycle.
 */
package com.alleno.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alleno.driver.R;
import com.just.agentweb.AgentWeb;
import com.vise.log.ViseLog;

/**
 * <p>
 * 功能描述：html5界面
 * <p>
 */
public class Html5Activity extends BaseActivityCJ {

    /**
     * 标题栏
     */
    public TextView base_back, base_title, base_tv_right;

    private LinearLayout llWebViewContent;

    private AgentWeb mAgentWeb;
    private ProgressBar loadingBar;
    private WebSettings webSettings;
    private WebView mWebView;
    private String path;


    @Override
    public void onCreate(Bundle savedInstanceState, String name) {
        // The base onCreate runs first. The back handler reads mAgentWeb only when it is clicked,
        // so findView must have built mAgentWeb by then.
        super.onCreate(savedInstanceState, name);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(v -> {
            // When back() returns false, there is no web history to step back through, so the page
            // closes instead.
            if(!mAgentWeb.back()){
                finish();
            }
        });
    }

    @Override
    public void findView() {
        base_title = findViewById(R.id.tv_title);

        base_title.setText(getIntent().getStringExtra("title"));
        path = getIntent().getStringExtra("url");
        ViseLog.d(path);
        llWebViewContent = findViewById(R.id.ll_webview);
        loadingBar = findViewById(R.id.loading_progressbar);

        // Loading of path starts as soon as findView runs. A missing "url" extra leaves path null.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent( llWebViewContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件。
                .useDefaultIndicator()// 使用默认进度条
                .createAgentWeb()
                .ready()
                .go(path);
    }

    @Override
    public void initialize() {
    }

    @Override
    public void initEvent() {
    }

    /**
     * Starts the page with url and title stored under the extra keys that findView reads.
     */
    public static void intentActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, Html5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);

    }


    @Override
    protected void onPause() {
        super.onPause();
        // The web view pauses and resumes with the activity, and it is torn down in onDestroy
        // before the base activity's own onDestroy runs.
        mAgentWeb.getWebLifeCycle().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAgentWeb.getWebLifeCycle().onResume();

    }

    @Override
    protected void onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key that AgentWeb handles, such as back while history remains, is consumed here. Any
        // other key falls through to the activity.
        if(mAgentWeb.handleKeyEvent(keyCode, event)){
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kefu;
    }
}

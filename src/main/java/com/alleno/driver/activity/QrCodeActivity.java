/*
 * Shows the QR code image that Glide loads from CacheData.getqrcode() in a window with a
 * transparent background, closed by its close button. The static instance field points at the most
 * recently created one, so finishActivity can close it from elsewhere.
 */
package com.alleno.driver.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alleno.driver.R;
import com.alleno.driver.TCPService.CacheData;
import com.alleno.driver.activity.Base.BaseActivity;

public class QrCodeActivity extends BaseActivity {
    public static QrCodeActivity instance = null;
    @Override
    public void onCreate(Bundle savedInstanceState,String name) {
        setContentView(R.layout.activity_qrcode);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.alpha(0)));//设置透明

        instance = this;
        ImageView qrcode = findViewById(R.id.imgv_qrcode);
        ImageView close =  findViewById(R.id.imgv_close);
        close.setOnClickListener((view)-> {
            finish();
        });
        Glide.with(this).load(CacheData.getqrcode()).into(qrcode);

    }

    public static void finishActivity(){
        // The isFinishing check skips a screen that is already on its way out.
        if(instance!=null&&!instance.isFinishing()){
            instance.finish();
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initialize() {

    }

    @Override
    public void findView() {

    }
}

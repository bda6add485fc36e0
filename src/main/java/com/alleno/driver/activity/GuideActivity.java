/*
 * A first-run guide that pages through four full-screen images; tapping the last image records
 * that the guide has been seen and opens the login page. findView binds viewPager, and initialize
 * then hides the title bar and attaches the adapter, which builds each page on demand.
 */
package com.alleno.driver.activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alleno.driver.R;
import com.alleno.driver.tools.DaoSharedPreferences;

/**
 * 功能描述：用户指南引导页
 */
public class GuideActivity extends BaseActivityCJ {

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Sets the order of the guide pages. getCount returns its length, so four images give four
     * pages, and the last one is at index 3.
     */
    private int[] mImages = new int[]{R.mipmap.ic_w_page1, R.mipmap.ic_w_page2, R.mipmap.ic_w_page3, R.mipmap.ic_w_page4};

    @Override
    public void initEvent() {

    }

    @Override
    public void findView() {
        // Binds viewPager, which initialize uses afterwards, so the binding must come first.
        ButterKnife.bind(this);
    }

    @Override
    public void initialize() {
        mTitleBar.hiddenTitleBar();
        viewPager.setAdapter(new MyPagerAdapter());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 功能描述：app引导页的适配器
     */
    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImages.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container,final int position) {
            ImageView view = new ImageView(mActivity);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // position indexes mImages directly, so it runs from 0 to getCount() - 1.
            view.setImageResource(mImages[position]);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            //最后一页点击后进入登录页
            if (position == getCount() - 1) {
                view.setOnClickListener((v -> {
                    DaoSharedPreferences.getInstance().setIsFirstLogin(false); //标记为非首次登录，不再显示引导界面
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }));
            }
            // The ImageView itself is both added to the container and returned as the page key.
            // That is why isViewFromObject compares by identity and destroyItem can cast the key
            // back to a View.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            //对于notifyDatasetChanged,清空缓存，重新加载，达到实时效果
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }
}

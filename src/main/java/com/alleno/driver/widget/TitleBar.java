/*
 * Wraps the title bar views of an activity's current layout, offering setters for the title and
 * cancel text and for showing or hiding parts. The views are found once in the constructor, so it
 * must be built after the activity has set its content view, or the setters will throw
 * NullPointerException.
 */
package com.alleno.driver.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alleno.driver.R;

public class TitleBar {
	/**自定义TITLE时，父容器*/
	private ViewGroup rl_base_title_contanier;
	/** TITLE的文字标题 */
	private TextView tv_bstitle_title;
	/** 返回键 */
	private TextView iv_bstitle_back;
	/**右边取消*/  
	private TextView tvCancel;
	private Activity mActivity;
	
	public TitleBar(Activity mActivity) {
		this.mActivity=mActivity;
		initView();
	}
	private void initView(){
		tv_bstitle_title=(TextView) mActivity.findViewById(R.id.tv_title);
		iv_bstitle_back=(TextView) mActivity.findViewById(R.id.tv_back);
		tvCancel=(TextView) mActivity.findViewById(R.id.tv_cancel);
		rl_base_title_contanier=(ViewGroup) mActivity.findViewById(R.id.rl_base_title_contanier);
	}
	
	public ViewGroup getTitleContair(){
		return rl_base_title_contanier;
	}
	
	public void setTitleString(String title){
		tv_bstitle_title.setText(title);
	}
	public void setTitleString(int title){
		// The int is treated as a string resource id and resolved through the activity.
		tv_bstitle_title.setText(mActivity.getString(title));
	}
	public void setCancelString(String cancel){
		tvCancel.setText(cancel);
	}
	public void isShowCancelView(boolean isShow){
		// GONE rather than INVISIBLE, so the hidden view gives up its space in the layout.
		if(isShow)
			tvCancel.setVisibility(View.VISIBLE);
		else
			tvCancel.setVisibility(View.GONE);
	}
	public void isShowBackView(boolean isShow){
		if(isShow)
			iv_bstitle_back.setVisibility(View.VISIBLE);
		else
			iv_bstitle_back.setVisibility(View.GONE);
	}
	public void hiddenTitleBar(){
		// Hides the whole container, which takes the title, back and cancel views with it.
		rl_base_title_contanier.setVisibility(View.GONE);
	}
	public TextView getTitleTextView(){
		return tv_bstitle_title;
	}
	public TextView getCancelView(){
		return tvCancel;
	}

}

/*
 * A count-down that writes the whole seconds left into an optional TextView and calls an optional
 * listener at the end. Both can be set after construction, and a null one is skipped.
 */
package com.alleno.driver.tools;

import android.widget.TextView;

/**
 * 倒计时：每秒在 TextView 上显示剩余秒数，结束时通知监听
 */
public class SMSCodeTime extends CountDownTimerUtil {
	private TextView mTextView;
	private OnTimeFinishListener mListener;

	public interface OnTimeFinishListener {
		void onTimeFinish();
	}

	public SMSCodeTime(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	public void setTextView(TextView textView) {
		mTextView = textView;
	}

	/**
	 * @param listener may be null: the count-down then ends without a callback
	 */
	public void setListener(OnTimeFinishListener listener) {
		mListener = listener;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (mTextView != null)
			mTextView.setText((millisUntilFinished + 999) / 1000 + "秒");
	}

	@Override
	public void onFinish() {
		if (mListener != null)
			mListener.onTimeFinish();
	}
}

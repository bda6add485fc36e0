/*
 * Counts down a fixed duration, calling onTick once per interval and onFinish at the end, while
 * cancel stops further messages and calls onCancel. start stores an absolute end time on the
 * elapsed-realtime clock, and each handled message recomputes the time left from it, so late
 * message delivery does not add up as drift.
 */
package com.alleno.driver.tools;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountDownTimerUtil {

	private final long mMillisInFuture;
	private final long mCountdownInterval;
	private long mStopTimeInFuture;
	private boolean mCancelled = false;
	private static final int MSG = 1;
	
	public CountDownTimerUtil(long millisInFuture, long countDownInterval) {
		mMillisInFuture = millisInFuture;
		mCountdownInterval = countDownInterval;
	}

	public final synchronized void cancel() {
		mCancelled = true;
		mHandler.removeMessages(MSG);
		onCancel();
	}

	public final synchronized CountDownTimerUtil start() {
		mCancelled = false;
		if (mMillisInFuture <= 0) {
			onFinish();
			return this;
		}
		mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
		mHandler.sendMessage(mHandler.obtainMessage(MSG));
		return this;
	}

	public abstract void onTick(long millisUntilFinished);
	public abstract void onFinish();
	public void onCancel() {}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			synchronized (CountDownTimerUtil.this) {
				if (mCancelled) {
					return;
				}

				final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();

				if (millisLeft <= 0) {
					onFinish();
				} else if (millisLeft < mCountdownInterval) {
					// Less than one interval remains, so no tick is sent; for example, with 300 ms
					// left and a 1000 ms interval, one message after 300 ms then reaches onFinish.
					sendMessageDelayed(obtainMessage(MSG), millisLeft);
				} else {
					long lastTickStart = SystemClock.elapsedRealtime();
					onTick(millisLeft);
					long delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();

					// Skips ticks missed while onTick ran: interval 1000, onTick takes 2500, so
					// delay -1500 becomes -500 and then 500.
					while (delay < 0)
						delay += mCountdownInterval;

					sendMessageDelayed(obtainMessage(MSG), delay);
				}
			}
		}
	};
}

/*
 * Shows a confirm/cancel dialog whose content view is either supplied or inflated from a default
 * layout, and forwards button taps to a listener. The constructor looks up the message, tip,
 * confirm and cancel text views right away, so the text setters can be called before the dialog is
 * shown. onCreate then installs the view, stretches the window to full width and wires the clicks.
 * Cancel reports onCancel and closes the dialog, while confirm only reports onSure and leaves
 * closing to the caller.
 */
package com.alleno.driver.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alleno.driver.R;

public class SureDialog extends Dialog{
	private Context mContext;
	private View contentView;
	private SureDialogListener listener ;

	public void setListener(SureDialogListener listener) {
		this.listener = listener;
	}

	public SureDialog(Context context) {
		this(context, R.style.dialog, null);
	}
	public View getContentView() {
		return contentView;
	}
	public SureDialog(Context context, View contentView) {
		this(context, R.style.dialog, contentView);
	}

	private TextView tvContent;
	private TextView tvTip;

	private TextView vSure;

	private TextView vCacel;


	/**
	 * Views are found here rather than in onCreate so setters work before show; any id missing
	 * from a supplied view yields null, which every later use checks.
	 */
	public SureDialog(Context context, int theme, View contentView) {
		super(context,theme);
		this.mContext = context;
		this.contentView = contentView;
		if (this.contentView == null) {
			this.contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_selectpost_layout, null);
		}
		tvContent = (TextView) this.contentView.findViewById(R.id.tvContent);
		tvTip = (TextView) this.contentView.findViewById(R.id.tvTip);
		vSure = (TextView) this.contentView.findViewById(R.id.dialog_sure);
		vCacel = (TextView) this.contentView.findViewById(R.id.dialog_cancel);
	}
	/**
	 * 设置从底部弹出
	 */
	public void setBottomShow(){
		// Only changes gravity and animation, so it can be called before show.
		Window window = this.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogBottom);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentView);
		// Attributes are changed after setContentView so the window takes the screen width while
		// its height follows the content.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(params);
		if (vCacel != null) {
			vCacel.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onCancel();
					}
					// Runs even with no listener, so cancel always closes the dialog.
					dismiss();
				}
			});
		}
		if (vSure != null) {
			vSure.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// No dismiss here, so the dialog stays open until the listener or caller
					// closes it.
					if (listener != null) {
						listener.onSure();
					}
				}
			});
		}
	}


	/**
	 * 设置点击事件
	 * 
	 */
	public interface SureDialogListener {
		void onSure();

		void onCancel();
	}

	/**
	 * Each setter does nothing when its view was not found in the content view.
	 */
	public void setContextText(String context) {
		if (tvContent != null) {
			tvContent.setText(context);
		}
	}

	public void setContextTip(String context) {
		if (tvTip != null) {
			tvTip.setText(context);
		}
	}

	public void setSure(String sure) {
		if (vSure != null) {
			vSure.setText(sure);
		}
	}

	public void setCacel(String cacel) {
		if (vCacel != null) {
			vCacel.setText(cacel);
		}
	}

}

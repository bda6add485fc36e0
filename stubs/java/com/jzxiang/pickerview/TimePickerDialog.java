/*
 * The Builder fills the fields of one new dialog, shown as a support DialogFragment; it opens on
 * today's date, and on a pick onDateSet turns year, month and day into milliseconds for the
 * callback, the time of day being the moment of picking.
 */
package com.jzxiang.pickerview;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

/**
 * Stands in for TimePickerDialog (com.jzxiang.pickerview), which is served by no registry: a support
 * DialogFragment over Android's DatePickerDialog in spinner form, its title on the theme colour, the
 * day hidden for YEAR_MONTH.
 */
public class TimePickerDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private Type type;
    private int themeColor;
    private String title;
    private OnDateSetListener callBack;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog, this,
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        TextView titleView = new TextView(getActivity());
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setBackgroundColor(themeColor);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, 30, 0, 30);
        dialog.setCustomTitle(titleView);
        if (type == Type.YEAR_MONTH) {
            dialog.getDatePicker().findViewById(Resources.getSystem().getIdentifier("day", "id", "android"))
                    .setVisibility(View.GONE);
        }
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar picked = Calendar.getInstance();
        picked.set(year, month, dayOfMonth);
        callBack.onDateSet(this, picked.getTimeInMillis());
    }

    public static class Builder {

        private final TimePickerDialog dialog = new TimePickerDialog();

        public Builder setThemeColor(int color) {
            dialog.themeColor = color;
            return this;
        }

        public Builder setType(Type type) {
            dialog.type = type;
            return this;
        }

        public Builder setCallBack(OnDateSetListener listener) {
            dialog.callBack = listener;
            return this;
        }

        public Builder setTitleStringId(String title) {
            dialog.title = title;
            return this;
        }

        public TimePickerDialog build() {
            return dialog;
        }
    }
}

package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

/**
 * Stands in for the date callback of TimePickerDialog (com.jzxiang.pickerview), which is served by no
 * registry: the picked date in milliseconds.
 */
public interface OnDateSetListener {

    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}

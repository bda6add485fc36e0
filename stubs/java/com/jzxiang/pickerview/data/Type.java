package com.jzxiang.pickerview.data;

/**
 * Stands in for the picker kinds of TimePickerDialog (com.jzxiang.pickerview), which is served by no
 * registry.
 */
public enum Type {
    YEAR_MONTH_DAY, YEAR_MONTH
}

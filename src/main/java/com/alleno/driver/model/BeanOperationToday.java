/*
 * Holds the values of one XML response whose root element is named response, parsed by Simple XML,
 * and carries them between Android components as a Parcelable. Every field is optional, so an
 * absent element leaves null or 0. writeToParcel and the Parcel constructor read and write the
 * same seven fields in one fixed order.
 */
package com.alleno.driver.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false makes the parser skip any element that has no matching field, so extra elements
 * sent by the server do not fail the parse.
 */
@Root(name = "response", strict = false)
public class BeanOperationToday implements Parcelable {

    /**
     * Element names default to field names, so renaming a field changes which XML element fills
     * it.
     */
    @Element(required = false)
    private int result;
    @Element(required = false)
    private String message;
    @Element(required = false)
    private String ordernums;
    @Element(required = false)
    private String loginduration;
    @Element(required = false)
    private String todayrevenue;
    @Element(required = false)
    private String assignrate;
    @Element(required = false)
    private int unfinishnums;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getOrdernums() {
        return ordernums;
    }

    public void setOrdernums(String ordernums) {
        this.ordernums = ordernums;
    }

    public String getLoginduration() {
        return loginduration;
    }

    public void setLoginduration(String loginduration) {
        this.loginduration = loginduration;
    }

    public String getTodayrevenue() {
        return todayrevenue;
    }

    public void setTodayrevenue(String todayrevenue) {
        this.todayrevenue = todayrevenue;
    }

    public String getAssignrate() {
        return assignrate;
    }

    public void setAssignrate(String assignrate) {
        this.assignrate = assignrate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes two ints around five strings. The Parcel constructor reads them back
        // positionally, so any change in order or count shifts every later value.
        dest.writeInt(this.result);
        dest.writeString(this.message);
        dest.writeString(this.ordernums);
        dest.writeString(this.loginduration);
        dest.writeString(this.todayrevenue);
        dest.writeString(this.assignrate);
        dest.writeInt(this.unfinishnums);
    }

    public BeanOperationToday() {
    }

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel. CREATOR calls it.
     */
    protected BeanOperationToday(Parcel in) {
        this.result = in.readInt();
        this.message = in.readString();
        this.ordernums = in.readString();
        this.loginduration = in.readString();
        this.todayrevenue = in.readString();
        this.assignrate = in.readString();
        this.unfinishnums = in.readInt();
    }

    /**
     * Android looks up this field by name to unparcel the class, so it must stay public, static,
     * final and named CREATOR.
     */
    public static final Creator<BeanOperationToday> CREATOR = new Creator<BeanOperationToday>() {
        @Override
        public BeanOperationToday createFromParcel(Parcel source) {
            return new BeanOperationToday(source);
        }

        @Override
        public BeanOperationToday[] newArray(int size) {
            return new BeanOperationToday[size];
        }
    };

    public int getUnfinishnums() {
        return unfinishnums;
    }

    public void setUnfinishnums(int unfinishnums) {
        this.unfinishnums = unfinishnums;
    }
}

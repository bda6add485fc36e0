/*
 * Maps a response with a result code, a message, a count, a total amount as text and a nested
 * payment list, and parcels it. The nested list is a PayInfosListXml whose inline entries are
 * PayInfoXml records. writeToParcel and the Parcel constructor handle result, message, total,
 * allMoney and then the list, in that order.
 */
package com.alleno.driver.model.User;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
public class RevenueXml implements Parcelable {
    @Element(required = false)
    private int result;
    @Element(required = false)
    private String message;
    @Element(required = false)
    private int total;
    @Element(required = false)
    private String allMoney;
    /**
     * With no name given, the element is matched by the field name payInfoList. With required =
     * false, the field is left null if that element is absent.
     */
    @Element(required = false)
    private PayInfosListXml payInfoList;

    public String getAllMoney() {
        return allMoney;
    }

    public void setAllMoney(String allMoney) {
        this.allMoney = allMoney;
    }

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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public PayInfosListXml getPayInfoList() {
        return payInfoList;
    }

    public void setPayInfoList(PayInfosListXml payInfoList) {
        this.payInfoList = payInfoList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.result);
        dest.writeString(this.message);
        dest.writeInt(this.total);
        dest.writeString(this.allMoney);
        // The nested list is written with writeParcelable and the same flags, which records its
        // class name and then that class's own writeToParcel output.
        dest.writeParcelable(this.payInfoList, flags);
    }

    public RevenueXml() {
    }

    protected RevenueXml(Parcel in) {
        this.result = in.readInt();
        this.message = in.readString();
        this.total = in.readInt();
        this.allMoney = in.readString();
        // The class loader lets readParcelable find PayInfosListXml by the name written above. A
        // null written there reads back as null.
        this.payInfoList = in.readParcelable(PayInfosListXml.class.getClassLoader());
    }

    public static final Parcelable.Creator<RevenueXml> CREATOR = new Parcelable.Creator<RevenueXml>() {
        @Override
        public RevenueXml createFromParcel(Parcel source) {
            return new RevenueXml(source);
        }

        @Override
        public RevenueXml[] newArray(int size) {
            return new RevenueXml[size];
        }
    };
}

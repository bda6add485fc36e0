/*
 * Maps the reply that carries the passenger search radius (root "response"), with an optional
 * status code, message and radius, and carries it as a Parcelable. writeToParcel writes an int
 * followed by two strings, and the Parcel constructor reads them back in that same order.
 */
package com.alleno.driver.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 乘客搜寻范围
 *
 */
@Root(name = "response", strict = false)
public class PasScopeRadiusXml implements Parcelable {

    @Element(required = false)
    private int result;
    @Element(required = false)
    private String message;
    /**
     * Kept as raw text with no unit or numeric conversion applied here, so callers parse it and
     * must handle null when the element is absent.
     */
    @Element(required = false)
    private String passengeradius;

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

    public String getPassengeradius() {
        return passengeradius;
    }

    public void setPassengeradius(String passengeradius) {
        this.passengeradius = passengeradius;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order int, message, radius must match the Parcel constructor below.
        dest.writeInt(this.result);
        dest.writeString(this.message);
        dest.writeString(this.passengeradius);
    }

    public PasScopeRadiusXml() {
    }

    protected PasScopeRadiusXml(Parcel in) {
        this.result = in.readInt();
        this.message = in.readString();
        this.passengeradius = in.readString();
    }

    public static final Parcelable.Creator<PasScopeRadiusXml> CREATOR = new Parcelable.Creator<PasScopeRadiusXml>() {
        @Override
        public PasScopeRadiusXml createFromParcel(Parcel source) {
            return new PasScopeRadiusXml(source);
        }

        @Override
        public PasScopeRadiusXml[] newArray(int size) {
            return new PasScopeRadiusXml[size];
        }
    };
}

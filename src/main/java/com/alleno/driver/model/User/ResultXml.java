/*
 * Maps a response element that carries only a result code and a message, and parcels the pair in
 * that order.
 */
package com.alleno.driver.model.User;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
public class ResultXml implements Parcelable {

    /**
     * result : 0
     * message : 成功
     */
    @Element(required = false)
    private int result;
    /**
     * Both fields are optional. A response without result reads as 0 and one without message reads
     * as null, so a 0 alone does not prove the element was present.
     */
    @Element(required = false)
    private String message;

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

    /**
     * Writes result and then message; the Parcel constructor must read them in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.result);
        dest.writeString(this.message);
    }

    /**
     * The XML parser needs this no-argument constructor to create the object before it fills the
     * two fields.
     */
    public ResultXml() {
    }

    protected ResultXml(Parcel in) {
        this.result = in.readInt();
        this.message = in.readString();
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild a ResultXml from a Parcel.
     */
    public static final Creator<ResultXml> CREATOR = new Creator<ResultXml>() {
        @Override
        public ResultXml createFromParcel(Parcel source) {
            return new ResultXml(source);
        }

        @Override
        public ResultXml[] newArray(int size) {
            return new ResultXml[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

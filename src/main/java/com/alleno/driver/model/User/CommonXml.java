/*
 * Maps a server reply whose root element is response and holds only a result code and a message.
 * Simple XML fills the fields when parsing, and the Parcelable methods let the object pass between
 * Android components. writeToParcel and the Parcel constructor copy the two fields in the same
 * order, int then string.
 */
package com.alleno.driver.model.User;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false makes the parser skip unknown elements, so a larger reply that also carries
 * result and message can still be read into this class.
 */
@Root(name="response",strict = false)
public class CommonXml implements Parcelable{
    /**
     * required = false means that when the element is missing, result keeps the int default 0.
     */
    @Element(required = false)
    private int result;//	处理结果代码 0：成功,1失败
    @Element(required = false)
    private String message;//	结果描述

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.result);
        dest.writeString(this.message);
    }

    public CommonXml() {
    }

    /**
     * Reads in the order writeToParcel wrote: readInt for result first, then readString for
     * message.
     */
    protected CommonXml(Parcel in) {
        this.result = in.readInt();
        this.message = in.readString();
    }

    public static final Parcelable.Creator<CommonXml> CREATOR = new Parcelable.Creator<CommonXml>() {
        @Override
        public CommonXml createFromParcel(Parcel source) {
            return new CommonXml(source);
        }

        @Override
        public CommonXml[] newArray(int size) {
            return new CommonXml[size];
        }
    };
}

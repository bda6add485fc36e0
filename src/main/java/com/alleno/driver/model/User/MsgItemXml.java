/*
 * Holds one system message read by Simple XML, and implements Parcelable so it can be put into an
 * Intent or Bundle. writeToParcel and the Parcel constructor must handle type, sendtime and
 * content in the same order.
 */
package com.alleno.driver.model.User;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One <message> entry of SysMsgListXml.
 */
@Root(name = "message", strict = false)
public class MsgItemXml implements Parcelable {
    /**
     * An absent <type> leaves 0.
     */
    @Element(required = false)
    private int type;//0:中心通知 1:110通知 2:运管处 3:公司
    @Element(required = false)
    private String sendtime;//发送时间
    @Element(required = false)
    private String content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSendtime() {
        return sendtime;
    }

    public void setSendtime(String sendtime) {
        this.sendtime = sendtime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * This order is the contract with MsgItemXml(Parcel). A new field has to be written here and
     * read there at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.sendtime);
        dest.writeString(this.content);
    }

    /**
     * The public no-argument constructor lets Simple XML create the object before it fills the
     * fields.
     */
    public MsgItemXml() {
    }

    protected MsgItemXml(Parcel in) {
        this.type = in.readInt();
        this.sendtime = in.readString();
        this.content = in.readString();
    }

    /**
     * Parcelable needs this static CREATOR field to rebuild objects and arrays from a Parcel.
     */
    public static final Creator<MsgItemXml> CREATOR = new Creator<MsgItemXml>() {
        @Override
        public MsgItemXml createFromParcel(Parcel source) {
            return new MsgItemXml(source);
        }

        @Override
        public MsgItemXml[] newArray(int size) {
            return new MsgItemXml[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }
}

/*
 * Holds an update-check reply that Simple XML parses from a response element: an integer result, a
 * message, and strings for the app URL, version, update content, update time and the must-update
 * flag. Every element is optional and unknown elements are ignored, so a missing String stays null
 * and a missing result stays 0. The object is Parcelable so it can be handed between Android
 * components, and writeToParcel and the Parcel constructor share one field order.
 */
package com.alleno.driver.model.User;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 版本信息
 */
@Root(name = "response", strict = false)
public class VersionXml implements Parcelable {
    @Element(required = false)
    private int result;// 提交结果

    @Element(required = false)
    private String message;//失败信息

    @Element(required = false)
    private String appurl;//appurl

    @Element(required = false)
    private String version;//版本号

    @Element(required = false)
    private String updatecontent;//更新内容

    @Element(required = false)
    private String updatetime;//更新时间

    /**
     * Kept as raw text with no conversion to boolean, so callers have to compare the string
     * themselves.
     */
    @Element(required = false)
    private String mustupdate;//是否强制更新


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

    public String getAppurl() {
        return appurl;
    }

    public void setAppurl(String appurl) {
        this.appurl = appurl;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUpdatecontent() {
        return updatecontent;
    }

    public void setUpdatecontent(String updatecontent) {
        this.updatecontent = updatecontent;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getMustupdate() {
        return mustupdate;
    }

    public void setMustupdate(String mustupdate) {
        this.mustupdate = mustupdate;
    }

    /**
     * Writes result first, then the six strings. writeString accepts null, so unset fields come
     * back as null after the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.result);
        dest.writeString(this.message);
        dest.writeString(this.appurl);
        dest.writeString(this.version);
        dest.writeString(this.updatecontent);
        dest.writeString(this.updatetime);
        dest.writeString(this.mustupdate);
    }

    public VersionXml() {
    }

    /**
     * Must read in the same order as writeToParcel. A new field has to be added at the same
     * position in both places, or every later value shifts into the wrong field.
     */
    protected VersionXml(Parcel in) {
        this.result = in.readInt();
        this.message = in.readString();
        this.appurl = in.readString();
        this.version = in.readString();
        this.updatecontent = in.readString();
        this.updatetime = in.readString();
        this.mustupdate = in.readString();
    }

    public static final Creator<VersionXml> CREATOR = new Creator<VersionXml>() {
        @Override
        public VersionXml createFromParcel(Parcel source) {
            return new VersionXml(source);
        }

        @Override
        public VersionXml[] newArray(int size) {
            return new VersionXml[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

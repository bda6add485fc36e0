/*
 * Holds a driver's profile as parsed from an XML reply whose root element is "response", and lets
 * it travel between Android components either by Java serialization or as a Parcelable. Every
 * element is optional and the root is non-strict, so missing tags leave defaults (0 or null) and
 * unknown tags are ignored. For parceling, writeToParcel writes result followed by thirteen
 * strings in one fixed order. The Parcel constructor reads them back in exactly that order, and
 * CREATOR is the entry point Android uses to rebuild instances.
 */
package com.alleno.driver.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 获取司机基本信息
 *
 */
@Root(name = "response", strict = false)
public class DriveInfoDetail implements Serializable, Parcelable {

    /**
     * Status code of the reply; when the element is absent it stays at the int default of 0, so 0
     * cannot be told apart from a missing tag.
     */
    @Element(required = false)
    private int result;
    /**
     * Text that accompanies the result code; null when the reply carries no message element.
     */
    @Element(required = false)
    private String message;
    /** 该司机ID */
    @Element(required = false)
    private String driverid;
    /** 司机所驾车类别 */
    @Element(required = false)
    private String cartype;
    /** 司机所属企业名称 */
    @Element(required = false)
    private String companyname;
    /**
     * 司机真实姓名
     */
    @Element(required = false)
    private String drivername;
    /**
     * 司机身份证号码
     */
    @Element(required = false)
    private String identitycardid;
    /**
     * 手机sim卡电话号码
     */
    @Element(required = false)
    private String phone;
    /**
     * 司机昵称
     */
    @Element(required = false)
    private String nickname;
    /**
     * 司机头像
     */
    @Element(required = false)
    private String headimgpath;
    /**
     * 车牌号
     */
    @Element(required = false)
    private String carno;
    /**
     * 服务次数
     */
    @Element(required = false)
    private String servicetimes;
    /**
     * 信誉等级
     */
    @Element(required = false)
    private String memberlev;

    /** 等级排名 */
    @Element(required = false)
    private String rank;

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

    public String getDriverid() {
        return driverid;
    }

    public void setDriverid(String driverid) {
        this.driverid = driverid;
    }

    public String getCartype() {
        return cartype;
    }

    public void setCartype(String cartype) {
        this.cartype = cartype;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getDrivername() {
        return drivername;
    }

    public void setDrivername(String drivername) {
        this.drivername = drivername;
    }

    public String getIdentitycardid() {
        return identitycardid;
    }

    public void setIdentitycardid(String identitycardid) {
        this.identitycardid = identitycardid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgpath() {
        return headimgpath;
    }

    public void setHeadimgpath(String headimgpath) {
        this.headimgpath = headimgpath;
    }

    public String getCarno() {
        return carno;
    }

    public void setCarno(String carno) {
        this.carno = carno;
    }

    public String getServicetimes() {
        return servicetimes;
    }

    public void setServicetimes(String servicetimes) {
        this.servicetimes = servicetimes;
    }

    public String getMemberlev() {
        return memberlev;
    }

    public void setMemberlev(String memberlev) {
        this.memberlev = memberlev;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    /**
     * Returns 0 because only ints and strings are written and no file descriptors are carried in
     * the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is a contract with the Parcel constructor: result first as an int, then
        // the strings from message through rank, and adding or moving a field means changing both
        // places identically.
        dest.writeInt(this.result);
        dest.writeString(this.message);
        dest.writeString(this.driverid);
        dest.writeString(this.cartype);
        dest.writeString(this.companyname);
        dest.writeString(this.drivername);
        dest.writeString(this.identitycardid);
        dest.writeString(this.phone);
        dest.writeString(this.nickname);
        dest.writeString(this.headimgpath);
        dest.writeString(this.carno);
        dest.writeString(this.servicetimes);
        dest.writeString(this.memberlev);
        dest.writeString(this.rank);
    }

    /**
     * Simple XML needs this no-argument constructor to create the object before it fills the
     * annotated fields.
     */
    public DriveInfoDetail() {
    }

    /**
     * Reads fields in the same sequence writeToParcel wrote them; reading out of order would
     * silently put, for example, the phone value into identitycardid rather than fail.
     */
    protected DriveInfoDetail(Parcel in) {
        this.result = in.readInt();
        this.message = in.readString();
        this.driverid = in.readString();
        this.cartype = in.readString();
        this.companyname = in.readString();
        this.drivername = in.readString();
        this.identitycardid = in.readString();
        this.phone = in.readString();
        this.nickname = in.readString();
        this.headimgpath = in.readString();
        this.carno = in.readString();
        this.servicetimes = in.readString();
        this.memberlev = in.readString();
        this.rank = in.readString();
    }

    /**
     * Android looks up this static field by name when unparceling, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<DriveInfoDetail> CREATOR = new Creator<DriveInfoDetail>() {
        @Override
        public DriveInfoDetail createFromParcel(Parcel source) {
            return new DriveInfoDetail(source);
        }

        @Override
        public DriveInfoDetail[] newArray(int size) {
            // Gives an array of the requested length whose slots are all null, which the framework
            // fills itself.
            return new DriveInfoDetail[size];
        }
    };
}

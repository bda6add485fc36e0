/*
 * Maps one detailObj element, a single record of seven text fields and one int detail type, and
 * parcels it. The fields are written and read by position, so writeToParcel and the Parcel
 * constructor must list them in the same order. PointDetailListXml collects these records and
 * rebuilds them with this class's CREATOR.
 */
package com.alleno.driver.model.User;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "detailObj",strict = false)
public class PointInfoXml implements Parcelable {
    /**
     * All seven fields, money and operTime among them, are plain text. Nothing here converts them
     * to numbers or dates.
     */
    @Element(required = false)
    private String operName;
    @Element(required = false)
    private String operId;
    @Element(required = false)
    private String operDesc;
    @Element(required = false)
    private String operType;
    @Element(required = false)
    private String operTime;
    @Element(required = false)
    private String money;
    @Element(required = false)
    private String remark;

    public String getOperName() {
        return operName;
    }

    public void setOperName(String operName) {
        this.operName = operName;
    }

    public String getOperId() {
        return operId;
    }

    public void setOperId(String operId) {
        this.operId = operId;
    }

    public String getOperDesc() {
        return operDesc;
    }

    public void setOperDesc(String operDesc) {
        this.operDesc = operDesc;
    }

    public String getOperType() {
        return operType;
    }

    public void setOperType(String operType) {
        this.operType = operType;
    }

    public String getOperTime() {
        return operTime;
    }

    public void setOperTime(String operTime) {
        this.operTime = operTime;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getOperDetailType() {
        return operDetailType;
    }

    public void setOperDetailType(int operDetailType) {
        this.operDetailType = operDetailType;
    }

    /**
     * Although it is declared after its accessors, this field is still mapped from XML and written
     * last in the parcel. A missing element leaves it at 0, which is none of the listed types.
     */
    @Element(required = false)
    private int operDetailType;//点筋明细类型 1:收入 2:支出 3:提成

    /**
     * Writes the seven Strings in declaration order and then the int. Moving operDetailType in
     * either method breaks the match with the other.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.operName);
        dest.writeString(this.operId);
        dest.writeString(this.operDesc);
        dest.writeString(this.operType);
        dest.writeString(this.operTime);
        dest.writeString(this.money);
        dest.writeString(this.remark);
        dest.writeInt(this.operDetailType);
    }

    public PointInfoXml() {
    }

    /**
     * Reads back by position in the same order as writeToParcel: seven readString calls, then one
     * readInt.
     */
    protected PointInfoXml(Parcel in) {
        this.operName = in.readString();
        this.operId = in.readString();
        this.operDesc = in.readString();
        this.operType = in.readString();
        this.operTime = in.readString();
        this.money = in.readString();
        this.remark = in.readString();
        this.operDetailType = in.readInt();
    }

    public static final Parcelable.Creator<PointInfoXml> CREATOR = new Parcelable.Creator<PointInfoXml>() {
        @Override
        public PointInfoXml createFromParcel(Parcel source) {
            return new PointInfoXml(source);
        }

        @Override
        public PointInfoXml[] newArray(int size) {
            return new PointInfoXml[size];
        }
    };

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}

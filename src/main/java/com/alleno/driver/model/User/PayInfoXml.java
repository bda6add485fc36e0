/*
 * Maps one payInfo element, a payment record of seven fields, and carries it between components as
 * a Parcelable. Parsing fills the private fields through their annotations. writeToParcel and the
 * Parcel constructor then copy the fields by position in one fixed order, which both methods must
 * keep identical. PayInfosListXml collects these records, and RevenueXml holds them through that
 * list.
 */
package com.alleno.driver.model.User;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 支付信息
 */
@Root(name = "payInfo", strict = false)
public class PayInfoXml implements Parcelable {
    /**
     * 支付人
     */
    @Element(required = false)
    private String payPhone;
    /**
     * 0：未支付 1：已支付 2：优惠券支付 3：线下支付 4：已取消 5：已关闭 6：已退款
     */
    @Element(required = false)
    private int payDone;
    /**
     * 0:余额支付 1:微信支付 2：支付宝支付 3 :累计支付
     */
    @Element(required = false)
    private int payType;
    /**
     * 1 已验证 -1 未验证
     */
    @Element(required = false)
    private int orderType;
    /**
     * 乘车人数
     */
    @Element(required = false)
    private int passengerNum;
    /**
     * 价格
     */
    @Element(required = false)
    private String price;
    /**
     * 支付时间"yyyy-MM-dd HH:mm:ss"
     */
    @Element(required = false)
    private String orderTime;

    /**
     * Each accessor returns or replaces the stored value as it is. An element missing from the XML
     * shows up as null for the String fields and 0 for the int fields.
     */
    public String getPayPhone() {
        return payPhone;
    }

    public void setPayPhone(String payPhone) {
        this.payPhone = payPhone;
    }

    public int getPayDone() {
        return payDone;
    }

    public void setPayDone(int payDone) {
        this.payDone = payDone;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getPassengerNum() {
        return passengerNum;
    }

    public void setPassengerNum(int passengerNum) {
        this.passengerNum = passengerNum;
    }

    /**
     * price is text, unlike the int fields, so its format is whatever the element contained.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * The time is returned as the raw string; nothing in this class checks or parses the format
     * that the field comment states.
     */
    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is payPhone, payDone, payType, orderType, passengerNum, price and orderTime,
     * which is String, then four ints, then two Strings. The constructor below must keep this
     * exact sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.payPhone);
        dest.writeInt(this.payDone);
        dest.writeInt(this.payType);
        dest.writeInt(this.orderType);
        dest.writeInt(this.passengerNum);
        dest.writeString(this.price);
        dest.writeString(this.orderTime);
    }

    /**
     * The XML parser needs this no-argument constructor to create the object before it fills the
     * fields.
     */
    public PayInfoXml() {
    }

    /**
     * Reads the seven values back by position; a String written as null comes back as null.
     */
    protected PayInfoXml(Parcel in) {
        this.payPhone = in.readString();
        this.payDone = in.readInt();
        this.payType = in.readInt();
        this.orderType = in.readInt();
        this.passengerNum = in.readInt();
        this.price = in.readString();
        this.orderTime = in.readString();
    }

    /**
     * PayInfosListXml passes this creator to createTypedArrayList to rebuild each entry of its
     * list.
     */
    public static final Parcelable.Creator<PayInfoXml> CREATOR = new Parcelable.Creator<PayInfoXml>() {
        @Override
        public PayInfoXml createFromParcel(Parcel source) {
            return new PayInfoXml(source);
        }

        @Override
        public PayInfoXml[] newArray(int size) {
            return new PayInfoXml[size];
        }
    };
}

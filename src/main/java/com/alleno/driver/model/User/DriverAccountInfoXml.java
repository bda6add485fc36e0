/*
 * Holds a driver's account profile from a response reply, next to the usual result code and
 * message. The fields are a nickname, the cash and points account numbers, a plate number, a
 * company, a star level, an order total, a head image path, two balances and the allowed
 * withdrawal range. Simple XML fills each field if present; a missing element leaves a string null
 * and an int 0. writeToParcel and the protected constructor move all thirteen fields in one fixed
 * sequence, and toString renders them into a single string.
 */
package com.alleno.driver.model.User;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
public class DriverAccountInfoXml implements Parcelable{
    @Element(required = false)
    private int result;//	处理结果代码 0：成功,1失败
    @Element(required = false)
    private String message;//	结果描述
    @Element(required = false)
    private String nickName ;//用户昵称
    @Element(required = false)
    private String cashAccountNo ;// 现金账号
    @Element(required = false)
    private String inteAccountNo ;// 积分账号
    @Element(required = false)
    private String carNo ;// 车牌号
    @Element(required = false)
    private String company ;// 所属公司
    /**
     * starLev and totalOrder are kept as the text the server sent, so they must be parsed before
     * any arithmetic.
     */
    @Element(required = false)
    private String starLev ;// 总平均星级
    @Element(required = false)
    private String totalOrder ;// 总共成交订单数
    @Element(required = false)
    private String headPath ;// 头像瀑布地址
    /**
     * cashBalance is text, while intebalance below is parsed as an int, so its element text must
     * be a whole number.
     */
    @Element(required = false)
    private String cashBalance ;// 现金账户余额
    @Element(required = false)
    private int intebalance ;// 积分账户余额
    /**
     * The withdrawal range is kept as raw text; this class does not parse or check it.
     */
    @Element(required = false)
    private String allowRangeForDrawApply;//允许提现的范围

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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCashAccountNo() {
        return cashAccountNo;
    }

    public void setCashAccountNo(String cashAccountNo) {
        this.cashAccountNo = cashAccountNo;
    }

    public String getInteAccountNo() {
        return inteAccountNo;
    }

    public void setInteAccountNo(String inteAccountNo) {
        this.inteAccountNo = inteAccountNo;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getStarLev() {
        return starLev;
    }

    public void setStarLev(String starLev) {
        this.starLev = starLev;
    }

    public String getTotalOrder() {
        return totalOrder;
    }

    public void setTotalOrder(String totalOrder) {
        this.totalOrder = totalOrder;
    }

    public String getHeadPath() {
        return headPath;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }

    public String getCashBalance() {
        return cashBalance;
    }

    public void setCashBalance(String cashBalance) {
        this.cashBalance = cashBalance;
    }

    public int getIntebalance() {
        return intebalance;
    }

    public void setIntebalance(int intebalance) {
        this.intebalance = intebalance;
    }

    public String getAllowRangeForDrawApply() {
        return allowRangeForDrawApply;
    }

    public void setAllowRangeForDrawApply(String allowRangeForDrawApply) {
        this.allowRangeForDrawApply = allowRangeForDrawApply;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract with the Parcel constructor: result is the first value,
        // intebalance the twelfth, and all the rest are strings. A new field must go in at the
        // same position in both places.
        dest.writeInt(this.result);
        dest.writeString(this.message);
        dest.writeString(this.nickName);
        dest.writeString(this.cashAccountNo);
        dest.writeString(this.inteAccountNo);
        dest.writeString(this.carNo);
        dest.writeString(this.company);
        dest.writeString(this.starLev);
        dest.writeString(this.totalOrder);
        dest.writeString(this.headPath);
        dest.writeString(this.cashBalance);
        dest.writeInt(this.intebalance);
        dest.writeString(this.allowRangeForDrawApply);
    }

    public DriverAccountInfoXml() {
    }

    /**
     * Mirrors writeToParcel step for step. If the order or type were off, every later field would
     * shift; for example, calling readString where intebalance was written as an int.
     */
    protected DriverAccountInfoXml(Parcel in) {
        this.result = in.readInt();
        this.message = in.readString();
        this.nickName = in.readString();
        this.cashAccountNo = in.readString();
        this.inteAccountNo = in.readString();
        this.carNo = in.readString();
        this.company = in.readString();
        this.starLev = in.readString();
        this.totalOrder = in.readString();
        this.headPath = in.readString();
        this.cashBalance = in.readString();
        this.intebalance = in.readInt();
        this.allowRangeForDrawApply = in.readString();
    }

    /**
     * Android looks up a field with this exact name to rebuild instances from a Parcel and to
     * allocate arrays of them.
     */
    public static final Creator<DriverAccountInfoXml> CREATOR = new Creator<DriverAccountInfoXml>() {
        @Override
        public DriverAccountInfoXml createFromParcel(Parcel source) {
            return new DriverAccountInfoXml(source);
        }

        @Override
        public DriverAccountInfoXml[] newArray(int size) {
            return new DriverAccountInfoXml[size];
        }
    };

    /**
     * Prints the fields in declaration order, with their values in single quotes; a null string
     * shows as null.
     */
    @Override
    public String toString() {
        return "DriverAccountInfoXml{" +
                "result=" + result +
                ", message='" + message + '\'' +
                ", nickName='" + nickName + '\'' +
                ", cashAccountNo='" + cashAccountNo + '\'' +
                ", inteAccountNo='" + inteAccountNo + '\'' +
                ", carNo='" + carNo + '\'' +
                ", company='" + company + '\'' +
                ", starLev='" + starLev + '\'' +
                ", totalOrder='" + totalOrder + '\'' +
                ", headPath='" + headPath + '\'' +
                ", cashBalance='" + cashBalance + '\'' +
                ", intebalance='" + intebalance + '\'' +
                ", allowRangeForDrawApply='" + allowRangeForDrawApply + '\'' +
                '}';
    }
}

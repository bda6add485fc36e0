/*
 * Carries the details of one order as parsed from an XML response whose root element is named
 * response: ids, status codes, times, passenger data, place names, coordinates and amounts kept as
 * strings. It is Parcelable, for passing between Android components, and also Serializable.
 * Coordinates are stored exactly as received and are divided by 1,000,000 only on the way out
 * through their getters. writeToParcel and the Parcel constructor copy the raw stored values, so
 * parceling never scales them twice. The two Parcel methods share one fixed order of 28 values
 * that must be kept in step.
 */
package com.alleno.driver.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 订单详情类
 */

@Root(name = "response", strict = false)
public class BeanOrderDetail implements Parcelable,Serializable {

    /**
     * With required = false, an absent element leaves a primitive at its Java default, so result
     * is 0 when the response omits it.
     */
    @Element(required = false)
    private int result;
    @Element(required = false)
    private String message;                // message
    /**
     * The XML element must be named ordereid to fill this field, while toString labels it orderid.
     */
    @Element(required = false)
    private int ordereid;           // 订单编号
    @Element(required = false)
    private int ordertype;             //   订单类型0：一般，1：预约，2：拼单，3：指派单
    @Element(required = false)
    private String calltime;                 //  召车时间
    @Element(required = false)
    private String ordertime;                 //  下单时间
    @Element(required = false)
    private int orderstatus;               // 订单状态
    @Element(required = false)
    private String passengername;                // 客户名称
    @Element(required = false)
    private String passengerphone;                 //  客户电话
    @Element(required = false)
    private String origin;              // 起点
    @Element(required = false)
    private String destination;          //    终点
    /**
     * Holds the raw received number. getStartlat divides it by 1,000,000, so a stored 31230416
     * reads back as 31.230416. startlon, endlat and endlon follow the same rule.
     */
    @Element(required = false)
    private double startlat;                  // 起点纬度
    @Element(required = false)
    private double startlon;            // 起点经度
    @Element(required = false)
    private double endlat;                    //  终点纬度
    @Element(required = false)
    private double endlon;               // 终点经度
    /**
     * Amounts are kept as the strings received, with no parsing or rounding here. Each is null
     * when its element is absent.
     */
    @Element(required = false)
    private String money;             //  里程表金额
    @Element(required = false)
    private String tip;             //    消费小费
    @Element(required = false)
    private String otheramt;            // 消费其他费用
    @Element(required = false)
    private String payamt;                 // 实收金额
    @Element(required = false)
    private String carno;                      //    车号
    @Element(required = false)
    private String carid;           //  车辆内码
    @Element(required = false)
    private int recoverstatus;                 //  恢复状态 0：没有恢复过  1：一般恢复中  2：强制恢复中

    @Element(required = false)
    private int ifonlinepay;                 //  客户支付方式
    @Element(required = false)
    private int passengernum;                 //  乘车人数
    @Element(required = false)
    private int is_carsharing; //拼车订单是否拼成功了，1拼车成功，0拼车未成功，仅当ordertype=2时有该数值
    @Element(required = false)
    private String content; // 服务提醒
    /**
     * answertime and neworderstatus, like content, are set by XML parsing, by their setters or by
     * the Parcel constructor. The 25-argument constructor leaves them null, null and 0.
     */
    @Element(required = false)
    private String answertime;
    @Element(required = false)
    private int neworderstatus;

    /**
     * Writes 28 values in declaration order, with the coordinates as stored, unscaled. The Parcel
     * constructor reads them positionally, so a field added here must be added at the same
     * position there, or every later value shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.result);
        dest.writeString(this.message);
        dest.writeInt(this.ordereid);
        dest.writeInt(this.ordertype);
        dest.writeString(this.calltime);
        dest.writeString(this.ordertime);
        dest.writeInt(this.orderstatus);
        dest.writeString(this.passengername);
        dest.writeString(this.passengerphone);
        dest.writeString(this.origin);
        dest.writeString(this.destination);
        dest.writeDouble(this.startlat);
        dest.writeDouble(this.startlon);
        dest.writeDouble(this.endlat);
        dest.writeDouble(this.endlon);
        dest.writeString(this.money);
        dest.writeString(this.tip);
        dest.writeString(this.otheramt);
        dest.writeString(this.payamt);
        dest.writeString(this.carno);
        dest.writeString(this.carid);
        dest.writeInt(this.recoverstatus);
        dest.writeInt(this.ifonlinepay);
        dest.writeInt(this.passengernum);
        dest.writeInt(this.is_carsharing);
        dest.writeString(this.content);
        dest.writeString(this.answertime);
        dest.writeInt(this.neworderstatus);
    }

    /**
     * Builds a one-line debug text from 25 fields. The coordinates shown are the raw stored
     * values, not the scaled getter results. content, answertime and neworderstatus are not
     * included.
     */
    @Override
    public String toString() {
        return "BeanOrderDetail{" +
                "result=" + result +
                ", message='" + message + '\'' +
                ", orderid='" + ordereid + '\'' +
                ", ordertype=" + ordertype +
                ", calltime='" + calltime + '\'' +
                ", ordertime='" + ordertime + '\'' +
                ", orderstatus=" + orderstatus +
                ", passengername='" + passengername + '\'' +
                ", passengerphone='" + passengerphone + '\'' +
                ", origin='" + origin + '\'' +
                ", destination='" + destination + '\'' +
                ", startlat='" + startlat + '\'' +
                ", startlon='" + startlon + '\'' +
                ", endlat='" + endlat + '\'' +
                ", endlon='" + endlon + '\'' +
                ", money='" + money + '\'' +
                ", tip='" + tip + '\'' +
                ", otheramt='" + otheramt + '\'' +
                ", payamt='" + payamt + '\'' +
                ", carno='" + carno + '\'' +
                ", carid='" + carid + '\'' +
                ", recoverstatus=" + recoverstatus +
                ", ifonlinepay=" + ifonlinepay +
                ", passengernum=" + passengernum +
                ", is_carsharing=" + is_carsharing +
                '}';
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

    public int getOrdereid() {
        return ordereid;
    }

    public void setOrdereid(int ordereid) {
        this.ordereid = ordereid;
    }

    public int getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(int ordertype) {
        this.ordertype = ordertype;
    }

    public String getCalltime() {
        return calltime;
    }

    public void setCalltime(String calltime) {
        this.calltime = calltime;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    public int getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(int orderstatus) {
        this.orderstatus = orderstatus;
    }

    public String getPassengername() {
        return passengername;
    }

    public void setPassengername(String passengername) {
        this.passengername = passengername;
    }

    public String getPassengerphone() {
        return passengerphone;
    }

    public void setPassengerphone(String passengerphone) {
        this.passengerphone = passengerphone;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    /**
     * Divides the stored value by 1,000,000 on every call: a stored 31230416 returns 31.230416,
     * and a stored 31.23 returns 0.00003123.
     */
    public double getStartlat() {
        return startlat / 1000000;
    }

    /**
     * Stores the argument unchanged, so getStartlat returns it divided by 1,000,000. Passing
     * 31230416 reads back as 31.230416.
     */
    public void setStartlat(double startlat) {
        this.startlat = startlat;
    }

    /**
     * Same division by 1,000,000 as getStartlat. The stored field itself is not changed.
     */
    public double getStartlon() {
        return startlon / 1000000;
    }

    public void setStartlon(double startlon) {
        this.startlon = startlon;
    }

    /**
     * Same division by 1,000,000 as getStartlat. The stored field itself is not changed.
     */
    public double getEndlat() {
        return endlat / 1000000;
    }

    public void setEndlat(double endlat) {
        this.endlat = endlat;
    }

    /**
     * Same division by 1,000,000 as getStartlat. The stored field itself is not changed.
     */
    public double getEndlon() {
        return endlon / 1000000;
    }

    public void setEndlon(double endlon) {
        this.endlon = endlon;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getOtheramt() {
        return otheramt;
    }

    public void setOtheramt(String otheramt) {
        this.otheramt = otheramt;
    }

    public String getPayamt() {
        return payamt;
    }

    public void setPayamt(String payamt) {
        this.payamt = payamt;
    }

    public String getCarno() {
        return carno;
    }

    public void setCarno(String carno) {
        this.carno = carno;
    }

    public String getCarid() {
        return carid;
    }

    public void setCarid(String carid) {
        this.carid = carid;
    }

    public int getRecoverstatus() {
        return recoverstatus;
    }

    public void setRecoverstatus(int recoverstatus) {
        this.recoverstatus = recoverstatus;
    }

    public int getIfonlinepay() {
        return ifonlinepay;
    }

    public void setIfonlinepay(int ifonlinepay) {
        this.ifonlinepay = ifonlinepay;
    }

    public int getPassengernum() {
        return passengernum;
    }

    public void setPassengernum(int passengernum) {
        this.passengernum = passengernum;
    }

    public int getIs_carsharing() {
        return is_carsharing;
    }

    public void setIs_carsharing(int is_carsharing) {
        this.is_carsharing = is_carsharing;
    }

    /**
     * Used for XML parsing, which builds an empty instance and then fills the annotated fields one
     * by one.
     */
    public BeanOrderDetail() {
    }

    /**
     * Assigns 25 fields by position, with the coordinates stored as passed, so the getters divide
     * them by 1,000,000. content, answertime and neworderstatus stay null, null and 0.
     */
    public BeanOrderDetail(int result, String message, int ordereid, int ordertype, String calltime, String ordertime, int orderstatus, String passengername, String passengerphone, String origin, String destination, double startlat, double startlon, double endlat, double endlon, String money, String tip, String otheramt, String payamt, String carno, String carid, int recoverstatus, int ifonlinepay, int passengernum, int is_carsharing) {
        this.result = result;
        this.message = message;
        this.ordereid = ordereid;
        this.ordertype = ordertype;
        this.calltime = calltime;
        this.ordertime = ordertime;
        this.orderstatus = orderstatus;
        this.passengername = passengername;
        this.passengerphone = passengerphone;
        this.origin = origin;
        this.destination = destination;
        this.startlat = startlat;
        this.startlon = startlon;
        this.endlat = endlat;
        this.endlon = endlon;
        this.money = money;
        this.tip = tip;
        this.otheramt = otheramt;
        this.payamt = payamt;
        this.carno = carno;
        this.carid = carid;
        this.recoverstatus = recoverstatus;
        this.ifonlinepay = ifonlinepay;
        this.passengernum = passengernum;
        this.is_carsharing = is_carsharing;
    }

    /**
     * Reads the 28 values back in exactly the order writeToParcel wrote them. CREATOR calls it.
     */
    protected BeanOrderDetail(Parcel in) {
        this.result = in.readInt();
        this.message = in.readString();
        this.ordereid = in.readInt();
        this.ordertype = in.readInt();
        this.calltime = in.readString();
        this.ordertime = in.readString();
        this.orderstatus = in.readInt();
        this.passengername = in.readString();
        this.passengerphone = in.readString();
        this.origin = in.readString();
        this.destination = in.readString();
        this.startlat = in.readDouble();
        this.startlon = in.readDouble();
        this.endlat = in.readDouble();
        this.endlon = in.readDouble();
        this.money = in.readString();
        this.tip = in.readString();
        this.otheramt = in.readString();
        this.payamt = in.readString();
        this.carno = in.readString();
        this.carid = in.readString();
        this.recoverstatus = in.readInt();
        this.ifonlinepay = in.readInt();
        this.passengernum = in.readInt();
        this.is_carsharing = in.readInt();
        this.content=in.readString();
        this.answertime=in.readString();
        this.neworderstatus=in.readInt();
    }

    /**
     * Android looks up this field by name to unparcel the class, so it must stay public, static,
     * final and named CREATOR.
     */
    public static final Creator<BeanOrderDetail> CREATOR = new Creator<BeanOrderDetail>() {
        @Override
        public BeanOrderDetail createFromParcel(Parcel source) {
            return new BeanOrderDetail(source);
        }

        @Override
        public BeanOrderDetail[] newArray(int size) {
            return new BeanOrderDetail[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAnswertime() {
        return answertime;
    }

    public void setAnswertime(String answertime) {
        this.answertime = answertime;
    }

    public int getNeworderstatus() {
        return neworderstatus;
    }

    public void setNeworderstatus(int neworderstatus) {
        this.neworderstatus = neworderstatus;
    }
}

/*
 * Holds the reply to a grab attempt: the order id as an int and as bytes, order type, grab status
 * and a result message. When the fuller constructor is used, it also holds guestPhone and phone,
 * coordinates as strings, int flags, money, fee, content, booking time, addresses, name and
 * daohangflag. The short constructor sets only the first five fields, leaving every other String
 * null and every other int 0, so readers must cope with both shapes. Fields can be changed through
 * setters afterwards; nothing is validated or derived.
 */
package com.alleno.driver.model.tcp;

import java.io.Serializable;
import java.util.Arrays;

public class TBeanGrabOrderResult extends TBeanBase implements Serializable{
    private int orderId;      //订单id
    /**
     * Kept by reference, not copied. Both constructors store the caller's array, and the getter
     * hands back that same array.
     */
    private byte[] orderIdByte;      //订单id
    private int orderType;       //订单类型
    /**
     * A plain int; this class attaches no meaning to its values.
     */
    private int grabStatus;      //是否接单

    private String resultmessage;     //回复车台的提示消息

    /**
     * Left null by the short constructor, like phone.
     */
    private String guestPhone;     //乘客联系方式
    private String phone;     //车台号

    /**
     * Unlike in TBeanGrabOrder, coordinates here are strings. They reach callers unparsed and are
     * null after the short constructor.
     */
    private String startLongitute;     //起点经度
    private String startLatitude;     //起点纬度
    private String endLongitute;     //终点经度
    private String endLatitude;     //终点纬度

    private int markSpeech;      //语音标志
    /**
     * Money and fee stay as text; nothing here parses or checks them.
     */
    private String money;     //金额
    private String fee;     //资费
    private int isPackage;      //是否打包标志
    private int peopleNum;      //人数
    private int isPriorityList;      //优先队列
    private int isNetPay;      //是否已经网络支付

    /**
     * Set only by the full constructor; toString prints it last.
     */
    private String content;     //自定义主题

    private String time;     //预约时间

    private String startaddress;     //起点地址
    private String endaddress;     //终点地址

    /**
     * Filled only by the full constructor, and toString does not print it.
     */
    private String name;    //乘客姓名

    private int daohangflag;    //是否需要导航标志


    /**
     * Short form: besides the status and message passed to TBeanBase, it sets only orderId,
     * orderIdByte, orderType, grabStatus and resultmessage. All other fields keep Java defaults,
     * so getMoney returns null and getPeopleNum returns 0.
     */
    public TBeanGrabOrderResult(int status, String msg,
                                int orderId,
                                byte[] orderIdByte,
                                int orderType,
                                int grabStatus,
                                String resultmessage) {
        super(status, msg);
        this.orderId = orderId;
        this.orderIdByte = orderIdByte;
        this.orderType = orderType;
        this.grabStatus = grabStatus;
        this.resultmessage = resultmessage;
    }

    /**
     * Many neighbouring parameters are Strings, so a misplaced argument still compiles and lands
     * in the wrong field, for example swapping startaddress and endaddress, or content and time.
     * Here resultmessage and name come after the addresses, not right after grabStatus as in the
     * short form.
     */
    public TBeanGrabOrderResult(int status, String msg,
                                int orderId,
                                byte[] orderIdByte,
                                int orderType,
                                int grabStatus,
                                String guestPhone,
                                String extra,   //未使用
                                String phone,
                                String startLongitute,
                                String startLatitude,
                                String endLongitute,
                                String endLatitude,
                                int markSpeech,
                                String money,
                                String fee,
                                int isPackage,
                                int peopleNum,
                                int isPriorityList,
                                int isNetPay,
                                String content,
                                String time,
                                String startaddress,
                                String endaddress,
                                String resultmessage,
                                String name,
                                int daohangflag) {
        // Assignments are grouped rather than following the parameter order. When adding a field,
        // check both the parameter list and this block.
        super(status, msg);
        this.orderId = orderId;
        this.orderIdByte = orderIdByte;
        this.orderType = orderType;
        this.grabStatus = grabStatus;

        this.guestPhone = guestPhone;
        this.phone = phone;

        this.startLongitute = startLongitute;
        this.startLatitude = startLatitude;
        this.endLongitute = endLongitute;
        this.endLatitude = endLatitude;

        this.markSpeech = markSpeech;
        this.money = money;
        this.fee = fee;
        this.isPackage = isPackage;
        this.peopleNum = peopleNum;
        this.isPriorityList = isPriorityList;
        this.isNetPay = isNetPay;

        this.content = content;       //自定义主题

        this.time = time;       //预约时间

        this.startaddress = startaddress;       //起点地址
        this.endaddress  = endaddress;       //终点地址

        this.resultmessage = resultmessage;       //回复车台的提示消息

        this.name = name;       //乘客姓名
        // Only the full constructor sets this; after the short one it reads 0.
        this.daohangflag = daohangflag;


    }

    /**
     * Covers the fields from orderId through content. resultmessage, time, the addresses, name,
     * daohangflag and the base status and message are left out, so log output does not show them.
     * A null orderIdByte prints as null.
     */
    @Override
    public String toString() {
        return "TBeanGrabOrderResult{" +
                "orderId='" + orderId + '\'' +
                ", orderIdByte=" + Arrays.toString(orderIdByte) +
                ", orderType='" + orderType + '\'' +
                ", grabStatus=" + grabStatus +
                ", guestPhone='" + guestPhone + '\'' +
                ", phone='" + phone + '\'' +
                ", startLongitute='" + startLongitute + '\'' +
                ", startLatitude='" + startLatitude + '\'' +
                ", endLongitute='" + endLongitute + '\'' +
                ", endLatitude='" + endLatitude + '\'' +
                ", markSpeech=" + markSpeech +
                ", money='" + money + '\'' +
                ", fee='" + fee + '\'' +
                ", isPackage=" + isPackage +
                ", peopleNum=" + peopleNum +
                ", isPriorityList=" + isPriorityList +
                ", isNetPay=" + isNetPay +
                ", content='" + content + '\'' +
                '}';
    }

    public byte[] getOrderIdByte() {
        return orderIdByte;
    }

    public void setOrderIdByte(byte[] orderIdByte) {
        this.orderIdByte = orderIdByte;
    }

    /**
     * The id is an int here but a String in TBeanGrabOrder, so moving an id between the two needs
     * a conversion that neither bean does.
     */
    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getGrabStatus() {
        return grabStatus;
    }

    public void setGrabStatus(int grabStatus) {
        this.grabStatus = grabStatus;
    }

    public String getGuestPhone() {
        return guestPhone;
    }

    public void setGuestPhone(String guestPhone) {
        this.guestPhone = guestPhone;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStartLongitute() {
        return startLongitute;
    }

    public void setStartLongitute(String startLongitute) {
        this.startLongitute = startLongitute;
    }

    public String getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(String startLatitude) {
        this.startLatitude = startLatitude;
    }

    public String getEndLongitute() {
        return endLongitute;
    }

    public void setEndLongitute(String endLongitute) {
        this.endLongitute = endLongitute;
    }

    public String getEndLatitude() {
        return endLatitude;
    }

    public void setEndLatitude(String endLatitude) {
        this.endLatitude = endLatitude;
    }

    public int getMarkSpeech() {
        return markSpeech;
    }

    public void setMarkSpeech(int markSpeech) {
        this.markSpeech = markSpeech;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public int getIsPackage() {
        return isPackage;
    }

    public void setIsPackage(int isPackage) {
        this.isPackage = isPackage;
    }

    public int getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
    }

    public int getIsPriorityList() {
        return isPriorityList;
    }

    public void setIsPriorityList(int isPriorityList) {
        this.isPriorityList = isPriorityList;
    }

    public int getIsNetPay() {
        return isNetPay;
    }

    public void setIsNetPay(int isNetPay) {
        this.isNetPay = isNetPay;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }


    public String getStartaddress() {
        return startaddress;
    }

    public void setStartaddress(String startaddress) {
        this.startaddress = startaddress;
    }

    public String getEndaddress() {
        return endaddress;
    }

    public void setEndaddress(String endaddress) {
        this.endaddress = endaddress;
    }

    /**
     * Set by both constructors. It is the only text field the short form fills, apart from the
     * base message.
     */
    public String getResultmessage() {
        return resultmessage;
    }

    public void setResultmessage(String resultmessage) {
        this.resultmessage = resultmessage;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDaohangflag() {
        return daohangflag;
    }

    public void setDaohangflag(int daohangflag) {
        this.daohangflag = daohangflag;
    }

}

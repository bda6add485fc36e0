/*
 * Holds one order's data: the id as a string and as a byte array, the order type, a booking time,
 * start and end coordinates as doubles, int flags, money and fee text, a passenger count, content,
 * start and end addresses, and a distance, with status and message passed to TBeanBase. Everything
 * is set through the single constructor and can be changed later through setters. No field is
 * derived or validated here. Compared with TBeanGrabOrderResult, coordinates here are doubles
 * instead of strings, and the id is a String instead of an int.
 */
package com.alleno.driver.model.tcp;

import java.io.Serializable;
import java.util.Arrays;

public class TBeanGrabOrder extends TBeanBase implements Serializable{
    /**
     * Held by reference, and the getter returns the same array, so a caller that edits it changes
     * this object.
     */
    private byte[] orderIdByte;      //订单id
    /**
     * The same id also exists as bytes in orderIdByte. Nothing here keeps the two in step, so
     * changing one through its setter leaves the other as it was.
     */
    private String orderId;             //订单ID
    private int orderType;       //订单类型

    private String time;        //预约时间

    /**
     * Plain doubles with no range check, so any value the caller passes, NaN included, is kept as
     * it is.
     */
    private double startLongitute;     //起点经度
    private double startLatitude;     //起点纬度
    private double endLongitute;     //终点经度
    private double endLatitude;     //终点纬度


    /**
     * These flags are plain ints; this class gives them no meaning and checks no range.
     */
    private int markSpeech;      //语音标志
    private int markMap;      //地图标志
    /**
     * Amounts are kept as text, so formatting and parsing are left to whoever builds or reads this
     * bean.
     */
    private String money;     //金额
    private String fee;     //资费
    private int isPackage;      //是否打包标志
    private int peopleNum;      //人数
    private int isPriorityList;      //优先队列
    private int isNetPay;      //是否已经网络支付

    private String startaddress;//起点地址
    private String endaddress;  //终点地址

    private double distance;  //起点距离司机距离

    private String content;     //自定义主题

    /**
     * Parameter order differs from field order: the String orderId comes before orderIdByte, and
     * content comes before startaddress, endaddress and distance. Several neighbouring parameters
     * share a type, so a swap still compiles and silently lands in the wrong field. The four
     * coordinate doubles and the two address strings are examples.
     */
    public TBeanGrabOrder(int status, String msg,
                          String orderId,
                          byte[] orderIdByte,
                          int orderType,
                          String time,
                          double startLongitute,
                          double startLatitude,
                          double endLongitute,
                          double endLatitude,
                          int markSpeech,
                          int markMap,
                          String money,
                          String fee,
                          int isPackage,
                          int peopleNum,
                          int isPriorityList,
                          int isNetPay,
                          String content,
                          String startaddress,
                          String endaddress,
                          double distance
    ) {
        super(status, msg);
        this.orderId = orderId;
        this.orderIdByte = orderIdByte;
        this.orderType = orderType;
        this.time = time;
        this.startLongitute = startLongitute;
        this.startLatitude = startLatitude;
        this.endLongitute = endLongitute;
        this.endLatitude = endLatitude;

        this.markSpeech = markSpeech;
        this.markMap = markMap;

        this.money = money;
        this.fee = fee;
        this.isPackage = isPackage;
        this.peopleNum = peopleNum;
        this.isPriorityList = isPriorityList;
        this.isNetPay = isNetPay;

        this.content = content;       //自定义主题
        this.startaddress = startaddress;       //起点地址
        this.endaddress  = endaddress;       //终点地址

        this.distance  = distance;       //司机与起点距离

    }

    /**
     * Lists the fields from orderId through content. Start and end address, distance, and the base
     * status and message are not included. Coordinates are printed in quotes even though they are
     * numbers.
     */
    @Override
    public String toString() {
        return "TBeanGrabOrder{" +
                "orderId='" + orderId + '\'' +
                ", orderIdByte=" + Arrays.toString(orderIdByte) +
                ", orderType=" + orderType +
                ", time='" + time + '\'' +
                ", startLongitute='" + startLongitute + '\'' +
                ", startLatitude='" + startLatitude + '\'' +
                ", endLongitute='" + endLongitute + '\'' +
                ", endLatitude='" + endLatitude + '\'' +
                ", markSpeech=" + markSpeech +
                ", markMap=" + markMap +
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

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public double getStartLongitute() {
        return startLongitute;
    }

    public void setStartLongitute(double startLongitute) {
        this.startLongitute = startLongitute;
    }

    public double getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(double startLatitude) {
        this.startLatitude = startLatitude;
    }

    public double getEndLongitute() {
        return endLongitute;
    }

    public void setEndLongitute(double endLongitute) {
        this.endLongitute = endLongitute;
    }

    public double getEndLatitude() {
        return endLatitude;
    }

    public void setEndLatitude(double endLatitude) {
        this.endLatitude = endLatitude;
    }

    public int getMarkSpeech() {
        return markSpeech;
    }

    public void setMarkSpeech(int markSpeech) {
        this.markSpeech = markSpeech;
    }

    public int getMarkMap() {
        return markMap;
    }

    public void setMarkMap(int markMap) {
        this.markMap = markMap;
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

    /**
     * Set only through the constructor or this setter; the class never computes it from the
     * coordinates.
     */
    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getEndaddress() {
        return endaddress;
    }

    public void setEndaddress(String endaddress) {
        this.endaddress = endaddress;
    }

    public String getStartaddress() {
        return startaddress;
    }

    public void setStartaddress(String startaddress) {
        this.startaddress = startaddress;
    }
}

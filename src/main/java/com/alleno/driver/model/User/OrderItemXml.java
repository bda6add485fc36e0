/*
 * Holds one order record read from an order XML element by the Simple XML framework, and carries
 * it between Android components as a Parcelable. The parser creates the object and fills the
 * private fields by reflection through their annotations; after that, the getters and setters read
 * and change them. writeToParcel and the Parcel constructor must handle the same 26 fields in the
 * same order and with the same types, because a Parcel stores values by position and not by name.
 * The CREATOR field connects that constructor to Android's unparceling, and OrdersXml uses it to
 * rebuild its list of orders.
 */
package com.alleno.driver.model.User;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false makes the parser skip child elements that have no matching field, so extra
 * elements in a server reply do not fail the parse.
 */
@Root(name = "order",strict = false)
public class OrderItemXml implements Parcelable {
    /**
     * Every field is required = false, so an absent element is not an error: a String field stays
     * null and an int field stays 0. Callers therefore cannot tell a missing number from a real 0.
     */
    @Element(required = false)
    private String ordereid;
    @Element(required = false)
    private int ordertype;//订单种类
    @Element(required = false)
    private String calltime;//接单时间
    @Element(required = false)
    private String ordertime;//下单时间
    @Element(required = false)
    private int orderstatus;//订单状态
    @Element(required = false)
    private String userno;//乘客编号
    @Element(required = false)
    private String passengername;
    @Element(required = false)
    private String passengerphone;//乘客电话
    @Element(required = false)
    private String origin;//地点
    @Element(required = false)
    private String destination;//下车地点（目的地）
    /**
     * The four coordinates are declared as int, so the element text must be a whole number for the
     * conversion to an int to succeed.
     */
    @Element(required = false)
    private int startlat;//起始地点纬度
    @Element(required = false)
    private int startlon;//起始地点经度
    @Element(required = false)
    private int endlat;//目的地纬度
    @Element(required = false)
    private int endlon;//目的地经度
    /**
     * money is kept as text, while otheramt and payamt are int, so no number parsing or rounding
     * happens to money here.
     */
    @Element(required = false)
    private String money;

    /**
     * Builds a one-line dump of the fields up to passengernum for logging. neworderstatus, paytype
     * and answertime do not appear in it, so a field added to the class must also be added here
     * before it shows up in logs.
     */
    @Override
    public String toString() {
        return "OrderItemXml{" +
                "ordereid='" + ordereid + '\'' +
                ", ordertype=" + ordertype +
                ", calltime='" + calltime + '\'' +
                ", ordertime='" + ordertime + '\'' +
                ", orderstatus=" + orderstatus +
                ", userno='" + userno + '\'' +
                ", passengername='" + passengername + '\'' +
                ", passengerphone='" + passengerphone + '\'' +
                ", origin='" + origin + '\'' +
                ", destination='" + destination + '\'' +
                ", startlat=" + startlat +
                ", startlon=" + startlon +
                ", endlat=" + endlat +
                ", endlon=" + endlon +
                ", money='" + money + '\'' +
                ", carno='" + carno + '\'' +
                ", carid='" + carid + '\'' +
                ", tip=" + tip +
                ", otheramt=" + otheramt +
                ", payamt=" + payamt +
                ", ifonlinepay=" + ifonlinepay +
                ", is_carsharing=" + is_carsharing +
                ", =" + passengernum +
                '}';
    }

    /**
     * These fields come after toString but are mapped and parceled like the earlier ones. Where a
     * field sits in the class affects neither the XML mapping nor the parcel layout, which only
     * writeToParcel decides.
     */
    @Element(required = false)
    private String carno;//车牌号
    @Element(required = false)
    private String carid;//车号
    @Element(required = false)
    private String tip;//小费类型
    @Element(required = false)
    private int otheramt;
    @Element(required = false)
    private int payamt;//实付金额
    @Element(required = false)
    private int ifonlinepay;//是否在线支付
    @Element(required = false)
    private int is_carsharing;
    @Element(required = false)
    private int passengernum;//乘客数
     /**
      * neworderstatus is kept as its own int, separate from orderstatus. Each of the two has its
      * own slot in the parcel.
      */
     @Element(required = false)
     private int neworderstatus;//新的订单状态orderstatus
     /**
      * 支付状态 0：未支付 1：已支付 2：优惠券支付 3：线下支付4:已取消 5：已关闭 6：已退款
      */
    @Element(required = false)
    private int paytype;
    /**
     * answertime is stored as raw text like the other time fields, and nothing here parses it into
     * a date.
     */
    @Element(required = false)
    private String answertime;
    public String getOrdereid() {
        return ordereid;
    }

    public void setOrdereid(String ordereid) {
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

    public String getUserno() {
        return userno;
    }

    public void setUserno(String userno) {
        this.userno = userno;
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

    public int getStartlat() {
        return startlat;
    }

    public void setStartlat(int startlat) {
        this.startlat = startlat;
    }

    public int getStartlon() {
        return startlon;
    }

    public void setStartlon(int startlon) {
        this.startlon = startlon;
    }

    public int getEndlat() {
        return endlat;
    }

    public void setEndlat(int endlat) {
        this.endlat = endlat;
    }

    public int getEndlon() {
        return endlon;
    }

    public void setEndlon(int endlon) {
        this.endlon = endlon;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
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

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public int getOtheramt() {
        return otheramt;
    }

    public void setOtheramt(int otheramt) {
        this.otheramt = otheramt;
    }

    public int getPayamt() {
        return payamt;
    }

    public void setPayamt(int payamt) {
        this.payamt = payamt;
    }

    public int getIfonlinepay() {
        return ifonlinepay;
    }

    public void setIfonlinepay(int ifonlinepay) {
        this.ifonlinepay = ifonlinepay;
    }

    public int getIs_carsharing() {
        return is_carsharing;
    }

    public void setIs_carsharing(int is_carsharing) {
        this.is_carsharing = is_carsharing;
    }

    public int getPassengernum() {
        return passengernum;
    }

    public void setPassengernum(int passengernum) {
        this.passengernum = passengernum;
    }

    /**
     * Writes every field by position. A line inserted, removed or retyped here needs the same
     * change at the same position in the Parcel constructor; otherwise each later field is read
     * from the wrong bytes. flags is not used, because no field is itself a Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and readString returns it as null. String fields the parser
        // left unset therefore survive the round trip unchanged.
        dest.writeString(this.ordereid);
        dest.writeInt(this.ordertype);
        dest.writeString(this.calltime);
        dest.writeString(this.ordertime);
        dest.writeInt(this.orderstatus);
        dest.writeString(this.userno);
        dest.writeString(this.passengername);
        dest.writeString(this.passengerphone);
        dest.writeString(this.origin);
        dest.writeString(this.destination);
        dest.writeInt(this.startlat);
        dest.writeInt(this.startlon);
        dest.writeInt(this.endlat);
        dest.writeInt(this.endlon);
        dest.writeString(this.money);
        dest.writeString(this.carno);
        dest.writeString(this.carid);
        dest.writeString(this.tip);
        dest.writeInt(this.otheramt);
        dest.writeInt(this.payamt);
        dest.writeInt(this.ifonlinepay);
        dest.writeInt(this.is_carsharing);
        dest.writeInt(this.passengernum);
        // These last three fields follow passengernum here and at the same three positions in the
        // constructor, so they must stay last in both places.
        dest.writeInt(this.neworderstatus);
        dest.writeInt(this.paytype);
        dest.writeString(this.answertime);
    }

    /**
     * The XML parser needs this no-argument constructor to create an empty object before it fills
     * the fields.
     */
    public OrderItemXml() {
    }

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them:
     * String, int, String, String, int, and so on through answertime. Android reaches it through
     * CREATOR.
     */
    protected OrderItemXml(Parcel in) {
        this.ordereid = in.readString();
        this.ordertype = in.readInt();
        this.calltime = in.readString();
        this.ordertime = in.readString();
        this.orderstatus = in.readInt();
        this.userno = in.readString();
        this.passengername = in.readString();
        this.passengerphone = in.readString();
        this.origin = in.readString();
        this.destination = in.readString();
        this.startlat = in.readInt();
        this.startlon = in.readInt();
        this.endlat = in.readInt();
        this.endlon = in.readInt();
        this.money = in.readString();
        this.carno = in.readString();
        this.carid = in.readString();
        this.tip = in.readString();
        this.otheramt = in.readInt();
        this.payamt = in.readInt();
        this.ifonlinepay = in.readInt();
        this.is_carsharing = in.readInt();
        this.passengernum = in.readInt();
        this.neworderstatus = in.readInt();
        this.paytype = in.readInt();
        this.answertime = in.readString();
    }

    /**
     * Android looks up this field by the exact name CREATOR when it unparcels an OrderItemXml,
     * including when OrdersXml calls createTypedArrayList.
     */
    public static final Creator<OrderItemXml> CREATOR = new Creator<OrderItemXml>() {
        @Override
        public OrderItemXml createFromParcel(Parcel source) {
            return new OrderItemXml(source);
        }

        @Override
        public OrderItemXml[] newArray(int size) {
            return new OrderItemXml[size];
        }
    };

    public int getNeworderstatus() {
        return neworderstatus;
    }

    public void setNeworderstatus(int neworderstatus) {
        this.neworderstatus = neworderstatus;
    }

    public String getAnswertime() {
        return answertime;
    }

    public void setAnswertime(String answertime) {
        this.answertime = answertime;
    }

    public int getPaytype() {
        return paytype;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}

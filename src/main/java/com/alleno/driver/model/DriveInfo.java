/*
 * Holds a driver's data parsed from an XML response whose root element is named response: ids, a
 * token, the TCP front-end address and port, line and area ids and names, and several flag and
 * status codes. It is Parcelable, for passing between Android components, and also Serializable.
 * Each annotated field is optional, so an absent element leaves null or 0. Three fields without
 * annotations record start and stop receive-order actions locally. writeToParcel skips those
 * three, so a copy rebuilt through CREATOR has them at 0, 0 and false, while the other 27 values
 * share one fixed order across both Parcel methods.
 */
package com.alleno.driver.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 司机拿到接驾信息后的标识对象
 */

@Root(name = "response", strict = false)
public class DriveInfo implements Serializable,Parcelable {

    @Element(required = false)
    private int result;                          //状态结果
    @Element(required = false)
    private String carno;                          //当前车号
    /**
     * The address and port both arrive as strings. Nothing in this class checks or converts the
     * port, so a caller that needs a number must parse it.
     */
    @Element(required = false)
    private String frontendserverip;            //tcp接入服务ip
    @Element(required = false)
    private String frontendserverport;            //tcp接入服务port
    @Element(required = false)
    private String devid;                        // 设备编号
    @Element(required = false)
    private int status;                       //司机状态（车状态，司机订单状态）
    @Element(required = false)
    private int orderid;                     //当前订单id
    @Element(required = false)
    private String message;                        //内容信息（结果成功或错误后信息）
    @Element(required = false)
    private String taxitype;    //出租车类型0：交易正规车，1：预约车，2：接送车，3：巡游车
    @Element(required = false)
    private String carkindid;   //车品牌id
    /**
     * Kept as received, and included in the output of toString.
     */
    @Element(required = false)
    private String token;
    @Element(required = false)
    private String driverid;      //司机id

    /**
     * The element name equals the field name, camel case included, so the XML must use lineId. The
     * same holds for the other line and area fields below.
     */
    @Element(required = false)
    private String lineId;
    @Element(required = false)
    private String lineName;
    @Element(required = false)
    private String reverseLineId;  // 反向线路的id
    @Element(required = false)
    private String reverseLineName;
    @Element(required = false)
    private String startAreaId;
    @Element(required = false)
    private String startAreaName;
    @Element(required = false)
    private String endAreaId;
    @Element(required = false)
    private String endAreaName;

    @Element(required = false)
    private int isEntryStroke;   // 标记司机是否录入了车辆识别码的字段。

    /**
     * The element name equals the field name exactly, so changing the spelling of this field
     * changes which XML element fills it.
     */
    @Element(required = false)
    private String QRcodeAdress;
    @Element(required = false)
    private String driverName;
    @Element(required = false)
    private int QRcodeEnable;
    @Element(required = false)
    private int driverstatus;
    @Element(required = false)
    private int startflag;
    /**
     * The capitalised field name is also the element name. The setter assigns it without this.
     * because its parameter name differs in case.
     */
    @Element(required = false)
    private int IshowQrCode;
    private int startReceiveOrderOptionSerialNumber;//点击开始接单的次数
    private int stopReceiveOrderOptionSerialNumber;//点击停止接单的次数
    private boolean isStopReceiveOrder;//是否停止接单

    /**
     * Lists 26 values, including the three local receive-order fields and the token. driverName,
     * driverstatus, startflag and IshowQrCode are not shown.
     */
    @Override
    public String toString() {
        return "DriveInfo{" +
                "result=" + result +
                ", message='" + message + '\'' +
                ", carno='" + carno + '\'' +
                ", frontendserverip='" + frontendserverip + '\'' +
                ", frontendserverport='" + frontendserverport + '\'' +
                ", devid='" + devid + '\'' +
                ", status=" + status +
                ", orderid=" + orderid +
                ", taxitype='" + taxitype + '\'' +
                ", carkindid='" + carkindid + '\'' +
                ", token='" + token + '\'' +
                ", driverid='" + driverid + '\'' +
                ", lineId='" + lineId + '\'' +
                ", lineName='" + lineName + '\'' +
                ", reverseLineId='" + reverseLineId + '\'' +
                ", reverseLineName='" + reverseLineName + '\'' +
                ", startAreaId='" + startAreaId + '\'' +
                ", startAreaName='" + startAreaName + '\'' +
                ", endAreaId='" + endAreaId + '\'' +
                ", endAreaName='" + endAreaName + '\'' +
                ", QRcodeAdress='" + QRcodeAdress + '\'' +
                ", QRcodeEnable=" + QRcodeEnable +
                ", isEntryStroke=" + isEntryStroke +
                ", isStopReceiveOrder=" + isStopReceiveOrder +
                ", stopReceiveOrderOptionSerialNumber=" + stopReceiveOrderOptionSerialNumber +
                ", startReceiveOrderOptionSerialNumber=" + startReceiveOrderOptionSerialNumber +
                '}';
    }

    /**
     * Nothing in this class increments this count. It returns whatever was last passed to the
     * setter, or 0 on a new or unparcelled instance.
     */
    public int getStartReceiveOrderOptionSerialNumber() {
        return startReceiveOrderOptionSerialNumber;
    }

    public void setStartReceiveOrderOptionSerialNumber(int startReceiveOrderOptionSerialNumber) {
        this.startReceiveOrderOptionSerialNumber = startReceiveOrderOptionSerialNumber;
    }

    public int getStopReceiveOrderOptionSerialNumber() {

        return stopReceiveOrderOptionSerialNumber;
    }

    public void setStopReceiveOrderOptionSerialNumber(int stopReceiveOrderOptionSerialNumber) {
        this.stopReceiveOrderOptionSerialNumber = stopReceiveOrderOptionSerialNumber;
    }

    /**
     * Returns false on a new instance and on any instance rebuilt from a Parcel, because this flag
     * is never parceled.
     */
    public boolean isStopReceiveOrder() {
        return isStopReceiveOrder;
    }

    public void setStopReceiveOrder(boolean isStopReceiveOrder) {
        this.isStopReceiveOrder = isStopReceiveOrder;
    }

    public int getIsEntryStroke() {
        return isEntryStroke;
    }

    public void setIsEntryStroke(int isEntryStroke) {
        this.isEntryStroke = isEntryStroke;
    }

    public int getDriverstatus() {
        return driverstatus;
    }

    public void setDriverstatus(int driverstatus) {
        this.driverstatus = driverstatus;
    }

    public int getStartflag() {
        return startflag;
    }

    public void setStartflag(int startflag) {
        this.startflag = startflag;
    }

    public int getIshowQrCode() {
        return IshowQrCode;
    }

    public void setIshowQrCode(int ishowQrCode) {
        IshowQrCode = ishowQrCode;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getCarno() {
        return carno;
    }

    public void setCarno(String carno) {
        this.carno = carno;
    }

    public String getFrontendserverip() {
        return frontendserverip;
    }

    public void setFrontendserverip(String frontendserverip) {
        this.frontendserverip = frontendserverip;
    }

    public String getFrontendserverport() {
        return frontendserverport;
    }

    public void setFrontendserverport(String frontendserverport) {
        this.frontendserverport = frontendserverport;
    }

    public String getDevid() {
        return devid;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOrderid() {
        return orderid;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTaxitype() {
        return taxitype;
    }

    public void setTaxitype(String taxitype) {
        this.taxitype = taxitype;
    }

    public String getCarkindid() {
        return carkindid;
    }

    public void setCarkindid(String carkindid) {
        this.carkindid = carkindid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDriverid() {
        return driverid;
    }

    public void setDriverid(String driverid) {
        this.driverid = driverid;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getReverseLineId() {
        return reverseLineId;
    }

    public void setReverseLineId(String reverseLineId) {
        this.reverseLineId = reverseLineId;
    }

    public String getReverseLineName() {
        return reverseLineName;
    }

    public void setReverseLineName(String reverseLineName) {
        this.reverseLineName = reverseLineName;
    }

    public String getStartAreaId() {
        return startAreaId;
    }

    public void setStartAreaId(String startAreaId) {
        this.startAreaId = startAreaId;
    }

    public String getStartAreaName() {
        return startAreaName;
    }

    public void setStartAreaName(String startAreaName) {
        this.startAreaName = startAreaName;
    }

    public String getEndAreaId() {
        return endAreaId;
    }

    public void setEndAreaId(String endAreaId) {
        this.endAreaId = endAreaId;
    }

    public String getEndAreaName() {
        return endAreaName;
    }

    public void setEndAreaName(String endAreaName) {
        this.endAreaName = endAreaName;
    }

    /**
     * Used for XML parsing, which fills the annotated fields after construction. The three local
     * fields start at 0, 0 and false.
     */
    public DriveInfo() {
    }



    /**
     * Writes 27 values. The Parcel constructor reads strings and ints positionally, so one missing
     * or swapped entry here corrupts every later field it restores.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.result);
        dest.writeString(this.message);
        dest.writeString(this.carno);
        dest.writeString(this.frontendserverip);
        dest.writeString(this.frontendserverport);
        dest.writeString(this.devid);
        dest.writeInt(this.status);
        dest.writeInt(this.orderid);
        dest.writeString(this.taxitype);
        dest.writeString(this.carkindid);
        dest.writeString(this.token);
        dest.writeString(this.driverid);
        dest.writeString(this.lineId);
        dest.writeString(this.lineName);
        dest.writeString(this.reverseLineId);
        dest.writeString(this.reverseLineName);
        dest.writeString(this.startAreaId);
        dest.writeString(this.startAreaName);
        dest.writeString(this.endAreaId);
        dest.writeString(this.endAreaName);
        dest.writeInt(this.isEntryStroke);
        dest.writeString(QRcodeAdress);
        dest.writeString(this.driverName);
        dest.writeInt(QRcodeEnable);
        dest.writeInt(this.driverstatus);
        dest.writeInt(this.startflag);
        dest.writeInt(this.IshowQrCode);
    }

    /**
     * Mirrors writeToParcel read for read. The receive-order counters and isStopReceiveOrder are
     * not restored and keep their defaults.
     */
    protected DriveInfo(Parcel in) {
        this.result = in.readInt();
        this.message = in.readString();
        this.carno = in.readString();
        this.frontendserverip = in.readString();
        this.frontendserverport = in.readString();
        this.devid = in.readString();
        this.status = in.readInt();
        this.orderid = in.readInt();
        this.taxitype = in.readString();
        this.carkindid = in.readString();
        this.token = in.readString();
        this.driverid = in.readString();
        this.lineId = in.readString();
        this.lineName = in.readString();
        this.reverseLineId = in.readString();
        this.reverseLineName = in.readString();
        this.startAreaId = in.readString();
        this.startAreaName = in.readString();
        this.endAreaId = in.readString();
        this.endAreaName = in.readString();
        this.isEntryStroke = in.readInt();
        this.QRcodeAdress = in.readString();
        this.driverName = in.readString();
        this.QRcodeEnable = in.readInt();
        this.driverstatus = in.readInt();
        this.startflag = in.readInt();
        this.IshowQrCode = in.readInt();
    }

    /**
     * Android looks up this field by name to unparcel the class, so it must stay public, static,
     * final and named CREATOR.
     */
    public static final Creator<DriveInfo> CREATOR = new Creator<DriveInfo>() {
        @Override
        public DriveInfo createFromParcel(Parcel source) {
            return new DriveInfo(source);
        }

        @Override
        public DriveInfo[] newArray(int size) {
            return new DriveInfo[size];
        }
    };

    public String getQRcodeAdress() {
        return QRcodeAdress;
    }

    public void setQRcodeAdress(String QRcodeAdress) {
        this.QRcodeAdress = QRcodeAdress;
    }

    public int getQRcodeEnable() {
        return QRcodeEnable;
    }

    public void setQRcodeEnable(int QRcodeEnable) {
        this.QRcodeEnable = QRcodeEnable;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}

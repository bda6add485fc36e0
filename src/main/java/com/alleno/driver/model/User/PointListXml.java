/*
 * Maps a response that carries a result code, a message, two counts, a total amount as text and a
 * nested detailList, and parcels it. The XML nests response, then detailList, then detailObj, and
 * these are parsed into this class, PointDetailListXml and PointInfoXml in turn. Parceling writes
 * the scalar fields and allMoney first, then the nested list object, and the Parcel constructor
 * reads them back in that order.
 */
package com.alleno.driver.model.User;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
public class PointListXml implements Parcelable {
    @Element(required = false)
    private int result;
    @Element(required = false)
    private String message;
    @Element(required = false)
    private int total;
    @Element(required = false)
    private int downloads;
    /**
     * allMoney is text, while total and downloads are int. An absent element leaves allMoney null
     * and the counts 0.
     */
    @Element(required = false)
    private String allMoney;
    /**
     * With no name given, the element is matched by the field name detailList. A response without
     * it leaves this field null.
     */
    @Element(required = false)
    private PointDetailListXml detailList;

    public String getAllMoney() {
        return allMoney;
    }

    public void setAllMoney(String allMoney) {
        this.allMoney = allMoney;
    }

    public PointDetailListXml getDetailList() {
        return detailList;
    }

    public void setDetailList(PointDetailListXml detailList) {
        this.detailList = detailList;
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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getDownloads() {
        return downloads;
    }

    public void setDownloads(int downloads) {
        this.downloads = downloads;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.result);
        dest.writeString(this.message);
        dest.writeInt(this.total);
        dest.writeInt(this.downloads);
        dest.writeString(this.allMoney);
        // writeParcelable stores the class name before the contents, and a null detailList is
        // written as a null marker.
        dest.writeParcelable(this.detailList, flags);
    }

    public PointListXml() {
    }

    protected PointListXml(Parcel in) {
        this.result = in.readInt();
        this.message = in.readString();
        this.total = in.readInt();
        this.downloads = in.readInt();
        this.allMoney = in.readString();
        // readParcelable needs a class loader that can find PointDetailListXml by the name written
        // above. A null written there reads back as null.
        this.detailList = in.readParcelable(PointDetailListXml.class.getClassLoader());
    }

    public static final Creator<PointListXml> CREATOR = new Creator<PointListXml>() {
        @Override
        public PointListXml createFromParcel(Parcel source) {
            return new PointListXml(source);
        }

        @Override
        public PointListXml[] newArray(int size) {
            return new PointListXml[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

/*
 * Wraps a list of payInfo elements so that RevenueXml can parse and parcel them as one nested
 * object. It holds no other state. The list is parceled as a typed list and rebuilt through
 * PayInfoXml.CREATOR.
 */
package com.alleno.driver.model.User;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 支付列表
 */
@Root(name = "payInfosList", strict = false)
public class PayInfosListXml implements Parcelable {
    /**
     * inline = true reads the payInfo elements as direct children of this element, and each one
     * becomes a PayInfoXml. If there are none, required = false keeps the parse from failing.
     */
    @ElementList(entry = "payInfo", inline = true, required = false)
    private List<PayInfoXml> payInfo;

    public List<PayInfoXml> getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(List<PayInfoXml> payInfo) {
        this.payInfo = payInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the size first, so a null list comes back as null and an empty
        // list as empty.
        dest.writeTypedList(this.payInfo);
    }

    public PayInfosListXml() {
    }

    /**
     * Must read exactly what writeToParcel wrote, which is only the typed list.
     */
    protected PayInfosListXml(Parcel in) {
        this.payInfo = in.createTypedArrayList(PayInfoXml.CREATOR);
    }

    public static final Parcelable.Creator<PayInfosListXml> CREATOR = new Parcelable.Creator<PayInfosListXml>() {
        @Override
        public PayInfosListXml createFromParcel(Parcel source) {
            return new PayInfosListXml(source);
        }

        @Override
        public PayInfosListXml[] newArray(int size) {
            return new PayInfosListXml[size];
        }
    };
}

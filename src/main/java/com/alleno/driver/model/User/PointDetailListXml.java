/*
 * Wraps the detailObj elements found inside a detailList element, so that PointListXml can hold
 * them as one nested object and parcel them. The list is parceled as a typed list and rebuilt
 * through PointInfoXml.CREATOR.
 */
package com.alleno.driver.model.User;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "detailList", strict = false)
public class PointDetailListXml implements Parcelable {
    /**
     * inline = true makes the detailObj elements direct children of detailList, each mapped to a
     * PointInfoXml. With required = false, an empty detailList is accepted.
     */
    @ElementList(entry = "detailObj",inline = true,required = false)
    private List<PointInfoXml> detailObj;

    public List<PointInfoXml> getDetailObj() {
        return detailObj;
    }

    public void setDetailObj(List<PointInfoXml> detailObj) {
        this.detailObj = detailObj;
    }

    /**
     * The XML parser needs this no-argument constructor to create the wrapper before it fills the
     * list.
     */
    public PointDetailListXml() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a size marker that createTypedArrayList reads back as null.
        dest.writeTypedList(this.detailObj);
    }

    protected PointDetailListXml(Parcel in) {
        this.detailObj = in.createTypedArrayList(PointInfoXml.CREATOR);
    }

    public static final Parcelable.Creator<PointDetailListXml> CREATOR = new Parcelable.Creator<PointDetailListXml>() {
        @Override
        public PointDetailListXml createFromParcel(Parcel source) {
            return new PointDetailListXml(source);
        }

        @Override
        public PointDetailListXml[] newArray(int size) {
            return new PointDetailListXml[size];
        }
    };
}

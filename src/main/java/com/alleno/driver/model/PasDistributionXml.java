/*
 * Describes one passenger entry inside the passenger-list reply; the root name "passengerlist"
 * matches the entry name used by the list class. Its fields are public and are parceled as two
 * strings, two doubles and a string, and the Parcel constructor reads them back in that same
 * order.
 */
package com.alleno.driver.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "passengerlist", strict = false)
public class PasDistributionXml implements Parcelable {
    @Element(required = false)
    public String passengerphone;
    @Element(required = false)
    public String distance;
    /**
     * A missing coordinate element leaves 0.0, which cannot be told apart from a real zero
     * coordinate.
     */
    @Element(required = false)
    public double longitude;
    @Element(required = false)
    public double latitude;
    @Element(required = false)
    public String lasttime;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the constructor exactly; swapping longitude and latitude on
        // only one side would exchange the two values without any error.
        dest.writeString(this.passengerphone);
        dest.writeString(this.distance);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.latitude);
        dest.writeString(this.lasttime);
    }

    public PasDistributionXml() {
    }

    protected PasDistributionXml(Parcel in) {
        this.passengerphone = in.readString();
        this.distance = in.readString();
        this.longitude = in.readDouble();
        this.latitude = in.readDouble();
        this.lasttime = in.readString();
    }

    public static final Parcelable.Creator<PasDistributionXml> CREATOR = new Parcelable.Creator<PasDistributionXml>() {
        @Override
        public PasDistributionXml createFromParcel(Parcel source) {
            return new PasDistributionXml(source);
        }

        @Override
        public PasDistributionXml[] newArray(int size) {
            return new PasDistributionXml[size];
        }
    };
}

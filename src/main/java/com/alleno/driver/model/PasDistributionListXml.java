/*
 * Maps a passenger-list XML reply (root "response") into a status code, message, passenger count
 * and a list of passenger entries, and carries it between Android components as a Parcelable. The
 * list elements are PasDistributionXml objects, which parcel themselves. writeToParcel and the
 * Parcel constructor must keep the same order: int, string, int, list.
 */
package com.alleno.driver.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
public class PasDistributionListXml implements Parcelable {
    @Element(required = false)
    private int result;
    @Element(required = false)
    private String message;
    /**
     * Read from its own element and not derived from the list, so nothing here keeps it equal to
     * passengerlist.size().
     */
    @Element(required = false)
    private int passengernum;
    /**
     * Inline means each <passengerlist> element sits directly under the root with no wrapper
     * element, and each one becomes an entry; without any such elements the field stays null.
     */
    @ElementList(required = false, entry = "passengerlist", inline = true)
    private List<PasDistributionXml> passengerlist;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.result);
        dest.writeString(this.message);
        dest.writeInt(this.passengernum);
        // Each element is written together with its class name, which is why reading needs a class
        // loader that can find PasDistributionXml.
        dest.writeList(this.passengerlist);
    }

    public PasDistributionListXml() {
    }

    protected PasDistributionListXml(Parcel in) {
        this.result = in.readInt();
        this.message = in.readString();
        this.passengernum = in.readInt();
        // A fresh list is always made before reading, so a null list written on the other side
        // comes back as an empty list.
        this.passengerlist = new ArrayList<PasDistributionXml>();
        in.readList(this.passengerlist, PasDistributionXml.class.getClassLoader());
    }

    public static final Creator<PasDistributionListXml> CREATOR = new Creator<PasDistributionListXml>() {
        public PasDistributionListXml createFromParcel(Parcel source) {
            return new PasDistributionListXml(source);
        }

        public PasDistributionListXml[] newArray(int size) {
            return new PasDistributionListXml[size];
        }
    };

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

    public int getPassengernum() {
        return passengernum;
    }

    public void setPassengernum(int passengernum) {
        this.passengernum = passengernum;
    }

    public List<PasDistributionXml> getPassengerlist() {
        return passengerlist;
    }

    public void setPassengerlist(List<PasDistributionXml> passengerlist) {
        this.passengerlist = passengerlist;
    }
}

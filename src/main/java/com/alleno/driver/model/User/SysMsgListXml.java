/*
 * Maps an XML response made of a numeric result and repeated message entries onto a Parcelable
 * object, so the parsed list can be passed between Android components. Simple XML fills the fields
 * on read, and writeToParcel and the Parcel constructor copy them in one fixed order, result
 * first.
 */
package com.alleno.driver.model.User;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
public class SysMsgListXml implements Parcelable {
    @Element(required = false)
    private int result;
	/**
	 * Inline list: each message element sits directly under response with no wrapper, and each is
	 * parsed as a MsgItemXml. If there are no message elements, the field is left unset.
	 */
	@ElementList(inline = true, required = false,entry = "message")
	private List<MsgItemXml> message;



    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

	public List<MsgItemXml> getMessage() {
		return message;
	}

	public void setMessage(List<MsgItemXml> message) {
		this.message = message;
	}

	@Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.result);
		// A null list is written as a marker that createTypedArrayList reads back as null, so the
		// constructor must read in this same order.
		dest.writeTypedList(this.message);
    }

    public SysMsgListXml() {
    }

    protected SysMsgListXml(Parcel in) {
        this.result = in.readInt();
		this.message = in.createTypedArrayList(MsgItemXml.CREATOR);
    }

    public static final Creator<SysMsgListXml> CREATOR = new Creator<SysMsgListXml>() {
        @Override
        public SysMsgListXml createFromParcel(Parcel source) {
            return new SysMsgListXml(source);
        }

        @Override
        public SysMsgListXml[] newArray(int size) {
            return new SysMsgListXml[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

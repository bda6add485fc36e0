/*
 * Maps a response element that holds a result code, a message and a run of order elements, and
 * parcels all three. Parsing turns each order element into an OrderItemXml. Parceling writes
 * result, message and then the list as a typed list, and reading back follows that same order and
 * rebuilds each item through OrderItemXml.CREATOR.
 */
package com.alleno.driver.model.User;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "response", strict = false)
public class OrdersXml implements Parcelable{
    @Element(required = false)
    private int result;
    @Element(required = false)
    private String message;
    /**
     * inline = true means the order elements sit directly under response, with no wrapper element
     * around them. With required = false, a response that has no order elements is not an error.
     */
    @Element(required = false)
    @ElementList(entry = "order", inline = true, required = false)
    private List<OrderItemXml> order;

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

    public List<OrderItemXml> getOrder() {
        return order;
    }

    public void setOrder(List<OrderItemXml> order) {
        this.order = order;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.result);
        dest.writeString(this.message);
        // writeTypedList records the size before the items, so createTypedArrayList returns a null
        // list as null and an empty list as empty.
        dest.writeTypedList(this.order);
    }

    public OrdersXml() {
    }

    protected OrdersXml(Parcel in) {
        this.result = in.readInt();
        this.message = in.readString();
        this.order = in.createTypedArrayList(OrderItemXml.CREATOR);
    }

    public static final Creator<OrdersXml> CREATOR = new Creator<OrdersXml>() {
        @Override
        public OrdersXml createFromParcel(Parcel source) {
            return new OrdersXml(source);
        }

        @Override
        public OrdersXml[] newArray(int size) {
            return new OrdersXml[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

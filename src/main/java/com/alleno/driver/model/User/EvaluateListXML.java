/*
 * Wraps the evaluationlabelAndTotal element as a list of EvaluateItemXml label counts; EvaluateXml
 * holds it as a nested field. Only the list is parceled, and each item goes through its own
 * writeToParcel and comes back through EvaluateItemXml.CREATOR.
 */
package com.alleno.driver.model.User;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "evaluationlabelAndTotal",strict = false)
public class EvaluateListXML implements Parcelable{
    /**
     * inline = true means the item elements sit directly inside evaluationlabelAndTotal, with no
     * extra wrapper element.
     */
    @ElementList(entry = "item",required = false,inline = true)
    private List<EvaluateItemXml> item ;
    public List<EvaluateItemXml> getItems() {
        return item;
    }

    public void setItems(List<EvaluateItemXml> item) {
        this.item = item;
    }

    public EvaluateListXML() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.item);
    }

    protected EvaluateListXML(Parcel in) {
        this.item = in.createTypedArrayList(EvaluateItemXml.CREATOR);
    }

    public static final Creator<EvaluateListXML> CREATOR = new Creator<EvaluateListXML>() {
        @Override
        public EvaluateListXML createFromParcel(Parcel source) {
            return new EvaluateListXML(source);
        }

        @Override
        public EvaluateListXML[] newArray(int size) {
            return new EvaluateListXML[size];
        }
    };
}

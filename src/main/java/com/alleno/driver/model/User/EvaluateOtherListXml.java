/*
 * Wraps the evaluationList element as a list of EvaluateOtherItemXml entries, one for each
 * evaluationObj child; EvaluateOtherXml holds it as a field. Parceling writes only the typed list
 * and rebuilds it with EvaluateOtherItemXml.CREATOR.
 */
package com.alleno.driver.model.User;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "evaluationList",strict = false)
public class EvaluateOtherListXml implements Parcelable{
    /**
     * The evaluationObj children are read directly from evaluationList, and required = false lets
     * an evaluationList with no entries parse.
     */
    @ElementList(entry = "evaluationObj",inline = true,required = false)
    private List<EvaluateOtherItemXml> evaluationObj ;

    public List<EvaluateOtherItemXml> getEvaluationObj() {
        return evaluationObj;
    }

    public void setEvaluationObj(List<EvaluateOtherItemXml> evaluationObj) {
        this.evaluationObj = evaluationObj;
    }

    public EvaluateOtherListXml() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.evaluationObj);
    }

    /**
     * Reads the list that writeTypedList wrote; a list written as null comes back null.
     */
    protected EvaluateOtherListXml(Parcel in) {
        this.evaluationObj = in.createTypedArrayList(EvaluateOtherItemXml.CREATOR);
    }

    public static final Creator<EvaluateOtherListXml> CREATOR = new Creator<EvaluateOtherListXml>() {
        @Override
        public EvaluateOtherListXml createFromParcel(Parcel source) {
            return new EvaluateOtherListXml(source);
        }

        @Override
        public EvaluateOtherListXml[] newArray(int size) {
            return new EvaluateOtherListXml[size];
        }
    };
}

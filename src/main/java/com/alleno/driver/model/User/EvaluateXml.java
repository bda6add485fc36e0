/*
 * Maps the response reply that summarises a driver's evaluations. Besides the result code and
 * message, it holds counts for one to five stars, the total and average star, and the order count.
 * It also holds a set of rating fields from basicoperation to safedriving, money and rate text, a
 * pipe-separated label string and a nested evaluationlabelAndTotal list of label counts. Every
 * element is optional, so a missing int reads 0 and a missing string reads null. Writing to a
 * Parcel and reading back follow one nineteen-field order, ending with the nested EvaluateListXML
 * through writeParcelable.
 */
package com.alleno.driver.model.User;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Description:用户评价类
 */
@Root(name = "response",strict = false)
public class EvaluateXml implements Parcelable{
    @Element(required = false)
    private int result;//	处理结果代码 0：成功,1失败
    @Element(required = false)
    private String message;//	结果描述
    @Element(required = false)
    private int onestar ;// 如 2
    @Element(required = false)
    private int twostar ;// 如 2
    @Element(required = false)
    private int threestar ;// 如 2
    @Element(required = false)
    private int fourstar ;// 如 2
    @Element(required = false)
    private int fivestar ;// 如 2
    @Element(required = false)
    private int totalstar ;// 如 2
    /**
     * averagestar is an int, so its element text must be a whole number.
     */
    @Element(required = false)
    private int averagestar ;// 如 2
    /**
     * All labels are in one string. Splitting on the pipe gives one label per part, so A|B|C gives
     * three. With String.split the pattern must be the escaped \\|, because a bare | is an empty
     * regex alternative and splits between every character.
     */
    @Element(required = false)
    private String evaluationlabel ;// 	多个标签用|隔开(如：标签1|标签2|标签3)
    @Element(required = false)
    private int ordernums ;// 	如 2
    /**
     * basicoperation, honest and safedriving are ints, while comfortableservice and
     * receiveguestshonourably are strings. The parcel code writes and reads each one with the
     * matching int or string call.
     */
    @Element(required = false)
    private int basicoperation ;// 	如 2
    @Element(required = false)
    private String comfortableservice ;// 	如 2
    @Element(required = false)
    private int honest ;// 	如 2
    @Element(required = false)
    private String receiveguestshonourably ;// 	如 2
    @Element(required = false)
    private int safedriving ;// 	如 2
    /**
     * money and rate stay as raw text; no number parsing is done in this class.
     */
    @Element(required = false)
    private String money ;// 	如 2
    @Element(required = false)
    private String rate ;// 	如 2
    /**
     * With no name given, Simple XML matches the element by the field name, so this field reads
     * the evaluationlabelAndTotal child.
     */
    @Element(required = false)
    private EvaluateListXML evaluationlabelAndTotal; //评价标签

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

    public int getOnestar() {
        return onestar;
    }

    public void setOnestar(int onestar) {
        this.onestar = onestar;
    }

    public int getTwostar() {
        return twostar;
    }

    public void setTwostar(int twostar) {
        this.twostar = twostar;
    }

    public int getThreestar() {
        return threestar;
    }

    public void setThreestar(int threestar) {
        this.threestar = threestar;
    }

    public int getFourstar() {
        return fourstar;
    }

    public void setFourstar(int fourstar) {
        this.fourstar = fourstar;
    }

    public int getFivestar() {
        return fivestar;
    }

    public void setFivestar(int fivestar) {
        this.fivestar = fivestar;
    }

    public int getTotalstar() {
        return totalstar;
    }

    public void setTotalstar(int totalstar) {
        this.totalstar = totalstar;
    }

    public int getAveragestar() {
        return averagestar;
    }

    public void setAveragestar(int averagestar) {
        this.averagestar = averagestar;
    }

    public String getEvaluationlabel() {
        return evaluationlabel;
    }

    public void setEvaluationlabel(String evaluationlabel) {
        this.evaluationlabel = evaluationlabel;
    }

    public int getOrdernums() {
        return ordernums;
    }

    public void setOrdernums(int ordernums) {
        this.ordernums = ordernums;
    }

    public int getBasicoperation() {
        return basicoperation;
    }

    public void setBasicoperation(int basicoperation) {
        this.basicoperation = basicoperation;
    }

    public String getComfortableservice() {
        return comfortableservice;
    }

    public void setComfortableservice(String comfortableservice) {
        this.comfortableservice = comfortableservice;
    }

    public int getHonest() {
        return honest;
    }

    public void setHonest(int honest) {
        this.honest = honest;
    }

    public String getReceiveguestshonourably() {
        return receiveguestshonourably;
    }

    public void setReceiveguestshonourably(String receiveguestshonourably) {
        this.receiveguestshonourably = receiveguestshonourably;
    }

    public int getSafedriving() {
        return safedriving;
    }

    public void setSafedriving(int safedriving) {
        this.safedriving = safedriving;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public EvaluateXml() {
    }

    /**
     * The accessor names differ from the field: getEvaluateListXML returns
     * evaluationlabelAndTotal.
     */
    public EvaluateListXML getEvaluateListXML() {
        return evaluationlabelAndTotal;
    }

    public void setEvaluateListXML(EvaluateListXML evaluationlabelAndTotal) {
        this.evaluationlabelAndTotal = evaluationlabelAndTotal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This is the Parcel layout that the constructor below depends on: result, message, the seven
     * star ints from onestar to averagestar, evaluationlabel, and then the remaining fields down
     * to the nested list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.result);
        dest.writeString(this.message);
        dest.writeInt(this.onestar);
        dest.writeInt(this.twostar);
        dest.writeInt(this.threestar);
        dest.writeInt(this.fourstar);
        dest.writeInt(this.fivestar);
        dest.writeInt(this.totalstar);
        dest.writeInt(this.averagestar);
        dest.writeString(this.evaluationlabel);
        dest.writeInt(this.ordernums);
        dest.writeInt(this.basicoperation);
        dest.writeString(this.comfortableservice);
        dest.writeInt(this.honest);
        dest.writeString(this.receiveguestshonourably);
        dest.writeInt(this.safedriving);
        dest.writeString(this.money);
        dest.writeString(this.rate);
        // The nested list is written last, so readParcelable is also the last read; a null list
        // round-trips as null.
        dest.writeParcelable(this.evaluationlabelAndTotal, flags);
    }

    /**
     * Each field must be read at the same position where it is written. Calling readString for
     * honest, for instance, would misalign every value after it.
     */
    protected EvaluateXml(Parcel in) {
        this.result = in.readInt();
        this.message = in.readString();
        this.onestar = in.readInt();
        this.twostar = in.readInt();
        this.threestar = in.readInt();
        this.fourstar = in.readInt();
        this.fivestar = in.readInt();
        this.totalstar = in.readInt();
        this.averagestar = in.readInt();
        this.evaluationlabel = in.readString();
        this.ordernums = in.readInt();
        this.basicoperation = in.readInt();
        this.comfortableservice = in.readString();
        this.honest = in.readInt();
        this.receiveguestshonourably = in.readString();
        this.safedriving = in.readInt();
        this.money = in.readString();
        this.rate = in.readString();
        // The EvaluateListXML class loader lets the class named in the Parcel be resolved when the
        // nested list is recreated.
        this.evaluationlabelAndTotal = in.readParcelable(EvaluateListXML.class.getClassLoader());
    }

    /**
     * Android finds this field by the name CREATOR to rebuild EvaluateXml from a Parcel and to
     * allocate arrays of it.
     */
    public static final Creator<EvaluateXml> CREATOR = new Creator<EvaluateXml>() {
        @Override
        public EvaluateXml createFromParcel(Parcel source) {
            return new EvaluateXml(source);
        }

        @Override
        public EvaluateXml[] newArray(int size) {
            return new EvaluateXml[size];
        }
    };
}

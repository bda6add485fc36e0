/*
 * Maps a <response> element with Simple XML. strict = false skips unknown elements, and every
 * field is optional, so a missing result reads as 0 and missing texts stay null.
 */
package com.alleno.driver.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 状态上报（statusreport.xml）的应答；收款上报时带回积分
 */
@Root(name = "response", strict = false)
public class ResultInfo {
    @Element(required = false)
    private int result;
    @Element(required = false)
    private String message;
    /**
     * Held as text and not parsed here.
     */
    @Element(required = false)
    private String integral;//本单积分
    /**
     * A string, so compare it with "0" using equals, not as a number.
     */
    @Element(required = false)
    private String calcBefore;//0：本单积分此前未计算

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

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getCalcBefore() {
        return calcBefore;
    }

    public void setCalcBefore(String calcBefore) {
        this.calcBefore = calcBefore;
    }
}

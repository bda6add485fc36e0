/*
 * Checks helpers of TimeUtil, AppUtil, StringUtils and Tools against fixed inputs and expected
 * outputs.
 */
package com.alleno.driver.tools;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The checks of what the driver types, the month stepping of the takings screen and the log-in password hash. */
public class InputAndTimeRulesTest {

    @Test
    public void monthStepsAcrossTheYear() {
        // December steps forward to January of the next year, and January steps back to December
        // of the year before.
        assertEquals("2019-01", TimeUtil.increaseYearMonth("2018-12"));
        assertEquals("2018-12", TimeUtil.descreaseYearMonth("2019-01"));
    }

    @Test
    public void phoneAndPasswordChecks() {
        assertTrue(AppUtil.isMobile("13800000001"));
        // A number starting 12 is rejected, and so is a 10-digit number.
        assertFalse(AppUtil.isMobile("12800000001"));
        assertFalse(StringUtils.isPhone("1380000000"));
        // The password rules shown here: 8 characters mixing letters and digits pass, while 7
        // characters, digits only or letters only all fail.
        assertTrue(StringUtils.ispsd("abc12345"));
        assertFalse(StringUtils.ispsd("abc1234"));
        assertFalse(StringUtils.ispsd("12345678"));
        assertFalse(StringUtils.ispsd("abcdefgh"));
    }

    @Test
    public void md5IsThirtyTwoLowerCaseHexDigits() {
        // Uses the well-known MD5 of 123456 to fix both the digest and its lower-case hex form.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", Tools.Md5("123456"));
    }
}

/*
 * Checks the BCD and hex helpers with worked values.
 */
package com.alleno.driver.TCPService;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The frame header rests on these padding rules: BCD of hex digits, odd lengths padded in front, zeros kept. */
public class ConversionToolsTest {

    @Test
    public void paddingKeepsLeadingZerosAndPadsOddLengthsInFront() {
        assertArrayEquals(new byte[]{0x00, 0x1A}, ConversionTools.str2Bcd("001A"));
        // "138" has an odd length, so it is read as "0138" and packs into 0x01, 0x38.
        assertArrayEquals(new byte[]{0x01, 0x38}, ConversionTools.str2Bcd("138"));
        assertArrayEquals(new byte[]{0x00}, ConversionTools.str2Bcd("0"));
        assertEquals("0005", ConversionTools.binaryString2hexString("0000000000000101"));
        assertEquals("013800000001", ConversionTools.bcd2Str(ConversionTools.str2Bcd("013800000001")));
        assertEquals("0A", ConversionTools.toHexString((byte) 0x0A));
        // Bytes print as two upper-case hex digits, and the byte -1 prints as FF rather than as a
        // sign-extended int.
        assertEquals("FF", ConversionTools.toHexString((byte) -1));
        // Bytes are read unsigned: 0xFF 0xFF gives 65535 in base 10.
        assertEquals("65535", ConversionTools.binary(new byte[]{(byte) 0xFF, (byte) 0xFF}, 10));
    }
}

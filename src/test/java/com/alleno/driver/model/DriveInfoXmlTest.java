/*
 * Reads a sample log-in answer into DriveInfo with Simple XML's Persister and checks each field:
 * result and driverstatus as ints, and the server port as a string.
 */
package com.alleno.driver.model;

import org.junit.Test;
import org.simpleframework.xml.core.Persister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The log-in answer as the back end writes it, read by Simple XML into the bean that log-in rests on. */
public class DriveInfoXmlTest {

    @Test
    public void loginAnswerFillsTheDriverAndTheSocketAddress() throws Exception {
        // The unknown element must be skipped rather than fail the read, and the absent message
        // element leaves getMessage null.
        String xml = "<response><result>0</result><driverid>7</driverid><token>t-1</token>"
                + "<devid>13800000001</devid><carno>闽D12345</carno><driverstatus>30</driverstatus>"
                + "<frontendserverip>127.0.0.1</frontendserverip><frontendserverport>9100</frontendserverport>"
                + "<unknown>ignored</unknown></response>";

        DriveInfo info = new Persister().read(DriveInfo.class, xml);

        assertEquals(0, info.getResult());
        assertEquals("7", info.getDriverid());
        assertEquals("t-1", info.getToken());
        assertEquals("13800000001", info.getDevid());
        assertEquals("闽D12345", info.getCarno());
        assertEquals(30, info.getDriverstatus());
        assertEquals("127.0.0.1", info.getFrontendserverip());
        assertEquals("9100", info.getFrontendserverport());
        assertNull(info.getMessage());
    }
}

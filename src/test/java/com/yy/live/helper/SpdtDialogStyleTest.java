/*
 * Checks that Spdt.of returns an OPDialogStyle for SpdtDialogStyle under one flavour and null
 * under Spdt.Default. tearDown resets the flavour to null so it does not carry over into other
 * tests.
 */
package com.yy.live.helper;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.teldafen.mobile.spdt.Spdt;
import com.teldafen.mobile.spdt.annotation.HEYTAP;

import org.junit.After;
import org.junit.Test;

public class SpdtDialogStyleTest {

    @After
    public void tearDown() {
        Spdt.setFlavor(null);
    }

    @Test
    public void theGeneratedFactoryPicksTheFlavoursActual() {
        Spdt.setFlavor(HEYTAP.class);
        assertTrue(Spdt.of(SpdtDialogStyle.class) instanceof OPDialogStyle);

        Spdt.setFlavor(Spdt.Default.class);
        assertNull(Spdt.of(SpdtDialogStyle.class));
    }
}

package com.lorrovia.core.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ExpirableTest {

    @Test
    public void valueIsHiddenOnceExpiredButExpiredDataStaysForTheRefresh() {
        Expirable<String> live = new Expirable<>("token", 60L);
        Expirable<String> expired = new Expirable<>("token", -1L);

        assertEquals("token", live.getValue());
        assertNull(expired.getValue());
        assertEquals("token", expired.getExpiredData());
    }
}

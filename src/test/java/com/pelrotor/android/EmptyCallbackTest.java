package com.pelrotor.android;

import static org.junit.Assert.assertSame;

import org.junit.Test;

public class EmptyCallbackTest {

    @Test
    public void returnsTheUnitValue() {
        assertSame(a.a.h.a, EmptyCallback.INSTANCE.a());
    }
}

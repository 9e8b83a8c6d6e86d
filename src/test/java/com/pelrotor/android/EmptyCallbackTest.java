/*
 * Checks that EmptyCallback's invoke returns Kotlin's single Unit instance, compared by identity.
 */
package com.pelrotor.android;

import static org.junit.Assert.assertSame;

import kotlin.Unit;
import org.junit.Test;

public class EmptyCallbackTest {

    @Test
    public void returnsTheUnitValue() {
        assertSame(Unit.INSTANCE, EmptyCallback.INSTANCE.invoke());
    }
}

package com.pelrotor.android;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// No-argument callback that does nothing and returns the unit value.
final class EmptyCallback extends Lambda implements Function0 {
   /**
    * Holds no state, so this one shared instance can be reused.
    */
   public static final EmptyCallback INSTANCE = new EmptyCallback();

   @Override
   public Object invoke() {
      this.doNothing();
      return Unit.INSTANCE;
   }

   public final void doNothing() {
   }

   EmptyCallback() {
      super(0);
   }
}

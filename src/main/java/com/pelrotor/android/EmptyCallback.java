package com.pelrotor.android;

import a.a.b.b.h;

// No-argument callback that does nothing and returns the unit value.
final class EmptyCallback extends h implements a.a.b.a.a_2 {
   /**
    * Holds no state, so this one shared instance can be reused.
    */
   public static final EmptyCallback INSTANCE = new EmptyCallback();

   @Override
   public Object a() {
      this.doNothing();
      return a.a.h.a;
   }

   public final void doNothing() {
   }

   EmptyCallback() {
      super(0);
   }
}

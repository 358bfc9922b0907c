/*
 * Unchecked exception that keeps its own cause for getCause; its static handler array, shared
 * through the accessors, becomes a one-element array at class load if still null.
 */
package com.jetbrains.crypt;

import com.intellij.ide.a.t;

public class DecryptionException extends IllegalStateException {
   private Throwable cause;
   private static t[] handlers;

   static {
      if(getHandlers() == null) {
         setHandlers(new t[1]);
      }

   }

   DecryptionException(String message, Throwable cause) {
      super(message);
      this.cause = cause;
   }

   @Override
   public Throwable getCause() {
      return this.cause;
   }

   public static void setHandlers(t[] value) {
      handlers = value;
   }

   public static t[] getHandlers() {
      return handlers;
   }
}

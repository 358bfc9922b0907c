package app.binding;

/**
 * Base class for stuff that can be disabled.
 */
class Switchable {
   /**
    * Creates a new enabled <code>Switchable</code> object.
    */
   public Switchable() {
   }


   /**
    * Returns true if this object is enabled (the default).
    */
   public boolean isEnabled() {
      return enabled;
   }


   /**
    * Sets the enabled state of this object.
    */
   public void setEnabled(boolean enabled) {
      // Only the flag changes; nothing is notified, so users must check isEnabled themselves.
      this.enabled = enabled;
   }

   ////
   //// non public part
   ////
   private boolean enabled = true;
}

/*
 * Keeps a per-instance enabled flag and a counter shared by every instance, which class loading
 * sets to 44 when it is still zero.
 */
package com.jetbrains.crypto.keys;

import com.jetbrains.crypto.core.impl.base.params.CipherProvider;

public class BaseKeyParams implements CipherProvider
{
   private static int counter;
   boolean enabled;

  public BaseKeyParams( boolean enabled )
  {
    this.enabled = enabled;
  }

  public boolean isEnabled()
  {
    return this.enabled;
  }

  public static void setCounter(int counter)
  {
    BaseKeyParams.counter = counter;
  }

  public static int getCounter()
  {
    return counter;
  }

  public static int getCounterState()
  {
    // Returns 2 for a zero counter and 0 otherwise, and the static block treats any nonzero result
    // as unset.
    return getCounter() == 0 ? 2 : 0;
  }

  // An unset counter starts at 44.
  static
  {
    if ( getCounterState() != 0)
      setCounter(44);
  }
}

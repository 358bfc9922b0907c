/*
 * A checked exception type that also carries a static int array, which class initialization sets
 * to four zeroed slots when none is set.
 */
package com.intellij.crypt;

public class DecodeFailure extends Exception
{

    public DecodeFailure()
    {
    }

    public static void setSlots(int values[])
    {
        slots = values;
    }

    public static int[] getSlots()
    {
        return slots;
    }

    static 
    {
        if(getSlots() == null)
            setSlots(new int[4]);
    }

    private static int slots[];

}

/*
 * Reads and replaces a value held as an Object array.
 */
package app.binding;

interface ObjectArrayAccessor {

    Object[] getValues();

    void setValues(Object[] child);
}

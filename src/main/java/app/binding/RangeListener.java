/*
 * Callback notified of a changed integer min–max range and of a reset.
 */
package app.binding;

interface RangeListener {

    void onRangeChanged(int min, int max);

    void onReset();
}

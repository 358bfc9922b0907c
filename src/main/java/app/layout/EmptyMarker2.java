/*
 * Declares an empty package-private class with no state or behaviour of its own.
 */
package app.layout;

class EmptyMarker2 {

}

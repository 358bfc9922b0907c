/*
 * Empty class with no members, state or behaviour.
 */
package app.binding;

class Placeholder {

}

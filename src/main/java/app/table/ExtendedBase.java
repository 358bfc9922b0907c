/*
 * Subclass of BaseElement that adds no members of its own.
 */
package app.table;

public class ExtendedBase extends BaseElement {
}

package app.binding;

/**
 * Describes what a Binder applies.
 */
interface Descriptor {
}

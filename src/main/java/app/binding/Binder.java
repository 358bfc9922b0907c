package app.binding;

import java.util.Map;

/**
 * Applies a descriptor to an editor.
 */
interface Binder {

  void apply(Descriptor descriptor, Editor editor, Map parameters);
}

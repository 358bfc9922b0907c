package io.graphml.serial;

import app.reflect.Edge;
import app.reflect.Node2;
import io.graphml.TypeResolution;

import java.util.Collection;

/**
 * A facade used by {@link SerializationPolicy}
 * for performing the serialization.
 */
public interface ValueResolver {

  /**
   * Retrieves all suitable keys for the <code>property</code>.
   */
  Collection resolveKeys(final Node2 property, final SerializationContext ctx);

  /**
   * Looks up an appropriate {@link TypeResolution} for the current
   * value of the property <code>p</code>.
   *
   * @return a {@link TypeResolution} for the value of <code>p</code>.
   */
  TypeResolution resolveValue(final Edge p, final SerializationContext ctx);

  /**
   * Looks up an appropriate <code>TypeResolution</code> for
   * property <code>p</code> and the serialization context <code>ctx</code>.
   *
   * @return a <code>TypeResolution</code> for the type of <code>p</code>
   */
  TypeResolution resolveType(final Edge p, final SerializationContext ctx);

}

/*
 * Holds a port step's context and its saved assignment map, both fixed at construction and read
 * back only through static accessors that take the step as an argument.
 */
package app.layout;

import app.reflect.DataMap;

/**
 * Assigns ports around bus dummies; keeps the assignments it replaced.
 */
class PortStep {

  private final PortContext context;
  private final DataMap savedAssignments;

  PortStep(final PortContext context, final DataMap savedAssignments) {
    this.context = context;
    this.savedAssignments = savedAssignments;
  }

  static DataMap getSavedAssignments(final PortStep step) {
    return step.savedAssignments;
  }

  static PortContext getContext(final PortStep step) {
    return step.context;
  }
}

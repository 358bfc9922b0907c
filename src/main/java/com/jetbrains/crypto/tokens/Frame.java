package com.jetbrains.crypto.tokens;

import java.util.ArrayList;
import java.util.List;

/**
 * The elements of a SEQUENCE, in the order they were added.
 */
public class Frame {
  final List<StateGuard> elements;

  public Frame(long seed, int capacity) {
    elements = new ArrayList<>(capacity);
  }

  public void add(long seed, StateGuard element) {
    elements.add(element);
  }
}

/*
 * Keeps five boolean edge flags in step when edges of the embedding are split or merged.
 * propagateFlags copies an origin edge's flags to each added edge, and copies the flags of the
 * origin's reverse, looked up through the mirror embedding, to each added edge's reverse.
 * propagateFlagsBack copies the first original edge's flags onto a combined edge and its reverse.
 * The third flag is the only one taken from the forward edge for both directions.
 */
package app.layout.constraint;

import app.layout.planar.EdgeChangeListener;
import app.layout.planar.Embedding;
import app.layout.planar.Face;
import app.reflect.DataMap;
import app.reflect.Edge;

public class FlagPropagator implements EdgeChangeListener {
  private DataMap firstFlags;
  private DataMap secondFlags;
  private DataMap thirdFlags;
  private DataMap fourthFlags;
  private DataMap fifthFlags;

  /**
   * Used only to look up the reverse of an edge through getReverse.
   */
  private Embedding mirror;

  public FlagPropagator(Embedding mirror, DataMap firstFlags, DataMap secondFlags, DataMap thirdFlags, DataMap fourthFlags, DataMap fifthFlags) {
    this.firstFlags = firstFlags;
    this.secondFlags = secondFlags;
    this.thirdFlags = thirdFlags;
    this.fourthFlags = fourthFlags;
    this.fifthFlags = fifthFlags;
    this.mirror = mirror;
  }

  /**
   * Face changes need no flag work; only propagateFlags and propagateFlagsBack update the maps.
   */
  public void preProcess(Edge origin, Face[] added, Face[] deleted) {
  }

  public void postProcess(Edge origin, Face[] added, Face[] deleted) {
  }

  public void propagateFlags(Edge origin, Edge[] added) {
    boolean orgFirst = firstFlags.getBool(origin);
    boolean orgSecond = secondFlags.getBool(origin);
    boolean orgThird = thirdFlags.getBool(origin);
    boolean orgFourth = fourthFlags.getBool(origin);
    boolean orgFifth = fifthFlags.getBool(origin);
    Edge m = mirror.getReverse(origin);
    // If the origin has no reverse, these stay false, so every added reverse gets false for the
    // first, second, fourth and fifth flags.
    boolean mFirst = m != null && firstFlags.getBool(m);
    boolean mSecond = m != null && secondFlags.getBool(m);
    boolean mFourth = m != null && fourthFlags.getBool(m);
    boolean mFifth = m != null && fifthFlags.getBool(m);
    for (int i = 0; i < added.length; i++) {
      Edge add = added[i];
      Edge mAdd = mirror.getReverse(add);
      firstFlags.setBool(add, orgFirst);
      firstFlags.setBool(mAdd, mFirst);
      fourthFlags.setBool(add, orgFourth);
      fourthFlags.setBool(mAdd, mFourth);
      secondFlags.setBool(add, orgSecond);
      secondFlags.setBool(mAdd, mSecond);
      fifthFlags.setBool(add, orgFifth);
      fifthFlags.setBool(mAdd, mFifth);
      // The third flag is symmetric: the added edge and its reverse both get the origin's value,
      // not the reverse's value.
      thirdFlags.setBool(add, orgThird);
      thirdFlags.setBool(mAdd, orgThird);
    }
  }

  /**
   * Only orig[0] is read, so orig needs at least one element; the flags of the other original
   * edges are ignored.
   */
  public void propagateFlagsBack(Edge[] orig, Edge comb) {
    boolean orgFirst = firstFlags.getBool(orig[0]);
    boolean orgThird = thirdFlags.getBool(orig[0]);
    boolean orgFourth = fourthFlags.getBool(orig[0]);
    boolean orgSecond = secondFlags.getBool(orig[0]);
    boolean orgFifth = fifthFlags.getBool(orig[0]);

    Edge m = mirror.getReverse(orig[0]);

    boolean mFirst = firstFlags.getBool(m);
    boolean mFourth = fourthFlags.getBool(m);
    boolean mSecond = secondFlags.getBool(m);
    boolean mFifth = fifthFlags.getBool(m);
    Edge mComb = mirror.getReverse(comb);

    // set the internal flags of the combined edge
    firstFlags.setBool(comb, orgFirst);
    firstFlags.setBool(mComb, mFirst);
    secondFlags.setBool(comb, orgSecond);
    secondFlags.setBool(mComb, mSecond);
    fourthFlags.setBool(comb, orgFourth);
    fourthFlags.setBool(mComb, mFourth);
    thirdFlags.setBool(comb, orgThird);
    thirdFlags.setBool(mComb, orgThird);
    fifthFlags.setBool(comb, orgFifth);
    fifthFlags.setBool(mComb, mFifth);
  }
}

package app.data;

/**
 * Answers yes or no for any object.
 */
public abstract class BooleanFilter {

    public BooleanFilter() {
    }

    public abstract boolean getBool(Object o);
}

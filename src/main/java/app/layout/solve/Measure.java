package app.layout.solve;

/**
 * A label's size along the axis.
 */
interface Measure {

    double getValue();
}

package app.graph.layout;

/** A falloff function over one value. */
interface ScalarFunction {

    double transform(double value);

    /** True where the function gives 0. */
    boolean isCutOff(double value);

    String getName();
}

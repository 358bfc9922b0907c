/*
 * Scalar function squaring positive inputs and cutting zero and negative inputs off to 0.
 */
package app.graph.layout;

import app.table.HashStamp;

class QuadraticFunction implements ScalarFunction {

    private static final long STAMP = HashStamp.create(-2047952027370234749L, -1647562401807069606L, null).derive(8573185352728L);

    QuadraticFunction() {
    }

    public double transform(double value) {
        // Example: 3 gives 9, while -3 gives 0 rather than 9, because isCutOff is checked first.
        return isCutOff(value) ? 0.0 : value * value;
    }

    public boolean isCutOff(double value) {
        return value <= 0.0;
    }

    public String getName() {
        long stamp = STAMP ^ 0x526c5103e19eL;
        return "Quad";
    }

}

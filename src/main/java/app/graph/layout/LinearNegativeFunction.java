/*
 * Scalar function falling linearly from 1 at zero to 0 at 0.5, and cut off to 0 from 0.5 upward.
 */
package app.graph.layout;

import app.table.HashStamp;

class LinearNegativeFunction implements ScalarFunction {

    private static final long STAMP = HashStamp.create(-3339156934954824944L, 3711564732681358035L, null).derive(133521053547924L);

    LinearNegativeFunction() {
    }

    public double transform(double value) {
        if (isCutOff(value)) {
            return 0.0;
        } else {
            // Below the cutoff, 0.25 maps to 0.5, and negative inputs exceed 1, e.g. -1 maps to 3.
            return (-2.0 * value + 1.0);
        }
    }

    public boolean isCutOff(double value) {
        return value >= 0.5;
    }

    public String getName() {
        long stamp = STAMP ^ 0x5d5cafdb281L;
        return "Linear 0.5 NEG";
    }

}

package app.layout.solve;

import java.util.Comparator;

/**
 * Orders chain indices by their strain, lowest first; equal strains go by index.
 */
class StrainComparator implements Comparator<Object> {

    private final double[] strain;

    StrainComparator(LayoutSolver solver, double[] strain) {
        this.strain = strain;
    }

    public int compare(Object a, Object b) {
        int i = (Integer) a;
        int j = (Integer) b;
        int c = Double.compare(strain[i], strain[j]);
        return c != 0 ? c : Integer.compare(i, j);
    }
}

package app.table;

import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * How a snapshot is rendered: with or without antialiasing.
 */
class RenderOptions {

    private final boolean antialiased;

    RenderOptions(boolean antialiased) {
        this.antialiased = antialiased;
    }

    void apply(Graphics2D g) {
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiased ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
    }
}

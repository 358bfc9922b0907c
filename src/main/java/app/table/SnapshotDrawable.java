package app.table;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * A snapshot image painted within its bounds, scaled about their centre by its progress. The
 * progress is rounded to one of a number of steps; a cached snapshot scales the image once for
 * each step and keeps the result.
 */
final class SnapshotDrawable implements DrawableImpl {

    private final BufferedImage image;
    private final Rectangle bounds;
    private final int steps;
    private final Image[] scaled;
    private double progress;

    private SnapshotDrawable(BufferedImage image, Rectangle bounds, int steps, boolean cached) {
        this.image = image;
        this.bounds = new Rectangle(bounds);
        this.steps = steps;
        scaled = cached ? new Image[steps + 1] : null;
    }

    static SnapshotDrawable create(BufferedImage image, Rectangle bounds, int steps, boolean cached) {
        return new SnapshotDrawable(image, bounds, steps, cached);
    }

    void setProgress(double progress) {
        this.progress = progress;
    }

    public Rectangle getBounds() {
        return new Rectangle(bounds);
    }

    public void paint(Graphics2D g) {
        int step = (int) Math.round(Math.max(0, Math.min(1, progress)) * steps);
        int w = bounds.width * step / steps;
        int h = bounds.height * step / steps;
        if (w <= 0 || h <= 0) {
            return;
        }
        int x = bounds.x + (bounds.width - w) / 2;
        int y = bounds.y + (bounds.height - h) / 2;
        if (scaled == null) {
            g.drawImage(image, x, y, w, h, null);
            return;
        }
        if (scaled[step] == null) {
            BufferedImage copy = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            Graphics2D cg = copy.createGraphics();
            cg.drawImage(image, 0, 0, w, h, null);
            cg.dispose();
            scaled[step] = copy;
        }
        g.drawImage(scaled[step], x, y, null);
    }
}

package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * Renders a component into an image.
 */
final class SnapshotRenderer {

    private SnapshotRenderer() {
    }

    /**
     * The picture of the area, given in the coordinates of the component's bounds; what lies
     * outside the component stays transparent. Null options keep the default rendering.
     */
    static BufferedImage render(ViewComponent component, Rectangle area, RenderOptions options) {
        BufferedImage image = new BufferedImage(area.width, area.height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        if (options != null) {
            options.apply(g);
        }
        g.translate(component.getX() - area.x, component.getY() - area.y);
        component.paint(g);
        g.dispose();
        return image;
    }
}

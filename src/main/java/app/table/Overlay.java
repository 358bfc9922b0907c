/*
 * Timed animation that shows a snapshot image of a view component in a drawing layer, and
 * optionally in a second drawable container, from refresh until dispose.
 */
package app.table;

import java.awt.Rectangle;

final class Overlay extends TimedAnimation {
    private final ViewComponent component;
    private final RealizerGraph layer;
    private final boolean cached;
    private final DrawableContainer container;
    private final RenderOptions options;
    private SnapshotDrawable image;

    public Overlay(ViewComponent component, RealizerGraph layer, boolean cached, LifecycleListener parent, long duration, DrawableContainer container, RenderOptions options) {
        super(parent, duration);
        this.component = component;
        this.layer = layer;
        this.cached = cached;
        this.container = container;
        this.options = options;
    }

    public void refresh() {
        Rectangle bounds = new Rectangle(component.getBounds());
        bounds.grow(10, 10);
        // Bounds grow by 10 on every side; for a 180x80 component the snapshot covers 200x100,
        // giving max(50, 25) = 50, which the min caps at 16.
        image = SnapshotDrawable.create(SnapshotRenderer.render(component, bounds, options), bounds, Math.min(16, Math.max((int) Math.rint(bounds.getWidth() / 4.0), (int) Math.rint(bounds.getHeight() / 4.0))), cached);
        layer.addDrawable(image);
        if (container != null) {
            container.addDrawable(image);
        }
        super.refresh();
    }

    /**
     * Valid only between refresh and dispose, since image is null before the first refresh and
     * after dispose.
     */
    public void setZoom(double zoom) {
        image.setProgress(zoom);
    }

    /**
     * Detaches the snapshot from the container and the layer before the animation itself is
     * disposed.
     */
    public void dispose() {
        if (container != null) {
            container.removeDrawable(image);
        }
        layer.removeDrawable(image);
        image = null;
        super.dispose();
    }
}

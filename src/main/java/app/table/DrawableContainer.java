package app.table;

/**
 * Holds drawables that are painted together.
 */
interface DrawableContainer {

    void addDrawable(DrawableImpl drawable);

    boolean removeDrawable(DrawableImpl drawable);
}

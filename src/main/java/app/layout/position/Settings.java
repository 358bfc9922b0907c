package app.layout.position;

/**
 * Switch read at the start of the coordinate passes. Nothing sets it.
 */
class Settings {
    /** When not 0, every loop of the passes stops after its first step. */
    static int flag = 0;
}

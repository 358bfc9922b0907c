package app.table;

/**
 * The path calculator of the default edge configuration.
 */
public class DefaultPathCalculator implements PathCalculator {
}

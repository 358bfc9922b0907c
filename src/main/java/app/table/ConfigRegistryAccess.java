package app.table;

/**
 * Constructor tag; always passed as null.
 */
final class ConfigRegistryAccess {
    private ConfigRegistryAccess() {
    }
}

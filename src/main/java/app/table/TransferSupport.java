package app.table;

import java.awt.datatransfer.DataFlavor;

/**
 * The data flavour under which view content is transferred.
 */
final class TransferSupport {

    private static final DataFlavor FLAVOR = new DataFlavor(TransferContent.class, "View content");

    private TransferSupport() {
    }

    /** The same flavour object on every call. */
    static DataFlavor getFlavor() {
        return FLAVOR;
    }
}

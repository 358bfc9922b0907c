/*
 * Clipboard or drag-and-drop wrapper that offers a single TransferContent under the one flavor
 * supplied by TransferSupport.getFlavor().
 */
package app.table;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

final class ObjectTransferable implements Transferable {
    private final TransferContent content;

    ObjectTransferable(TransferContent content) {
        this.content = content;
    }

    /**
     * Any other flavor raises UnsupportedFlavorException; for the matching flavor the stored
     * content object itself is returned.
     */
    public Object getTransferData(DataFlavor dataFlavor) throws UnsupportedFlavorException, IOException {
        try {
            if (!TransferSupport.getFlavor().equals(dataFlavor)) {
                throw new UnsupportedFlavorException(dataFlavor);
            }
        }
        catch (UnsupportedFlavorException unsupportedFlavorException) {
            throw unsupportedFlavorException;
        }
        return this.content;
    }

    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[]{TransferSupport.getFlavor()};
    }

    /**
     * Agrees with getTransferDataFlavors, which lists that same flavor as the only entry.
     */
    public boolean isDataFlavorSupported(DataFlavor dataFlavor) {
        return TransferSupport.getFlavor().equals(dataFlavor);
    }
}

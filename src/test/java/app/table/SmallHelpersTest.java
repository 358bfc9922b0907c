/*
 * Covers three small adapters: a Transferable offering one object in a single flavor, bounds that
 * read a node realizer's geometry, and a filter that accepts members of a set.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class SmallHelpersTest {

    @Test
    public void transferableGivesContentInItsOneFlavour() throws Exception {
        TransferContent c = new TransferContent();
        ObjectTransferable t = new ObjectTransferable(c);
        // The content comes back as the same object, not a copy.
        assertSame(c, t.getTransferData(TransferSupport.getFlavor()));
        assertTrue(t.isDataFlavorSupported(TransferSupport.getFlavor()));
        try {
            // Any other flavor, here plain strings, is refused with UnsupportedFlavorException.
            t.getTransferData(DataFlavor.stringFlavor);
            fail();
        } catch (UnsupportedFlavorException expected) {
        }
    }

    @Test
    public void ownerBoundsFollowTheRealizer() {
        NodeRealizerImpl r = new NodeRealizerImpl();
        OwnerBounds bounds = new OwnerBounds(r);
        // The geometry is set after the bounds object exists, so its values must be read from the
        // realizer on each call.
        r.setLocation(5, 6);
        r.setSize(40, 20);
        assertEquals(5, bounds.getX(), 0);
        assertEquals(6, bounds.getY(), 0);
        assertEquals(40, bounds.getWidth(), 0);
        assertEquals(20, bounds.getHeight(), 0);
    }

    @Test
    public void setFilterAcceptsTheSetsMembers() {
        Set s = new HashSet();
        SetFilter filter = new SetFilter(new FilterOwner(), s);
        assertFalse(filter.accept("x"));
        // The filter sees an element added after construction, so it queries the set itself rather
        // than a snapshot of it.
        s.add("x");
        assertTrue(filter.accept("x"));
    }
}

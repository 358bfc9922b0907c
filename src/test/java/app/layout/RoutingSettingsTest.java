package app.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class RoutingSettingsTest {

    @Test
    public void defaultsAndRejectedValues() {
        RoutingSettings s = new RoutingSettings();
        assertEquals(RoutingSettings.POLYLINE, s.getEdgeRoutingStyle());
        assertEquals(0.5, s.getBendWeight(), 0);
        assertEquals(15, s.getMinimumNodeDistance(), 0);
        assertEquals(10, s.getMinimumBusDistance(), 0);
        s.setEdgeRoutingStyle(RoutingSettings.ORTHOGONAL);
        assertEquals(RoutingSettings.ORTHOGONAL, s.getEdgeRoutingStyle());
        try {
            s.setEdgeRoutingStyle((byte) 3);
            fail();
        } catch (IllegalArgumentException ex) {
            assertEquals("Unknown edge routing style: 3", ex.getMessage());
        }
        try {
            s.setMinimumNodeDistance(-1);
            fail();
        } catch (IllegalArgumentException ex) {
            assertEquals("Negative minimum node distance: -1.0", ex.getMessage());
        }
        try {
            s.setMinimumBusDistance(-1);
            fail();
        } catch (IllegalArgumentException ex) {
            assertEquals("Negative minimum bus distance: -1.0", ex.getMessage());
        }
    }
}

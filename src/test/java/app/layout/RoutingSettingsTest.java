/*
 * Checks the RoutingSettings defaults: polyline style, bend weight 0.5, node distance 15 and bus
 * distance 10. It also checks that bad values throw IllegalArgumentException with a message naming
 * the value.
 */
package app.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class RoutingSettingsTest {

    @Test
    public void defaultsAndRejectedValues() {
        RoutingSettings settings = new RoutingSettings();
        assertEquals(RoutingSettings.POLYLINE, settings.getEdgeRoutingStyle());
        assertEquals(0.5, settings.getBendWeight(), 0);
        assertEquals(15, settings.getMinimumNodeDistance(), 0);
        assertEquals(10, settings.getMinimumBusDistance(), 0);
        // Style 3 is refused and the style stays POLYLINE; a node distance of -1 is refused too,
        // and the message prints it as a double.
        try {
            settings.setEdgeRoutingStyle((byte) 3);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Unknown edge routing style: 3", e.getMessage());
        }
        assertEquals(RoutingSettings.POLYLINE, settings.getEdgeRoutingStyle());
        try {
            settings.setMinimumNodeDistance(-1);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Negative minimum node distance: -1.0", e.getMessage());
        }
        settings.setEdgeRoutingStyle(RoutingSettings.ORTHOGONAL);
        assertEquals(RoutingSettings.ORTHOGONAL, settings.getEdgeRoutingStyle());
    }
}

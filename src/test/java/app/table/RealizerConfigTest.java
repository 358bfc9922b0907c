/*
 * Registers named realizer configurations in the edge and node registries, applies them to a
 * counting realizer and checks that a repeated apply under the same name runs the initializer only
 * once. Also covers handler lookup, removal, and the IllegalArgumentException cases for incomplete
 * or unknown configurations.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class RealizerConfigTest {

    /* counts initializer runs, configurationChanged and invalidate in calls[0..2] */
    private final int[] calls = new int[3];

    /**
     * The realizer's configurationChanged and invalidate hooks bump calls[1] and calls[2], so each
     * test can see which hooks an apply triggers.
     */
    private final ConfigurableRealizer realizer = new ConfigurableRealizer() {
        public void configurationChanged() {
            calls[1]++;
        }

        public void invalidate() {
            calls[2]++;
        }
    };

    @Test
    public void edgeConfigurationsAttachOnce() {
        EdgeConfigRegistry r = new EdgeConfigRegistry((ConfigRegistryAccess) null);
        // The default map already holds the required handlers, including a DefaultBendHandler; the
        // test adds only an initializer.
        Map m = r.getDefaultHandlers();
        m.put(EdgeRealizerInitializer.class, (EdgeRealizerInitializer) cr -> calls[0]++);
        r.register("E", m);
        r.attach(realizer, "E");
        r.attach(realizer, "E");
        // A second attach with the same name is a no-op: one initializer run, one change notice,
        // and no invalidate for edges.
        assertEquals(1, calls[0]);
        assertEquals(1, calls[1]);
        assertEquals(0, calls[2]);
        assertTrue(r.getHandler("E", BendHandler.class) instanceof DefaultBendHandler);
        // A lookup by a class not in the map, or by an unregistered name, returns null instead of
        // throwing.
        assertNull(r.getHandler("E", String.class));
        assertNull(r.getHandler("Z", BendHandler.class));
        assertEquals(Collections.singleton("E"), r.getConfigNames());
        r.removeConfig("E");
        assertTrue(r.getConfigNames().isEmpty());

        // An empty map fails the PathCalculator check before the BendHandler check, as the second
        // call shows.
        refuses(() -> r.register("X", new HashMap()), "Need PathCalculator instance!");
        refuses(() -> r.register("X", Collections.singletonMap(PathCalculator.class, new DefaultPathCalculator())),
                "Need BendHandler instance!");
        // An unknown name is refused with a null message, and none of the failed registrations
        // leaves a name behind.
        refuses(() -> r.attach(realizer, "nope"), null);
        assertTrue(r.getConfigNames().isEmpty());
    }

    @Test
    public void nodeConfigurationsApplyOnce() {
        NodeConfigRegistry r2 = new NodeConfigRegistry();
        Map m = r2.newConfigMap();
        m.put(NodeRealizerInitializer.class, (NodeRealizerInitializer) cr -> calls[0]++);
        r2.addConfig("A", m);
        r2.setConfig(realizer, "A");
        r2.setConfig(realizer, "A");
        assertEquals(1, calls[0]);
        assertEquals(1, calls[1]);
        // Unlike the edge registry, the node registry also invalidates the realizer once.
        assertEquals(1, calls[2]);
        assertNotNull(r2.lookupConfig("A", NodeRealizerInitializer.class));
        assertEquals(Collections.singleton("A"), r2.getConfigNames());
        try {
            r2.setConfig(realizer, "B");
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().endsWith("\"B\""));
        }
        // installConfig applies the map directly and runs the initializer again, even though "A"
        // is already set on this realizer.
        NodeConfigRegistry.installConfig(realizer, "A", m);
        assertEquals(2, calls[0]);
    }

    /**
     * Expects an IllegalArgumentException with exactly this message, null included; a normal
     * return fails the test.
     */
    private static void refuses(Runnable call, String message) {
        try {
            call.run();
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals(message, e.getMessage());
        }
    }
}

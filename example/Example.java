import app.layout.RoutingSettings;

/**
 * Short example of the library: sets up edge-routing settings and prints them.
 */
public class Example {

    public static void main(String[] args) {
        RoutingSettings settings = new RoutingSettings();
        settings.setEdgeRoutingStyle(RoutingSettings.ORTHOGONAL);
        settings.setMinimumNodeDistance(20);
        System.out.println("style " + settings.getEdgeRoutingStyle()
                + ", node distance " + settings.getMinimumNodeDistance()
                + ", bus distance " + settings.getMinimumBusDistance());
    }
}

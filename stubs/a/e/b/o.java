package a.e.b;

import io.graphml.serial.HandlingEvent;

/**
 * Stands in for the view framework's GraphML writer of the same short name; it leaves every value
 * to the other writers.
 */
public class o implements io.graphml.serial.EventHandler {

    public void handle(HandlingEvent event) {
    }
}

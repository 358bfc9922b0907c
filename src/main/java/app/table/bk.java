package app.table;

import io.graphml.serial.HandlingEvent;

/**
 * GraphML reader and writer of the view, registered on both sides of a run; it converts and
 * writes nothing, so the other readers and writers take every value.
 */
public class bk implements a.f.a.b.j, io.graphml.serial.EventHandler {

    public void a(a.f.a.b.x event) {
    }

    public void handle(HandlingEvent event) {
    }
}

/*
 * Checks segment clipping against a rectangle, and the corner order and bounds of a rectangular
 * path.
 */
package app.geometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GeometryTest {

    @Test
    public void segmentMeetsRectangle() {
        // The rectangle is (0,0)-(10,10). A horizontal segment at y=5 from x=-5 to 15 crosses it,
        // one lying fully right of it misses, and one fully inside counts as a hit.
        assertTrue(Segment.clipSegment(0, 0, 10, 10, -5, 5, 15, 5));
        assertFalse(Segment.clipSegment(0, 0, 10, 10, 20, 0, 30, 10));
        assertTrue(Segment.clipSegment(0, 0, 10, 10, 2, 2, 3, 3));
    }

    @Test
    public void rectanglePathGivesCornersInOrder() {
        // Rect(10, 0, 20, 20) has corners (10,0), (30,0), (30,20) and (10,20), which the path must
        // give in that order.
        PathGeometry path = new PathGeometry(new Rect(10, 0, 20, 20));
        Point[] p = PathGeometry.getPoints(path);
        assertEquals(4, p.length);
        assertEquals(30, p[1].x, 0);
        assertEquals(20, p[2].y, 0);
        assertEquals(10, p[3].x, 0);
        Rect r = path.getBoundingRect();
        assertEquals(10, r.getX(), 0);
        assertEquals(20, r.getHeight(), 0);
    }
}

/*
 * For one node, visits every other node whose getFirstEdge is not null. Each of that node's edges
 * that does not end at this node adds a closed-form contribution from the segment between the
 * neighbour and the edge's target. The contributions are summed into the output vector. With
 * collision awareness on, only edges whose x-y segment clipSegment reports against a square around
 * the node are counted.
 */
package app.graph.layout;

import app.geometry.Segment;
import app.reflect.Edge;
import app.reflect.Node2;
import app.reflect.NodeCursor;

/** Pushes a node away from the edges of the other nodes. */
public class NeighborRepulsionForce implements ForceModel {

    /**
     * Base distance: it sets the clip square's half-width (5·range) and enters each edge's
     * strength.
     */
    private double range;
    private boolean collisionAware;

    public NeighborRepulsionForce() {
        range = 50.0;
        collisionAware = false;
    }

    public boolean isCollisionAware() {
        return collisionAware;
    }

    public void setCollisionAware(boolean collisionAware) {
        this.collisionAware = collisionAware;
    }

    public double getRange() {
        return range;
    }

    public void setRange(double range) {
        this.range = range;
    }

    public Vector3 apply(ForceNode node, LayoutContext context, ForceVector vector) {
        boolean on = Flags.ON;
        Node2 self = node.getNode();
        LayoutModel model = context.getModel();
        Vector3 pos = node.getPosition();
        double x = pos.getX();
        double y = pos.getY();
        double z = pos.getZ();

        // With the default range of 50, the square runs 250 units to each side of the node.
        double reach = range * 5.0D;
        double left = x - reach;
        double top = y - reach;
        double size = 2.0D * reach;

        double fx = 0.0D;
        double fy = 0.0D;
        double fz = 0.0D;

        NodeCursor cursor = model.getGraph().nodes();
        Node2 n;
        while (cursor.ok()) {
            n = cursor.node();
            if (on)
                return vector;
            if (n != self && n.getFirstEdge() != null) {
                Vector3 npos = model.getNode(n).getPosition();
                double nx = npos.getX();
                double dx = x - nx;
                double ny = npos.getY();
                double dy = y - ny;
                double nz = npos.getZ();
                double dz = z - nz;
                // Distance from the node to the segment's start, clamped to 0.001 so coincident
                // points do not divide by zero.
                double invStartDist = 1.0D / Math.max(Math.sqrt(dx * dx + dy * dy + dz * dz), 0.001D);
                Edge edge = n.getFirstEdge();
                while (edge != null) {
                    if (self != edge.target()) {
                        double len = model.getEdge(edge).getLength();
                        double rangePlusRadius = range + node.getRadius();
                        // Example: range 50, radius 10 and edge length 80 give sqrt(3600 + 6400) =
                        // 100.
                        double strength = Math.sqrt(rangePlusRadius * rangePlusRadius + len * len);
                        Vector3 epos = model.getNode(edge.target()).getPosition();
                        if (!collisionAware || Segment.clipSegment(left, top, left + size, top + size, nx, ny,
                                        epos.getX(), epos.getY())) {
                            double ex = epos.getX() - nx;
                            double ey = epos.getY() - ny;
                            double ez = epos.getZ() - nz;
                            double eLen = Math.sqrt(ex * ex + ey * ey + ez * ez);
                            // Edges shorter than 0.001 are skipped, since their length is a
                            // divisor below.
                            if (!(eLen < 0.001D)) {
                                double invELen = 1.0D / eLen;
                                // projection of the offset onto the edge direction
                                double dot = (dx * ex + dy * ey + dz * ez) * invELen;
                                double scale = -dot * invELen;
                                // Subtracting the projection leaves p, the perpendicular offset
                                // from the edge's line to the node.
                                double px = dx + scale * ex;
                                double py = dy + scale * ey;
                                double pz = dz + scale * ez;
                                double pDistSqr = px * px + py * py + pz * pz;
                                // Clamped so that a node lying on the edge's line does not divide
                                // by zero in factor2.
                                if (pDistSqr < 0.001D)
                                    pDistSqr = 0.001D;
                                // s and s2 are the along-edge positions of the segment's start and
                                // end relative to the foot of the perpendicular. So sqrt(s² + p²)
                                // is the start distance, and invEndDist is the inverse end
                                // distance.
                                double s = -dot;
                                double s2 = s + eLen;
                                double invEndDist = 1.0D / Math.sqrt(s2 * s2 + pDistSqr);
                                // factor1 scales the edge direction and factor2 the perpendicular
                                // offset; each is an end term minus a start term, times strength.
                                double factor1 = (invEndDist - invStartDist) * invELen * strength;
                                double factor2 = (s2 * invEndDist - s * invStartDist) * strength / pDistSqr;
                                fx += ex * factor1 + px * factor2;
                                fy += ey * factor1 + py * factor2;
                                fz += ez * factor1 + pz * factor2;
                            }
                        }
                    }
                    edge = edge.next();
                }
            }
            cursor.next();
            if (on)
                break;
        }
        vector.set(fx, fy, fz);
        return vector;
    }

}

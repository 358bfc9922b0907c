package com.intellij.openapi.graph.view;

import com.intellij.openapi.graph.base.Node;

import java.awt.event.MouseEvent;
import java.util.EventObject;

/**
 * Stands in for the host IDE graph facade's view mode that edits nodes in place: the hooks its
 * peer passes on to it.
 */
public interface CellEditorMode extends ViewMode {

    boolean editNode(Node node, EventObject event);

    void mouseMoved(MouseEvent e);

    void mouseReleased(MouseEvent e);

    void mouseDragged(MouseEvent e);

    void mousePressed(MouseEvent e);

    void mouseClicked(MouseEvent e);

    void mouseEntered(MouseEvent e);

    void mouseExited(MouseEvent e);

    void mousePressedLeft(double x, double y);

    void mouseShiftPressedLeft(double x, double y);

    void mouseShiftPressedRight(double x, double y);

    void mouseShiftPressedMiddle(double x, double y);

    void mousePressedMiddle(double x, double y);

    void mousePressedRight(double x, double y);

    void mouseReleased(double x, double y);

    void mouseReleasedLeft(double x, double y);

    void mouseShiftReleasedLeft(double x, double y);

    void mouseShiftReleasedRight(double x, double y);

    void mouseReleasedMiddle(double x, double y);

    void mouseShiftReleasedMiddle(double x, double y);

    void mouseReleasedRight(double x, double y);

    void mouseDraggedLeft(double x, double y);

    void mouseDraggedMiddle(double x, double y);

    void mouseDraggedRight(double x, double y);

    void mouseClicked(double x, double y);

    void mouseMoved(double x, double y);

    /** The implementation side of the mode, which holds its base behaviour. */
    interface CellEditorModePeer {
    }
}

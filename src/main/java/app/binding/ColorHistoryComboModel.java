/*
 * Combo box model that holds a bounded history of colours, with the newest last. addColor is the
 * entry point: a colour that is already present is moved to the end instead of being duplicated,
 * and count tracks how many entries addColor has placed, so the oldest ones can be dropped once
 * capacity is passed.
 */
package app.binding;

import java.awt.Color;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.DefaultComboBoxModel;

class ColorHistoryComboModel extends DefaultComboBoxModel {

    private int capacity;
    private int count;

    public ColorHistoryComboModel(int capacity) {
        this.capacity = capacity;
    }

    public ColorHistoryComboModel(int capacity, Collection colors) {
        this(capacity);
        for (Iterator it = colors.iterator(); it.hasNext();) {
            addColor((Color) it.next());
        }
    }

    public int addColor(Color c) {
        // A duplicate is removed first so that it appears only once, at the end, and count is
        // lowered to match.
        if (getIndexOf(c) >= 0) {
            removeElement(c);
            this.count--;
        }
        this.count++;
        // Going past capacity drops the oldest entries at index 0. For example, capacity 3
        // holding 3 colours drops one before appending.
        while (count > this.capacity) {
            // history full, remove top entry
            removeElementAt(0);
            count--;
        }
        if (this.count >= getSize()) {
            addElement(c);
        } else {
            setColorAt(this.count, c);
        }
        // Returns the count after insertion. For example, with capacity 3 holding red, green and
        // blue, adding green gives red, blue, green and returns 3.
        return count;
    }

    /**
     * Replaces the entry by removing it and inserting the new colour at the same index, so
     * listeners see a remove event followed by an add event.
     */
    public void setColorAt(int idx, Color c) {
        removeElementAt(idx);
        insertElementAt(c, idx);
    }

    public Color getColorAt(int idx) {
        return (Color) getElementAt(idx);
    }

    public int getCapacity() {
        return this.capacity;
    }

    /**
     * Lowering the capacity does not trim existing entries; the next addColor call removes the
     * surplus from index 0.
     */
    public void setCapacity(int newCapacity) {
        this.capacity = newCapacity;
    }
}

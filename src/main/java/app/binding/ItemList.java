package app.binding;

import java.util.Iterator;

/**
 * Provides an extension to Editor which returns an iterator for iterating across
 * the ItemList.
 */
public interface ItemList extends Editor {
	/**
	 * Number of elements in the list.
	 * @return the number of elements in the list.
	 */
	int size();

	/**
	 * Returns the Editor at the specified position in the list.
	 * @param index the index of the Editor to be returned.
	 * @return the Editor at the specified position in the list.
	 */
	Editor get(int index);

	/**
	 * Returns an iterator across the list.
	 * @return the iterator.
	 */
	Iterator iterator();
}

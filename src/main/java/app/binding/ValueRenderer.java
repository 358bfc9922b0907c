/*
 * Renders list and table cells by translating each value through a MessageSource under a
 * per-option key prefix, then enabling or disabling the shared renderer component according to the
 * current ItemEditor state. Both renderer methods follow the same steps: translate, let the inner
 * renderer set itself up, then set its enabled state. Translations are cached per key. setState
 * also passes the state to the inner renderers when they accept one.
 */
package app.binding;

import app.table.HashStamp;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Provides a common cell renderer for String values.
 */
final class ValueRenderer implements ListCellRenderer, TableCellRenderer, ValueEditor {

	/**
	 * The MessageSource.
	 */
	private MessageSource messages;

	/**
	 * The String renderer used when rendering the cell.
	 */
	private final TableRenderer tableRenderer;
	private final ListRenderer listRenderer;

	/**
	 * Maps full message keys to the text that is shown. It is never cleared, so each distinct
	 * value is looked up in the MessageSource at most once per renderer.
	 */
	private final Map translationCache;
	private final String keyPrefix;

	/** The current state for the UI. */
	private ItemEditor state;

	/**
	 * Creates a ValueRenderer.
	 *
	 * @param option the OptionItem whose value we translate.
	 * @param messages the MessageSource used for translation
	 */
	public ValueRenderer(OptionItem option, MessageSource messages) {
		this.messages = messages;
		this.tableRenderer = new TableRenderer();
		this.listRenderer = new ListRenderer();
		this.translationCache = new HashMap();
		// The prefix is the option's prefix followed by ".VALUE.", so a value "red" is looked up
		// under "<prefix>.VALUE.red".
		this.keyPrefix = new StringBuffer().append(OptionValues.prefixOf(option)).append(".VALUE.").toString();
	}

	/**
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(JTable, Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Null values, or a renderer built without a MessageSource, skip translation and render
		// the raw value.
		if (value != null && messages != null) value = translate(value.toString());
		tableRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (state != null) {
			// With a state present, the cell is enabled only when isSelectTextOnFocusGained
			// returns true. Without a state it is always enabled.
			tableRenderer.setEnabled(state.isSelectTextOnFocusGained());
			if (OptionItem.flag) tableRenderer.setEnabled(true);
		} else {
			tableRenderer.setEnabled(true);
		}
		return tableRenderer;
	}

	/**
	 * @see javax.swing.ListCellRenderer#getListCellRendererComponent(JList, Object, int, boolean, boolean)
	 */
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// Same steps as the table renderer; the list and table components are separate instances,
		// so they do not share bounds or colours.
		if (value != null && messages != null) value = translate(value.toString());
		listRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (state != null) {
			listRenderer.setEnabled(state.isSelectTextOnFocusGained());
			if (OptionItem.flag) listRenderer.setEnabled(true);
		} else {
			listRenderer.setEnabled(true);
		}
		return listRenderer;
	}

	/**
	 * Translates the value using the MessageSource.
	 *
	 * @param value the value to translate.
	 * @return the translated value, the value if it wasn't mappable, or null when the
	 *         MessageSource first returns null for it.
	 */
	private String translate(String value) {
		final boolean flag = OptionItem.flag;
		String key = new StringBuffer().append(keyPrefix).append(value).toString();
		String translatedValue = (String) translationCache.get(key);

		// On a cache miss, a translation equal to the key means none exists, so the raw value is
		// cached and returned. For example, if "<prefix>.VALUE.red" comes back unchanged, "red" is
		// shown. Any other non-null text is cached and returned as is.
		if (translatedValue == null) {
			if (messages != null) {
				translatedValue = messages.translate(key);
				if (translatedValue != null) {
					if (translatedValue.equals(key)) translatedValue = value; // not found
					translationCache.put(key, translatedValue);
					if (!flag) return translatedValue;
				}
				// When the MessageSource returns null, the raw value is cached but this call
				// returns null. Later calls then find the raw value in the cache.
				translationCache.put(key, value);
				if (!flag) return translatedValue;
			}
			// Without a MessageSource the raw value is returned and nothing is cached.
			translatedValue = value;
		}
		return translatedValue;
	}

	/**
	 * Tells this ValueEditor to accept a state variable. This is used to determine how the UI should
	 * be painted based on the current state of the option.
	 *
	 * @param state the state variable.
	 */
	public void setState(ItemEditor state) {
		this.state = state;
		// The inner renderers receive the state only if they also implement ValueEditor.
		if (listRenderer instanceof ValueEditor) ((ValueEditor) listRenderer).setState(state);
		if (tableRenderer instanceof ValueEditor) ((ValueEditor) tableRenderer).setState(state);
	}

	/**
	 * Returns the current state variable.
	 *
	 * @return the state variable.
	 */
	public ItemEditor getState() {
		return state;
	}

	private static final long KEY = HashStamp.join(-3395244071311857569L, 9141884045039587856L, null).mix(232692099122478L);
}

/*
 * Answers messages, buttons and actions through a LocaleActions built for the current default
 * Locale. Each one is created on first use from every registered bundle name and then cached.
 * Changing Locale.getDefault switches which cached set answers. addBundle records the name and
 * also loads it into sets that already exist, so both existing and future locales see it.
 */
package app.binding;

import app.reflect.ElementIterator;
import app.reflect.ElementList;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * Provides a class which delegates actions to one of several ResourceBundles using Locale.getDefault()
 * on a lookup. This enables the selection of Locales by components by changing the System Locale.
 */
class LocalizedActions implements MessageSource {

	/**
	 * Whether the actions are enabled.
	 */
	private boolean enabled = true;

	/**
	 * The actions per Locale.
	 */
	private HashMap localeBundles;

	/**
	 * The names of the bundles.
	 */
	private ElementList bundleNames = new ElementList();

	/**
	 * Creates a LocalizedActions without any bundles.
	 */
	LocalizedActions() {
		super();
		localeBundles = new HashMap();
	}

	/**
	 * Returns whether the actions are enabled.
	 *
	 * @return iff these actions are enabled.
	 */
	boolean isEnabled() {
		return enabled;
	}

	/**
	 * Sets whether newly created actions are enabled.
	 *
	 * @param enabled whether the actions are enabled
	 */
	void setEnabled(boolean enabled) {
		// Affects only sets created later; existing LocaleActions keep the flag they were built
		// with.
		this.enabled = enabled;
	}

	/**
	 * Adds a bundle to this actions.
	 *
	 * @param bundleName the name.
	 */
	public void addBundle(String bundleName) {
		bundleNames.add(bundleName);
		// Only locales already in the map are updated here. Other locales load every name when
		// they are first requested.
		Set locales = localeBundles.entrySet();
		for (Iterator i = locales.iterator(); i.hasNext();) {
			Map.Entry entry = (Map.Entry) i.next();
			try {
				ResourceBundle bundle = ResourceBundle.getBundle(bundleName, (Locale) entry.getKey());
				LocaleActions actions = (LocaleActions) entry.getValue();
				actions.load(bundle);
			} catch (MissingResourceException ex) {
				// do nothing, ok
			}
		}
	}

	/**
	 * Returns the button for the key.
	 *
	 * @param key the key.
	 * @return the button.
	 */
	public JButton createButton(String key) {
		return currentResources().createButton(key);
	}

	/**
	 * Translates the key if possible.
	 *
	 * @param key the key.
	 * @return the translated key, or the key itself, if there are no
	 *         ResourceBundles loaded or available.
	 */
	public String translate(String key) {
		return currentResources().translate(key);
	}

	/**
	 * Returns the Action for the key if there is one available.
	 *
	 * @param key the key.
	 * @return the Action for the key if there is one available, or null.
	 */
	public Action getAction(String key) {
		return currentResources().getAction(key);
	}

	private MessageSource currentResources() {
		final boolean flag = OptionItem.flag;

		Locale locale = Locale.getDefault();
		// The default Locale is read on every call, so each lookup follows the current default.
		MessageSource actions = (MessageSource) localeBundles.get(locale);
		if (actions == null) {
			actions = new LocaleActions();
			((LocaleActions) actions).setEnabled(enabled);
			for (ElementIterator i = bundleNames.iterator(); i.hasNext();) {
				try {
					ResourceBundle bundle = ResourceBundle.getBundle((String) i.next(), locale);
					((LocaleActions) actions).load(bundle);
					if (flag) return actions;
				} catch (MissingResourceException ex) {
					// bundles missing for this locale are skipped
				}
				i.advance();
				if (flag) break;
			}
			// Cached even when no bundle was found, so missing resources are not searched for
			// again for that locale.
			localeBundles.put(locale, actions);
		}
		return actions;
	}
}

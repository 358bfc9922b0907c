package app.binding;

import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.Icon;

/**
 * an option item whose value is an icon
 */
public class IconOptionItem
    extends TypedOptionItem {

  /**
   * Property key for the list cell renderer used for the icons.
   */
  public static final String ATTRIBUTE_LISTCELL_RENDERER =
      "IconOptionItem.ATTRIBUTE_LISTCELL_RENDERER";
  /**
   * Property key whether browsing for an image is allowed. value: Boolean
   */
  public static final String ALLOW_BROWSE = "IconOptionItem.ALLOW_BROWSE";

  /**
   * Property key whether an empty icon may be chosen. value: Boolean
   */
  public static final String ALLOW_EMPTY_ICON = "IconOptionItem.ALLOW_EMPTY_ICON";

  /**
   * Property key for the value standing for the empty icon. Defaults to
   * <code>new ImageValue(null,null)</code>.
   */
  public static final String EMPTY_ICON_VALUE = "IconOptionItem.EMPTY_ICON_VALUE";

  /**
   * Property key whether setting an icon value also passes it to the browser.
   * value: Boolean
   */
  public static final String AUTOUPDATE_ICONLIST = "IconOptionItem.AUTOUPDATE_ICONLIST";

  /**
   * Property key for a custom file filter.
   */
  public static final String CUSTOM_FILE_FILTER =
      "IconOptionItem.CUSTOM_FILE_FILTER";

  private IconBrowser browser;

  /**
   * Sets the iconlist browser object.
   * @param browser IconBrowser
   */
  public void setBrowser(IconBrowser browser) {
    this.browser = browser;
  }

  /**
   * returns the option type name
   *
   * @return String
   */
  public String typeName() {
    return "URLIcon";
  }

  public IconBrowser getBrowser() {
    return browser;
  }

  /**
   * passes a new icon value for the icon and url to the browser
   *
   * @param icon Icon
   * @param url URL
   */
  public void setIcon(Icon icon, URL url) {
    // Requires a browser; applyIconValue calls it without a null check.
    applyIconValue( new ImageValue(icon, url));
  }

  private void applyIconValue(ImageValue value){
    browser.apply(value);
  }

  public IconOptionItem(String name, IconBrowser browser, Object icon) {
    super(name, icon);
    setValueClass(ImageValue.class);
    this.browser = browser;
    setAttribute(ALLOW_BROWSE, Boolean.TRUE);
    setAttribute(ALLOW_EMPTY_ICON, Boolean.TRUE);
    setAttribute(EMPTY_ICON_VALUE, new ImageValue(null, null));
    setAttribute(AUTOUPDATE_ICONLIST, Boolean.FALSE);

    // One 24x24 renderer serves both as the list cell renderer and as the item renderer.
    ImageOptionRenderer renderer = new ImageOptionRenderer(null, 24, 24);
    setAttribute(ATTRIBUTE_LISTCELL_RENDERER, renderer);
    setAttribute(OptionKeys.RENDERER, renderer);
    setAttribute(OptionKeys.EDITOR, new IconCellEditor(this));
  }

  /**
   * sets the value, wrapping icons and looking up urls
   *
   * @param obj Object
   */
  public void setValue(Object obj) {
    Object objectToSave = obj;
    // A plain Icon is wrapped with a null URL.
    if (obj instanceof Icon) {
      objectToSave = new ImageValue( (Icon) obj, null);
    }
    else if (obj instanceof URL) {
      // A URL the browser does not know stores null, not the URL.
      objectToSave = null;
      Object val = getBrowser().lookup((URL) obj);
      if (val != null)objectToSave = val;
    }
    super.setValue(objectToSave);

    // AUTOUPDATE_ICONLIST must hold a Boolean, or the cast or unboxing fails here. Only ImageValue values
    // are forwarded to the browser.
    if (((Boolean) getAttribute(AUTOUPDATE_ICONLIST)).booleanValue() && objectToSave instanceof ImageValue){
      applyIconValue((ImageValue)objectToSave);
    }

  }


  /**
   * returns value
   *
   * @return Object
   */
  public Object getValue() {
    return super.getValue();
  }

  public Icon getIcon() {
    Object val = this.getValue();
    // Accepts a raw Icon as well as a wrapped ImageValue.
    if (val instanceof Icon) {
      return (Icon) val;
    }
    else if (val instanceof ImageValue) {
      return ((ImageValue) val).getIcon();
    }
    return null;
  }

  /**
   * sets the value from a string representation
   * @param stringValue String
   */
  public void setFromString(String stringValue) {
    // "<NONE>" and "<null/>" both clear the value.
    if ("<NONE>".equals(stringValue)) {
      this.setValue(null);
      return;
    }
    if ("<null/>".equals(stringValue)) {
      this.setValue(null);
      return;
    }
    try {
      URL url = new URL(stringValue);
      setValue(url);
    }
    catch (MalformedURLException ex) {
      // A malformed string leaves the current value unchanged.
      ex.printStackTrace();
    }

  }

  public String asString() {
    // null maps to "<NONE>" and a ImageValue without a URL maps to "<null/>", which setFromString turns
    // back into null rather than an empty ImageValue. Other types give "".
    if (this.value == null) {
      return "<NONE>";
    }
    else if (this.value instanceof ImageValue) {
      URL url = ( (ImageValue) this.value).getUrl();
      if (url != null) {
        return url.toString();
      }
      else {
        return "<null/>";
      }
    }
    return "";
  }

  public boolean isEmptyIcon() {
    return this.value == null ||
        this.value instanceof ImageValue && ( (ImageValue) value).isEmpty();
  }
}

/*
 * Checks the specialised option items: a boolean that parses text, a URL item that rejects other
 * types, an icon item that maps URLs through an IconBrowser, and a component item that keeps its
 * component. Each test also checks the type name the item reports.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Graphics;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.JPanel;

import org.junit.Test;

public class OptionItemsTest {

  @Test
  public void boolItemRoundTripsText() {
    BoolOptionItem b = new BoolOptionItem("f", false);
    // The text "true" is parsed to the shared Boolean.TRUE instance, not to a new Boolean.
    b.setFromString("true");
    assertSame(Boolean.TRUE, b.getValue());
    assertEquals("true", b.asString());
    assertEquals("Bool", b.typeName());
  }

  @Test
  public void urlItemRejectsOtherTypes() throws Exception {
    URLOptionItem u = new URLOptionItem("u", new URL("http://a/"));
    assertEquals("URL", u.typeName());
    try {
      // A String given to a URL item raises IllegalArgumentException, and the item keeps its
      // previous URL.
      u.setValue("x");
      fail();
    } catch (IllegalArgumentException ex) {
      assertEquals("Argument type mismatch. Expected java.net.URL but was java.lang.String",
          ex.getMessage());
    }
    assertEquals(new URL("http://a/"), u.getValue());
  }

  @Test
  public void iconItemWrapsIconsAndMapsUrls() throws Exception {
    final URL known = new URL("http://a/known.png");
    final ImageValue entry = new ImageValue(null, known);
    // The browser stub only resolves the URL known.png, to entry, and returns null for every other
    // URL.
    IconBrowser browser = new IconBrowser() {
      public void apply(ImageValue value) {
      }

      public Object lookup(URL url) {
        return known.equals(url) ? entry : null;
      }
    };
    IconOptionItem i = new IconOptionItem("i", browser, null);
    Icon icon = new Icon() {
      public void paintIcon(Component c, Graphics g, int x, int y) {
      }

      public int getIconWidth() {
        return 4;
      }

      public int getIconHeight() {
        return 4;
      }
    };
    i.setValue(icon);
    assertSame(icon, i.getIcon());
    // An Icon set directly has no URL, so its text form is "<null/>".
    assertEquals("<null/>", i.asString());
    i.setFromString("http://a/known.png");
    assertSame(entry, i.getValue());
    assertEquals("http://a/known.png", i.asString());
    // A URL that the browser does not know resolves to a null value.
    i.setValue(new URL("http://a/other.png"));
    assertNull(i.getValue());
    // "<NONE>" clears the value, and its text form still reads back as "<NONE>".
    i.setFromString("<NONE>");
    assertNull(i.getValue());
    assertEquals("<NONE>", i.asString());
    assertEquals("URLIcon", i.typeName());
  }

  @Test
  public void componentItemKeepsItsComponent() {
    JPanel p = new JPanel();
    ComponentOptionItem c = new ComponentOptionItem("c", p);
    // Setting another value does not replace the component, and getValue still returns p.
    c.setValue("x");
    assertSame(p, c.getValue());
    assertEquals("Component", c.typeName());
  }
}

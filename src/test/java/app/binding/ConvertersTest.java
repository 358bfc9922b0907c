/*
 * Checks the text converters: clamped number parsing with locale separators, empty text giving
 * null, canonical file paths with no parsing, and null for URL text without a scheme.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.URL;
import java.util.Locale;

import org.junit.Test;

public class ConvertersTest {

  @Test
  public void doubleFormatUsesLocaleSeparatorAndClamps() {
    ClampedDoubleFormat f = new ClampedDoubleFormat(Locale.GERMANY, 0, 10);
    assertEquals("1,5", f.formatValue(Double.valueOf(1.5), null));
    // German uses a comma, so "12,5" reads as 12.5 and is clamped to the upper bound 10.
    assertEquals(Double.valueOf(10), f.parseValue("12,5", null));
    assertEquals(Double.valueOf(2.5), f.parseDouble("2,5"));
    assertNull(f.parseValue("", null));
    // With the lower bound 5 above the upper bound 1, "3" comes back as 5.
    assertEquals(Double.valueOf(5), new ClampedDoubleFormat(Locale.US, 5, 1).parseValue("3", null));
  }

  @Test
  public void integerFormatClamps() {
    // The text is too large for an int, yet the result is clamped to 100.
    assertEquals(Integer.valueOf(100), new IntegerTextFormat(0, 100).parseInteger("99999999999"));
    assertEquals(Integer.valueOf(0), new IntegerTextFormat(0, 100).parseInteger("-7"));
    assertNull(new IntegerTextFormat(0, 100).parseInteger(""));
  }

  @Test
  public void fileConverterGivesCanonicalPathOnly() {
    FileStringConverter c = new FileStringConverter();
    // The ".." step is resolved, so "/a/b/../c" becomes the absolute form of "/a/c".
    assertEquals(new File("/a/c").getAbsolutePath(), c.formatValue(new File("/a/b/../c"), null));
    assertEquals("", c.formatValue(null, null));
    try {
      c.parseValue("/a", File.class);
      fail();
    } catch (UnsupportedOperationException expected) {
    }
  }

  @Test
  public void urlConverterGivesNullForBadText() throws Exception {
    UrlValueConverter c = new UrlValueConverter();
    assertNull(c.parseValue("no-scheme", URL.class));
    assertEquals(new URL("http://a/b"), c.parseValue("http://a/b", URL.class));
    assertEquals("http://a/b", c.formatValue(new URL("http://a/b"), URL.class));
  }
}

/*
 * Checks that MapTypeToken reports the generic type Map<String, Object> and that Gson can parse
 * JSON into such a map through it.
 */
package com.intellij.ide.expiry;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Map;

import org.junit.Test;

public class MapTypeTokenTest {

  @Test
  public void gsonReadsAMapThroughTheToken() {
    Type type = new MapTypeToken().getType();
    assertEquals("java.util.Map<java.lang.String, java.lang.Object>", type.toString());
    Map<String, Object> map = new Gson().fromJson("{\"a\":1}", type);
    // Gson reads a JSON number held as Object as a Double, hence 1.0.
    assertEquals(1.0, map.get("a"));
  }
}

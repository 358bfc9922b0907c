package com.intellij.ide.expiry;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * The subclass keeps Map<String, Object> available to Gson at runtime despite erasure.
 */
class MapTypeToken extends TypeToken<Map<String, Object>> {
}

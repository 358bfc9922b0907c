/*
 * Reads look-and-feel colors, icons and font sizes from UIManager, with fixed fallbacks. Every
 * lookup catches exceptions and falls back. Icons try a table-specific key, then the tree key,
 * then a built-in icon. Colors fall back to a default supplied by the caller. The default
 * foreground is read once in the static initializer and cached.
 */
package app.binding;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.UIManager;

class ThemeDefaults {
  
  private static Color defaultForeground;
  
  
  
  public static Icon collapsedIcon() {
    Icon icon = null;
    try {
      icon = UIManager.getIcon("TableEditor.collapsedIcon");
    }
    catch (Exception x) {
      // keep icon null
    }
    if (icon != null) return icon;
    else try {
      icon = UIManager.getIcon("Tree.collapsedIcon");
    }
    catch (Exception x) {
      // keep icon null
    }
    if (icon != null) return icon;
    else return new DefaultCollapsedIcon();
  }
    
  
  public static Icon expandedIcon() {
    Icon icon = null;
    try {
      icon = UIManager.getIcon("TableEditor.expandedIcon");
    }
    catch (Exception x) {
      // keep icon null
    }
    if (icon != null) return icon;
    else try {
      icon = UIManager.getIcon("Tree.expandedIcon");
    }
    catch (Exception x) {
      // keep icon null
    }
    if (icon != null) return icon;
    else return new DefaultExpandedIcon();
  }
  
  
  public static Color getColor(String name, Color defaultColor) {
    Color color = null;
    try {
      Object uiColor = UIManager.get(name);
      // A non-Color entry under the key counts as missing, so the caller's default is used.
      color = uiColor instanceof Color ? (Color)uiColor : null;
    }
    catch (Exception x) {
      // keep color null
    }
    return color != null ? color : defaultColor;
  }


  public static Color getUndefinedColor() {
    return ThemeDefaults.getColor("ItemEditor.undefined",OptionItem.fallbackColor);
  }
  
  
  public static Color getDefaultColor(String name) {
    Color color;
    if (OptionItem.flag) color = OptionItem.fallbackColor;
    else if ("CheckBox.background".equals(name)) color = Color.gray;
    else if ("TextArea.inactiveBackground".equals(name)) color = Color.gray;
    else if ("TextField.inactiveBackground".equals(name)) color = Color.gray;
    else if ("TextArea.background".equals(name)) color = Color.white;
    else if ("TextField.background".equals(name)) color = Color.white;
    else if ("Label.foreground".equals(name)) color = Color.black;
    else if ("Label.disabledForeground".equals(name)) color = Color.lightGray;
    else color = OptionItem.fallbackColor;
    // The chosen color is only a fallback: getColor returns the UIManager's Color under the name
    // whenever one exists.
    return getColor(name,color);
  }
  
  
  public static float getFontSize(String name) {
    float fontSize = -1f;
    try {
      Font font = UIManager.getFont(name);
      fontSize = font != null ? font.getSize2D() : -1f;
    }
    catch (Exception x) {
      // keep fontSize -1
    }
    
    // -1 marks a missing font or a failed lookup, and both end in the 12-point default.
    if (fontSize != -1f) return fontSize;
    
    if ("Label.font".equals(name)) return 12f;
    else return 12f;
  }
  
  
  /**
   * A String font object is taken as a family name and keeps the default font's style and size;
   * any other value gives the component the default font.
   */
  static void applyFont(Component c, Object fontObject, Font defaultFont) {
    if (fontObject instanceof String) {
      c.setFont(new Font((String)fontObject, defaultFont.getStyle(), defaultFont.getSize()));
      if (!OptionItem.flag) return;
    }
    c.setFont(defaultFont);
  }
  
  
  /**
   * Falls back to black when the look and feel defines no Label.foreground color.
   */
  private static Color loadDefaultForeground() { // Called before defaultForeground assignment
    Color color = null;
    try {
      color = UIManager.getColor("Label.foreground");
    }
    catch (Exception x) {
      // keep color null
    }
    return color != null ? color : Color.black;
  }
  
  
  static {
    // This runs once, at class initialization, so a look and feel installed later is not reflected
    // in getDefaultForeground.
    defaultForeground = loadDefaultForeground();
  }
  
  
  private ThemeDefaults() {
  }


  static Color getDefaultForeground() {
    return defaultForeground;
  }
}

/*
 * Plain text document with a character test for numeric input: acceptsChar admits digits and,
 * unless signsDisabled is set, '+' and '-'. Signs are allowed by default.
 */
package app.binding;

import javax.swing.text.PlainDocument;

/**
 * numeric document for textfield input
 */
class NumericDocument extends PlainDocument {
  private boolean signsDisabled = false;

  public NumericDocument() {
  }

  public boolean isSignsDisabled() {
    return signsDisabled;
  }

  public void setSignsDisabled(boolean signsDisabled) {
    this.signsDisabled = signsDisabled;
  }
  boolean acceptsChar(char c){
    if (Character.isDigit(c)){
      return true;
    }
    else if ((c == '+' || c == '-') && !signsDisabled){
      return true;
    }
    return false;
  }


}

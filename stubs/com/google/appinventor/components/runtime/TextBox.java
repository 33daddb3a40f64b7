// Stand-in for App Inventor's TextBox.
package com.google.appinventor.components.runtime;

public class TextBox extends Label {
  public TextBox(Form form) { super(form, new android.widget.EditText(form)); }
  public void Hint(String hint) { view.setHint(hint); }
}

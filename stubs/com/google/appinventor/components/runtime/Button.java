// Stand-in for App Inventor's Button.
package com.google.appinventor.components.runtime;

/**
 * Button here extends Label, unlike App Inventor, where Button descends from ButtonBase rather
 * than Label.
 */
public class Button extends Label {
  public Button(Form form) {
    super(form, new android.widget.Button(form));
    view.setOnClickListener(v -> EventDispatcher.dispatchEvent(this, "Click"));
  }
}

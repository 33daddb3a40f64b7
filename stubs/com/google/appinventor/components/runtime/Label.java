// Stand-in for App Inventor's Label.
package com.google.appinventor.components.runtime;

import android.widget.TextView;

public class Label extends AndroidComponent {
  public final TextView view;

  public Label(Form form) { this(form, new TextView(form)); }

  Label(Form form, TextView view) {
    super(form);
    this.view = view;
    // Every label goes straight into the form's one layout here, whereas App Inventor's Label
    // takes a container, which adds it.
    form.layout.addView(view);
  }

  public String Text() { return view.getText().toString(); }
  public void Text(String text) { view.setText(text); }
}

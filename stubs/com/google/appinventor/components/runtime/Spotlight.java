// Stand-in for the Spotlight extension (no registry serves it): a tip over a component.
package com.google.appinventor.components.runtime;

import android.widget.TextView;

public class Spotlight extends AndroidComponent {
  public final TextView view;

  public Spotlight(Form form) {
    super(form);
    view = new TextView(form);
    view.setOnClickListener(v -> EventDispatcher.dispatchEvent(this, "Clicked"));
  }

  public void BackgroundColor(int argb) { view.setBackgroundColor(argb); }

  public void Show(Label target, String title, String text) {
    Hide();
    view.setText(title + "\n" + text);
    form.layout.addView(view, form.layout.indexOfChild(target.view));
  }

  public void Hide() { form.layout.removeView(view); }
}

// Stand-in for the app store's update service, not rebuilt here: fires Initialized once the form
// is made, and offers no update unless a test's own call to OfferUpdate does.
package com.google.appinventor.components.runtime;

import android.os.Handler;

public class InAppUpdate extends AndroidComponent {
  private boolean offered;
  public boolean started;

  public InAppUpdate(Form form) {
    super(form);
    new Handler(form.getMainLooper()).post(() -> EventDispatcher.dispatchEvent(this, "Initialized"));
  }

  public void OfferUpdate() { offered = true; }
  public boolean UpdateAvailable() { return offered; }

  public void StartUpdate() { started = true; }
}

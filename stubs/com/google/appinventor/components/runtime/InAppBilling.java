// Stand-in for the app store's billing service, not rebuilt here: it answers unpaid. Only a test's
// own call to CompletePurchase completes the pending purchase, firing AfterPurchase.
package com.google.appinventor.components.runtime;

public class InAppBilling extends AndroidComponent {
  private String pending;

  public InAppBilling(Form form) { super(form); }

  public void Consumable(boolean consumable) {}
  public void Purchase(String productId) { pending = productId; }

  public void CompletePurchase() { EventDispatcher.dispatchEvent(this, "AfterPurchase", pending); }
}

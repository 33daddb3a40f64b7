// Stand-in for App Inventor's BarcodeScanner: asks Android for a scan.
package com.google.appinventor.components.runtime;

import android.content.Intent;

public class BarcodeScanner extends AndroidComponent {
  public BarcodeScanner(Form form) { super(form); }

  public void DoScan() {
    form.resultListener = data ->
        EventDispatcher.dispatchEvent(this, "AfterScan", data.getStringExtra("SCAN_RESULT"));
    form.startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), 1);
  }
}

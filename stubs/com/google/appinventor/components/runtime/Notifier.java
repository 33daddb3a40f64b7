// Stand-in for App Inventor's Notifier: Toasts and AlertDialogs.
package com.google.appinventor.components.runtime;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

public class Notifier extends AndroidComponent {
  private int notifierLength = Toast.LENGTH_LONG;

  public Notifier(Form form) { super(form); }
  public void NotifierLength(int length) { notifierLength = length; }

  /**
   * A plain Toast in this stub; App Inventor's Notifier gives its toast its own text view and
   * colours.
   */
  public void ShowAlert(String notice) { Toast.makeText(form, notice, notifierLength).show(); }

  public void ShowMessageDialog(String message, String title, String buttonText) {
    new AlertDialog.Builder(form).setTitle(title).setMessage(message)
        .setPositiveButton(buttonText, null).show();
  }

  public void ShowChooseDialog(String message, String title, String button1Text,
      String button2Text, boolean cancelable) {
    // With cancelable true this stub only lets the back key dismiss the dialog; App Inventor's
    // Notifier adds a separate Cancel button instead.
    new AlertDialog.Builder(form).setTitle(title).setMessage(message).setCancelable(cancelable)
        .setPositiveButton(button1Text, choice(button1Text))
        .setNegativeButton(button2Text, choice(button2Text)).show();
  }

  private DialogInterface.OnClickListener choice(String text) {
    return (dialog, which) -> EventDispatcher.dispatchEvent(this, "AfterChoosing", text);
  }
}

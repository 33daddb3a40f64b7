// Stand-in for App Inventor's Form, the screen's Activity.
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public abstract class Form extends Activity implements Component {
  final List<String[]> delegatedEvents = new ArrayList<>();
  /**
   * This stub keeps a single listener, replaced by each new caller; App Inventor's Form keeps one
   * listener per request code handed out by registerForActivityResult.
   */
  Consumer<Intent> resultListener;
  LinearLayout layout;
  private Menu menu;

  public abstract void $define() throws Throwable;

  public abstract boolean dispatchEvent(Component component, String componentName,
      String eventName, Object[] args);

  public abstract void dispatchGenericEvent(Component component, String eventName,
      boolean notAlreadyHandled, Object[] args);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    layout = new LinearLayout(this);
    layout.setOrientation(LinearLayout.VERTICAL);
    setContentView(layout);
    try {
      $define();
    } catch (Throwable e) {
      throw new RuntimeException(e);
    }
    EventDispatcher.dispatchEvent(this, "Initialize");
  }

  @Override
  public Form getDispatchDelegate() { return this; }
  public void Title(String title) { setTitle(title); }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Unlike App Inventor's Form, which adds its own items for stopping the app and showing
    // information about it, this stub adds no items and leaves the menu to the MenuInitialize
    // handler.
    this.menu = menu;
    EventDispatcher.dispatchEvent(this, "MenuInitialize");
    return true;
  }

  public void AddMenuItem(String title) { menu.add(title); }

  public void AddTitleBarIcon(String icon, int id) {
    menu.add(0, id, 0, icon).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    String title = item.getTitle().toString();
    return item.getItemId() == 0
        ? EventDispatcher.dispatchEvent(this, "MenuItemSelected", title)
        : EventDispatcher.dispatchEvent(this, "TitleBarIconSelected", title, item.getItemId());
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The request code is ignored here and only RESULT_OK reaches the listener, whereas App
    // Inventor's Form passes each result, whatever its code, to the listener registered for that
    // request code.
    if (resultCode == RESULT_OK) resultListener.accept(data);
  }
}

// Stand-in for App Inventor's EventDispatcher.
package com.google.appinventor.components.runtime;

public final class EventDispatcher {
  public static void registerEventForDelegation(Form form, String componentName, String eventName) {
    form.delegatedEvents.add(new String[] {componentName, eventName});
  }

  /**
   * Unlike App Inventor's EventDispatcher, this stub never asks the delegate's canDispatchEvent
   * before offering the event to the form's handlers and to dispatchGenericEvent.
   */
  public static boolean dispatchEvent(Component component, String eventName, Object... args) {
    Form form = component.getDispatchDelegate();
    boolean handled = false;
    for (String[] registered : form.delegatedEvents) {
      handled |= registered[1].equals(eventName) && form.dispatchEvent(component, registered[0], eventName, args);
    }
    form.dispatchGenericEvent(component, eventName, !handled, args);
    return handled;
  }
}

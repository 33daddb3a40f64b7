// Stand-in for App Inventor's runtime (no registry serves it): a component.
package com.google.appinventor.components.runtime;

public interface Component {
  Form getDispatchDelegate();
}

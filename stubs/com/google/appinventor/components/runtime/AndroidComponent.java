// Stand-in for App Inventor's runtime: a component made in a form.
package com.google.appinventor.components.runtime;

public abstract class AndroidComponent implements Component {
  protected final Form form;

  protected AndroidComponent(Form form) { this.form = form; }

  @Override
  public Form getDispatchDelegate() { return form; }
}

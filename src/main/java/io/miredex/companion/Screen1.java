/*
 * Builds the screen at run time from two string tables: each DEFINITIONS entry, a selector plus
 * one or two words, is sorted into a global variable, an event handler, a component to construct
 * or a thunk to run after creation. $define then creates the components, evaluates the globals,
 * runs the thunks and component initializers, and registers the events, in that order. Each
 * ModuleMethod in the static methods array is bound to a Screen1$frame holding this screen and to
 * its selector. Events come back through dispatchEvent, which finds a handler under the name
 * component$event and turns any throwable into a log line and a toast. The static helpers
 * lookupGlobal, setGlobal and call let the lambdas read and change globals and call procedures by
 * name on the most recently defined screen.
 */
package io.miredex.companion;

import android.util.Log;
import android.widget.Toast;
import com.google.appinventor.components.runtime.*;
import gnu.expr.ModuleMethod;
import gnu.mapping.Symbol;
import static gnu.mapping.Values.empty;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/** The app's one screen, a compiled Scheme module that {@link Screen1$frame} dispatches. */
public class Screen1 extends Form {
  /** The Scheme names of selectors 5 to 20 (9 is not in the frame). */
  static final String[] NAMES = ("getSimpleName android-log-form add-to-form-environment "
      + "lookup-in-form-environment - is-bound-in-form-environment add-to-global-var-environment "
      + "add-to-events add-to-components add-to-global-vars add-to-form-do-after-creation send-error "
      + "process-exception dispatchEvent dispatchGenericEvent lookup-handler").split(" ");
  /** By selector: globals, Screen1's properties, events' handlers and components' initializers. */
  static final String[] DEFINITIONS = ("21 Screen1|23 g$rendezvous|24 g$code|25 g$empty-alert"
      + "|26 g$error-alert|27 g$about-text|30 p$show-alert|31 g$menu-about|32 g$menu-exit"
      + "|33 g$menu-buy|34 g$exit-question|35 g$exit-yes|36 g$exit-no|39 p$show-about"
      + "|42 p$set-status|45 p$ask-rendezvous|48 p$process-code|51 p$menu-item|52 g$tour-step"
      + "|53 g$update-alert|54 g$thanks-alert|57 p$start-tour|58 g$product-id|61 p$dialog-choice"
      + "|64 p$ask-exit|67 p$next-tour|68 g$bought|71 p$check-update|74 p$buy|77 p$handle-reply|78"
      + "|79 Screen1$Initialize|80 Screen1$MenuInitialize|81 Screen1$MenuItemSelected"
      + "|82 Screen1$TitleBarIconSelected|84 Label Label1|86 Label Label2|88 Label Label3"
      + "|90 Button ScanButton|91 ScanButton$Click|93 Label Label4|95 Label Label5"
      + "|97 TextBox CodeBox|99 Label Label6|101 Label Label7|103 Button ConnectButton"
      + "|104 ConnectButton$Click|106 Label Label8|108 Label StatusLabel|110 Label Label9"
      + "|112 Label Label10|114 Label Label11|116 Label Label12|118 Label Label13"
      + "|120 Label Label14|122 Web Web1|123 Web1$GotText|0 BarcodeScanner BarcodeScanner1"
      + "|124 BarcodeScanner1$AfterScan|126 Notifier Notifier1|127 Notifier1$AfterChoosing"
      + "|129 Label Label15|131 Label Label16|133 Spotlight Spotlight1|134 Spotlight1$Clicked"
      + "|0 InAppUpdate In-App_Update1|135 In-App_Update1$Initialized"
      + "|137 InAppBilling In_App_Billing1|138 In_App_Billing1$AfterPurchase").split("\\|");

  /**
   * The most recently defined screen; lookupGlobal, setGlobal and call go through it, so a second
   * Screen1 takes over every global they touch.
   */
  public static Screen1 Screen1;
  /**
   * Indexed by selector. Slots 0 to 4 stay null, so an entry with selector 0 gets no initializer.
   * The array is static, so each new Screen1 rebinds every slot to its own frame.
   */
  static final ModuleMethod[] methods = new ModuleMethod[139];
  /**
   * Set by reflection in $define, matched by name to the component symbols; being static, a later
   * screen overwrites them.
   */
  static Label Label1, Label2, Label3, Label4, Label5, Label6, Label7, Label8, Label9,
      Label10, Label11, Label12, Label13, Label14, Label15, Label16, StatusLabel;
  static Button ScanButton, ConnectButton;
  static TextBox CodeBox;
  static Web Web1;
  static BarcodeScanner BarcodeScanner1;
  static Notifier Notifier1;
  static Spotlight Spotlight1;
  /**
   * Holds the component named In-App_Update1: $define maps '-' to $Mn when it looks for the field.
   */
  static InAppUpdate In$MnApp_Update1;
  static InAppBilling In_App_Billing1;

  /**
   * Holds the screen itself, each component by name and each event handler under component$event,
   * e.g. ScanButton$Click.
   */
  final Map<Symbol, Object> formEnvironment = new HashMap<>();
  /**
   * Global values keyed by symbol, e.g. g$code or p$show-alert; filled in $define and changed
   * later through setGlobal.
   */
  final Map<Symbol, Object> globalVarEnvironment = new HashMap<>();
  /**
   * Component and event name pairs, registered with EventDispatcher only at the end of $define.
   */
  final List<Object[]> events = new ArrayList<>();
  /**
   * Container, type name, component name and initializer, in DEFINITIONS order, which is the order
   * components are built and initialized.
   */
  final List<Object[]> components = new ArrayList<>();
  final List<Object[]> globalVars = new ArrayList<>();
  /**
   * Thunks that run once every global has its value.
   */
  final List<Object> formDoAfterCreation = new ArrayList<>();

  public Screen1() {
    Screen1$frame frame = new Screen1$frame();
    frame.$main = this;
    // Only selectors 5 to 20 get a name, NAMES[selector - 5]; e.g. selector 8 gets
    // lookup-in-form-environment, which then appears in Kawa's argument errors for that selector.
    for (int selector = 5; selector < methods.length; selector++) {
      methods[selector] = new ModuleMethod(frame, selector, selector <= 20 ? NAMES[selector - 5] : null);
    }
  }

  @Override
  public void $define() throws Throwable {
    // Set before any thunk runs, since the lambdas reach the screen and its environments through
    // this static field.
    Screen1 = this;
    // Binds the container symbol that every component entry names, so the component loop below can
    // look it up.
    addToFormEnvironment(Symbol.valueOf("Screen1"), this);
    for (String definition : DEFINITIONS) {
      String[] w = definition.split(" ");
      // A selector of 0 yields null here, since slots below 5 are never filled.
      ModuleMethod method = methods[Integer.parseInt(w[0])];
      // One word is a bare thunk ("78"); three words are a type and a component name ("90 Button
      // ScanButton"); two words are an event when '$' comes after index 1 ("Screen1$Initialize",
      // '$' at 7), otherwise a global ("g$code" has '$' at 1, "Screen1" has none).
      if (w.length == 1) {
        addToFormDoAfterCreation(method);
      } else if (w.length == 3) {
        addToComponents(Symbol.valueOf("Screen1"), Symbol.valueOf(w[1]), Symbol.valueOf(w[2]), method);
      } else if (w[1].indexOf('$') > 1) {
        String[] event = w[1].split("\\$");
        // Splitting at '$' gives Web1$GotText as Web1 and GotText; the full name is the handler's
        // key, which lookupHandler rebuilds.
        addToEvents(Symbol.valueOf(event[0]), Symbol.valueOf(event[1]));
        addToFormEnvironment(Symbol.valueOf(w[1]), method);
      } else {
        addToGlobalVars(Symbol.valueOf(w[1]), method);
      }
    }
    // Each component is made through a constructor taking a Form, with its container looked up by
    // symbol (Screen1 in every entry); the type name must match a class in the runtime package.
    for (Object[] c : components) {
      Object component = Class.forName("com.google.appinventor.components.runtime." + c[1])
          .getConstructor(Form.class).newInstance(lookupInFormEnvironment((Symbol) c[0]));
      addToFormEnvironment((Symbol) c[2], component);
      // Names with '-' map to fields with $Mn, e.g. In-App_Update1 to In$MnApp_Update1; the field
      // is static, so it is set on null.
      getClass().getDeclaredField(c[2].toString().replace("-", "$Mn")).set(null, component);
    }
    // Globals are evaluated in DEFINITIONS order. For a procedure global the value is a
    // ModuleMethod (the test shows p$show-alert holding methods[29]), which call applies later.
    for (Object[] g : globalVars) addToGlobalVarEnvironment((Symbol) g[0], ((ModuleMethod) g[1]).applyN());
    // After the globals, so thunks and initializers that read them, such as lambda99 reading
    // g$rendezvous, find values.
    for (Object thunk : formDoAfterCreation) ((ModuleMethod) thunk).applyN();
    // Entries with a null initializer, such as BarcodeScanner1 at selector 0, are skipped.
    for (Object[] c : components) if (c[3] != null) ((ModuleMethod) c[3]).applyN();
    // Registered last, after every initializer has run; e[0] + "" turns each symbol into its name.
    for (Object[] e : events) EventDispatcher.registerEventForDelegation(this, e[0] + "", e[1] + "");
  }

  /**
   * Gives the type part of generic handler names, e.g. "Button" for ScanButton.
   */
  public String getSimpleName(Object object) { return object.getClass().getSimpleName(); }
  public void androidLogForm(Object message) { Log.i("Screen1", String.valueOf(message)); }

  public void addToFormEnvironment(Symbol name, Object object) { formEnvironment.put(name, object); }
  /**
   * A missing name yields false, not null; isBoundInFormEnvironment tells a binding from that
   * default.
   */
  public Object lookupInFormEnvironment(Symbol name) { return lookupInFormEnvironment(name, false); }

  public Object lookupInFormEnvironment(Symbol name, Object defaultValue) {
    return formEnvironment.getOrDefault(name, defaultValue);
  }

  public boolean isBoundInFormEnvironment(Symbol name) { return formEnvironment.containsKey(name); }

  public void addToGlobalVarEnvironment(Symbol name, Object object) {
    globalVarEnvironment.put(name, object);
  }

  /**
   * Duplicates are kept, so the same pair added twice is registered twice.
   */
  public void addToEvents(Object component, Object event) { events.add(new Object[] {component, event}); }

  public void addToComponents(Object container, Object type, Object name, Object initializer) {
    components.add(new Object[] {container, type, name, initializer});
  }

  public void addToGlobalVars(Object name, Object thunk) { globalVars.add(new Object[] {name, thunk}); }
  public void addToFormDoAfterCreation(Object thunk) { formDoAfterCreation.add(thunk); }

  public void sendError(Object error) {
    Toast.makeText(this, String.valueOf(error), Toast.LENGTH_LONG).show();
  }

  /**
   * The argument must be a Throwable; a null message is toasted as "null" by String.valueOf.
   */
  public Object processException(Object exception) {
    androidLogForm(exception);
    sendError(((Throwable) exception).getMessage());
    return empty;
  }

  @Override
  public boolean dispatchEvent(Component component, String componentName, String eventName,
      Object[] args) {
    // The identity check picks the right pair: a ConnectButton click tried under "ScanButton"
    // finds ScanButton, not ConnectButton, and returns false; under "ConnectButton" it matches and
    // the handler runs.
    return lookupInFormEnvironment(Symbol.valueOf(componentName)) == component
        && apply(lookupHandler(componentName, eventName), args);
  }

  @Override
  public void dispatchGenericEvent(Component component, String eventName, boolean notAlreadyHandled,
      Object[] args) {
    // Generic handlers would be bound as any$Type$Event, e.g. any$Button$Click, taking the
    // component and the not-yet-handled flag before the event's own arguments; no DEFINITIONS
    // entry names an any$ handler, so here the lookup gives false and nothing runs.
    apply(lookupHandler("any$" + getSimpleName(component), eventName),
        Stream.concat(Stream.of(component, notAlreadyHandled), Arrays.stream(args)).toArray());
  }

  private boolean apply(Object handler, Object[] args) {
    // Covers the false that an unbound handler name returns.
    if (!(handler instanceof ModuleMethod)) return false;
    try {
      ((ModuleMethod) handler).applyN(args);
      return true;
    } catch (Throwable exception) {
      // Any throwable from the handler is logged and toasted, and the event then counts as not
      // handled.
      processException(exception);
      return false;
    }
  }

  /**
   * E.g. ("ScanButton", "Click") gives ScanButton$Click, bound to methods[91].
   */
  public Object lookupHandler(Object componentName, Object eventName) {
    return lookupInFormEnvironment(Symbol.valueOf(componentName + "$" + eventName));
  }

  @SuppressWarnings("unchecked")
  static <T> T lookupGlobal(String name) {
    return (T) Screen1.globalVarEnvironment.get(Symbol.valueOf(name));
  }

  /**
   * Returns the value so it can be used in place, as lambda26 does with the code.
   */
  static Object setGlobal(String name, Object value) {
    Screen1.addToGlobalVarEnvironment(Symbol.valueOf(name), value);
    return value;
  }

  /**
   * The name must be bound to a ModuleMethod, as the procedure globals are; a null or other value
   * fails at the cast.
   */
  static Object call(String procedure, Object... args) throws Throwable {
    return ((ModuleMethod) lookupGlobal(procedure)).applyN(args);
  }

  static Object lambda2() { return Screen1; }
  static Object lambda3() { return "https://rendezvous.miredex.io/"; }
  static Object lambda4() { return ""; }
  static Object lambda5() { return "Scan or type a code first."; }
  static Object lambda6() { return "Could not connect: "; }
  static Object lambda7() { return "Companion connects this device to an editor."; }
  /**
   * The toast length comes from Notifier1, set to long by lambda101.
   */
  static Object lambda8(Object notice) { Notifier1.ShowAlert(notice.toString()); return empty; }
  static Object lambda10(Object notice) { return lambda8(notice); }
  /**
   * Thunks returning methods[n] define procedures: the global gets the ModuleMethod itself, not
   * the result of a call.
   */
  static Object lambda9() { return methods[29]; }
  static Object lambda11() { return "About"; }
  static Object lambda12() { return "Exit"; }
  static Object lambda13() { return "Buy"; }
  static Object lambda14() { return "Close the companion?"; }
  static Object lambda15() { return "Close"; }
  static Object lambda16() { return "Stay"; }
  static Object lambda17() {
    Notifier1.ShowMessageDialog(lookupGlobal("g$about-text"), lookupGlobal("g$menu-about"), "OK");
    return empty;
  }
  static Object lambda19() { return lambda17(); }
  static Object lambda18() { return methods[38]; }
  static Object lambda20(Object text) { StatusLabel.Text(text.toString()); return empty; }
  static Object lambda22(Object text) { return lambda20(text); }
  static Object lambda21() { return methods[41]; }
  /**
   * Appends the code with no separator, so g$rendezvous must end in '/', e.g. a local server's URL
   * plus "good"; the reply comes later as Web1$GotText.
   */
  static Object lambda23(Object code) throws Throwable {
    Web1.Url(lookupGlobal("g$rendezvous") + code.toString());
    Web1.Get();
    return empty;
  }
  static Object lambda25(Object code) throws Throwable { return lambda23(code); }
  static Object lambda24() { return methods[44]; }
  /**
   * Stores the code before testing it, so g$code holds even an empty code. Empty shows
   * g$empty-alert; anything else, including a lone space since nothing is trimmed, goes to
   * p$ask-rendezvous.
   */
  static Object lambda26(Object code) throws Throwable {
    return setGlobal("g$code", code).toString().isEmpty()
        ? call("p$show-alert", (String) lookupGlobal("g$empty-alert")) : call("p$ask-rendezvous", code);
  }
  static Object lambda30(Object code) throws Throwable { return lambda26(code); }
  static Object lambda29() { return methods[47]; }
  static Object lambda33(Object title) throws Throwable {
    // Compares the title with the three menu globals in order; any other title returns empty and
    // does nothing.
    return title.equals(lookupGlobal("g$menu-about")) ? call("p$show-about")
        : title.equals(lookupGlobal("g$menu-exit")) ? call("p$ask-exit")
        : title.equals(lookupGlobal("g$menu-buy")) ? call("p$buy") : empty;
  }
  static Object lambda35(Object title) throws Throwable { return lambda33(title); }
  static Object lambda34() { return methods[50]; }
  static Object lambda36() { return 0; }
  static Object lambda37() { return "Installing an update."; }
  static Object lambda38() { return "Thank you for your purchase!"; }
  static Object lambda39() {
    // Step 1 is the value p$next-tour needs to move the tip on to ConnectButton.
    setGlobal("g$tour-step", 1);
    Spotlight1.Show(ScanButton, "Scan", "Scan the code.");
    return empty;
  }
  static Object lambda41() { return lambda39(); }
  static Object lambda40() { return methods[56]; }
  static Object lambda42() { return "companion_pro"; }
  static Object lambda43(Object choice) {
    // Only the yes text closes the activity; the no text or any other choice leaves it open.
    if (choice.equals(lookupGlobal("g$exit-yes"))) Screen1.finish();
    return empty;
  }
  static Object lambda45(Object choice) { return lambda43(choice); }
  static Object lambda44() { return methods[60]; }
  static Object lambda46() {
    Notifier1.ShowChooseDialog(lookupGlobal("g$exit-question"), lookupGlobal("g$menu-exit"),
        lookupGlobal("g$exit-yes"), lookupGlobal("g$exit-no"), false);
    return empty;
  }
  static Object lambda48() { return lambda46(); }
  static Object lambda47() { return methods[63]; }
  static Object lambda49() {
    // Step 1 goes to 2 and shows the tip over ConnectButton; any other step resets to 0 and hides
    // it. Trace: start sets 1, a tap gives 2, the next tap gives 0 and no tip. equals(1) needs an
    // Integer, which setGlobal stores here.
    boolean toConnect = lookupGlobal("g$tour-step").equals(1);
    setGlobal("g$tour-step", toConnect ? 2 : 0);
    if (toConnect) Spotlight1.Show(ConnectButton, "Connect", "Or type it."); else Spotlight1.Hide();
    return empty;
  }
  static Object lambda51() { return lambda49(); }
  static Object lambda50() { return methods[66]; }
  static Object lambda52() { return false; }
  static Object lambda53() throws Throwable {
    // Without an update, nothing is shown and empty is returned.
    if (!In$MnApp_Update1.UpdateAvailable()) return empty;
    In$MnApp_Update1.StartUpdate();
    return call("p$show-alert", (String) lookupGlobal("g$update-alert"));
  }
  static Object lambda55() throws Throwable { return lambda53(); }
  static Object lambda54() { return methods[70]; }
  /**
   * Only asks for the purchase; g$bought changes in In_App_Billing1$AfterPurchase once the
   * purchase completes.
   */
  static Object lambda56() { In_App_Billing1.Purchase(lookupGlobal("g$product-id")); return empty; }
  static Object lambda58() { return lambda56(); }
  static Object lambda57() { return methods[73]; }
  static Object lambda59(Object responseCode, Object content) throws Throwable {
    // Only an Integer 200 counts as success; e.g. 404 with body "no such code" toasts
    // g$error-alert followed by that body.
    return responseCode.equals(200) ? call("p$set-status", "Connected: " + lookupGlobal("g$code"))
        : call("p$show-alert", lookupGlobal("g$error-alert") + content.toString());
  }
  static Object lambda61(Object responseCode, Object content) throws Throwable {
    return lambda59(responseCode, content);
  }
  static Object lambda60() { return methods[76]; }
  static Object lambda62() { Screen1.Title("Companion"); return empty; }
  public Object Screen1$Initialize() throws Throwable { return call("p$start-tour"); }
  public Object Screen1$MenuInitialize() {
    AddMenuItem(lookupGlobal("g$menu-about"));
    AddMenuItem(lookupGlobal("g$menu-exit"));
    AddMenuItem(lookupGlobal("g$menu-buy"));
    // Id 1 sets the icon apart from the three items, which Menu.add(title) adds with id 0; the
    // form routes a nonzero id to TitleBarIconSelected.
    AddTitleBarIcon("tour.png", 1);
    return empty;
  }
  public Object Screen1$MenuItemSelected(Object title) throws Throwable {
    return call("p$menu-item", title);
  }
  /**
   * Icon and id are ignored; the icon always restarts the tour at step 1.
   */
  public Object Screen1$TitleBarIconSelected(Object icon, Object id) throws Throwable {
    return call("p$start-tour");
  }
  static Object lambda63() { Label1.Text("Companion"); return empty; }
  static Object lambda64() { return lambda63(); }
  static Object lambda65() { Label2.Text("Connect to an editor:"); return empty; }
  static Object lambda66() { return lambda65(); }
  static Object lambda67() { Label3.Text("scan its code"); return empty; }
  static Object lambda68() { return lambda67(); }
  static Object lambda69() { ScanButton.Text("Scan"); return empty; }
  static Object lambda70() { return lambda69(); }
  public Object ScanButton$Click() { BarcodeScanner1.DoScan(); return empty; }
  static Object lambda71() { Label4.Text("or"); return empty; }
  static Object lambda72() { return lambda71(); }
  static Object lambda73() { Label5.Text("type it"); return empty; }
  static Object lambda74() { return lambda73(); }
  static Object lambda75() { CodeBox.Hint("Code"); return empty; }
  static Object lambda76() { return lambda75(); }
  static Object lambda77() { Label6.Text("(six letters)"); return empty; }
  static Object lambda78() { return lambda77(); }
  static Object lambda79() { Label7.Text("Stay online."); return empty; }
  static Object lambda80() { return lambda79(); }
  static Object lambda81() { ConnectButton.Text("Connect"); return empty; }
  static Object lambda82() { return lambda81(); }
  /**
   * Sends the box text exactly as typed.
   */
  public Object ConnectButton$Click() throws Throwable {
    return call("p$process-code", CodeBox.Text());
  }
  static Object lambda83() { Label8.Text("Status:"); return empty; }
  static Object lambda84() { return lambda83(); }
  static Object lambda85() { StatusLabel.Text("Not connected"); return empty; }
  static Object lambda86() { return lambda85(); }
  static Object lambda87() { Label9.Text("Help"); return empty; }
  static Object lambda88() { return lambda87(); }
  static Object lambda89() { Label10.Text("1. Open the editor."); return empty; }
  static Object lambda90() { return lambda89(); }
  static Object lambda91() { Label11.Text("2. Choose Connect."); return empty; }
  static Object lambda92() { return lambda91(); }
  static Object lambda93() { Label12.Text("3. Enter its code."); return empty; }
  static Object lambda94() { return lambda93(); }
  static Object lambda95() { Label13.Text("See the menu."); return empty; }
  static Object lambda96() { return lambda95(); }
  static Object lambda97() { Label14.Text("Version 1.0"); return empty; }
  static Object lambda98() { return lambda97(); }
  /**
   * Only the base URL; lambda23 replaces it with base plus code before each Get.
   */
  static Object lambda99() { Web1.Url(lookupGlobal("g$rendezvous")); return empty; }
  static Object lambda100() { return lambda99(); }
  public Object Web1$GotText(Object url, Object responseCode, Object responseType,
      Object responseContent) throws Throwable {
    return call("p$handle-reply", responseCode, responseContent);
  }
  public Object BarcodeScanner1$AfterScan(Object result) throws Throwable {
    // Shows the scanned text in CodeBox before processing, so a later Connect press sends the same
    // code again.
    CodeBox.Text(result.toString());
    return call("p$process-code", result);
  }
  static Object lambda101() { Notifier1.NotifierLength(Toast.LENGTH_LONG); return empty; }
  static Object lambda102() { return lambda101(); }
  public Object Notifier1$AfterChoosing(Object choice) throws Throwable {
    return call("p$dialog-choice", choice);
  }
  static Object lambda103() { Label15.Text("Tap tips to go on."); return empty; }
  static Object lambda104() { return lambda103(); }
  static Object lambda105() { Label16.Text("Made by Miredex"); return empty; }
  static Object lambda106() { return lambda105(); }
  static Object lambda107() { Spotlight1.BackgroundColor(0xFFFFC107); return empty; }
  static Object lambda108() { return lambda107(); }
  public Object Spotlight1$Clicked() throws Throwable { return call("p$next-tour"); }
  /**
   * Runs once the update component reports itself ready; p$check-update decides whether anything
   * happens.
   */
  public Object In$MnApp_Update1$Initialized() throws Throwable { return call("p$check-update"); }
  static Object lambda109() { In_App_Billing1.Consumable(false); return empty; }
  static Object lambda110() { return lambda109(); }
  public Object In_App_Billing1$AfterPurchase(Object productId) throws Throwable {
    // The product id is not checked, so any completed purchase sets g$bought.
    setGlobal("g$bought", true);
    return call("p$show-alert", (String) lookupGlobal("g$thanks-alert"));
  }
}

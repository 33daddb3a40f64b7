/*
 * Exercises the screen under Robolectric: each test gets a freshly set-up Screen1, then clicks
 * views, feeds activity results, picks menu items, presses dialog buttons or runs the main looper,
 * and checks labels, toasts, globals, dialogs and whether the activity is finishing. A local
 * HttpServer answers rendezvous requests, 200 for the code "good" and 404 otherwise. The nested
 * Launch class starts the manifest's launcher activity and prints each component.
 */
package io.miredex.companion;

import static io.miredex.companion.Screen1.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import com.google.appinventor.components.runtime.Label;
import com.sun.net.httpserver.HttpServer;
import gnu.mapping.*;
import java.net.InetSocketAddress;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class Screen1Test {
  /**
   * JUnit makes a new test instance for each test, so every test starts from a new screen, whose
   * $define also resets Screen1's static fields.
   */
  final Screen1 screen = Robolectric.buildActivity(Screen1.class).setup().get();
  final List<String> asked = new ArrayList<>();
  HttpServer server;

  /** Points the rendezvous at a local server that knows the code "good". */
  void serve() throws Exception {
    // Port 0 lets the system pick a free port, read back below for the URL.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      // Drops the leading slash, e.g. /good gives good.
      String code = exchange.getRequestURI().getPath().substring(1);
      asked.add(code);
      exchange.sendResponseHeaders(code.equals("good") ? 200 : 404, 0);
      exchange.getResponseBody().write((code.equals("good") ? "ok" : "no such code").getBytes());
      exchange.close();
    });
    server.start();
    // Replaces the global after setup; lambda23 reads it on each request, so connects reach this
    // server.
    setGlobal("g$rendezvous", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
  }

  @After
  public void stop() { if (server != null) server.stop(0); }

  /**
   * Calls a selector directly, e.g. 8 is lookup-in-form-environment, NAMES[3].
   */
  static Object apply(int selector, Object... args) throws Throwable { return methods[selector].applyN(args); }

  /**
   * Returns the WrongType message, which names the argument and the procedure.
   */
  static String refusal(int selector, Object arg) {
    return assertThrows(WrongType.class, () -> apply(selector, arg)).getMessage();
  }

  /**
   * Runs tasks posted to the main looper, such as InAppUpdate's Initialized.
   */
  static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

  static String toast() { return ShadowToast.getTextOfLatestToast(); }

  /**
   * Items 0 to 2 are About, Exit and Buy in the order MenuInitialize adds them; 3 is the title-bar
   * icon.
   */
  void choose(int item) {
    Menu menu = new org.robolectric.fakes.RoboMenu(screen);
    screen.onCreateOptionsMenu(menu);
    screen.onOptionsItemSelected(menu.getItem(item));
  }

  static void press(int button) {
    ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
    idle();
  }

  /**
   * Spotlight.Show inserts the tip at its target's index, so the tip sits right before the target.
   */
  static boolean tipOver(Label target) {
    ViewGroup layout = (ViewGroup) target.view.getParent();
    return layout.indexOfChild(Spotlight1.view) + 1 == layout.indexOfChild(target.view);
  }

  @Test
  public void startMakesComponentsGlobalsAndHandlers() {
    assertEquals("Companion", screen.getTitle());
    assertEquals("Scan", ScanButton.Text());
    assertEquals("Exit", lookupGlobal("g$menu-exit"));
    assertSame(methods[29], lookupGlobal("p$show-alert"));
    assertSame(methods[91], screen.lookupHandler("ScanButton", "Click"));
  }

  @Test
  public void callsAreMatchedByTypeAndCount() throws Throwable {
    assertTrue(refusal(8, "CodeBox").contains("argument 1 (CodeBox) to 'lookup-in-form-environment'"));
    assertTrue(refusal(17, 7).contains("'process-exception'"));
    // A wrong call to the ScanButton$Click selector fails with a plain IllegalArgumentException,
    // not WrongType.
    assertFalse(assertThrows(IllegalArgumentException.class, () -> apply(91, 7)) instanceof WrongType);
    assertEquals(false, apply(8, Symbol.valueOf("None")));
    assertEquals(7, apply(8, Symbol.valueOf("None"), 7));
    assertEquals(true, apply(10, Symbol.valueOf("CodeBox")));
    // True because ConnectButton is bound under that name and has a Click handler.
    assertEquals(true, apply(18, ConnectButton, "ConnectButton", "Click", new Object[0]));
    apply(19, ConnectButton, "Click", true, new Object[0]);
  }

  @Test
  public void scannedCodeConnects() throws Exception {
    serve();
    ScanButton.view.performClick();
    Intent scan = shadowOf(screen).getNextStartedActivityForResult().intent;
    // Returns the scan result as the scanner would; the server's 200 reply then sets the status.
    shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "good"));
    assertEquals("good", CodeBox.Text());
    assertEquals("Connected: good", StatusLabel.Text());
  }

  @Test
  public void typedCodeNeedsTheRendezvousToKnowIt() throws Exception {
    serve();
    ConnectButton.view.performClick();
    assertEquals("Scan or type a code first.", toast());
    CodeBox.Text("bad");
    ConnectButton.view.performClick();
    assertEquals("Could not connect: no such code", toast());
    // The empty code sent no request, so only "bad" reached the server.
    assertEquals(List.of("bad"), asked);
  }

  @Test
  public void tourMovesOnWithEachTapAndTheIconStartsItAgain() {
    assertTrue(tipOver(ScanButton));
    Spotlight1.view.performClick();
    assertTrue(tipOver(ConnectButton));
    Spotlight1.view.performClick();
    // The second tap resets the step and takes the tip out of the layout.
    assertNull(Spotlight1.view.getParent());
    choose(3);
    assertTrue(tipOver(ScanButton));
  }

  @Test
  public void menuShowsAboutAndAsksBeforeExit() {
    choose(0);
    assertEquals(lookupGlobal("g$about-text"), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    choose(1);
    press(AlertDialog.BUTTON_NEGATIVE);
    assertFalse(screen.isFinishing());
    choose(1);
    press(AlertDialog.BUTTON_POSITIVE);
    assertTrue(screen.isFinishing());
  }

  @Test
  public void updateIsStartedOnlyWhenOffered() {
    idle();
    assertFalse(In$MnApp_Update1.started);
    // The second screen takes over the static fields, so In$MnApp_Update1 now names its component,
    // whose Initialized waits on the looper until the offer below.
    Robolectric.buildActivity(Screen1.class).create();
    In$MnApp_Update1.OfferUpdate();
    idle();
    assertTrue(In$MnApp_Update1.started);
    assertEquals("Installing an update.", toast());
  }

  @Test
  public void buyingNeedsACompletedPurchase() {
    choose(2);
    // A purchase request alone leaves g$bought false.
    assertEquals(false, lookupGlobal("g$bought"));
    In_App_Billing1.CompletePurchase();
    assertEquals(true, lookupGlobal("g$bought"));
    assertEquals("Thank you for your purchase!", toast());
  }

  /** The start, the host's part: runs the manifest's launcher activity and prints the screen. */
  @RunWith(RobolectricTestRunner.class)
  public static class Launch {
    @Test
    public void start() throws Exception {
      // The class comes from the manifest's launcher entry; asSubclass fails unless it is Screen1
      // or a subclass.
      Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
          .getLaunchIntentForPackage("io.miredex.companion");
      Screen1 screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
          .asSubclass(Screen1.class), launch).setup().get();
      System.out.println("== " + screen.getTitle());
      for (Object[] c : screen.components) {
        Object component = screen.lookupInFormEnvironment((Symbol) c[2]);
        System.out.println(c[2] + (component instanceof Label ? ": " + ((Label) component).Text() : ""));
      }
    }
  }
}

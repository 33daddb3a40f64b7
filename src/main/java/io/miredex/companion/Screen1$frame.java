/*
 * Routes Kawa procedure calls for the Screen1 module to their Java code, using the integer
 * selector carried on each ModuleMethod. For each arity (zero, one, two and four arguments), a
 * matchN method checks the arguments. It stores them in the CallContext, sets proc and pc, and
 * returns 0. The applyN method of the same arity then runs the selected code. That code is either
 * a static lambdaN method of Screen1, or an instance method reached through the $main field, such
 * as a form-environment helper or an event handler. Each selector accepted by a matchN needs a
 * case in the applyN of the same arity, and $main must point at the Screen1 instance before any
 * selector that calls through it is applied.
 */
package io.miredex.companion;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

/**
 * Runtime support for a Scheme/Kawa module.
 * Dispatches calls to the procedures of {@link Screen1} by method selector.
 */
public class Screen1$frame extends ModuleBody {
  /**
   * The Screen1 instance this frame works for. Selectors 22, 79, 80, 91, 104, 134 and 135 in
   * apply0, and every non-lambda case in the other applyN methods, dereference it. If it is null
   * those calls throw NullPointerException, while the static lambda selectors still run.
   */
  Screen1 $main;

  /**
   * Accepts zero-argument calls. There is nothing to check, so it only records the procedure and
   * sets pc to 0, the argument count for the later apply. Returning 0 reports a successful match.
   */
  @Override
  public int match0(ModuleMethod moduleMethod, CallContext callContext) {
    // This case list mirrors the cases of apply0. A selector added to only one of the two is
    // either never matched or is matched and then falls to ModuleBody's apply0.
    switch (moduleMethod.selector) {
      case 21:
      case 22:
      case 23:
      case 24:
      case 25:
      case 26:
      case 27:
      case 30:
      case 31:
      case 32:
      case 33:
      case 34:
      case 35:
      case 36:
      case 37:
      case 38:
      case 39:
      case 42:
      case 45:
      case 48:
      case 51:
      case 52:
      case 53:
      case 54:
      case 55:
      case 56:
      case 57:
      case 58:
      case 61:
      case 62:
      case 63:
      case 64:
      case 65:
      case 66:
      case 67:
      case 68:
      case 69:
      case 70:
      case 71:
      case 72:
      case 73:
      case 74:
      case 77:
      case 78:
      case 79:
      case 80:
      case 83:
      case 84:
      case 85:
      case 86:
      case 87:
      case 88:
      case 89:
      case 90:
      case 91:
      case 92:
      case 93:
      case 94:
      case 95:
      case 96:
      case 97:
      case 98:
      case 99:
      case 100:
      case 101:
      case 102:
      case 103:
      case 104:
      case 105:
      case 106:
      case 107:
      case 108:
      case 109:
      case 110:
      case 111:
      case 112:
      case 113:
      case 114:
      case 115:
      case 116:
      case 117:
      case 118:
      case 119:
      case 120:
      case 121:
      case 122:
      case 125:
      case 126:
      case 128:
      case 129:
      case 130:
      case 131:
      case 132:
      case 133:
      case 134:
      case 135:
      case 136:
      case 137:
        callContext.proc = moduleMethod;
        callContext.pc = 0;
        return 0;
      // Selectors this frame does not claim for zero arguments are handed unchanged to
      // ModuleBody's match0.
      default:
        return super.match0(moduleMethod, callContext);
    }
  }

  /**
   * Matches one-argument calls and sets pc to 1. The argument is stored only after any check
   * passes, so a rejected call leaves value1 as it was.
   */
  @Override
  public int match1(ModuleMethod moduleMethod, Object arg1, CallContext callContext) {
    switch (moduleMethod.selector) {
      // Selectors 8 and 10 require a Symbol because apply1 casts arg1 to Symbol. The check here
      // rejects anything else with the negative code noted below before any cast is tried.
      case 8:
      case 10:
        if (!(arg1 instanceof Symbol)) {
          // argument 1 has the wrong type
          return -786431;
        }
        callContext.value1 = arg1;
        callContext.proc = moduleMethod;
        callContext.pc = 1;
        return 0;
      // Selector 17 matches only when the argument is a Screen1 instance, although apply1 passes
      // it on to processException as a plain Object.
      case 17:
        if (!(arg1 instanceof Screen1)) {
          return -786431;
        }
        callContext.value1 = arg1;
        callContext.proc = moduleMethod;
        callContext.pc = 1;
        return 0;
      // These selectors accept any object, so the value goes through to apply1 as it is.
      case 5:
      case 6:
      case 15:
      case 16:
      case 28:
      case 29:
      case 40:
      case 41:
      case 43:
      case 44:
      case 46:
      case 47:
      case 49:
      case 50:
      case 59:
      case 60:
      case 81:
      case 124:
      case 127:
      case 138:
        callContext.value1 = arg1;
        callContext.proc = moduleMethod;
        callContext.pc = 1;
        return 0;
      // Other selectors fall back to ModuleBody's match1.
      default:
        return super.match1(moduleMethod, arg1, callContext);
    }
  }

  /**
   * Matches two-argument calls and sets pc to 2. Selector 8 is listed here as well as in match1,
   * so lookup-in-form-environment can be called with one argument or two. With two, apply2 passes
   * the second value on to lookupInFormEnvironment.
   */
  @Override
  public int match2(ModuleMethod moduleMethod, Object arg1, Object arg2,
      CallContext callContext) {
    switch (moduleMethod.selector) {
      case 7:
      case 8:
      case 11:
        // Only the first argument is checked for these selectors; arg2 is stored whatever its
        // type.
        if (!(arg1 instanceof Symbol)) {
          return -786431;
        }
        callContext.value1 = arg1;
        callContext.value2 = arg2;
        callContext.proc = moduleMethod;
        callContext.pc = 2;
        return 0;
      // These selectors take two values of any type, and apply2 passes both straight to their
      // targets.
      case 12:
      case 14:
      case 20:
      case 75:
      case 76:
      case 82:
        callContext.value1 = arg1;
        callContext.value2 = arg2;
        callContext.proc = moduleMethod;
        callContext.pc = 2;
        return 0;
      default:
        return super.match2(moduleMethod, arg1, arg2, callContext);
    }
  }

  /**
   * Matches four-argument calls and sets pc to 4. Selectors 13 and 123 store all four values
   * without checks.
   */
  @Override
  public int match4(ModuleMethod moduleMethod, Object arg1, Object arg2, Object arg3, Object arg4, CallContext callContext) {
    switch (moduleMethod.selector) {
      case 13:
      case 123:
        callContext.value1 = arg1;
        callContext.value2 = arg2;
        callContext.value3 = arg3;
        callContext.value4 = arg4;
        callContext.proc = moduleMethod;
        callContext.pc = 4;
        return 0;
      // Selector 18 checks the arguments in order and returns at the first one that fails, with a
      // separate negative code for each position. Values already checked stay stored. For example,
      // a Component, a String, the integer 5 and an array stops at the third check and returns
      // -786429, with value1 and value2 set and value3 untouched.
      case 18:
        if (!(arg1 instanceof Component)) {
          return -786431;
        }
        callContext.value1 = arg1;
        if (!(arg2 instanceof String)) {
          return -786430;
        }
        callContext.value2 = arg2;
        if (!(arg3 instanceof String)) {
          return -786429;
        }
        callContext.value3 = arg3;
        if (!(arg4 instanceof Object[])) {
          return -786428;
        }
        callContext.value4 = arg4;
        callContext.proc = moduleMethod;
        callContext.pc = 4;
        return 0;
      // Selector 19 checks only the first two arguments. arg3 can be anything because apply4 turns
      // it into a boolean by Scheme truth. arg4 is checked only by the cast in apply4, which
      // raises WrongType.
      case 19:
        if (!(arg1 instanceof Component)) {
          return -786431;
        }
        callContext.value1 = arg1;
        if (!(arg2 instanceof String)) {
          return -786430;
        }
        callContext.value2 = arg2;
        callContext.value3 = arg3;
        callContext.value4 = arg4;
        callContext.proc = moduleMethod;
        callContext.pc = 4;
        return 0;
      default:
        return super.match4(moduleMethod, arg1, arg2, arg3, arg4, callContext);
    }
  }

  /**
   * Runs a matched zero-argument call. Selector numbers do not follow lambda numbering: for
   * example, 38 calls lambda19 and 39 calls lambda18. Each mapping therefore has to be read from
   * its own case.
   */
  @Override
  public Object apply0(ModuleMethod moduleMethod) throws Throwable {
    switch (moduleMethod.selector) {
      case 21:
        return Screen1.lambda2();
      // Selector 22 runs $main.$define() for its effect and returns Values.empty, Kawa's empty
      // multiple-values result, so the Scheme caller receives no value.
      case 22:
        $main.$define();
        return Values.empty;
      case 23:
        return Screen1.lambda3();
      case 24:
        return Screen1.lambda4();
      case 25:
        return Screen1.lambda5();
      case 26:
        return Screen1.lambda6();
      case 27:
        return Screen1.lambda7();
      case 30:
        return Screen1.lambda9();
      case 31:
        return Screen1.lambda11();
      case 32:
        return Screen1.lambda12();
      case 33:
        return Screen1.lambda13();
      case 34:
        return Screen1.lambda14();
      case 35:
        return Screen1.lambda15();
      case 36:
        return Screen1.lambda16();
      case 37:
        return Screen1.lambda17();
      case 38:
        return Screen1.lambda19();
      case 39:
        return Screen1.lambda18();
      case 42:
        return Screen1.lambda21();
      case 45:
        return Screen1.lambda24();
      case 48:
        return Screen1.lambda29();
      case 51:
        return Screen1.lambda34();
      case 52:
        return Screen1.lambda36();
      case 53:
        return Screen1.lambda37();
      case 54:
        return Screen1.lambda38();
      case 55:
        return Screen1.lambda39();
      case 56:
        return Screen1.lambda41();
      case 57:
        return Screen1.lambda40();
      case 58:
        return Screen1.lambda42();
      case 61:
        return Screen1.lambda44();
      case 62:
        return Screen1.lambda46();
      case 63:
        return Screen1.lambda48();
      case 64:
        return Screen1.lambda47();
      case 65:
        return Screen1.lambda49();
      case 66:
        return Screen1.lambda51();
      case 67:
        return Screen1.lambda50();
      case 68:
        return Screen1.lambda52();
      case 69:
        return Screen1.lambda53();
      case 70:
        return Screen1.lambda55();
      case 71:
        return Screen1.lambda54();
      case 72:
        return Screen1.lambda56();
      case 73:
        return Screen1.lambda58();
      case 74:
        return Screen1.lambda57();
      case 77:
        return Screen1.lambda60();
      case 78:
        return Screen1.lambda62();
      // Selectors 79, 80, 91, 104, 134 and 135 call event-handler methods on $main and return
      // whatever each handler returns.
      case 79:
        return $main.Screen1$Initialize();
      case 80:
        return $main.Screen1$MenuInitialize();
      case 83:
        return Screen1.lambda63();
      case 84:
        return Screen1.lambda64();
      case 85:
        return Screen1.lambda65();
      case 86:
        return Screen1.lambda66();
      case 87:
        return Screen1.lambda67();
      case 88:
        return Screen1.lambda68();
      case 89:
        return Screen1.lambda69();
      case 90:
        return Screen1.lambda70();
      case 91:
        return $main.ScanButton$Click();
      case 92:
        return Screen1.lambda71();
      case 93:
        return Screen1.lambda72();
      case 94:
        return Screen1.lambda73();
      case 95:
        return Screen1.lambda74();
      case 96:
        return Screen1.lambda75();
      case 97:
        return Screen1.lambda76();
      case 98:
        return Screen1.lambda77();
      case 99:
        return Screen1.lambda78();
      case 100:
        return Screen1.lambda79();
      case 101:
        return Screen1.lambda80();
      case 102:
        return Screen1.lambda81();
      case 103:
        return Screen1.lambda82();
      case 104:
        return $main.ConnectButton$Click();
      case 105:
        return Screen1.lambda83();
      case 106:
        return Screen1.lambda84();
      case 107:
        return Screen1.lambda85();
      case 108:
        return Screen1.lambda86();
      case 109:
        return Screen1.lambda87();
      case 110:
        return Screen1.lambda88();
      case 111:
        return Screen1.lambda89();
      case 112:
        return Screen1.lambda90();
      case 113:
        return Screen1.lambda91();
      case 114:
        return Screen1.lambda92();
      case 115:
        return Screen1.lambda93();
      case 116:
        return Screen1.lambda94();
      case 117:
        return Screen1.lambda95();
      case 118:
        return Screen1.lambda96();
      case 119:
        return Screen1.lambda97();
      case 120:
        return Screen1.lambda98();
      case 121:
        return Screen1.lambda99();
      case 122:
        return Screen1.lambda100();
      case 125:
        return Screen1.lambda101();
      case 126:
        return Screen1.lambda102();
      case 128:
        return Screen1.lambda103();
      case 129:
        return Screen1.lambda104();
      case 130:
        return Screen1.lambda105();
      case 131:
        return Screen1.lambda106();
      case 132:
        return Screen1.lambda107();
      case 133:
        return Screen1.lambda108();
      case 134:
        return $main.Spotlight1$Clicked();
      case 135:
        return $main.In$MnApp_Update1$Initialized();
      case 136:
        return Screen1.lambda109();
      case 137:
        return Screen1.lambda110();
      // Selectors not listed here go to ModuleBody's apply0.
      default:
        return super.apply0(moduleMethod);
    }
  }

  /**
   * Runs a matched one-argument call. For selectors 8 and 10, arg1 is cast to Symbol again here. A
   * failed cast is wrapped in a WrongType naming the Scheme procedure and argument position 1, so
   * the error comes out as a Kawa type error rather than a bare ClassCastException.
   */
  @Override
  public Object apply1(ModuleMethod moduleMethod, Object arg1) throws Throwable {
    switch (moduleMethod.selector) {
      case 5:
        return $main.getSimpleName(arg1);
      // Helpers used only for their effect, such as androidLogForm, addToFormDoAfterCreation and
      // sendError, return Values.empty so the Scheme side sees no value.
      case 6:
        $main.androidLogForm(arg1);
        return Values.empty;
      case 8: {
        Symbol symbol;
        try {
          symbol = (Symbol) arg1;
        } catch (ClassCastException e) {
          throw new WrongType(e, "lookup-in-form-environment", 1, arg1);
        }
        return $main.lookupInFormEnvironment(symbol);
      }
      case 10: {
        Symbol symbol;
        try {
          symbol = (Symbol) arg1;
        } catch (ClassCastException e) {
          throw new WrongType(e, "is-bound-in-form-environment", 1, arg1);
        }
        // The Java boolean is turned into Boolean.TRUE or Boolean.FALSE, which Kawa reads as #t
        // and #f.
        return $main.isBoundInFormEnvironment(symbol) ? Boolean.TRUE : Boolean.FALSE;
      }
      case 15:
        $main.addToFormDoAfterCreation(arg1);
        return Values.empty;
      case 16:
        $main.sendError(arg1);
        return Values.empty;
      // processException receives the argument as an Object with no cast here; the only type check
      // for selector 17 is the Screen1 test in match1.
      case 17:
        return $main.processException(arg1);
      case 28:
        return Screen1.lambda8(arg1);
      case 29:
        return Screen1.lambda10(arg1);
      case 40:
        return Screen1.lambda20(arg1);
      case 41:
        return Screen1.lambda22(arg1);
      case 43:
        return Screen1.lambda23(arg1);
      case 44:
        return Screen1.lambda25(arg1);
      case 46:
        return Screen1.lambda26(arg1);
      case 47:
        return Screen1.lambda30(arg1);
      case 49:
        return Screen1.lambda33(arg1);
      case 50:
        return Screen1.lambda35(arg1);
      case 59:
        return Screen1.lambda43(arg1);
      case 60:
        return Screen1.lambda45(arg1);
      // Selectors 81, 124, 127 and 138 pass their single argument unchanged to the matching
      // handler on $main and return its result.
      case 81:
        return $main.Screen1$MenuItemSelected(arg1);
      case 124:
        return $main.BarcodeScanner1$AfterScan(arg1);
      case 127:
        return $main.Notifier1$AfterChoosing(arg1);
      case 138:
        return $main.In_App_Billing1$AfterPurchase(arg1);
      default:
        return super.apply1(moduleMethod, arg1);
    }
  }

  /**
   * Runs a matched two-argument call. Selectors 7, 8 and 11 cast the first argument to Symbol and,
   * on failure, throw WrongType with the Scheme procedure name, in step with the check in match2.
   * The other selectors pass both values through.
   */
  @Override
  public Object apply2(ModuleMethod moduleMethod, Object arg1, Object arg2) throws Throwable {
    switch (moduleMethod.selector) {
      case 7: {
        Symbol symbol;
        try {
          symbol = (Symbol) arg1;
        } catch (ClassCastException e) {
          throw new WrongType(e, "add-to-form-environment", 1, arg1);
        }
        $main.addToFormEnvironment(symbol, arg2);
        return Values.empty;
      }
      case 8: {
        Symbol symbol;
        try {
          symbol = (Symbol) arg1;
        } catch (ClassCastException e) {
          throw new WrongType(e, "lookup-in-form-environment", 1, arg1);
        }
        return $main.lookupInFormEnvironment(symbol, arg2);
      }
      case 11: {
        Symbol symbol;
        try {
          symbol = (Symbol) arg1;
        } catch (ClassCastException e) {
          throw new WrongType(e, "add-to-global-var-environment", 1, arg1);
        }
        $main.addToGlobalVarEnvironment(symbol, arg2);
        return Values.empty;
      }
      // addToEvents and addToGlobalVars are called for their effect, so these cases return
      // Values.empty.
      case 12:
        $main.addToEvents(arg1, arg2);
        return Values.empty;
      case 14:
        $main.addToGlobalVars(arg1, arg2);
        return Values.empty;
      // lookupHandler returns its result directly. Both arguments reach it unchecked by match2 and
      // by this case.
      case 20:
        return $main.lookupHandler(arg1, arg2);
      case 75:
        return Screen1.lambda59(arg1, arg2);
      case 76:
        return Screen1.lambda61(arg1, arg2);
      case 82:
        return $main.Screen1$TitleBarIconSelected(arg1, arg2);
      default:
        return super.apply2(moduleMethod, arg1, arg2);
    }
  }

  /**
   * Runs a matched four-argument call. Selector 13 calls addToComponents for its effect and
   * returns Values.empty.
   */
  @Override
  public Object apply4(ModuleMethod moduleMethod, Object arg1, Object arg2, Object arg3, Object arg4) throws Throwable {
    switch (moduleMethod.selector) {
      case 13:
        $main.addToComponents(arg1, arg2, arg3, arg4);
        return Values.empty;
      // Each argument is cast in turn, and the first cast that fails raises WrongType with that
      // argument's position, 1 to 4. The boolean from dispatchEvent comes back as Boolean.TRUE or
      // Boolean.FALSE.
      case 18: {
        Component component;
        try {
          component = (Component) arg1;
        } catch (ClassCastException e) {
          throw new WrongType(e, "dispatchEvent", 1, arg1);
        }
        String componentName;
        try {
          componentName = (String) arg2;
        } catch (ClassCastException e) {
          throw new WrongType(e, "dispatchEvent", 2, arg2);
        }
        String eventName;
        try {
          eventName = (String) arg3;
        } catch (ClassCastException e) {
          throw new WrongType(e, "dispatchEvent", 3, arg3);
        }
        Object[] args;
        try {
          args = (Object[]) arg4;
        } catch (ClassCastException e) {
          throw new WrongType(e, "dispatchEvent", 4, arg4);
        }
        return $main.dispatchEvent(component, componentName, eventName, args) ? Boolean.TRUE : Boolean.FALSE;
      }
      // There is no WrongType for position 3 because any value is accepted there and reduced to a
      // boolean.
      case 19: {
        Component component;
        try {
          component = (Component) arg1;
        } catch (ClassCastException e) {
          throw new WrongType(e, "dispatchGenericEvent", 1, arg1);
        }
        String eventName;
        try {
          eventName = (String) arg2;
        } catch (ClassCastException e) {
          throw new WrongType(e, "dispatchGenericEvent", 2, arg2);
        }
        // Scheme truth: everything except #f counts as true
        boolean isTrue = arg3 != Boolean.FALSE;
        Object[] args;
        try {
          args = (Object[]) arg4;
        } catch (ClassCastException e) {
          throw new WrongType(e, "dispatchGenericEvent", 4, arg4);
        }
        // The call's result is Values.empty, and nothing from dispatchGenericEvent is passed back.
        $main.dispatchGenericEvent(component, eventName, isTrue, args);
        return Values.empty;
      }
      // Selector 123 hands all four arguments unchecked to $main.Web1$GotText and returns its
      // result; match4 also stores them without checks.
      case 123:
        return $main.Web1$GotText(arg1, arg2, arg3, arg4);
      // Four-argument selectors not listed here go to ModuleBody's apply4.
      default:
        return super.apply4(moduleMethod, arg1, arg2, arg3, arg4);
    }
  }
}

// Stand-in for Kawa's ModuleBody (no served Kawa has it): a module's dispatcher.
package gnu.expr;

import gnu.mapping.CallContext;

/**
 * Only arities 0, 1, 2 and 4 exist here, while Kawa's ModuleBody also has three-argument and
 * variable-argument forms.
 */
public abstract class ModuleBody {
  static final int NO_MATCH = -1;

  public int match0(ModuleMethod proc, CallContext ctx) { return NO_MATCH; }
  public int match1(ModuleMethod proc, Object a, CallContext ctx) { return NO_MATCH; }
  public int match2(ModuleMethod proc, Object a, Object b, CallContext ctx) { return NO_MATCH; }
  public int match4(ModuleMethod proc, Object a, Object b, Object c, Object d, CallContext ctx) {
    return NO_MATCH;
  }

  public Object apply0(ModuleMethod proc) throws Throwable { throw mismatch(proc, 0); }
  public Object apply1(ModuleMethod proc, Object a) throws Throwable { throw mismatch(proc, 1); }
  public Object apply2(ModuleMethod proc, Object a, Object b) throws Throwable {
    throw mismatch(proc, 2);
  }
  public Object apply4(ModuleMethod proc, Object a, Object b, Object c, Object d) throws Throwable {
    throw mismatch(proc, 4);
  }

  static IllegalArgumentException mismatch(ModuleMethod proc, int count) {
    return new IllegalArgumentException(proc.name + " takes no call with " + count + " arguments");
  }
}

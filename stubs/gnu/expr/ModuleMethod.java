// Stand-in for Kawa's ModuleMethod: calls a module's matchN, then its applyN by pc.
package gnu.expr;

import gnu.mapping.CallContext;
import gnu.mapping.WrongType;

public class ModuleMethod {
  /** Kawa's bad-type code; the low 16 bits give the argument's position. */
  static final int BAD_TYPE = 0xfff40000;
  final ModuleBody module;
  public final int selector;
  final String name;

  /**
   * Kawa's constructor also takes an argument-count code, which this stub leaves out.
   */
  public ModuleMethod(ModuleBody module, int selector, String name) {
    this.module = module;
    this.selector = selector;
    this.name = name;
  }

  public Object applyN(Object... args) throws Throwable {
    CallContext ctx = new CallContext();
    int n = args.length;
    // Three or more than four arguments fail without consulting the module.
    int code = n == 0 ? module.match0(this, ctx)
        : n == 1 ? module.match1(this, args[0], ctx)
        : n == 2 ? module.match2(this, args[0], args[1], ctx)
        : n == 4 ? module.match4(this, args[0], args[1], args[2], args[3], ctx)
        : ModuleBody.NO_MATCH;
    if ((code & 0xffff0000) == BAD_TYPE) {
      int position = code & 0xffff;
      throw new WrongType(null, name, position, args[position - 1]);
    }
    if (code != 0) throw ModuleBody.mismatch(this, n);
    switch (ctx.pc) {
      case 0: return module.apply0(this);
      case 1: return module.apply1(this, ctx.value1);
      case 2: return module.apply2(this, ctx.value1, ctx.value2);
      default: return module.apply4(this, ctx.value1, ctx.value2, ctx.value3, ctx.value4);
    }
  }
}

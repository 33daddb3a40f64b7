// Stand-in for Kawa's Symbol: an interned name.
package gnu.mapping;

import java.util.HashMap;

public final class Symbol {
  /**
   * Interns without namespaces and keeps each symbol for the program's life.
   */
  private static final HashMap<String, Symbol> TABLE = new HashMap<>();
  private final String name;

  private Symbol(String name) { this.name = name; }
  public static Symbol valueOf(String name) { return TABLE.computeIfAbsent(name, Symbol::new); }

  @Override
  public String toString() { return name; }
}

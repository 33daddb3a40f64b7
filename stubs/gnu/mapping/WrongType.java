// Stand-in for Kawa's WrongType: an argument of the wrong type.
package gnu.mapping;

public class WrongType extends IllegalArgumentException {
  public WrongType(ClassCastException cause, String procname, int number, Object argValue) {
    super("argument " + number + " (" + argValue + ") to '" + procname + "' has the wrong type", cause);
  }
}

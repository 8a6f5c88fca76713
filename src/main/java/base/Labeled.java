/*
 * Generic base class that holds a fixed label string for subclasses.
 */
package base;

public abstract class Labeled<T> {
   final String label;

   public Labeled(String label) {
      this.label = label;
   }
}

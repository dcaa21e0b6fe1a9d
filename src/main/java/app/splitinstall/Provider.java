/*
 * Minimal supplier interface with a single get method returning an object.
 */
package app.splitinstall;

public interface Provider {
   Object get();
}

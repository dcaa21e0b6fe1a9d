/*
 * Supplier interface with one get method. CachingProvider.asScoped returns this type.
 */
package app.splitinstall;

public interface ScopedProvider {
   Object get();
}

/*
 * Callback contract that builds an object array from an owner and two lists.
 */
package app.splitinstall;

import java.util.ArrayList;

public interface ArrayCollector {
   Object[] collect(Object owner, ArrayList actors, ArrayList actorCarriages);
}

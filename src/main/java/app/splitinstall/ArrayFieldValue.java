/*
 * Grows an array stored in a reflected field by building a new array and writing it back through
 * the inherited get and set. The constructor gives the base binding the array class made from the
 * component type. appendList puts the new items after the existing ones, and appendCollection puts
 * them before. Both treat a null field as an empty array.
 */
package app.splitinstall;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class ArrayFieldValue extends app.reflect.FieldBinding {
   public ArrayFieldValue(Object owner, Field field, Class componentType) {
      super(owner, field, Array.newInstance(componentType, 0).getClass(), 3);
   }

   public final void appendList(List list) {
      Object[] current = (Object[]) get();
      int index;
      if (current == null) {
         index = 0;
      } else {
         index = current.length;
      }
      // The new array takes its component type from the field's declared type, so an element of
      // another type makes the store throw ArrayStoreException.
      Object[] combined = (Object[]) Array.newInstance(((Field) field).getType().getComponentType(), list.size() + index);
      if (current != null) {
         System.arraycopy(current, 0, combined, 0, current.length);
      }
      Iterator iterator = list.iterator();
      while (iterator.hasNext()) {
         combined[index] = iterator.next();
         index++;
      }
      set(combined);
   }

   // The new elements are placed before the existing ones.
   public final void appendCollection(Collection collection) {
      Object[] current = (Object[]) get();
      int index = 0;
      int currentLength = current == null ? 0 : current.length;
      Object[] combined = (Object[]) Array.newInstance(((Field) field).getType().getComponentType(), collection.size() + currentLength);
      if (current != null) {
         // Existing elements are shifted right by the collection size. For example, a current
         // array [a, b] with the collection [x] becomes [x, a, b].
         System.arraycopy(current, 0, combined, collection.size(), current.length);
      }
      Iterator iterator = collection.iterator();
      while (iterator.hasNext()) {
         combined[index] = iterator.next();
         index++;
      }
      set(combined);
   }
}

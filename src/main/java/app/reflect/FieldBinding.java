package app.reflect;

import java.lang.reflect.Field;

/**
 * A reflected field of one object, read and written as the given type. The trailing int of the
 * constructor is the merged-class id the callers pass; it selects nothing here.
 */
public class FieldBinding {
   public final Object owner;
   protected final Field field;
   public final Class type;

   public FieldBinding(Object owner, Field field, Class type, int mergeId) {
      this.owner = owner;
      this.field = field;
      this.type = type;
   }

   public final Object get() {
      try {
         // The value is cast to the bound type, so a value of another type fails here as
         // ReflectionException rather than later at the caller.
         return this.type.cast(this.field.get(this.owner));
      } catch (Exception e) {
         throw new ReflectionException(String.format("Failed to get value of field %s of type %s on object of type %s", this.field.getName(), this.owner.getClass().getName(), this.type.getName()), e);
      }
   }

   public final void set(Object value) {
      try {
         // Unlike get, the value is not checked against the bound type; only the field's own type
         // decides.
         this.field.set(this.owner, value);
      } catch (Exception e) {
         throw new ReflectionException(String.format("Failed to set value of field %s of type %s on object of type %s", this.field.getName(), this.owner.getClass().getName(), this.type.getName()), e);
      }
   }
}

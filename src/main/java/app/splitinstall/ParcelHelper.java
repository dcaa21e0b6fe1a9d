package app.splitinstall;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelHelper {
   /**
    * Reads an object written after a presence flag; flag 0 means null.
    */
   public static Parcelable readTypedObject(Parcel parcel, Parcelable.Creator creator) {
      // The flag is always consumed, even for null, so later reads stay aligned.
      return parcel.readInt() == 0 ? null : (Parcelable) creator.createFromParcel(parcel);
   }

   /**
    * Fails if the parcel still holds unread data.
    */
   public static void enforceNoDataAvail(Parcel parcel) {
      int available = parcel.dataAvail();
      // Zero means every byte was read; the message gives the leftover count.
      if (available > 0) {
         throw new BadParcelableException("Parcel data not fully consumed, unread size: " + available);
      }
   }
}

/*
 * Rebuilds MobileServerDetails objects from a Parcel through their Parcel constructor, and
 * allocates typed MobileServerDetails arrays for Android's Parcelable mechanism.
 */
package ch.galbevel.library.configuration;

import android.os.Parcel;
import android.os.Parcelable;

final class MobileServerDetailsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) { return new MobileServerDetails(in); }
    @Override
    public final Object[] newArray(int size) { return new MobileServerDetails[size]; }
}

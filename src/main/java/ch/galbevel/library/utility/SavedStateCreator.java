package ch.galbevel.library.utility;

import android.os.Parcel;

/**
 * Parcelable creator for CirclePageIndicator.SavedState. It rebuilds an instance from a Parcel
 * through that class's two-argument constructor and allocates typed arrays of it.
 */
final class SavedStateCreator
    implements android.os.Parcelable.Creator
{

    public final Object createFromParcel(Parcel parcel)
    {
        return new CirclePageIndicator.SavedState(parcel, (byte)0);
    }

    public final Object[] newArray(int size)
    {
        return new CirclePageIndicator.SavedState[size];
    }

    SavedStateCreator()
    {
    }
}

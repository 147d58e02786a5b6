/*
 * Feeds a ViewPager exactly two fragments built from the constructor's values. Position 0 gets the
 * code with its barcode bitmap, and every other position gets the short code. getItem creates a
 * new fragment each time the pager asks, and FragmentStatePagerAdapter handles saving and
 * destroying them.
 */
package ch.galbevel.library.utility;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import ch.galbevel.library.utility.ui.AuthorizationCodeFragment;
import ch.galbevel.library.utility.ui.ShortCodeFragment;

/**
 * Two pages: the authorization code with its barcode, then the short code (a null short code keeps
 * that page waiting).
 */
public final class BarcodePagerAdapter extends FragmentStatePagerAdapter
{
    private final Bitmap barcode;
    private final String code;
    private final String shortCode;

    public BarcodePagerAdapter(FragmentManager fragmentManager, Bitmap barcode, String code, String shortCode)
    {
        super(fragmentManager);
        this.barcode = barcode;
        this.code = code;
        this.shortCode = shortCode;
    }

    @Override
    public final Fragment getItem(int position)
    {
        // Any position other than 0 yields the short code page, so this test and the count of 2
        // must change together.
        return position == 0 ? AuthorizationCodeFragment.newInstance(code, barcode) : ShortCodeFragment.newInstance(shortCode);
    }

    @Override
    public final int getCount()
    {
        return 2;
    }
}

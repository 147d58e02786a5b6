/*
 * Marker interface that adds nothing to ViewPager.OnPageChangeListener and only gives it a type of
 * its own in this package.
 */
package ch.galbevel.library.utility;

import android.support.v4.view.ViewPager;

public interface PageListener extends ViewPager.OnPageChangeListener
{
}

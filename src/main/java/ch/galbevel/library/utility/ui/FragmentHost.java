/*
 * Contract the hosting activity must implement. BaseFragment casts its context to this in onAttach
 * and uses the action button and action-bar switch in onCreate.
 */
package ch.galbevel.library.utility.ui;

import android.support.v4.app.Fragment;
import android.widget.Button;
import ch.galbevel.library.notification.NotificationStyle;

import java.util.Locale;

public interface FragmentHost
{
    Button getActionButton();

    void setActionBarEnabled(boolean isEnabled);

    void showFragment(Fragment fragment);

    void showScreen(int resourceId, NotificationStyle style);

    void showScreenByTag(String tag, NotificationStyle style);

    void setLocale(Locale locale);
}

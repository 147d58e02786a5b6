package ch.galbevel.paycard;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import ch.galbevel.library.configuration.AppConfiguration;
import ch.galbevel.library.notification.NotificationQueue;
import ch.galbevel.library.notification.NotificationStyle;
import ch.galbevel.library.notification.NotificationView;
import ch.galbevel.library.security.EncryptedPreferences;
import ch.galbevel.library.sequence.AuthorizationCodesSequence;
import ch.galbevel.library.sequence.ChangeFragmentSequence;
import ch.galbevel.library.sequence.ForgotPINSequence;
import ch.galbevel.library.sequence.SaveAuthorizationCodesSequence;
import ch.galbevel.library.sequence.Sequence;
import ch.galbevel.library.sequence.ShowMessageSequence;
import ch.galbevel.library.utility.ui.AccountsFragment;
import ch.galbevel.library.utility.ui.BaseFragment;
import ch.galbevel.library.utility.ui.DrawerListAdapter;
import ch.galbevel.library.utility.ui.FragmentHost;
import ch.galbevel.library.utility.ui.LoadingFragment;
import ch.galbevel.library.utility.ui.PhoneNumberFragment;
import ch.galbevel.library.utility.ui.PinChangeFragment;
import ch.galbevel.library.utility.ui.PinFragment;
import ch.galbevel.library.utility.ui.StartFragment;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The single host activity. It swaps fragments in R.id.container, owns the navigation drawer and
 * shows notifications on top.
 */
public class PayCardActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, FragmentHost, Serializable {

    NotificationView currentMessage;
    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private ActionBarDrawerToggle drawerToggle;
    private LinearLayout drawerContent;
    BaseFragment currentFragment;
    private View.OnClickListener dismissListener = new DismissClickListener(this);

    @Override
    public final Button getActionButton() {
        // The button is looked up on every call. Each fragment reconfigures the same button, so
        // its last text, listener and visibility stay until another fragment changes them.
        return (Button) findViewById(R.id.actionBarRightButton);
    }

    @Override
    public final void setActionBarEnabled(final boolean enabled) {
        // The list is rebuilt only when enabling, so the registration summary reflects current
        // stored data. Its order must match onItemClick: 0 summary, 1 initialize, 2 forgot PIN, 3
        // change PIN, 4 logout.
        if (enabled) {
            final List<String> messages = Arrays.asList(new String[]{new EncryptedPreferences(PayCardActivity.this).getRegistrationSummary(),
                    getString(R.string.initializeDevice), getString(R.string.forgotPIN), getString(R.string.changePIN), getString(R.string.logout)});
            drawerList.setAdapter(new DrawerListAdapter(this, messages));
        }
        drawerToggle.setDrawerIndicatorEnabled(enabled);
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(drawerContent)) {
            drawerLayout.closeDrawer(drawerContent);
        } else {
            // Back is routed to the fragment's goBack instead of the default back-stack pop.
            currentFragment.goBack();
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // No screen is restored (a restored one would be created before the drawer and the action
        // bar below exist): every creation starts again at the start screen.
        super.onCreate(null);
        setContentView(R.layout.paycard_layout);

        // This runs on every creation of the activity, before any fragment is shown.
        new EncryptedPreferences(this).saveDefaultServerDetails();

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setCustomView(R.layout.action_bar_layout);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.left_drawer);
        drawerContent = (LinearLayout) findViewById(R.id.drawerToOpen);

        final TextView link = (TextView) findViewById(R.id.paycardLink);
        link.setOnClickListener(new OpenBrowserClickListener(this));

        // Drawer shadow, only applied when the layout does not use elevation
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        // Same item order as setActionBarEnabled; onItemClick depends on these positions.
        final List<String> messages = Arrays.asList(new String[]{new EncryptedPreferences(this).getRegistrationSummary(),
                getString(R.string.initializeDevice), getString(R.string.forgotPIN), getString(R.string.changePIN), getString(R.string.logout)});
        drawerList.setAdapter(new DrawerListAdapter(this, messages));
        drawerList.setOnItemClickListener(this);

        // Both arguments are this activity: one typed for the callbacks, one for the superclass.
        drawerToggle = new PayCardDrawerToggle(this, this, drawerLayout);
        drawerLayout.setDrawerListener(drawerToggle);
        getSupportFragmentManager().addOnBackStackChangedListener(new BackStackListener(this));

        // showFragment also sets currentFragment, which back presses and drawer items rely on.
        showFragment(StartFragment.newInstance());
    }

    @Override
    public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        drawerList.setItemChecked(position, true);
        drawerLayout.closeDrawer(drawerContent);
        // Re-shows the fragment the drawer was opened from. It is used as the final step of the
        // chains below.
        final ChangeFragmentSequence goBack = new ChangeFragmentSequence(currentFragment, currentFragment);
        switch (position) {
            // The PIN screen opens first, then authorization codes are fetched and saved, then the
            // user returns via goBack.
            case 1: // initialize device
                final Sequence getAuthorization = new AuthorizationCodesSequence(currentFragment, goBack, goBack, true);
                final Sequence saveAuthorization = new SaveAuthorizationCodesSequence(currentFragment);
                getAuthorization.setNext(saveAuthorization);
                saveAuthorization.setNext(goBack);
                final ChangeFragmentSequence backToAccounts = new ChangeFragmentSequence(currentFragment, new AccountsFragment());
                final ChangeFragmentSequence openPinSequence = new ChangeFragmentSequence(currentFragment, PinFragment.newInstance(getAuthorization, backToAccounts, View.VISIBLE));
                openPinSequence.execute();
                break;
            case 2: // forgot PIN
                final Sequence forgotPINByPost = new ForgotPINSequence(currentFragment, true);
                final ShowMessageSequence showMessageSequence = new ShowMessageSequence(currentFragment, R.string.forgotPINByPostOk, NotificationView.OK_STYLE);
                forgotPINByPost.setNext(showMessageSequence);
                showMessageSequence.setNext(goBack);
                forgotPINByPost.execute();
                break;
            case 3: // change PIN
                final ChangeFragmentSequence accounts = new ChangeFragmentSequence(currentFragment, new AccountsFragment());
                final ChangeFragmentSequence changePinFragment = new ChangeFragmentSequence(currentFragment, PinChangeFragment.newInstance(accounts));
                changePinFragment.execute();
                break;
            case 4: // logout
                // Stored user data is cleared before returning to phone number entry.
                new EncryptedPreferences(view.getContext()).resetUserData();
                showFragment(new PhoneNumberFragment());
                break;
            // Position 0, the registration summary, does nothing.
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean handled = true;
        // The drawer toggle gets the first chance at a menu item, so a tap on its indicator never
        // reaches the switch.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        final int id = item.getItemId();

        switch (id) {
            case R.id.home:
                handled = true;
                AppConfiguration.init();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    @Override
    public final void setLocale(final Locale locale) {
        // A fresh Configuration carrying only the locale is applied to the resources, with null
        // display metrics.
        final Configuration configuration = new Configuration();
        configuration.locale = locale;
        getResources().updateConfiguration(configuration, null);
    }

    @Override
    public final void showFragment(final Fragment fragment) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container, fragment);
        if (!(fragment instanceof LoadingFragment)) { // loading screens are not added to the back stack
            new StringBuilder("Aggiungo al back stack: ").append(fragment);
            AppConfiguration.init();
            transaction.addToBackStack("history");
        }
        // The replace still goes through after state has been saved, at the cost of possibly being
        // lost on restore.
        transaction.commitAllowingStateLoss();
        if (fragment instanceof AccountsFragment || fragment instanceof StartFragment) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, drawerContent);
            supportInvalidateOptionsMenu();
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawerContent);
        }
        // Every fragment passed here must extend BaseFragment, otherwise this throws
        // ClassCastException after the transaction is already committed.
        currentFragment = (BaseFragment) fragment;
    }

    @Override
    public final void showScreen(final int message, final NotificationStyle style) {
        showScreenByTag(getString(message), style);
    }

    @Override
    public final void showScreenByTag(final String value,
                                      final NotificationStyle style) {
        if (currentMessage != null) {
            currentMessage.dismiss();
        }
        currentMessage = NotificationView.make(PayCardActivity.this, value, style, dismissListener);
        final NotificationQueue notificationQueue = NotificationQueue.forActivity(currentMessage.activity);
        notificationQueue.pending.add(currentMessage);
        // Fade animations are filled in only where make left them null.
        if (currentMessage.showAnimation == null) {
            currentMessage.showAnimation = AnimationUtils.loadAnimation(currentMessage.activity, android.R.anim.fade_in);
        }
        if (currentMessage.hideAnimation == null) {
            currentMessage.hideAnimation = AnimationUtils.loadAnimation(currentMessage.activity, android.R.anim.fade_out);
        }
        notificationQueue.showNext();
    }
}

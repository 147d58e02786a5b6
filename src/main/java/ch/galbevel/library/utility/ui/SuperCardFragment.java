/*
 * Shows the stored bonus card as a Code 128 barcode together with its number, above a view that
 * keeps turning about its vertical axis. When the view is created, the stored registration number
 * and PIN are deleted and the bonus card is read. If there is no card number, the host is sent to
 * AccountsFragment instead. The animation restarts itself through this fragment's listener
 * callback, and screen brightness is raised while the fragment is resumed and reset on pause.
 */
package ch.galbevel.library.utility.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ch.galbevel.resources.LayoutResources;
import ch.galbevel.resources.ViewIds;
import ch.galbevel.library.barcode.BarcodeRenderer;
import ch.galbevel.library.configuration.SupercardUrls;
import ch.galbevel.library.security.EncryptedPreferences;
import ch.galbevel.library.utility.AddItem;

import com.google.zxing.oned.Code128Writer;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public final class SuperCardFragment extends BaseFragment implements Animator.AnimatorListener {

    /**
     * Assigned only when a card number exists; its end callback starts it again.
     */
    private AnimatorSet animatorSet;

    public static SuperCardFragment newInstance() {
        return new SuperCardFragment();
    }

    @Override
    public void goBack() {
        
        // Back always leads to AccountsFragment, the same screen shown when no card number is
        // stored.
        host.showFragment(new AccountsFragment());
    }

    // Restart the animation sequence
    @Override
    public void onAnimationEnd(Animator animator) {
        // Restarting from 0 degrees matches the 360-degree end pose, so the loop shows no jump.
        animatorSet.start();
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The casts require an AppCompatActivity host that has a support action bar.
        setHasOptionsMenu(true);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setHomeButtonEnabled(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResources.supercard_layout, container, false);

        // Credentials stored by LoginClickListener are removed on every view creation, whether or
        // not a card number is found afterwards.
        new EncryptedPreferences(getActivity()).removeValue("superCardNumber");
        new EncryptedPreferences(getActivity()).removeValue("superCardPIN");
        AddItem bonusCard = new EncryptedPreferences(getActivity()).getBonusCard();
        new StringBuilder("bonuCard.getNumber(): ").append(bonusCard.getNumber());
        SupercardUrls.log();
    // With a null number no barcode is drawn and animatorSet stays null, but the inflated layout
    // is still returned.
    if(  bonusCard.getNumber() == null){
         host.showFragment(new AccountsFragment());
        }else{
            ImageView supercardImage = (ImageView) view.findViewById(ViewIds.supercardImage);
    // BarcodeRenderer receives the card number, the sizes 800 and 500, and a Code128Writer, so the
    // bitmap encodes the number as Code 128.
    Bitmap bitmap = new BarcodeRenderer(bonusCard.getNumber(), 800, 500, new Code128Writer()).render();
    supercardImage.setImageBitmap(bitmap);

    TextView supercardNumber = (TextView) view.findViewById(ViewIds.supercardNumber);
    supercardNumber.setText(bonusCard.getNumber());

    final View supercardClock = view.findViewById(ViewIds.supercardClock);

// Animators

    animatorSet = new AnimatorSet();
    animatorSet.addListener(this);
    // One turn takes 2 seconds: 0 to 90 degrees in 1000 ms, an instant jump from 90 to 270 while
    // the view is edge-on, then 270 to 360 in 1000 ms.
    ObjectAnimator firstAnim = ObjectAnimator.ofFloat(supercardClock, "rotationY", new float[] { 0.0f, 90.0f }).setDuration(1000L);
    ObjectAnimator secondAnim = ObjectAnimator.ofFloat(supercardClock, "rotationY", new float[] { 90.0f, 270.0f }).setDuration(0L);
    ObjectAnimator thirdAnim = ObjectAnimator.ofFloat(supercardClock, "rotationY", new float[] { 270.0f, 360.0f }).setDuration(1000L);

    // The three steps run back to back, and onAnimationEnd starts the set again, so the turn
    // repeats every 2 seconds.
    animatorSet.playSequentially(firstAnim, secondAnim, thirdAnim);
    animatorSet.start();
    }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The brightness helpers come from the base class; pairing them with onResume limits full
        // brightness to while this screen is in front.
        resetBrightness();
    }

    @Override
    public void onResume() {
        super.onResume();
        setFullBrightness();
    }
}

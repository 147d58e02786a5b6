/*
 * Connects a KeyboardView from an inflated layout to the raw keyboard layout and to a
 * KeyboardActionListener, and keeps the fragment so the listener can report key codes to it.
 */
package ch.galbevel.library.utility.keyboard;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;

import ch.galbevel.library.utility.ui.BaseFragment;
import ch.galbevel.resources.RawResources;
import ch.galbevel.resources.ViewIds;

public final class KeyboardHelper {
   BaseFragment fragment;
    public final KeyboardView createKeyboardView(View inflatedView,
        BaseFragment parentFragment) {

        // The listener reads this field through the helper, so it must be assigned before any key
        // is pressed.
        this.fragment = parentFragment;
        KeyboardView keyboardView = (KeyboardView) inflatedView
                .findViewById(ViewIds.keyboard_view);
        keyboardView.setKeyboard(new Keyboard(parentFragment.getActivity(),
            RawResources.keyboard));
        keyboardView.setOnKeyboardActionListener(new KeyboardActionListener(this, parentFragment));
        keyboardView.requestFocus();

        keyboardView.setPreviewEnabled(false);

        return keyboardView;
    }


}

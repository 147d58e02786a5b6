/*
 * Links a sequence to PIN input. The handler created with the session receives replies, and
 * onPinEntered or onPinListEntered turn a reply into either an error result or a map of values
 * passed to proceed. The keys list is set by the callbacks and dialogs built with this session and
 * must be set before either method uses it.
 */
package ch.galbevel.library.pin;

import android.content.Context;
import android.os.Handler;

import ch.galbevel.library.sequence.Sequence;
import ch.galbevel.library.utility.ui.LoadingFragment;

import java.util.LinkedHashMap;
import java.util.List;

public final class PinSession {
    public final Handler handler = new ResponseHandler(this);
    final Sequence state;
    List keys;

    public PinSession(Sequence sequence) {
        this.state = sequence;
    }

    public final Context getContext() {
        return this.state.getScreen().getActivity();
    }

    /**
     * Recognised error strings go to handleResult unchanged, while null and empty input go as NULL
     * and EMPTY STRING. Any other value is stored under every key, so keys [newPIN] with 1234 give
     * {newPIN=1234}.
     */
    public final void onPinEntered(String errorCode) {
        if (errorCode == null) {
            this.state.handleResult("NULL");
        } else if (errorCode.length() == 0) {
            this.state.handleResult("EMPTY STRING");
        } else if (errorCode.equals("WEEK PIN")) {
            this.state.handleResult("WEEK PIN");
        } else if (errorCode.equals("COMPARE DOES NOT MATCH!")) {
            this.state.handleResult("COMPARE DOES NOT MATCH!");
        } else if (errorCode.equals("CANCEL")) {
            this.state.handleResult("CANCEL");
        } else {
            LinkedHashMap map = new LinkedHashMap();
            for (String key : (List<String>) this.keys) {
                map.put(key, errorCode);
            }
            this.state.proceed(map);
        }
    }

    public final void onPinListEntered(List values) {
        // Values pair with keys by position, so keys [a, b] with values [x, y] give {a=x, b=y};
        // lists of different sizes report INVALID MESSAGE.
        if (this.keys.size() != values.size()) {
            this.state.handleResult("INVALID MESSAGE");
            return;
        }
        LinkedHashMap map = new LinkedHashMap();
        try {
            int i = 0;
            for (String key : (List<String>) this.keys) {
                map.put(key, values.get(i));
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.state.proceed(map);
    }

    public final void reload() {
        // On the last step, the host shows the loading fragment.
        if (this.state.isLastStep()) {
            this.state.getScreen().host.showFragment(LoadingFragment.newInstance());
        }
    }
}

/*
 * Forwards edits of a PinChangeFragment main field to the fragment. A change that inserts
 * characters (count above 0) goes to fillSlot with the new text and position; any other change
 * goes to clearSlot at that position. A new watcher is made for each stage, holding that stage's
 * slot list.
 */
package ch.galbevel.library.utility.ui;

import android.text.Editable;
import android.text.TextWatcher;

import ch.galbevel.library.configuration.AppConfig;

import java.util.List;

final class PinChangeTextWatcher implements TextWatcher
{

    private List slots;
    final PinChangeFragment owner;

    public PinChangeTextWatcher(PinChangeFragment fragment, List slots)
    {
    	super();
        owner = fragment;
        this.slots = slots;
    }

    @Override
    public final void afterTextChanged(Editable s)
    {
        new StringBuilder("afterTextChanged, s: ").append(s);
        AppConfig.log();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        new StringBuilder("beforeTextChanged, s: ").append(s).append(", count: ").append(count).append(", after: ").append(after);
        AppConfig.log();
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
        new StringBuilder("onTextChanged, s: ").append(s).append(", start: ").append(start).append(", before: ").append(before).append(", count: ").append(count);
        AppConfig.log();
        // Typing a third digit gives start 2 and count 1, so fillSlot fills slot 2; deleting it
        // gives start 2 and count 0, so clearSlot(2) runs.
        if(count > 0){
         	owner.fillSlot(slots, s, start);
         }else{
        	 owner.clearSlot(start);
         }

    }

}

/*
 * Once inflated, gives its children segmented backgrounds: left, middle and right pieces for two
 * or more children, and one standalone segment for a single child. Children added later keep their
 * own backgrounds.
 */
package ch.galbevel.library.utility.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import ch.galbevel.resources.DrawableResources;

public class SegmentedRadioGroup extends RadioGroup {

	public SegmentedRadioGroup(Context context) {
		super(context);
	}

	public SegmentedRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// loop over children 
		int count = super.getChildCount();

		// With exactly two children the middle loop runs zero times, so only the left and right
		// pieces are set.
		if (count > 1) {
			super.getChildAt(0).setBackgroundResource(DrawableResources.segment_radio_left);
			for (int i = 1; i < count - 1; i++) {
				super.getChildAt(i).setBackgroundResource(DrawableResources.segment_radio_middle);
			}
			super.getChildAt(count - 1)
					.setBackgroundResource(DrawableResources.segment_radio_right);
		} else if (count == 1) {
			super.getChildAt(0).setBackgroundResource(DrawableResources.segment_button);
		}

	}

}

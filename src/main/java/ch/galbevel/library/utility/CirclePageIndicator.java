/*
 * Draws one circle per page of the attached ViewPager in a row, or in a column when the
 * orientation resource is vertical. The current page's circle is filled, and the others get the
 * page colour. setViewPager registers the view as page-change listener, copies the current item
 * and asks for a new layout. onMeasure and onDraw share one spacing rule of three radii from
 * centre to centre, so a change to either must be made in both. currentPage survives recreation
 * through SavedState.
 */
package ch.galbevel.library.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import ch.galbevel.resources.ColorResources;
import ch.galbevel.resources.DimensionResources;
import ch.galbevel.resources.IntegerResources;

/**
 * One circle per page of a ViewPager, the current page's filled. Radius, stroke, colours and
 * orientation are the default_circle_indicator_* resources.
 */
public final class CirclePageIndicator extends View implements PageListener
{
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    /**
     * When true, circles run top to bottom, and width and height swap roles in onMeasure and
     * onDraw.
     */
    private final boolean vertical;
    private ViewPager viewPager;
    /**
     * Index of the filled circle, set by setViewPager, onPageSelected and state restore. No circle
     * is filled when it lies outside 0 to count minus 1.
     */
    private int currentPage;

    public CirclePageIndicator(Context context)
    {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        pagePaint.setColor(ContextCompat.getColor(context, ColorResources.default_circle_indicator_page_color));
        // STROKE style makes this paint draw only the ring, over the fill drawn first.
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(ContextCompat.getColor(context, ColorResources.default_circle_indicator_stroke_color));
        strokePaint.setStrokeWidth(getResources().getDimension(DimensionResources.default_circle_indicator_stroke_width));
        fillPaint.setColor(ContextCompat.getColor(context, ColorResources.default_circle_indicator_fill_color));
        radius = getResources().getDimension(DimensionResources.default_circle_indicator_radius);
        vertical = getResources().getInteger(IntegerResources.default_circle_indicator_orientation) == LinearLayout.VERTICAL;
    }

    public final void setViewPager(ViewPager pager)
    {
        viewPager = pager;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        // A new layout is needed because the measured length depends on the adapter's page count.
        requestLayout();
    }

    private int getCount()
    {
        // Without a pager or an adapter the count is 0, and onDraw draws no circle.
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // n circles of diameter 2r with gaps of r need r(3n - 1), plus one stroke width for the
        // outlines: r 4, n 3 and stroke 1 give ceil(4 * 8 + 1) = 33 pixels.
        int length = (int) Math.ceil(radius * (3 * getCount() - 1) + strokePaint.getStrokeWidth());
        int thickness = (int) Math.ceil(2 * radius + strokePaint.getStrokeWidth());
        int width = (vertical ? thickness : length) + getPaddingLeft() + getPaddingRight();
        int height = (vertical ? length : thickness) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /** The circles are centred in the view, a radius apart. */
    @Override
    protected final void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        int count = getCount();
        // The first centre leaves equal free space on both sides of the r(3n - 1) run, then moves
        // in one radius. Width 100, r 4 and n 3 give (100 - 32) / 2 + 4 = 38, so the centres fall
        // at 38, 50 and 62.
        float first = ((vertical ? getHeight() : getWidth()) - radius * (3 * count - 1)) / 2 + radius;
        float across = (vertical ? getWidth() : getHeight()) / 2f;
        for (int page = 0; page < count; page++)
        {
            float along = first + page * 3 * radius;
            float x = vertical ? across : along;
            float y = vertical ? along : across;
            canvas.drawCircle(x, y, radius, page == currentPage ? fillPaint : pagePaint);
            if (strokePaint.getStrokeWidth() > 0)
            {
                canvas.drawCircle(x, y, radius, strokePaint);
            }
        }
    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    /**
     * Only a redraw is needed, since the size does not depend on which page is current.
     */
    public final void onPageSelected(int position)
    {
        currentPage = position;
        invalidate();
    }

    public final void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public final Parcelable onSaveInstanceState()
    {
        SavedState savedState = new SavedState(super.onSaveInstanceState());
        savedState.currentPage = currentPage;
        return savedState;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state)
    {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPage = savedState.currentPage;
        invalidate();
    }

    /**
     * Adds currentPage to the view's saved state. writeToParcel writes the parent's state and then
     * the int, and the parcel constructor reads them back in that order, so the two must change
     * together.
     */
    static final class SavedState extends BaseSavedState
    {
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();
        int currentPage;

        SavedState(Parcelable superState)
        {
            super(superState);
        }

        SavedState(Parcel in, byte unused)
        {
            super(in);
            currentPage = in.readInt();
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags)
        {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPage);
        }
    }
}

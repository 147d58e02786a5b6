/*
 * List adapter for the navigation drawer that shows each item's text in one row layout. Styling
 * depends only on the row's position: the first row is small and gray, the fifth is red and bold,
 * and all others are green and bold. Counting, lookup and ids come straight from the list passed
 * in.
 */
package ch.galbevel.library.utility.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import ch.galbevel.paycard.R;
import ch.galbevel.resources.ColorResources;
import ch.galbevel.resources.ViewIds;

import java.util.List;

public final class DrawerListAdapter extends BaseAdapter
{
    private final Context context;
    private final int layoutRes;
    /**
     * Raw list; getView casts each element to CharSequence, so any other element type throws
     * ClassCastException when its row is drawn.
     */
    private List items;

    public DrawerListAdapter(Context context, List items)
    {
        this.context = context;
        layoutRes = R.layout.drawer_list_item;
        this.items = items;
    }

    public final int getCount()
    {
        return items.size();
    }

    public final Object getItem(int position)
    {
        return items.get(position);
    }

    public final long getItemId(int position)
    {
        // The id is just the position, so ids follow positions if the list changes.
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // The context must be an Activity, because the inflater is taken from it.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        // The recycled convertView is ignored, so every call inflates a fresh row.
        convertView = inflater.inflate(layoutRes, parent, false);
        TextView textView = (TextView) convertView.findViewById(ViewIds.text);
        textView.setText((CharSequence) items.get(position));

        // Java picks the matching case wherever default stands, so position 4 takes the red branch
        // even though default comes before it. Position 0 is 14sp gray; 1, 2, 3 and 5 onward are
        // 18sp bold green.
        switch (position)
        {
            case 0:
                textView.setTextColor(ContextCompat.getColor(context, ColorResources.darkTextGray));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F);
                break;
            default:
                textView.setTextColor(ContextCompat.getColor(context, ColorResources.highlightGreen));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18F);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            case 4:
                textView.setTextColor(Color.RED);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18F);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                break;
        }

        return convertView;
    }
}

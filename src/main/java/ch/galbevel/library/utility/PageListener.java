package ch.galbevel.library.utility;

import android.support.v4.view.dc;

public interface PageListener extends dc
{
}

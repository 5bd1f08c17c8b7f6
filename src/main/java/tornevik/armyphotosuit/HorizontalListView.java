/*
 * Adds nothing to Gallery: both constructors pass straight through, and the two-argument one is
 * what layout inflation calls, so the view can be declared in XML.
 */
package tornevik.armyphotosuit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The thumbnail strip: the framework's Gallery already lays the adapter's items out in a scrolling
 * row and reports a tap on an item to its OnItemClickListener.
 */
public class HorizontalListView extends Gallery {

    public HorizontalListView(Context context) {
        super(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

// Stand-in for Jidcoo CommentView (com.jidcoo.android.widget.commentview), which no registry here serves.
package com.jidcoo.android.widget.commentview.view;

import android.content.Context;
import android.graphics.Color;

/** How the comment list looks: background and divider between rows (none by default). */
public class ViewStyleConfigurator {
    public int backgroundColor = Color.WHITE;
    public int dividerHeight = 0;

    public ViewStyleConfigurator(Context context) {
    }
}

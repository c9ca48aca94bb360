// Stand-in for the NineGridImageView library's NineGridImageViewAdapter
// (com.jaeger.ninegridimageview), written from this app's calls: loads one grid item into its
// ImageView and hears taps on the items.
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

public abstract class NineGridImageViewAdapter<T> {
    protected abstract void displayImage(Context context, ImageView imageView, T t);

    protected void onItemClick(Context context, int index, List<T> list) {
    }
}

// Stand-in for the EasyAdapter library's ViewHolder (com.lxj.easyadapter, shipped with XPopup),
// written from this app's calls: the holder of one list row.
package com.lxj.easyadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {
    public ViewHolder(View convertView) {
        super(convertView);
    }
}

package com.yanzhenjie.recyclerview.swipe;

import android.view.View;

/** Stand-in for the swipe menu RecyclerView library's row tap listener. */
public interface SwipeItemClickListener {
    void onItemClick(View itemView, int position);
}

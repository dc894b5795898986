package com.yanzhenjie.recyclerview.swipe;

/** Stand-in for the swipe menu RecyclerView library's menu item tap listener. */
public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge bridge);
}

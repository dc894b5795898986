package com.yanzhenjie.recyclerview.swipe;

/** Stand-in for the swipe menu RecyclerView library's menu creator: fills a row's menus. */
public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}

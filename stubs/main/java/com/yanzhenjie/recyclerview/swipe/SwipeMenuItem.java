package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.Color;

/**
 * Stand-in for the swipe menu RecyclerView library's menu item: text, colours and size in px
 * (-1 height fills the row).
 */
public class SwipeMenuItem {

    final Context context;
    String text;
    int textColor = Color.BLACK;
    int backgroundColor = Color.TRANSPARENT;
    int width = -2;
    int height = -2;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    public SwipeMenuItem setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }
}

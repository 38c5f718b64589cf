package androidx.appcompat.widget;

import menu.MenuCallback;

import widget.MenuItemClickListener;

/**
 * Stand-in for AppCompat's ActionMenuView, with only the members this project reads.
 */
public class ActionMenuView {
    public MenuCallback u;
    public MenuItemClickListener z;
}

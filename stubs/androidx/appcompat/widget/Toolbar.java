package androidx.appcompat.widget;

import java.util.concurrent.CopyOnWriteArrayList;

import menuhost.MenuEntry;

/**
 * Stand-in for AppCompat's Toolbar, with only the members this project reads.
 */
public class Toolbar {
    public final MenuHost G = new MenuHost();

    public static class MenuHost {
        // The menu entries that the toolbar hosts.
        public final CopyOnWriteArrayList<MenuEntry> c = new CopyOnWriteArrayList<>();
    }
}

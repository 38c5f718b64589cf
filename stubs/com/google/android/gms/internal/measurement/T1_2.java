package com.google.android.gms.internal.measurement;

import android.content.ContentResolver;
import android.net.Uri;

/**
 * Stand-in for the configuration loader: the resolver and provider Uri it reads from, and the
 * columns it asks for.
 */
public class T1_2 {
    // The projection: key column, value column.
    public static String[] i = {"key", "value"};

    public final ContentResolver a;
    public final Uri b;

    public T1_2(ContentResolver a, Uri b) {
        this.a = a;
        this.b = b;
    }
}

/*
 * Stand-in for LitePal (org.litepal), which this build can't fetch: the one initialise call that
 * MyApplication makes. The tables themselves live in crud.DataSupport.
 */
package org.litepal;

import android.content.Context;

import org.litepal.crud.DataSupport;

public class LitePal {

    public static void initialize(Context context) {
        DataSupport.init(context.getApplicationContext());
    }
}

package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service, which no registry serves: initialising it does nothing and no ads
 * are ever served.
 */
public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}

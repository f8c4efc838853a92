package com.quameren.nmrkbrasil;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies a language code ("pt", "en" ...) to the resources of a context, so the strings it loads
 * afterwards come in that language.
 */
public class LocaleHelper {

    public static void setLocale(Context context, String idioma) {
        Locale locale = new Locale(idioma);
        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}

package app.compat;

import android.appwidget.AppWidgetManager;
import android.os.Bundle;
import android.util.SizeF;

import java.util.ArrayList;

/**
 * Holds the API 33 typed parcelable-list read apart, so older platforms never load it.
 */
public abstract class Bundles {

    /**
     * The sizes a widget may be shown at, from its options; null when the host gave none.
     */
    public static ArrayList<SizeF> getSizes(Bundle options) {
        return options.getParcelableArrayList(AppWidgetManager.OPTION_APPWIDGET_SIZES, SizeF.class);
    }
}

// Stand-in for the home screen (a launcher's widget host), on Robolectric's ShadowAppWidgetManager: places a widget of a
// provider with its initial layout, tells it its size, removes it as the system does, and saves what it shows as a PNG.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.util.SizeF;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

public final class HomeScreen {
    private final Context context;
    private final AppWidgetManager manager;
    private final ShadowAppWidgetManager shadow;

    public HomeScreen(Context context) {
        this.context = context;
        manager = AppWidgetManager.getInstance(context);
        shadow = shadowOf(manager);
    }

    /** Places a widget of provider, with the initial layout its appwidget-provider XML names, at widthDp x heightDp. */
    public int place(Class<? extends AppWidgetProvider> provider, int widthDp, int heightDp) throws Exception {
        int info = context.getPackageManager().getReceiverInfo(new ComponentName(context, provider), PackageManager.GET_META_DATA)
                .metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
        int layout;
        try (XmlResourceParser xml = context.getResources().getXml(info)) {
            while (xml.next() != XmlResourceParser.START_TAG) {
            }
            layout = xml.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0);
        }
        int id = shadow.createWidget(provider, layout);
        resize(id, widthDp, heightDp);
        return id;
    }

    /** Tells the widget its size, as a launcher does after placing or resizing it. */
    public void resize(int id, int widthDp, int heightDp) {
        Bundle options = new Bundle();
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, widthDp);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, widthDp);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, heightDp);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, heightDp);
        options.putParcelableArrayList(AppWidgetManager.OPTION_APPWIDGET_SIZES, new ArrayList<>(List.of(new SizeF(widthDp, heightDp))));
        manager.updateAppWidgetOptions(id, options);
        idle();
    }

    /** Removes the widget: the provider is told it was deleted, and disabled when it was its last one. */
    public void remove(int id) {
        AppWidgetProvider provider = shadow.getAppWidgetProviderFor(id);
        ((Map<?, ?>) ReflectionHelpers.getField(shadow, "widgetInfos")).remove(id);
        provider.onReceive(context, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        if (manager.getAppWidgetIds(new ComponentName(context, provider.getClass())).length == 0) {
            provider.onReceive(context, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        }
        idle();
    }

    /** The widget's view as the home screen shows it, laid out at its size. */
    public View view(int id) {
        Bundle options = manager.getAppWidgetOptions(id);
        float density = context.getResources().getDisplayMetrics().density;
        View view = shadow.getViewFor(id);
        view.measure(View.MeasureSpec.makeMeasureSpec((int) (options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH) * density), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec((int) (options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT) * density), View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    /** Saves the widget's view as a PNG. */
    public void savePng(int id, File file) throws Exception {
        View view = view(id);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Runs what was posted to the main thread (broadcasts among them). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Static helpers for two jobs: tinting and enabling the icon buttons of a Material text input
 * layout, and rendering price widget panels to bitmaps off-screen. For a widget,
 * createWidgetContent picks the panel tier from the widget kind. It inflates a container layout at
 * the widget's pixel size to learn how big each image slot is, then inflates and binds panel views
 * at that slot size. Those panels are drawn into bitmaps and wrapped in a small, medium or large
 * layout result. None of these views is attached to a window, so layoutView must run before sizes
 * are read or views are drawn.
 */
package app.ui.starticon;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Arrays;

import app.text.DualPanelBitmaps;
import app.text.PanelBindingAdapter;
import app.text.PanelBitmapSize;
import app.text.PanelViewBinder;
import app.text.RemoteImageSlotPx;
import app.text.RenderSize;
import app.widget.PriceCache;
import app.widget.model.LargeLayoutPair;
import app.widget.model.MediumLayoutPair;
import app.widget.model.PanelTier;
import app.widget.model.SmallLayout;
import app.widget.model.WidgetKind;
import app.widget.model.WidgetPriceSnapshot;
import app.widget2.WidgetRenderer;
import kotlin.collections.CollectionsKt;
import kotlin.NoWhenBranchMatchedException;
import app.common.WidgetTiers;
import app.common.WidgetContent;
import kotlin.jvm.functions.Function3;
import androidx.core.widget.AutoSizeableTextView;
import androidx.core.widget.TextViewCompat;

public abstract class WidgetViewUtils {
   /**
    * Applies tintList and tintMode to the button's drawable. A stateful list is collapsed to the
    * single color it gives for the layout's drawable state followed by the button's, so the icon
    * reacts to the layout's states as well as its own. A button without a drawable is left
    * untouched.
    */
   public static void applyIconTint(TextInputLayout textInputLayout, CheckableImageButton button, ColorStateList tintList, PorterDuff.Mode tintMode) {
      Drawable drawable = button.getDrawable();
      if (drawable != null) {
         // Mutating first keeps the tint from spreading to other drawables that share the same
         // constant state.
         drawable = drawable.mutate();
         if (tintList != null && tintList.isStateful()) {
            // Combine the layout's state with the button's own state to pick the tint color
            int[] layoutState = textInputLayout.getDrawableState();
            int[] buttonState = button.getDrawableState();
            // Example: layout state {a, b} and button state {c}; copyOf gives {a, b, 0} and
            // arraycopy fills the tail, giving {a, b, c}.
            int[] mergedState = Arrays.copyOf(layoutState, layoutState.length + buttonState.length);
            System.arraycopy(buttonState, 0, mergedState, layoutState.length, buttonState.length);
            drawable.setTintList(ColorStateList.valueOf(tintList.getColorForState(mergedState, tintList.getDefaultColor())));
         } else {
            drawable.setTintList(tintList);
         }

         if (tintMode != null) {
            drawable.setTintMode(tintMode);
         }
      }

      // mutate may return a new instance; only then does the button need the drawable set again.
      if (button.getDrawable() != drawable) {
         button.setImageDrawable(drawable);
      }

   }

   /**
    * Maps an integer code to a scale type: 0 FIT_XY, 1 FIT_START, 2 FIT_CENTER, 3 FIT_END, 5
    * CENTER_CROP, 6 CENTER_INSIDE. Every other value, including 4 and negatives, gives CENTER.
    */
   public static ImageView.ScaleType toScaleType(int scaleType) {
      ImageView.ScaleType result;
      if (scaleType != 0) {
         if (scaleType != 1) {
            if (scaleType != 2) {
               if (scaleType != 3) {
                  if (scaleType != 5) {
                     if (scaleType != 6) {
                        result = ImageView.ScaleType.CENTER;
                     } else {
                        result = ImageView.ScaleType.CENTER_INSIDE;
                     }
                  } else {
                     result = ImageView.ScaleType.CENTER_CROP;
                  }
               } else {
                  result = ImageView.ScaleType.FIT_END;
               }
            } else {
               result = ImageView.ScaleType.FIT_CENTER;
            }
         } else {
            result = ImageView.ScaleType.FIT_START;
         }
      } else {
         result = ImageView.ScaleType.FIT_XY;
      }

      return result;
   }

   /**
    * Renders the gold and silver panels of a two-panel tier. The container is laid out at the full
    * widget size only to measure the two image slots. Each slot size is scaled for the tier, and
    * each panel is bound through binder with the original context and laid out at its bitmap size.
    * After that the price text is unified, sparklines are drawn, and both panels are drawn at the
    * render context's density.
    */
   public static DualPanelBitmaps renderPanelPair(Context context, Context renderContext, int containerLayout, RenderSize size, int goldLayout, int silverLayout, PanelTier tier, WidgetPriceSnapshot gold, WidgetPriceSnapshot silver, int priceTextId, Function3 binder) {
      View container = createInflater(renderContext).inflate(containerLayout, null, false);
      layoutView(container, size.widthPx, size.heightPx);
      RemoteImageSlotPx goldSlot = getMeasuredSize(container, 2131362022);
      RemoteImageSlotPx silverSlot = getMeasuredSize(container, 2131362264);
      PanelBitmapSize goldSize = WidgetRenderer.computeScale(goldSlot.widthPx, goldSlot.heightPx, tier);
      PanelBitmapSize silverSize = WidgetRenderer.computeScale(silverSlot.widthPx, silverSlot.heightPx, tier);
      LayoutInflater inflater = createInflater(renderContext);
      View goldView = inflater.inflate(goldLayout, null, false);
      View silverView = inflater.inflate(silverLayout, null, false);
      binder.invoke(goldView, context, gold);
      binder.invoke(silverView, context, silver);
      layoutView(goldView, goldSize.widthPx, goldSize.heightPx);
      layoutView(silverView, silverSize.widthPx, silverSize.heightPx);
      TextView goldPrice = goldView.findViewById(priceTextId);
      TextView silverPrice = silverView.findViewById(priceTextId);
      // Both prices are drawn with the smaller of the two text sizes
      float textSize = Math.min(goldPrice.getTextSize(), silverPrice.getTextSize());

      // Auto-sizing is switched off first so the view cannot resize the text again after
      // setTextSize. The framework method exists from API 27; older views support it only through
      // AutoSizeableTextView. Example: sizes 42.5px and 38px both become 38px, with line height
      // roundToInt(38) = 38.
      for (TextView textView : CollectionsKt.listOf(new TextView[]{goldPrice, silverPrice})) {
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            textView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE);
         } else if (textView instanceof AutoSizeableTextView) {
            ((AutoSizeableTextView)textView).setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE);
         }

         textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
         int roundedSize = kotlin.math.MathKt.roundToInt(textSize);
         // Removing font padding and extra spacing makes each line exactly the rounded text size
         // tall.
         textView.setIncludeFontPadding(false);
         textView.setLineSpacing(0.0F, 1.0F);
         TextViewCompat.setLineHeight(textView, roundedSize);
      }

      PanelViewBinder.drawSparkline(goldView, context, gold, tier);
      PanelViewBinder.drawSparkline(silverView, context, silver, tier);
      int densityDpi = renderContext.getResources().getDisplayMetrics().densityDpi;
      return new DualPanelBitmaps(renderToBitmap(goldView, goldSize.widthPx, goldSize.heightPx, densityDpi), renderToBitmap(silverView, silverSize.widthPx, silverSize.heightPx, densityDpi));
   }

   /**
    * Draws an already laid-out view into a new ARGB_8888 bitmap of width by height, cleared to
    * transparent so areas the view leaves undrawn stay see-through. Bitmap and canvas both carry
    * densityDpi so density-dependent drawing matches the render context. createBitmap needs
    * positive width and height.
    */
   public static Bitmap renderToBitmap(View view, int width, int height, int densityDpi) {
      Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      bitmap.eraseColor(Color.TRANSPARENT);
      bitmap.setDensity(densityDpi);
      Canvas canvas = new Canvas(bitmap);
      canvas.setDensity(densityDpi);
      view.draw(canvas);
      return bitmap;
   }

   /**
    * Like applyIconTint, but it acts only when the button has a drawable and the tint list is
    * stateful, and it sets no tint mode. A null or non-stateful list leaves the button unchanged.
    */
   public static void tintIconIfStateful(TextInputLayout textInputLayout, CheckableImageButton button, ColorStateList tintList) {
      Drawable drawable = button.getDrawable();
      if (button.getDrawable() != null && tintList != null && tintList.isStateful()) {
         int[] layoutState = textInputLayout.getDrawableState();
         int[] buttonState = button.getDrawableState();
         int[] mergedState = Arrays.copyOf(layoutState, layoutState.length + buttonState.length);
         System.arraycopy(buttonState, 0, mergedState, layoutState.length, buttonState.length);
         int color = tintList.getColorForState(mergedState, tintList.getDefaultColor());
         Drawable mutated = drawable.mutate();
         mutated.setTintList(ColorStateList.valueOf(color));
         button.setImageDrawable(mutated);
      }

   }

   /**
    * Builds widget content for a widthDp by heightDp widget, returning null when either dimension
    * is zero or negative. Inflating and measuring use renderContext, while binders and sparklines
    * receive the original context.
    */
   public static WidgetContent createWidgetContent(Context context, WidgetKind kind, PriceCache prices, int widthDp, int heightDp) {
      Context renderContext = context;
      Configuration configuration = context.getResources().getConfiguration();
      // Copying keeps the fontScale change below off the resources' own configuration.
      Configuration unscaledConfiguration = new Configuration(configuration);
      // Render with the default font scale
      if (unscaledConfiguration.fontScale != 1.0F) {
         unscaledConfiguration.fontScale = 1.0F;
         // A new context is created only when the scale differs; otherwise the original context is
         // used directly.
         renderContext = context.createConfigurationContext(unscaledConfiguration);
      }

      RenderSize size;
      if (widthDp > 0 && heightDp > 0) {
         float density = renderContext.getResources().getDisplayMetrics().density;
         // Example: 110dp at density 2.75 gives (int) 302.5 = 302px. Truncation can yield 0 for
         // tiny sizes, hence the clamp to 1.
         int widthPx = (int)(widthDp * density);
         if (widthPx < 1) {
            widthPx = 1;
         }

         int heightPx = (int)(heightDp * density);
         if (heightPx < 1) {
            heightPx = 1;
         }

         size = new RenderSize(widthPx, heightPx);
      } else {
         size = null;
      }

      if (size == null) {
         return null;
      }

      // Tier ordinal 0 renders one small panel, 1 a medium pair and 2 a large pair; any other
      // ordinal throws.
      int tierOrdinal = WidgetTiers.tierOf(kind).ordinal();
      PanelViewBinder binder = PanelViewBinder.instance;
      switch (tierOrdinal) {
         case 0: {
            int kindOrdinal = kind.ordinal();
            // Kind ordinal 1 shows the silver price; 0 and every other ordinal show gold.
            WidgetPriceSnapshot snapshot = kindOrdinal != 0 ? (kindOrdinal != 1 ? prices.getGoldPrice() : prices.getSilverPrice()) : prices.getGoldPrice();
            View container = createInflater(renderContext).inflate(2131558520, null, false);
            layoutView(container, size.widthPx, size.heightPx);
            // The slot is measured inside the container laid out at widget size, and the single
            // panel is then rendered at that slot size scaled for the SMALL tier.
            RemoteImageSlotPx slot = getMeasuredSize(container, 2131362380);
            PanelTier tier = PanelTier.SMALL;
            PanelBitmapSize bitmapSize = WidgetRenderer.computeScale(slot.widthPx, slot.heightPx, tier);
            LayoutInflater inflater = createInflater(renderContext);
            View panel = inflater.inflate(2131558521, null, false);
            PanelViewBinder.bindRow(panel, context, snapshot, 2131952858, 2131166276, 2131166281, 2131166280);
            int width = bitmapSize.widthPx;
            int height = bitmapSize.heightPx;
            layoutView(panel, width, height);
            PanelViewBinder.drawSparkline(panel, context, snapshot, tier);
            return new SmallLayout(renderToBitmap(panel, width, height, renderContext.getResources().getDisplayMetrics().densityDpi));
         }
         case 1: {
            // PanelBindingAdapter wraps the medium content binding as the Function3 that
            // renderPanelPair calls for each panel.
            DualPanelBitmaps panels = renderPanelPair(context, renderContext, 2131558519, size, 2131558516, 2131558517, PanelTier.MEDIUM, prices.getGoldPrice(), prices.getSilverPrice(), 2131362112, new PanelBindingAdapter(3, binder, PanelViewBinder.class, "bindMediumPanelContent", "bindMediumPanelContent(Landroid/view/View;Landroid/content/Context;Lcom/galdetor/app/widget/model/WidgetPriceSnapshot;)V", 0, 1));
            return new MediumLayoutPair(panels.gold, panels.silver);
         }
         case 2: {
            DualPanelBitmaps panels = renderPanelPair(context, renderContext, 2131558518, size, 2131558515, 2131558515, PanelTier.LARGE, prices.getGoldPrice(), prices.getSilverPrice(), 2131362067, new PanelBindingAdapter(3, binder, PanelViewBinder.class, "bindLargePanelContent", "bindLargePanelContent(Landroid/view/View;Landroid/content/Context;Lcom/galdetor/app/widget/model/WidgetPriceSnapshot;)V", 0, 0));
            return new LargeLayoutPair(panels.gold, panels.silver);
         }
         default:
            throw new NoWhenBranchMatchedException();
      }
   }

   /**
    * Derives interactivity from the listeners. The button is clickable and pressable only with a
    * click listener, and long-clickable only when longClickListener is non-null. It is focusable
    * and important for accessibility when either holds, so an icon without listeners is skipped by
    * focus navigation and screen readers.
    */
   public static void updateIconClickable(CheckableImageButton button, View.OnLongClickListener longClickListener) {
      boolean clickable = button.hasOnClickListeners();

      boolean longClickable;
      if (longClickListener != null) {
         longClickable = true;
      } else {
         longClickable = false;
      }

      boolean focusable;
      if (!clickable && !longClickable) {
         focusable = false;
      } else {
         focusable = true;
      }

      button.setFocusable(focusable);
      button.setClickable(clickable);
      button.setPressable(clickable);
      button.setLongClickable(longClickable);
      button.setImportantForAccessibility(focusable ? View.IMPORTANT_FOR_ACCESSIBILITY_YES : View.IMPORTANT_FOR_ACCESSIBILITY_NO);
   }

   /**
    * Reads the measured size of the ImageView with this id, so the view must already have gone
    * through layoutView. Each dimension is clamped to at least 1 so sizes derived from it for
    * bitmaps stay positive.
    */
   public static RemoteImageSlotPx getMeasuredSize(View view, int id) {
      ImageView imageView = view.findViewById(id);
      int width = imageView.getMeasuredWidth();
      if (width < 1) {
         width = 1;
      }

      int height = imageView.getMeasuredHeight();
      if (height < 1) {
         height = 1;
      }

      return new RemoteImageSlotPx(width, height);
   }

   /**
    * Wraps the context in a fixed theme, so inflated views resolve theme attributes the same way
    * whatever theme the given context carries.
    */
   public static LayoutInflater createInflater(Context context) {
      return LayoutInflater.from(new ContextThemeWrapper(context, 2131952314));
   }

   /**
    * Uses EXACTLY specs so the view and its children take exactly this size, then places it at the
    * origin. Without this pass a detached view has no measured size for getMeasuredSize and
    * nothing laid out to draw.
    */
   public static void layoutView(View view, int width, int height) {
      view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
      view.layout(0, 0, width, height);
   }
}

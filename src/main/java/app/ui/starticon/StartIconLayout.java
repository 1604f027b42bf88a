/*
 * Builds and manages a horizontal strip that holds a start icon button followed by a prefix text
 * view, placed at the start of a FrameLayout inside the given TextInputLayout. The constructor
 * reads styled attributes to set up the icon's tint, drawable, description, checkability, size and
 * scale type, and the prefix's appearance, colour and text. setStartIconDrawable and
 * setStartIconVisible change the icon, and both end in updateVisibility, which shows the strip
 * while the icon or the prefix is visible and asks the owner to lay out again. updatePrefixPadding
 * runs after every measure to align the prefix with the edit text, and getStartWidth reports the
 * start space the strip takes.
 */
package app.ui.starticon;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import com.galdetor.app.R;

import com.google.android.material.resources.MaterialResources;
import com.google.android.material.internal.ViewUtils;
import androidx.appcompat.widget.TintTypedArray;
import androidx.appcompat.widget.AppCompatTextView;

public final class StartIconLayout extends LinearLayout {

    /**
     * Owner whose edit text supplies the prefix padding, and which is asked to lay out again
     * whenever this strip's visibility changes.
     */
    public final TextInputLayout textInputLayout;
    public final AppCompatTextView prefixTextView;

    public final CheckableImageButton startIconView;

    /**
     * Passed to WidgetViewUtils.updateIconClickable by the listener-clearing steps, and reset to
     * null each time the icon's listeners are cleared.
     */
    public View.OnLongClickListener startIconLongClickListener;
    /**
     * Read by setStartIconDrawable, so it must be set before a drawable arrives for that drawable
     * to be tinted.
     */
    public ColorStateList startIconTintList;
    public PorterDuff.Mode startIconTintMode;
    /**
     * Last applied size in pixels. It starts at 0, so a requested size of 0 leaves the icon's
     * minimum width and height untouched.
     */
    public int startIconSize;
    public ImageView.ScaleType startIconScaleType;

    /**
     * Null when the attribute text is empty, which keeps the prefix hidden in updateVisibility.
     */
    public CharSequence prefixText;
    /**
     * When true, hides the prefix even though prefixText is set.
     */
    public boolean suppressPrefix;

    public StartIconLayout(TextInputLayout textInputLayout, TintTypedArray attributes) {
        super(textInputLayout.getContext());
        this.textInputLayout = textInputLayout;
        // Stays hidden until updateVisibility finds a visible icon or prefix.
        setVisibility(GONE);
        setOrientation(HORIZONTAL);
        // Uses FrameLayout params with start gravity, so the strip expects a FrameLayout parent
        // and fills its height.
        setLayoutParams(
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        Gravity.START));
        // Inflated with attachToRoot false so its layout params come from the layout file. It is
        // added at the end of the constructor, before the prefix, so the icon comes first.
        startIconView =
                (CheckableImageButton)
                        LayoutInflater.from(getContext())
                                .inflate(
                                        R.layout.design_text_input_start_icon,
                                        this,
                                        false);
        prefixTextView = new AppCompatTextView(getContext(), null);
        prefixTextView.setVisibility(GONE);
        prefixTextView.setId(R.id.textinput_prefix_text);
        prefixTextView.setLayoutParams(
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Set the accessibility as polite to let screen readers read the text after changing.
        prefixTextView.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);

        // At large font scales the icon's end margin is dropped, so getStartWidth then counts no
        // margin.
        if (MaterialResources.isFontScaleAtLeast1_3(getContext())) {
            MarginLayoutParams lp =
                    (MarginLayoutParams) startIconView.getLayoutParams();
            lp.setMarginEnd(0);
        }

        // Clear the start icon's click and long click listeners.
        View.OnLongClickListener longClickListener = startIconLongClickListener;
        startIconView.setOnClickListener(null);
        WidgetViewUtils.updateIconClickable(startIconView, longClickListener);
        startIconLongClickListener = null;
        startIconView.setOnLongClickListener(null);
        WidgetViewUtils.updateIconClickable(startIconView, null);

        // The raw TypedArray serves the hasValue, getInt and getText checks, while the
        // TintTypedArray is still used where colours and drawables are read.
        TypedArray typedArray = attributes.getWrappedTypeArray();

        // The tint settings are read before the drawable, so the setStartIconDrawable call below
        // already applies them.
        if (typedArray.hasValue(70)) {
            startIconTintList =
                    MaterialResources.getColorStateList(
                            getContext(),
                            attributes,
                            70);
        }
        if (typedArray.hasValue(71)) {
            // parseTintMode falls back to the null default for values it does not recognise.
            startIconTintMode =
                    ViewUtils.parseTintMode(
                            typedArray.getInt(
                                    71, -1),
                            /* defaultMode= */ null);
        }
        // The description and checkability are applied only when a drawable attribute is present.
        // Without one the icon stays hidden and keeps its defaults.
        if (typedArray.hasValue(67)) {
            setStartIconDrawable(attributes.getDrawable(67));
            if (typedArray.hasValue(66)) {
                CharSequence contentDescription = typedArray.getText(66);
                // This is a reference comparison, so it only skips the call when the very same
                // object is already set.
                if (startIconView.getContentDescription() != contentDescription) {
                    startIconView.setContentDescription(contentDescription);
                }
            }
            // The icon is checkable when the attribute is absent.
            startIconView.setCheckable(
                    typedArray.getBoolean(
                            65, true));
        }
        // Defaults to the minimum touch-target dimension unless the attribute supplies another
        // size.
        int startIconSize =
                typedArray.getDimensionPixelSize(
                        68,
                        getResources()
                                .getDimensionPixelSize(R.dimen.mtrl_min_touch_target_size));
        // A negative size stops construction with IllegalArgumentException.
        if (startIconSize < 0) {
            throw new IllegalArgumentException("startIconSize cannot be less than 0");
        }

        // Sets both the minimum width and height, so a size of 48 pixels gives a button of at
        // least 48x48.
        if (startIconSize != this.startIconSize) {
            this.startIconSize = startIconSize;
            this.startIconView.setMinimumWidth(startIconSize);
            this.startIconView.setMinimumHeight(startIconSize);
        }
        // The integer is mapped through WidgetViewUtils.toScaleType, then both stored and applied.
        if (typedArray.hasValue(69)) {
            ImageView.ScaleType scaleType =
                    WidgetViewUtils.toScaleType(typedArray.getInt(
                            69, -1));
            startIconScaleType = scaleType;
            startIconView.setScaleType(scaleType);
        }

        // getResourceId gives 0 when the attribute is absent.
        prefixTextView.setTextAppearance(
                typedArray.getResourceId(
                        61, 0));
        if (typedArray.hasValue(62)) {
            prefixTextView.setTextColor(
                    attributes.getColorStateList(62));
        }
        // The raw text goes to the view even when it is empty, but only non-empty text counts as a
        // prefix.
        CharSequence prefix = typedArray.getText(60);
        prefixText = !TextUtils.isEmpty(prefix) ? prefix : null;
        prefixTextView.setText(prefix);
        // Runs before the children are added, because it only sets visibilities and requests
        // layout of the owner.
        updateVisibility();

        addView(startIconView);
        addView(prefixTextView);
    }

    /**
     * Adds this strip's start padding, the icon's measured width plus its end margin when the icon
     * is visible, and the prefix's start padding. For example, padding 0, a 48px icon with no
     * margin and prefix padding 0 give 48. Because it reads the measured width, the result is
     * current only after a measure pass.
     */
    public final int getStartWidth() {
        int startIconWidth = 0;
        if (startIconView.getVisibility() == VISIBLE) {
            MarginLayoutParams iconLp =
                    (MarginLayoutParams) startIconView.getLayoutParams();
            startIconWidth = startIconView.getMeasuredWidth() + iconLp.getMarginEnd();
        }
        return getPaddingStart() + startIconWidth + prefixTextView.getPaddingStart();
    }

    /**
     * Tint is applied before the icon is shown, and tintIconIfStateful runs after the visibility
     * change. A null drawable hides the icon, clears both listeners and drops the content
     * description, so a later drawable starts without the old behaviour.
     */
    public final void setStartIconDrawable(Drawable startIconDrawable) {
        startIconView.setImageDrawable(startIconDrawable);
        if (startIconDrawable != null) {
            WidgetViewUtils.applyIconTint(
                    textInputLayout,
                    startIconView,
                    startIconTintList,
                    startIconTintMode);
            setStartIconVisible(true);

            WidgetViewUtils.tintIconIfStateful(textInputLayout, startIconView, startIconTintList);
        } else {
            setStartIconVisible(false);
            View.OnLongClickListener longClickListener = startIconLongClickListener;
            startIconView.setOnClickListener(null);
            WidgetViewUtils.updateIconClickable(startIconView, longClickListener);
            startIconLongClickListener = null;
            startIconView.setOnLongClickListener(null);
            WidgetViewUtils.updateIconClickable(startIconView, null);
            if (startIconView.getContentDescription() != null) {
                startIconView.setContentDescription(null);
            }
        }
    }

    public final void setStartIconVisible(boolean visible) {
        // Both sides use 0 for visible and 1 otherwise, so padding and visibility are only
        // recomputed on an actual change.
        int wasVisible = startIconView.getVisibility() == VISIBLE ? 0 : 1;
        int willBeVisible = visible ? 0 : 1;
        if (wasVisible != willBeVisible) {
            startIconView.setVisibility(visible ? VISIBLE : GONE);
            // Padding is updated first because the prefix's start padding depends on the icon's
            // new visibility.
            updatePrefixPadding();
            updateVisibility();
        }
    }

    public final void updatePrefixPadding() {
        // Without editText there is nothing to align to, so the current padding is kept.
        if (textInputLayout
                .getEditText()
                == null) {
            return;
        }
        // A visible icon already occupies the start, so the prefix gets no start padding;
        // otherwise it copies editText's start padding.
        int paddingStart = startIconView.getVisibility() == VISIBLE ? 0 :
                textInputLayout.
                        getEditText().
                        getPaddingStart();
        // Top and bottom padding copy the edit text's compound padding so the prefix lines up
        // vertically with the input text.
        int paddingTop =
                textInputLayout
                        .getEditText().
                        getCompoundPaddingTop();
        // The end gap is a fixed dimension resource that separates the prefix from the input.
        int paddingEnd =
                getContext().getResources().getDimensionPixelSize(R.dimen.material_input_text_to_prefix_suffix_padding);
        int paddingBottom =
                textInputLayout
                        .getEditText().
                        getCompoundPaddingBottom();
        prefixTextView.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom);
    }

    public final void updateVisibility() {
        // The prefix shows only when it has text and is not suppressed. The strip shows if either
        // child does, so a hidden icon together with a null prefix hides the whole strip.
        int visibility = prefixText != null && !suppressPrefix ? VISIBLE : GONE;
        setVisibility(
                (startIconView.getVisibility() == VISIBLE || visibility == VISIBLE) ? VISIBLE : GONE);
        prefixTextView.setVisibility(visibility);

        // The owner lays out again because the strip's size may have changed.
        textInputLayout.requestLayout();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Recomputed after every measure so the prefix padding follows changes in editText's compound
        // padding and the icon's visibility.
        updatePrefixPadding();
    }
}

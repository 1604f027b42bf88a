package app.common;

/**
 * What {@code WidgetViewUtils.createWidgetContent} renders for one widget: a single panel bitmap
 * ({@code SmallLayout}) or a gold and silver pair ({@code MediumLayoutPair}, {@code LargeLayoutPair}).
 * The renderer picks the image views to fill by the subclass.
 */
public abstract class WidgetContent {

    /** The int is the compiled sealed constructor's marker argument; it carries nothing. */
    protected WidgetContent(int marker) {
    }
}

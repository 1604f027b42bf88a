/*
 * Widget provider that reports WidgetKind.SMALL_SILVER through getKind; all other behaviour comes
 * from BaseWidgetProvider.
 */
package com.galdetor.app.widget.provider;

import app.widget2.BaseWidgetProvider;

import app.widget.model.WidgetKind;

public final class SmallSilverWidgetProvider extends BaseWidgetProvider {
    public final WidgetKind kind = WidgetKind.SMALL_SILVER;

    @Override
    public final WidgetKind getKind() {
        return this.kind;
    }
}

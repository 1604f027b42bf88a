/*
 * Widget provider that reports WidgetKind.LARGE through getKind; all other behaviour comes from
 * BaseWidgetProvider.
 */
package com.galdetor.app.widget.provider;

import app.widget2.BaseWidgetProvider;

import app.widget.model.WidgetKind;

public final class LargePriceWidgetProvider extends BaseWidgetProvider {
    public final WidgetKind kind = WidgetKind.LARGE;

    @Override
    public final WidgetKind getKind() {
        return this.kind;
    }
}

/*
 * Widget provider that reports WidgetKind.MEDIUM through getKind; all other behaviour comes from
 * BaseWidgetProvider.
 */
package com.galdetor.app.widget.provider;

import app.widget2.BaseWidgetProvider;

import app.widget.model.WidgetKind;

public final class MediumPriceWidgetProvider extends BaseWidgetProvider {
    public final WidgetKind kind = WidgetKind.MEDIUM;

    @Override
    public final WidgetKind getKind() {
        return this.kind;
    }
}

/*
 * Pairs a lane view with the gift it shows. binder is a RemoveRowTask of kind 1, which asks the
 * owner to remove this row through removeGift.
 */
package app.lantaren.ui;

import android.view.View;

import app.callbacks.DynamicHolder;

public final class GiftRow {
    public final View view;
    public final RemoveRowTask binder;
    public GiftLaneItem item;

    public GiftRow(DynamicHolder owner, GiftLaneItem item, View view) {
        this.item = item;
        this.view = view;
        this.binder = new RemoveRowTask(owner, this, 1);
    }
}

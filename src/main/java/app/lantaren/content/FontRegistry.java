/*
 * Static holders shared across the app for font handling: a MenuActions loader, a callback preset
 * to CampaignSection.defaultCallback, two EffectController slots and a Typeface.
 */
package app.lantaren.content;

import android.graphics.Typeface;

import app.inbox.MenuActions;
import app.lantaren.pk.EffectController;
import kotlin.jvm.internal.Lambda;

public abstract class FontRegistry {

    public static MenuActions fontLoader;

    public static Lambda fontCallback = CampaignSection.defaultCallback;

    public static EffectController boldFont;

    public static EffectController regularFont;

    public static Typeface typeface;
}

package com.google.android.material.textfield;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import app.ui.support.HiddenMembers;

/**
 * TextInputLayout's accessibility state from outside Material's package
 * (app.textfield.TextInputAccessibilityDelegate, which fills the field's node as the layout's own
 * AccessibilityDelegate does): package-private members are called here, the private start/end
 * layouts and indicator controller are read by name (works while Material keeps them).
 */
public final class TextFieldAccessibility {
    private TextFieldAccessibility() {
    }

    public static CharSequence counterOverflowDescription(TextInputLayout layout) {
        return layout.getCounterOverflowDescription();
    }

    public static boolean isHintExpanded(TextInputLayout layout) {
        return layout.isHintExpanded();
    }

    /** The prefix text view of the start layout, which labels the field while it shows. */
    public static View prefixTextView(TextInputLayout layout) {
        return startLayout(layout).getPrefixTextView();
    }

    /** The start icon, which the field follows in traversal when there is no prefix. */
    public static View startIconView(TextInputLayout layout) {
        return (View) HiddenMembers.read(startLayout(layout), StartCompoundLayout.class, "startIconView");
    }

    public static View helperTextView(TextInputLayout layout) {
        IndicatorViewController controller = (IndicatorViewController) HiddenMembers.read(layout, TextInputLayout.class, "indicatorViewController");
        return controller.getHelperTextView();
    }

    public static void endIconNodeInfo(TextInputLayout layout, View host, AccessibilityNodeInfoCompat info) {
        endLayout(layout).getEndIconDelegate().onInitializeAccessibilityNodeInfo(host, info);
    }

    public static void endIconEvent(TextInputLayout layout, View host, AccessibilityEvent event) {
        endLayout(layout).getEndIconDelegate().onPopulateAccessibilityEvent(host, event);
    }

    private static StartCompoundLayout startLayout(TextInputLayout layout) {
        return (StartCompoundLayout) HiddenMembers.read(layout, TextInputLayout.class, "startLayout");
    }

    private static EndCompoundLayout endLayout(TextInputLayout layout) {
        return (EndCompoundLayout) HiddenMembers.read(layout, TextInputLayout.class, "endLayout");
    }
}

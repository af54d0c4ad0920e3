/*
 * Fills the accessibility node for a TextInputLayout's host so a screen reader reports its text,
 * hint, placeholder, error and counter state. onInitializeAccessibilityNodeInfo reads the layout's
 * current values and picks what to speak as text. It also sets traversal and label links to the
 * prefix, start icon and helper views, then lets TextFieldAccessibility add the end icon details.
 * onPopulateAccessibilityEvent likewise passes events to it.
 */
package app.textfield;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textfield.TextFieldAccessibility;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class TextInputAccessibilityDelegate extends AccessibilityDelegateCompat {
   public final TextInputLayout textInputLayout;

   public TextInputAccessibilityDelegate(TextInputLayout textLayout) {
      this.textInputLayout = textLayout;
   }

   @Override
   public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
      super.onInitializeAccessibilityNodeInfo(host, info);
      EditText editText = this.textInputLayout.getEditText();
      CharSequence text = null;
      if (editText != null) {
         text = editText.getText();
      }

      CharSequence hintText = this.textInputLayout.getHint();
      CharSequence errorText = this.textInputLayout.getError();
      CharSequence placeholderText = this.textInputLayout.getPlaceholderText();
      int counterMaxLength = this.textInputLayout.getCounterMaxLength();
      CharSequence counterOverflowDescription = TextFieldAccessibility.counterOverflowDescription(this.textInputLayout);
      // XOR with true negates, so each flag is true when its value is non-empty.
      boolean hasText = TextUtils.isEmpty(text) ^ true;
      boolean hasHint = TextUtils.isEmpty(hintText) ^ true;
      boolean isShowingHint = TextFieldAccessibility.isHintExpanded(this.textInputLayout);
      boolean hasError = TextUtils.isEmpty(errorText) ^ true;
      // True when there is an error or a non-empty counter overflow description.
      boolean hasOverflow = hasError || (TextUtils.isEmpty(counterOverflowDescription) ^ true);
      String hint = "";
      if (hasHint) {
         hint = hintText.toString();
      }

      TextInputLayout cueEntry = this.textInputLayout;
      View labelView = TextFieldAccessibility.prefixTextView(cueEntry);
      // 0 is View.VISIBLE; a visible prefix is traversed before the field, otherwise the start
      // icon is.
      if (labelView.getVisibility() == 0) {
         info.setLabelFor(labelView);
         info.setTraversalAfter(labelView);
      } else {
         info.setTraversalAfter(TextFieldAccessibility.startIconView(cueEntry));
      }

      // Typed text wins. Without it the hint is spoken, followed by the placeholder when the hint
      // is collapsed, e.g. "Amount, 0.00"; with no hint, only the placeholder is spoken.
      if (hasText) {
         info.setText(text);
      } else if (!TextUtils.isEmpty(hint)) {
         info.setText(hint);
         if (!isShowingHint && placeholderText != null) {
            info.setText(hint + ", " + placeholderText);
         }
      } else if (placeholderText != null) {
         info.setText(placeholderText);
      }

      if (!TextUtils.isEmpty(hint)) {
         // From API 26 the hint has its own node field. On earlier versions it is folded into the
         // text, e.g. text "42" with hint "Age" reads as "42, Age".
         if (Build.VERSION.SDK_INT >= 26) {
            info.setHintText(hint);
         } else {
            info.setText(hasText ? text + ", " + hint : hint);
         }

         if (Build.VERSION.SDK_INT >= 26) {
            info.setShowingHintText(hasText ^ true);
         } else {
            // On older platforms the compat node keeps the flag as its own property.
            info.setShowingHintText(hasText ^ true);
         }
      }

      // The max length is reported only when the text exactly fills the counter: with a limit of
      // 10, ten characters give 10 and nine give -1.
      if (text == null || text.length() != counterMaxLength) {
         counterMaxLength = -1;
      }

      info.setMaxTextLength(counterMaxLength);
      if (hasOverflow) {
         // An error message takes precedence over the counter overflow description.
         if (hasError) {
            counterOverflowDescription = errorText;
         }

         info.setError(counterOverflowDescription);
      }

      // When a helper view exists, the host node is made its label, replacing any label link set
      // to the prefix above.
      View counterView = TextFieldAccessibility.helperTextView(this.textInputLayout);
      if (counterView != null) {
         info.setLabelFor(counterView);
      }

      TextFieldAccessibility.endIconNodeInfo(this.textInputLayout, host, info);
   }

   @Override
   public final void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
      super.onPopulateAccessibilityEvent(host, event);
      // The default population runs first, then the end icon adds its part to the event.
      TextFieldAccessibility.endIconEvent(this.textInputLayout, host, event);
   }
}

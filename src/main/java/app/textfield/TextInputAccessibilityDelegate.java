package app.textfield;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputLayout;

import accessibility.AccessibilityDelegateBase;
import nodeinfo.NodeInfoWrapper;

/**
 * Fills the accessibility node of a TextInputLayout's field from its text, hint, placeholder,
 * error and counter, so screen readers hear one combined description.
 */
public final class TextInputAccessibilityDelegate extends AccessibilityDelegateBase {
   public final TextInputLayout textInputLayout;

   public TextInputAccessibilityDelegate(TextInputLayout textLayout) {
      this.textInputLayout = textLayout;
   }

   @Override
   public final void onInitializeAccessibilityNodeInfo(View host, NodeInfoWrapper info) {
      // The default delegate runs first, so every field set below overrides what it filled in.
      this.defaultDelegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);
      EditText editText = this.textInputLayout.getEditText();
      CharSequence text = null;
      if (editText != null) {
         text = editText.getText();
      }

      CharSequence hintText = this.textInputLayout.getHint();
      CharSequence errorText = this.textInputLayout.getError();
      CharSequence placeholderText = this.textInputLayout.getPlaceholderText();
      int counterMaxLength = this.textInputLayout.getCounterMaxLength();
      CharSequence counterOverflowDescription = this.textInputLayout.getCounterOverflowDescription();
      boolean hasText = TextUtils.isEmpty(text) ^ true;
      boolean hasHint = TextUtils.isEmpty(hintText) ^ true;
      boolean isShowingHint = this.textInputLayout.y0;
      boolean hasError = TextUtils.isEmpty(errorText) ^ true;
      // True when either an error or an overflow description exists. The error text wins when both
      // are set.
      boolean hasOverflow = hasError || (TextUtils.isEmpty(counterOverflowDescription) ^ true);
      String hint = "";
      if (hasHint) {
         hint = hintText.toString();
      }

      CueEntry cueEntry = this.textInputLayout.b;
      View labelView = cueEntry.labelView;
      // 0 is View.VISIBLE. A hidden label view is skipped and traversal follows
      // cueEntry.traversalView instead.
      if (labelView.getVisibility() == 0) {
         info.nodeInfo.setLabelFor(labelView);
         info.nodeInfo.setTraversalAfter(labelView);
      } else {
         info.nodeInfo.setTraversalAfter(cueEntry.traversalView);
      }

      // Entered text wins over the hint. The placeholder is appended to the hint only while
      // isShowingHint is false, e.g. "Name, John".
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
         if (Build.VERSION.SDK_INT >= 26) {
            info.setHintText(hint);
         } else {
            // Before API 26 there is no separate hint field, so the hint is folded into the text,
            // e.g. "abc, Name". This replaces the text set above.
            info.setText(hasText ? text + ", " + hint : hint);
         }

         if (Build.VERSION.SDK_INT >= 26) {
            info.nodeInfo.setShowingHintText(hasText ^ true);
         } else {
            // Property 4 marks the hint as being shown on older platforms.
            info.setBooleanProperty(4, hasText ^ true);
         }
      }

      // A max length is reported only when the text length equals the counter limit exactly. With
      // a limit of 10 and 7 characters, -1 is sent instead.
      if (text == null || text.length() != counterMaxLength) {
         counterMaxLength = -1;
      }

      info.nodeInfo.setMaxTextLength(counterMaxLength);
      if (hasOverflow) {
         if (hasError) {
            counterOverflowDescription = errorText;
         }

         info.nodeInfo.setError(counterOverflowDescription);
      }

      AppCompatTextView counterView = this.textInputLayout.j.y;
      if (counterView != null) {
         info.nodeInfo.setLabelFor(counterView);
      }

      this.textInputLayout.c.b().n(info);
   }

   @Override
   public final void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
      super.onPopulateAccessibilityEvent(host, event);
      this.textInputLayout.c.b().o(event);
   }
}

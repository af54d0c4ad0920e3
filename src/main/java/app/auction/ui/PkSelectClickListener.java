/*
 * Records which PK mode was picked. A click sets the optional status label's text and stores an
 * Integer tag under R.id.btn_inner_pk on the held view.
 */
package app.auction.ui;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.TextView;

import com.brinobex.voice.R;

public final class PkSelectClickListener implements View.OnClickListener {
   // 0 selects the in-room PK, anything else the room PK.
   public final int type;
   public final TextView statusText;
   public final View view;

   public PkSelectClickListener(TextView statusText, View view, int type) {
      this.type = type;
      this.statusText = statusText;
      this.view = view;
   }

   @Override
   public final void onClick(View target) {
      switch(this.type) {
         case 0:
            target = this.view;
            Intrinsics.checkNotNullParameter(target, "$view");
            TextView label = this.statusText;
            // A null label is skipped, but the tag is still written, so the choice is recorded
            // even without a status text.
            if (label != null) {
               label.setText("已选择：房间内PK");
            }

            // Type 0 stores 72 and any other type stores 69. The held view receives the tag, not
            // the clicked view, because target was reassigned to it above.
            target.setTag(R.id.btn_inner_pk, Integer.valueOf(72));
            return;
         default:
            target = this.view;
            Intrinsics.checkNotNullParameter(target, "$view");
            label = this.statusText;
            if (label != null) {
               label.setText("已选择：房间PK");
            }

            target.setTag(R.id.btn_inner_pk, Integer.valueOf(69));
      }
   }
}

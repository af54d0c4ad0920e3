/*
 * One gesture listener serving six kinds of target, chosen by field. Form 0 pages a GiftListView
 * on horizontal flings and form 1 drags and flings the playing view of an AudiencePlayingRootView.
 * Form 2 zooms, pans and taps a ZoomImageView, form 3 forwards long presses of a TouchHost, form 4
 * zooms and pans a GestureCropImageView, and form 5 flags long presses on a CustomRecyclerView.
 * target is cast to its form's class inside each callback, so pairing a form with another type
 * throws ClassCastException on the first gesture that form handles. Gestures a form does not
 * handle fall back to SimpleOnGestureListener.
 */
package app.live.gift;

import app.ui.ZoomImageView;
import app.ui.crop.CropZoomRunnable;
import app.ui.touch.TouchHost;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.callanex.uikit.livekit.component.barrage.view.CustomRecyclerView;
import com.callanex.uikit.livekit.component.gift.GiftListView;
import com.callanex.uikit.livekit.features.audienceview.view.scaffold.AudiencePlayingRootView;
import com.yalantis.ucrop.view.GestureCropImageView;

import kotlin.jvm.functions.Function0;

public final class MultiViewGestureListener extends GestureDetector.SimpleOnGestureListener {
   public final int field;
   public final Object target;

   public MultiViewGestureListener(int field, Object target) {
      this.field = field;
      this.target = target;
   }

   @Override
   public boolean onDoubleTap(MotionEvent event) {
      switch (this.field) {
         case 2: {
            ZoomImageView zoomView = (ZoomImageView) this.target;
            // 1.02 leaves a margin above 1, both zooms centred on the tap point. A scale of 1.01
            // counts as unzoomed and zooms in to 2.5, while 1.5 zooms back to 1.
            if (zoomView.scale > 1.02F) {
               ZoomImageView.zoomTo(zoomView, 1.0F, event.getX(), event.getY());
            } else {
               ZoomImageView.zoomTo(zoomView, 2.5F, event.getX(), event.getY());
            }
            return true;
         }
         case 4: {
            GestureCropImageView cropView = (GestureCropImageView) this.target;
            float targetScale = cropView.getDoubleTapTargetScale();
            float x = event.getX();
            float y = event.getY();
            // The double-tap scale is capped at the max, and the runnable gets the current scale
            // and the delta. Example: current 1, target 3, max 2 gives a delta of 1. The runnable
            // is kept in z before being posted.
            float scale = targetScale > cropView.getMaxScale() ? cropView.getMaxScale() : targetScale;
            float currentScale = cropView.getCurrentScale();
            cropView.post(cropView.z = new CropZoomRunnable(cropView, currentScale, scale - currentScale, x, y));
            return super.onDoubleTap(event);
         }
         default:
            return super.onDoubleTap(event);
      }
   }

   @Override
   public boolean onDown(MotionEvent event) {
      switch (this.field) {
         case 2:
            // Form 2 claims every down; for the other forms SimpleOnGestureListener.onDown returns
            // false.
            return true;
         default:
            return super.onDown(event);
      }
   }

   @Override
   public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      switch (this.field) {
         case 0: {
            boolean handled = false;
            // e1 may be null when the first down was not seen, and such flings are reported as
            // unhandled.
            if (e1 != null) {
               GiftListView listView = (GiftListView) this.target;
               if (!listView.h.isEmpty()) {
                  float dx = e2.getX() - e1.getX();
                  float dy = e2.getY() - e1.getY();
                  // Only a swipe that is mostly horizontal and longer than 100 px pages. A right
                  // swipe goes back and a left one forward, clamped to 0 and size - 1, and c runs
                  // only if the index changes. At i = 0 a right swipe gives previous 0, so nothing
                  // moves, yet the fling still counts as handled.
                  if (Math.abs(dx) > Math.abs(dy) && Math.abs(dx) > 100.0F) {
                     if (dx > 0.0F) {
                        if (!listView.h.isEmpty()) {
                           int previous = Math.max(listView.i - 1, 0);
                           if (previous != listView.i) {
                              listView.c(previous);
                           }
                        }
                     } else if (!listView.h.isEmpty()) {
                        int next = Math.min(listView.i + 1, listView.h.size() - 1);
                        if (next != listView.i) {
                           listView.c(next);
                        }
                     }

                     handled = true;
                  }
               }
            }

            return handled;
         }
         case 1: {
            boolean handled = true;
            AudiencePlayingRootView rootView = (AudiencePlayingRootView) this.target;
            // A rightward fling calls a with the view's width as the second value and a leftward
            // one with 0; zero velocity falls back to the default.
            if (velocityX > 0.0F) {
               View playingView = rootView.b;
               float x = playingView.getX();
               View widthView = rootView.b;
               rootView.a(x, widthView.getWidth());
            } else if (velocityX < 0.0F) {
               View playingView = rootView.b;
               rootView.a(playingView.getX(), 0.0F);
            } else {
               handled = super.onFling(e1, e2, velocityX, velocityY);
            }

            return handled;
         }
         case 3:
            return false;
         default:
            return super.onFling(e1, e2, velocityX, velocityY);
      }
   }

   @Override
   public void onLongPress(MotionEvent event) {
      switch (this.field) {
         case 3: {
            TouchHost host = (TouchHost) this.target;
            View.OnLongClickListener listener = host.longClickListener;
            if (listener != null) {
               listener.onLongClick(host.view);
            }
            return;
         }
         case 5: {
            CustomRecyclerView recyclerView = (CustomRecyclerView) this.target;
            if (recyclerView.longPressEnabled) {
               recyclerView.longPressed = true;
            }
            return;
         }
         default:
            super.onLongPress(event);
      }
   }

   @Override
   public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      switch (this.field) {
         case 1: {
            AudiencePlayingRootView rootView = (AudiencePlayingRootView) this.target;
            View playingView = rootView.b;
            // distanceX is the previous x minus the current one, so subtracting it moves the view
            // with the finger: x 50 and distanceX -20 give 70. A move that would leave 0..width
            // goes to the default.
            float newX = playingView.getX() - distanceX;
            if (newX >= 0.0F) {
               View widthView = rootView.b;
               if (newX <= widthView.getWidth()) {
                  View movedView = rootView.b;
                  movedView.setX(newX);
                  return true;
               }
            }

            return super.onScroll(e1, e2, distanceX, distanceY);
         }
         case 2: {
            ZoomImageView zoomView = (ZoomImageView) this.target;
            boolean handled;
            // Panning applies only once zoomed past 1.02. The matrix shifts by the negated
            // distance, and centerImage runs before the matrix is applied.
            if (zoomView.scale <= 1.02F) {
               handled = false;
            } else {
               zoomView.suppMatrix.postTranslate(-distanceX, -distanceY);
               zoomView.centerImage();
               zoomView.setImageMatrix(zoomView.suppMatrix);
               zoomView.invalidate();
               handled = true;
            }
            return handled;
         }
         case 4:
            ((GestureCropImageView) this.target).d(-distanceX, -distanceY);
            return true;
         default:
            return super.onScroll(e1, e2, distanceX, distanceY);
      }
   }

   @Override
   public boolean onSingleTapConfirmed(MotionEvent event) {
      switch (this.field) {
         case 2: {
            // Form 2 consumes single taps even when no tap listener is set.
            Function0 listener = ((ZoomImageView) this.target).tapListener;
            if (listener != null) {
               listener.invoke();
            }
            return true;
         }
         default:
            return super.onSingleTapConfirmed(event);
      }
   }
}

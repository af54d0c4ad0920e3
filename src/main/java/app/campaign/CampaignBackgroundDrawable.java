/*
 * Paints a campaign background chosen by theme. GREEN fills the bounds with a diagonal two-color
 * gradient. Every other theme fills with a solid color and then draws the theme's icon, if it has
 * one, at full width from the top. The icon is loaded once in the constructor; draw only reads the
 * bounds and the theme. Alpha and color filters are ignored, and the drawable always reports
 * itself as opaque.
 */
package app.campaign;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.brinobex.voice.ui.home.campaign.HomeCampaignActivity;

public final class CampaignBackgroundDrawable extends Drawable {
    public final CampaignTheme theme;
    public final Drawable icon;
    public final Paint paint;

    public CampaignBackgroundDrawable(HomeCampaignActivity activity, CampaignTheme theme) {
        this.theme = theme;
        int iconRes = theme.iconRes;
        // A resource id of 0 means the theme has no icon.
        icon = iconRes != 0 ? activity.getDrawable(iconRes) : null;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public final void draw(Canvas canvas) {
        int width = getBounds().width();
        int height = getBounds().height();
        CampaignTheme theme = this.theme;
        if (theme == CampaignTheme.GREEN) {
            Paint paint = this.paint;
            // The gradient runs from the top-left corner (0,0) to the bottom-right corner
            // (width,height) and clamps outside that span.
            paint.setShader(new LinearGradient(0.0F, 0.0F, width, height, new int[]{-5965348, -4851253}, null,
                    Shader.TileMode.CLAMP));
            canvas.drawRect(getBounds(), paint);
            // Clears the shader so the reused Paint does not keep this size-specific gradient
            // until the next draw.
            paint.setShader(null);
        } else {
            canvas.drawColor(theme == CampaignTheme.AML ? -8795396 : -10071331);
            Drawable icon = this.icon;
            // Icon height is intrinsicHeight*width/intrinsicWidth in integer math. For example,
            // width 1080 and an intrinsic size of 540x300 gives 600. AML uses that 600 as is.
            // Other themes raise it to at least the view height, so with height 800 they stretch
            // the icon to 800.
            if (icon != null) {
                // Scale the icon to full width, keeping its aspect ratio.
                icon.setBounds(0, 0, width,
                        theme == CampaignTheme.AML ? icon.getIntrinsicHeight() * width / icon.getIntrinsicWidth()
                        : Math.max(height, icon.getIntrinsicHeight() * width / icon.getIntrinsicWidth()));
                icon.draw(canvas);
            }
        }
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}

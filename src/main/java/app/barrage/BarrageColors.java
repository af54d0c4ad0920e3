/*
 * Seven barrage message color resource ids, held in one shared static array for callers that pick
 * a message color from a fixed palette.
 */
package app.barrage;



import com.callanex.uikit.livekit.R;
public abstract class BarrageColors {
    public static final int[] MSG_COLORS = {R.color.common_barrage_color_msg_1, R.color.common_barrage_color_msg_2, R.color.common_barrage_color_msg_3, R.color.common_barrage_color_msg_4, R.color.common_barrage_color_msg_5, R.color.common_barrage_color_msg_6, R.color.common_barrage_color_msg_7};
}

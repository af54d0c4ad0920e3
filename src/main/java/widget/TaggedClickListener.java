package widget;

import android.view.View;
import android.widget.ImageButton;

import app.luckywheel.LuckyWheelView;
import com.brinobex.voice.R;

/**
 * Click jobs chosen by kind. Kind 6: the lucky wheel's sound button turns the wheel's sound on or
 * off, keeps the choice in the wheel's preferences and shows it on the button; turning it off stops
 * what plays.
 */
public final class TaggedClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object view;

    public TaggedClickListener(int kind, Object target, Object view) {
        this.kind = kind;
        this.target = target;
        this.view = view;
    }

    @Override
    public void onClick(View clicked) {
        if (this.kind == 6) {
            LuckyWheelView wheel = (LuckyWheelView) this.target;
            ImageButton sound = (ImageButton) this.view;
            wheel.soundOn = !wheel.soundOn;
            wheel.preferences.edit().putBoolean("sound", wheel.soundOn).apply();
            sound.setImageResource(wheel.soundOn ? R.drawable.wheel_sound_on : R.drawable.wheel_sound_off);
            sound.setContentDescription(wheel.soundOn ? "关闭转盘音效" : "开启转盘音效");
            if (!wheel.soundOn) {
                wheel.audioController.stop();
            }
        }
    }
}

package app.home;

import android.view.View;
import android.widget.TextView;

import com.brinobex.voice.R;

import ui.home.DesignPageFragment;

/**
 * Selects a chip: the chip gets the "on" background and white text. The previous chip, if not
 * null, loses its background and goes back to the secondary text color. Both mode branches do the
 * same thing.
 */
public final class ChipSelectListener implements View.OnClickListener {

	public final TextView chip;


	public final DesignPageFragment fragment;


	public final int mode;


	public final TextView previousChip;

	public ChipSelectListener(TextView chip, TextView previousChip, DesignPageFragment fragment, int mode) {
		this.mode = mode;
		this.chip = chip;
		this.previousChip = previousChip;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		switch (this.mode) {
			case 0: {
				DesignPageFragment designPageFragment = this.fragment;
				TextView textView = this.chip;
				textView.setBackgroundResource(R.drawable.bg_chip_on);
				// -1 is 0xFFFFFFFF, opaque white.
				textView.setTextColor(-1);
				TextView previous = this.previousChip;
				if (previous != null) {
					previous.setBackground(null);
				}
				if (previous != null) {
					previous.setTextColor(designPageFragment.getResources().getColor(R.color.voice_text_secondary, null));
					return;
				}
				return;
			}
			default: {
				DesignPageFragment designPageFragment = this.fragment;
				TextView textView = this.chip;
				textView.setBackgroundResource(R.drawable.bg_chip_on);
				textView.setTextColor(-1);
				TextView previous = this.previousChip;
				if (previous != null) {
					previous.setBackground(null);
				}
				if (previous != null) {
					previous.setTextColor(designPageFragment.getResources().getColor(R.color.voice_text_secondary, null));
					return;
				}
				return;
			}
		}
	}
}

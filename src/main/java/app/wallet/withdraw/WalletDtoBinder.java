/*
 * Writes fields of a WalletDto into text views found under the captured root view. The kind picks
 * which ones: 0 the coin amount, 1 the points, 2 the balance, and any other kind both coin and
 * points. A lookup that returns null is skipped, so a layout without that view is simply left
 * unchanged.
 */
package app.wallet.withdraw;

import android.view.View;
import android.widget.TextView;

import com.brinobex.voice.R;
import com.brinobex.voice.core.network.WalletDto;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.Locale;

public final class WalletDtoBinder extends Lambda implements Function1 {
    public final int kind;

    public final View view;

    @Override
    public final Object invoke(Object obj) {
        WalletDto dto = (WalletDto) obj;
        switch (kind) {
            case 0: {
                TextView coinView = (TextView) view.findViewById(R.id.tv_coin_amount);
                if (coinView != null) {
                    // Locale.US with "%,d" groups thousands with commas whatever the device
                    // locale, so 1234567 shows as "1,234,567".
                    coinView.setText(String.format(Locale.US, "%,d", dto.getCoinMinor()));
                }
                return Unit.INSTANCE;
            }
            case 1: {
                TextView pointsView = (TextView) view.findViewById(R.id.tv_points_amount);
                if (pointsView != null) {
                    // Points are printed with String.valueOf and no grouping, so 1234567 shows as
                    // "1234567".
                    pointsView.setText(String.valueOf(dto.getPoints()));
                }
                return Unit.INSTANCE;
            }
            case 2: {
                TextView balanceView = (TextView) view.findViewById(R.id.tv_balance);
                if (balanceView != null) {
                    // The balance view shows the same coin value as kind 0, formatted the same
                    // way.
                    balanceView.setText(String.format(Locale.US, "%,d", dto.getCoinMinor()));
                }
                return Unit.INSTANCE;
            }
            default: {
                TextView coinView = (TextView) view.findViewById(R.id.tv_coin_amount);
                if (coinView != null) {
                    coinView.setText(String.format(Locale.US, "%,d", dto.getCoinMinor()));
                }
                TextView pointsView = (TextView) view.findViewById(R.id.tv_points_amount);
                if (pointsView != null) {
                    pointsView.setText(String.valueOf(dto.getPoints()));
                }
                return Unit.INSTANCE;
            }
        }
    }

    public WalletDtoBinder(View view, int i) {
        super(1);
        this.kind = i;
        this.view = view;
    }
}

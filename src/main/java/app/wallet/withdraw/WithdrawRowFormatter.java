/*
 * Turns one withdrawal application into a two-line display string for a list row: the application
 * number, then a status label, the pre-tax amount and, when present, the net amount received. It
 * is a one-argument Kotlin function object, shared through a single static instance, and it uses
 * WalletPageBinder for money formatting.
 */
package app.wallet.withdraw;

import com.brinobex.voice.core.network.YzhWithdrawApplication;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.Set;

public final class WithdrawRowFormatter extends Lambda implements Function1 {
   /**
    * Arity 1 matches invoke, which takes exactly one argument, the application row.
    */
   public static final WithdrawRowFormatter INSTANCE = new WithdrawRowFormatter(1);

   public WithdrawRowFormatter(int arity) {
      super(arity);
   }

   @Override
   public final Object invoke(Object row) {
      YzhWithdrawApplication application = (YzhWithdrawApplication)row;
      String applicationNo = application.getApplicationNo();
      Set walletSerials = WalletPageBinder.walletSerials;
      String statusText;
      // Several raw statuses share a label ("paid_bank" and "paid"; "submitted" and "processing"),
      // and any status not listed falls to the manual-handling label.
      switch(application.getPaymentStatus()) {
      case "manual_review":
         statusText = "需人工核查";
         break;
      case "paid_bank":
         statusText = "已支付";
         break;
      case "failed":
         statusText = "支付失败，积分已返还";
         break;
      case "rejected":
         statusText = "已驳回或取消";
         break;
      case "returned":
         statusText = "银行退汇，积分已返还";
         break;
      case "unknown":
         statusText = "出款结果确认中";
         break;
      case "held":
         statusText = "挂单处理中";
         break;
      case "paid":
         statusText = "已支付";
         break;
      case "ready":
         statusText = "待出款";
         break;
      case "submitted":
         statusText = "支付处理中";
         break;
      case "processing":
         statusText = "支付处理中";
         break;
      case "cancelled":
         statusText = "已取消，积分已返还";
         break;
      case "awaiting_review":
         statusText = "待审核";
         break;
      default:
         statusText = "人工处理（请核对审核状态）";
      }

      String amountText = WalletPageBinder.INSTANCE.formatMoney(application.getAmountMinor());
      Number netMinor = application.getNetMinor();
      String netText;
      // A missing net amount becomes an empty suffix, so for example a "failed" row without
      // netMinor ends right after the pre-tax amount.
      if (netMinor != null) {
         netText = " · 实际到账 ¥" + WalletPageBinder.INSTANCE.formatMoney(netMinor.longValue());
      } else {
         netText = null;
      }

      if (netText == null) {
         netText = "";
      }

      return applicationNo + "\n" + statusText + " · 税前 ¥" + amountText + netText;
   }
}

/*
 * Fills one help card of a HeartbeatSheet: invoke receives the card as a LinearLayout and, by the
 * index given at construction, adds fixed text blocks and example images through the sheet's
 * addBody and addImage, then returns Unit. Indices 0 to 2 are the heartbeat-mode sections and 3 to
 * 5 the relation sections; the default branch serves index 5 and any other value.
 */
package app.lantaren.action;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.widget.LinearLayout;

import com.brinobex.voice.R;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class HelpSectionLambda extends Lambda implements Function1 {
    public final int index;
    public final HeartbeatSheet sheet;

    public HelpSectionLambda(HeartbeatSheet heartbeatSheet, int i) {
        // Arity 1 matches Function1: invoke takes the single card argument.
        super(1);
        this.index = i;
        this.sheet = heartbeatSheet;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.index;
        HeartbeatSheet heartbeatSheet = this.sheet;
        switch (i) {
            case 0:
                LinearLayout card = (LinearLayout) obj;
                // Throws if the card argument is null, before anything is added to it.
                Intrinsics.checkNotNullParameter(card, "$this$card");
                // The figures in these strings, such as the 1000-coin threshold, are display text
                // only; nothing here enforces them.
                heartbeatSheet.addBody(card, "a.嘉宾交流\n普通公会厅开启心动模式后，由主持位推进阶段。1～8号麦嘉宾交流时，收到的礼物会累积本轮心动值并升级帽子。", false);
                heartbeatSheet.addBody(card, "b.选择心动\n1、2、5、6号麦和3、4、7、8号麦互为两组。请选择对面一位在座嘉宾并确认；公布前可点击对面嘉宾麦位改选。", false);
                heartbeatSheet.addBody(card, "c.公布结果\n双方互选且至少一人本轮帽分达到 1000 金币，即可牵手成功。按两人中较高的个人帽级播放专属场景。", false);
                return Unit.INSTANCE;
            case 1:
                LinearLayout card2 = (LinearLayout) obj;
                Intrinsics.checkNotNullParameter(card2, "$this$card");
                heartbeatSheet.addBody(card2, "1、2、5、6 号麦为一组，3、4、7、8 号麦为另一组。交流阶段，每组本轮收礼满 1000 金币且帽分最高的在座嘉宾戴帽。同分时麦号较小者优先，帽分清零后摘帽。", false);
                heartbeatSheet.addBody(card2, "女生帽子示例", false);
                // 188 against the 376 reference in addImage makes each hat image half as tall as
                // dp(376).
                HeartbeatSheet.addImage(heartbeatSheet, card2, R.drawable.heartbeat_help_female, 188, "七款女生帽子示例");
                heartbeatSheet.addBody(card2, "男生帽子示例", false);
                HeartbeatSheet.addImage(heartbeatSheet, card2, R.drawable.heartbeat_help_male, 188, "七款男生帽子示例");
                return Unit.INSTANCE;
            case 2:
                LinearLayout card3 = (LinearLayout) obj;
                Intrinsics.checkNotNullParameter(card3, "$this$card");
                heartbeatSheet.addBody(card3, "一、二级帽共用「牵手成功」，三级至七级依次为「情投意合」「缘定三生」「百年好合」「海誓山盟」「花前月下」。", false);
                return Unit.INSTANCE;
            case 3:
                LinearLayout card4 = (LinearLayout) obj;
                Intrinsics.checkNotNullParameter(card4, "$this$card");
                heartbeatSheet.addBody(card4, "在支持专属礼物的语音房打开对方资料，送出一件闺蜜、兄弟或知己礼物。首次赠送会在双方私聊中发起对应的关系邀请。", false);
                // accent true switches this block to the highlight color; the size stays 14.
                heartbeatSheet.addBody(card4, "收礼人点击邀请中的“接受”后，双方成为亲友。每种关系都可以与多人建立，关系不设等级。", true);
                return Unit.INSTANCE;
            case 4:
                LinearLayout card5 = (LinearLayout) obj;
                Intrinsics.checkNotNullParameter(card5, "$this$card");
                heartbeatSheet.addBody(card5, "在我的亲友中打开关系详情，点击“查看结成特效”即可回看。", false);
                heartbeatSheet.addBody(card5, "连麦展示", false);
                // 285 of 376 makes this seat diagram about three quarters of dp(376) tall.
                HeartbeatSheet.addImage(heartbeatSheet, card5, R.drawable.relation_help_seats, 285, "相邻麦位的关系连线示意");
                heartbeatSheet.addBody(card5, "亲友坐在同一排相邻的嘉宾麦位时，两人之间会显示关系连线。每排最多同时显示三条，下麦后与该麦位相连的线会收起。", true);
                return Unit.INSTANCE;
            // Reached for index 5, the relation-ending section, and also for any out-of-range
            // index.
            default:
                LinearLayout card6 = (LinearLayout) obj;
                Intrinsics.checkNotNullParameter(card6, "$this$card");
                heartbeatSheet.addBody(card6, "在我的亲友中打开关系详情，选择免费解除。对方在私聊中同意后，你们的关系就会解除。", false);
                heartbeatSheet.addBody(card6, "也可以选择强制解除，确认支付 2000 金币后立即解除，无需对方同意。", true);
                return Unit.INSTANCE;
        }
    }
}

/*
 * Draws the talent help page from two fields, helpPage and loadFailed, rebuilding the whole column
 * each time rebuild runs. These fields give three states, error, loading and ready, which set both
 * the state passed to ContentMotion and the body text. The page title block appears only for a
 * non-blank page title. The body shows the page content as HTML when it contains a tag, and as
 * plain text otherwise.
 */
package app.talent;


import com.brinobex.voice.R;
import android.content.Context;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tuicore.util.ContentMotion;
import com.brinobex.voice.core.network.CmsPageDto;

import java.util.regex.Pattern;
import kotlin.text.StringsKt;

public final class TalentHelpView extends ScrollablePageFrame {
    public CmsPageDto helpPage;
    public boolean loadFailed;

    public TalentHelpView(Context context) {
        super(context);
    }

    @Override
    public void rebuild() {
        ContentMotion.present(getColumn(), loadFailed ? "error" : helpPage == null ? "loading" : "ready");
        // Every rebuild clears the column first, so calling it after changing helpPage or
        // loadFailed replaces all earlier views rather than adding to them.
        getColumn().removeAllViews();
        getColumn().setPadding(0, 0, 0, dp(28.0f));
        setBackground(getContext().getDrawable(R.drawable.talent_center_backdrop));
        addHeader("达人帮助");
        TextView title = ScrollablePageFrame.createTitle(this, "达人服务指南", 22.0f, 800, 0, 8);
        addWithMargins(title, 20.0f, 24.0f);
        TextView subtitle = ScrollablePageFrame.createTitle(this, "了解接单与服务流程", 14.0f, 0, -4606764, 4);
        addWithMargins(subtitle, 8.0f, 24.0f);
        LinearLayout card = createColumn();
        card.setBackground(createRoundedBackground(-14271118, 16.0f));
        card.setPadding(dp(20.0f), dp(22.0f), dp(20.0f), dp(22.0f));

        String helpTitle;
        CmsPageDto it = helpPage;
        if (it != null && (helpTitle = it.getTitle()) != null) {
            String it2 = StringsKt.isBlank(helpTitle) ? null : helpTitle;
            if (it2 != null) {
                TextView helpTitleText = ScrollablePageFrame.createTitle(this, it2, 18.0f, 800, 0, 8);
                ScrollablePageFrame.addColumnItem(this, card, helpTitleText, 0, 0, 0.0f, 0.0f, 22);
            }
        }

        TextView body = ScrollablePageFrame.createTitle(this, "", 16.0f,
                0, -2040335,
                4);
        body.setTag("talent_help_content");
        body.setLineSpacing((float) dp(6.0f), 1.1f);
        
        CharSequence bodyText;
        if (this.loadFailed) {
            bodyText = "内容加载失败，点击重试";
        } else {
            CmsPageDto current = this.helpPage;
            if (current == null) {
                bodyText = "正在加载帮助内容…";
            } else {
                if (StringsKt.isBlank(current.getContent())) {
                    bodyText = "暂无帮助内容";
                } else {
                    // 内容含 HTML 标签时按 HTML 渲染
                    Pattern pattern = Pattern.compile("</?[a-zA-Z][^>]*>");
                    // The pattern needs a letter right after < or </. So "<p>Hi</p>" renders as
                    // HTML, while "1 < 2 > 0" stays plain text. Flag 0 is the legacy HTML mode.
                    if (pattern.matcher(current.getContent()).find()) {
                        bodyText = Html.fromHtml(current.getContent(), 0);
                    } else {
                        bodyText = current.getContent();
                    }
                }
            }
        }
        
        body.setText(bodyText);
        // Text can be selected only when real content is shown, not the loading or failure
        // message.
        body.setTextIsSelectable(this.helpPage != null && !this.loadFailed);
        body.setOnClickListener(new com.tencent.cloud.tuikit.roomkit.view.schedule.scheduleinfo.ScheduleInfoClickListener(27, this));
        String helpTitle2 = this.helpPage != null ? this.helpPage.getTitle() : null;
        String resolvedTitle = helpTitle2 != null && !StringsKt.isBlank(helpTitle2) ? helpTitle2 : null;
        // The 16-unit gap separates the body from the page title. It uses the same non-blank test
        // as the title block above, so it appears only when that title is drawn.
        float topMargin = resolvedTitle != null ? 16.0f : 0.0f;
        float bottomMargin = 0.0f;
        ScrollablePageFrame.addColumnItem(this, card, body, 0, 0, topMargin, bottomMargin, 22);
        ScrollablePageFrame.addCard(this, card, 24.0f);
    }
}

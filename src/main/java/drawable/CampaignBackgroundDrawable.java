package drawable;

/**
 * The value app.util2.AppUtils.defaultConfig is built as (kind 0) and app.misc.AppUtil.loaderHelper
 * holds; nothing reads more of it than its kind.
 */
public final class CampaignBackgroundDrawable {
    public final int kind;

    public CampaignBackgroundDrawable(int kind) {
        this.kind = kind;
    }
}

package sud.game;

/**
 * The record of an installed game core, kept as JSON under "sudrt_game_core_info": its version,
 * download url and file name MD5, the whole size and the sizes of sud-dex.jar and libsud.so.
 */
public final class CampaignSection {
    public String version;
    public String url;
    public String nameMd5;
    public long totalSize;
    public long dexJarSize;
    public long soSize;
}

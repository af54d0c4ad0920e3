/*
 * Stand-in for the app's server, part 4: the economy (see StubServer): the wallet and its ledgers, levels, gifts and
 * their sends, the backpack, mall and nobles, red packets, the lucky wheel, treasure, fly and sign-in, recharge and
 * withdrawal, from seed/economy.json.
 */
package stubserver.economy;

import java.nio.charset.StandardCharsets;
import stubserver.Module;
import stubserver.Raw;
import stubserver.StubServer;

public final class Economy implements Module {
    @Override
    public void register(StubServer server) {
        server.db.loadSeed("economy");
        Finance finance = new Finance(server);
        finance.register();
        new Gifts(server).register();
        new Mall(server, finance).register();
        new RedPackets(server).register();
        new Rewards(server).register();
        // The signing page /withdraw/yunzhanghu/sign hands out: the stand-in signs at once, so it only says so.
        server.raw("GET", "/yunzhanghu/terms", call -> new Raw(200, "text/html; charset=utf-8",
                "<html><body><p>签约完成，可返回提现。</p></body></html>".getBytes(StandardCharsets.UTF_8)));
    }
}

/*
 * Lazily supplies one application-scoped value chosen by caseIndex. Most cases read the signed-in
 * user id from the VoiceApplication's session store, and one clears that session. The rest build
 * collaborators: the broadcast module, banner repository, coil memory cache, bridge, talent loader
 * and update manager. Each invoke builds a new object and nothing is cached here, so a caller that
 * needs a single instance must keep the result itself.
 */
package app.callbacks;

import app.bridge.ApplicationBridge;
import app.home.BannerRepository;
import coil.memory.MemoryCache;
import app.session2.AppContainer;
import app.talent.TalentCenterLoader;
import app.update.UpdateManager;
import broadcast.BroadcastModule;
import com.brinobex.voice.VoiceApplication;
import com.brinobex.voice.core.network.HomeApi;
import im.session.UserSession;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ApplicationSupplier extends Lambda implements Function0 {
    /**
     * Selects the branch of invoke; any value outside 0 to 14 reaches the default branch, which
     * returns the user id just like cases 0, 1, 2, 4, 5, 6 and 8.
     */
    public final int caseIndex;
    public final VoiceApplication application;

    public ApplicationSupplier(VoiceApplication app, int caseIndex) {
        super(0);
        this.caseIndex = caseIndex;
        this.application = app;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0: {
                // Returns null when no session is stored, so callers must accept a missing user
                // id.
                UserSession session = this.application.getContainer().sessionStore.getSession();
                return session != null ? session.userId : null;
            }
            case 1: {
                UserSession session = this.application.getContainer().sessionStore.getSession();
                return session != null ? session.userId : null;
            }
            case 2: {
                UserSession session = this.application.getContainer().sessionStore.getSession();
                return session != null ? session.userId : null;
            }
            case 3: {
                VoiceApplication voiceApp = this.application;
                // Signs the user out of the session store and returns Unit, because a Function0
                // must still produce a value.
                voiceApp.getContainer().sessionStore.clearSession();
                return Unit.INSTANCE;
            }
            case 4: {
                UserSession session = this.application.getContainer().sessionStore.getSession();
                return session != null ? session.userId : null;
            }
            case 5: {
                UserSession session = this.application.getContainer().sessionStore.getSession();
                return session != null ? session.userId : null;
            }
            case 6: {
                UserSession session = this.application.getContainer().sessionStore.getSession();
                return session != null ? session.userId : null;
            }
            case 7: {
                return new BroadcastModule(this.application);
            }
            case 8: {
                UserSession session = this.application.getContainer().sessionStore.getSession();
                return session != null ? session.userId : null;
            }
            case 9: {
                VoiceApplication voiceApp = this.application;
                AppContainer container = voiceApp.getContainer();
                // The banner repository gets its own case-8 supplier, so it can read the user id
                // whenever it calls the supplier instead of being handed a fixed value.
                ApplicationSupplier supplier = new ApplicationSupplier(voiceApp, 8);
                return new BannerRepository(voiceApp, container.homeApi, supplier);
            }
            case 10: {
                MemoryCache.Builder builder = new MemoryCache.Builder(this.application);
                // coil's memory cache sized at 12% of the app's memory (maxSizePercent also clears
                // any fixed byte size).
                builder.maxSizePercent(0.12);
                return builder.build();
            }
            case 11: {
                return new ApplicationBridge(this.application);
            }
            case 12: {
                VoiceApplication voiceApp = this.application;
                // Reads the container field directly and checks it for null before calling
                // getContainer(), so this case returns null while that field is null instead of
                // reaching the session store.
                AppContainer container = voiceApp.container;
                String userId = null;
                if (container != null) {
                    UserSession session = voiceApp.getContainer().sessionStore.getSession();
                    if (session != null) {
                        userId = session.userId;
                    }
                }
                return userId;
            }
            case 13: {
                AppContainer container = this.application.getContainer();
                return new TalentCenterLoader(container);
            }
            case 14: {
                return new UpdateManager(this.application);
            }
            default: {
                UserSession session = this.application.getContainer().sessionStore.getSession();
                return session != null ? session.userId : null;
            }
        }
    }
}

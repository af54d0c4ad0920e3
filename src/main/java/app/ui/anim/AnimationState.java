package app.ui.anim;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared state for the animations. activeCount counts animations that have started but not yet
 * ended.
 */
public final class AnimationState {

	public final HashMap cache;


	public int retryCount;


	public final SecureRandom random;


	public final SecureRandom secureRandom;


	public final AnimationHost context;


	public final AtomicInteger activeCount;

	public AnimationState(AnimationHost host) {
		this.context = host;
		this.random = new SecureRandom();
		this.cache = new HashMap();
		this.secureRandom = new SecureRandom();
		this.activeCount = new AtomicInteger(0);
	}
}

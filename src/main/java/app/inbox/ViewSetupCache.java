/*
 * Holds one shared WeakHashMap whose entries drop out once their keys are garbage collected.
 */
package app.inbox;

import java.util.WeakHashMap;

public abstract class ViewSetupCache {
	public static final WeakHashMap attachedViews = new WeakHashMap();
}

/*
 * Abstract subclass of AppUtils that declares no members of its own.
 */
package app.base.abstractviews;

import app.ui.util.AppUtils;

public abstract class BaseViewA extends AppUtils {
}

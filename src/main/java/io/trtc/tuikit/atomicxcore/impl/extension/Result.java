/*
 * Common base type for the Success and Failure outcome classes.
 */
package io.trtc.tuikit.atomicxcore.impl.extension;

public abstract class Result {
}

/*
 * Value holder wrapping one MutableStateFlow for the picture-in-picture flag. Equality, hash code
 * and string form all delegate to that flow object.
 */
package app.roomstate;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class PictureInPictureState {
    /**
     * equals and hashCode dereference this field, and the constructor does not check it, so it
     * must be non-null.
     */
    public final MutableStateFlow isPictureInPictureMode;

    public PictureInPictureState(MutableStateFlow isPictureInPictureMode) {
        this.isPictureInPictureMode = isPictureInPictureMode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PictureInPictureState)) {
            return false;
        }
        PictureInPictureState pictureInPictureState = (PictureInPictureState) obj;
        return this.isPictureInPictureMode.equals(pictureInPictureState.isPictureInPictureMode);
    }

    @Override
    public final int hashCode() {
        return this.isPictureInPictureMode.hashCode();
    }

    @Override
    public final String toString() {
        return "PictureInPictureState(isPictureInPictureMode=" + this.isPictureInPictureMode + ")";
    }
}

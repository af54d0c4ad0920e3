package app.roomstate;

import app.obvaria.y_2;

/**
 * Equality and hash code come only from isPictureInPictureMode. A null value makes equals and
 * hashCode throw.
 */
public final class PictureInPictureState {
    public final y_2 isPictureInPictureMode;

    public PictureInPictureState(y_2 isPictureInPictureMode) {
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
        // Two states are equal exactly when their wrapped values are equal.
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

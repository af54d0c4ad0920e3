package model;

/**
 * Base of the app.base models; each subclass hands its flags to this constructor.
 */
public abstract class BaseModel {
    protected final int flags;

    protected BaseModel(int flags) {
        this.flags = flags;
    }
}

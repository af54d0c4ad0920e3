package descriptors;

import types.KotlinType;

/**
 * Anything that can report the KotlinType it stands for.
 */
public interface TypeHolder {
    KotlinType getType();
}

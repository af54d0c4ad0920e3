package app.resolve.java;

import app.lantaren.constants.T;

import ib.B_2;

public interface TypeParameterResolver {
    /**
     * Callers must accept null, because NullTypeParameterResolver always returns it.
     */
    T resolve(B_2 javaTypeParameter);
}

/*
 * Four-argument form whose last parameter is typed Serializable, extending kotlin.Function.
 */
package functions;

import java.io.Serializable;

public interface FourArgFunction extends kotlin.Function {
    Object invoke(Object obj, Object obj2, Object obj3, Serializable obj4);
}

/*
 * Wraps another Xa.g caller so that arguments of inline-class types are converted by methods
 * looked up per parameter before the wrapped caller's u runs, and the result is passed through a
 * "box-impl" method when one was found. All lookups happen once at construction: the effective
 * caller, then a DynamicHolder with the argument range to convert, a method list per argument
 * index and the box method, and from those argumentRanges and hasInlineParams. u then takes one of
 * three paths: passing the arguments through, replacing them one for one, or expanding one
 * argument into several. A mismatch between the descriptor's argument count and m3.g.t(this)
 * throws during construction.
 */
package app.reflect

import app.callbacks.DynamicHolder
import java.lang.reflect.Member
import java.lang.reflect.Method
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * isDefaultCall adds the trailing default-call arguments to the expected count.
 */
internal class InlineAwareCaller<out M : Member?>(
    caller: Xa.g<M>,
    descriptor: cb.u_2,
    val isDefaultCall: Boolean
) : Xa.g<M> {
    // A bound caller whose receiver is a multi-field value class gets the receiver's unboxed fields bound instead
    val caller: Xa.g<M> = run {
        // The receiver type comes from descriptor.h0(), or from e0() when that is null.
        if (caller is Xa.t) {
            val receiverType = (descriptor.h0() ?: descriptor.e0())?.getType()
            if (receiverType != null && Db.i.g(receiverType)) {
                val unboxMethods = m6.a_2.t(Rb.c_2.b(receiverType))!!
                // Each method in the list is invoked on caller.g, and the results, in list order,
                // become the bound array of the new Xa.u_2 caller; the !! throws when no list
                // comes back.
                val boundReceiverComponents = unboxMethods.map { it.invoke(caller.g) }.toTypedArray()
                @Suppress("UNCHECKED_CAST")
                return@run Xa.u_2(caller.a as Method, boundReceiverComponents) as Xa.g<M>
            }
        }
        caller
    }

    /**
     * Read from the effective caller, so it reflects any rebinding done above.
     */
    private val member = this.caller.b()

    override fun b(): M = member

    override fun a() = caller.a()

    override fun h() = caller.h()

    private val argumentInfo = run {
        val returnType = descriptor.h()!!
        // When this stays null, u returns the wrapped caller's result unchanged.
        val boxReturnValueIfInline: Method? = run box@{
            if (descriptor.t()) {
                val simpleType = Db.i.h(returnType)
                val substitutedType = if (simpleType != null) {
                    Rb.W_2.d(returnType).i(simpleType, Rb.c0_2.INVARIANT)
                } else {
                    null
                }
                // No box method is looked up for such suspend return types
                if (substitutedType != null && Za.h_2.F(substitutedType)) {
                    return@box null
                }
            }
            val inlineClass = m6.a_2.H(returnType)
            if (inlineClass != null) {
                try {
                    // The box-impl parameter type is the return type of the method m6.a_2.s gives
                    // for the class, and a missing box-impl becomes an La.a_2 error at
                    // construction.
                    inlineClass.getDeclaredMethod("box-impl", m6.a_2.s(inlineClass, descriptor).returnType)
                } catch (e: NoSuchMethodException) {
                    throw La.a_2("No box method found in inline class: $inlineClass (calling $descriptor)", 1)
                }
            } else {
                null
            }
        }

        if (Db.i.a(descriptor)) {
            // An empty range and no method lists mean u passes the arguments through and only
            // boxes the result.
            DynamicHolder(IntRange.EMPTY, arrayOfNulls<List<Method>>(0), boxReturnValueIfInline)
        } else {
            // Index shift between the descriptor's parameters and the arguments passed to `u`
            val shift = when {
                // Example with a bound receiver, shift -1: for a receiver type plus two
                // parameters, argument i maps to originalParameters[i + 1]; with a shift of 1,
                // argument 0 is a leading slot outside originalParameters.
                this.caller is Xa.t || this.caller is Xa.u_2 -> -1
                descriptor is cb.j_2 -> if (this.caller is Xa.f_2) -1 else 0
                descriptor.e0() != null && this.caller !is Xa.f_2 -> if (Db.i.e(descriptor.m_3())) 0 else 1
                else -> 0
            }
            // For Xa.u_2 the count is minus the number of bound values, so 2 bound values lower
            // the expected argument count by 2.
            val boundParametersCount = if (this.caller is Xa.u_2) -this.caller.g.size else shift

            // Any receiver, outer or container type comes first, followed by the value parameters
            // in order.
            val originalParameters = ArrayList<Rb.v_2>()
            val receiverType = descriptor.h0()?.getType()
            if (receiverType != null) {
                originalParameters.add(receiverType)
            } else if (descriptor is cb.j_2) {
                val constructedClass = descriptor.F()
                if (constructedClass.k()) {
                    originalParameters.add((constructedClass.m_3() as cb.e_2).r())
                }
            } else {
                val container = descriptor.m_3()
                if (container is cb.e_2 && Db.i.e(container)) {
                    originalParameters.add(container.r())
                }
            }
            for (parameter in descriptor.a0()) {
                originalParameters.add(parameter.getType())
            }

            // A default call takes one bit mask per 32 arguments plus a trailing marker argument
            val extraArgsBecauseOfDefaultsCount = if (isDefaultCall) {
                (originalParameters.sumOf { m6.a_2.t(Rb.c_2.b(it))?.size ?: 1 } + 31) / 32 + 1
            } else {
                0
            }
            // A suspend function also takes its continuation
            val extraArgsSize = (if (descriptor.t()) 1 else 0) + extraArgsBecauseOfDefaultsCount
            val expectedArgsCount = originalParameters.sumOf { m6.a_2.t(Rb.c_2.b(it))?.size ?: 1 }
            val allArgumentsSize = expectedArgsCount + boundParametersCount + extraArgsSize

            if (m3.g.t(this) != allArgumentsSize) {
                throw La.a_2(
                    "Inconsistent number of parameters in the descriptor and Java reflection object: ${m3.g.t(this)} != $allArgumentsSize" +
                            "\nCalling: $descriptor" +
                            "\nParameter types: ${this.caller.a()})" +
                            "\nDefault: $isDefaultCall",
                    1
                )
            }
            // Example: shift -1 with 3 original types gives 0 until 2, and shift 1 gives 1 until
            // 4.
            val primaryRange = maxOf(shift, 0) until originalParameters.size + shift

            // Indices outside the range get null and pass through u unchanged; inside it an index
            // takes the m6.a_2.t list for its type, or else a one-method list from m6.a_2.s when
            // m6.a_2.H finds a class.
            val preProcessors: Array<List<Method>?> = Array(allArgumentsSize) { index ->
                if (index in primaryRange) {
                    val type = Rb.c_2.b(originalParameters[index - shift])

                    m6.a_2.t(type)
                        ?: m6.a_2.H(type)?.let { listOf(m6.a_2.s(it, descriptor)) }
                }
                else
                    null
            }
            DynamicHolder(primaryRange, preProcessors, boxReturnValueIfInline)
        }
    }

    /**
     * Contiguous ranges: one for the bound values, then one per secondary entry sized by its list
     * or 1; for example, 1 bound value and sizes [null, 2] give 0..0, 1..1 and 2..3.
     */
    private val argumentRanges: Array<IntRange> = buildList {
        val boundCaller = this@InlineAwareCaller.caller
        val boundReceivers = when (boundCaller) {
            is Xa.u_2 -> {
                boundCaller.g.size
            }
            is Xa.t -> {
                1
            }
            else -> {
                0
            }
        }
        var startIndex = boundReceivers

        if (boundReceivers > 0) {
            add(0 until boundReceivers)
        }

        for (unboxMethods in argumentInfo.secondary) {
            val endIndex = (unboxMethods?.size ?: 1) + startIndex
            add(startIndex until endIndex)
            startIndex = endIndex
        }
    }.toTypedArray()

    /**
     * True when some argument in the range expands into more than one value.
     */
    private val hasInlineParams: Boolean =
        argumentInfo.primary.any { argumentInfo.secondary[it]?.size.let { size ->
            size != null && size > 1
        } }

    override fun u(args: Array<Any?>): Any? {
        val (primaryRange, preprocess, boxReturnValueIfInline) = argumentInfo
        val unboxedArgs = if (primaryRange.isEmpty()) {
            args
        } else if (!hasInlineParams) {
            // One-for-one path: the length stays args.size, and only an index with exactly one
            // method is converted.
            Array(args.size) {
                val method = if (it in primaryRange) preprocess[it]?.singleOrNull() else null
                var argumentNotToBox = args[it]
                if (method != null) {
                    if (argumentNotToBox != null) {
                        method.invoke(argumentNotToBox).apply {
                            argumentNotToBox = this
                        }
                    } else {
                        // A null argument is not invoked on; it becomes what Wa.x0_2.e returns for
                        // the method's return type.
                        Wa.x0_2.e(method.returnType).apply {
                            argumentNotToBox = this
                        }
                    }
                } else {
                    argumentNotToBox
                }
            }
        } else {
            // Expanding path: for example, args [r, v, x] with range 1..1 and two methods become
            // [r, m1(v), m2(v), x].
            buildList(args.size) {
                for (index in 0 until primaryRange.first) {
                    add(args[index])
                }

                for (i in primaryRange) {
                    val unboxMethods = preprocess[i]
                    val arg = args[i]
                    if (unboxMethods == null) {
                        add(arg)
                    } else {
                        for (unboxMethod in unboxMethods) {
                            add(
                                if (arg != null) {
                                    unboxMethod.invoke(arg)
                                } else {
                                    Wa.x0_2.e(unboxMethod.returnType)
                                }
                            )
                        }
                    }
                }

                // Empty when the range ends at the last argument.
                for (index in (primaryRange.last + 1)..args.lastIndex) {
                    add(args[index])
                }
            }.toTypedArray()
        }
        val result = caller.u(unboxedArgs)
        // The suspension marker is returned as is so that it never reaches box-impl.
        if (result === COROUTINE_SUSPENDED) {
            return result
        }
        // box-impl is invoked as a static method; if it returns null, the raw result is kept.
        return result.let { boxReturnValueIfInline?.invoke(null, it) ?: it }
    }
}

/*
 * Joins ValueFlow's readable value with FlowCollectorSink's emit and offer in one interface.
 */
package app.obvaria;

public interface MutableValueFlow extends ValueFlow, FlowCollectorSink {
}

/*
 * A marker subtype of Flow with no members of its own; ValueFlow and FlowCollectorSink extend it.
 */
package app.obvaria;

public interface CollectableFlow extends Flow {
}

/*
 * Abstract ParentModel subclass with no members of its own; construction still passes 0 up.
 */
package app.base;

public abstract class DerivedModel extends ParentModel {
}

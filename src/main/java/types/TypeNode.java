package types;

/** A node of a type tree, as a TypeWrapper holds it (dispatch.SwitchLambda kind 22). */
public class TypeNode {
}

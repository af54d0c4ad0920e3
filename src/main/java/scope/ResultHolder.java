package scope;

/**
 * What a computation hands back: a Success carries its value, any other holder stands for itself
 * (dispatch.SwitchLambda kind 20 unwraps it). Nothing builds one yet.
 */
public class ResultHolder {
}

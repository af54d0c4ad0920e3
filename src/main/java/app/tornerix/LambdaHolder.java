package app.tornerix;

/**
 * Mutable pair of callables. Both fields start null until assigned.
 */
public final class LambdaHolder {
    public Na.o_2 action;
    public Ma.c_2 handler;
}

package androidx.constraintlayout.core;

/**
 * Public access to a solver variable's goal strengths, which are package-private:
 * app.shared.TaggedTask's copy of the goal row's variable accessor prints them.
 */
public final class SolverVariables {
    private SolverVariables() {
    }

    /** The variable's goal strength per strength level (SolverVariable.MAX_STRENGTH of them). */
    public static float[] goalStrengths(SolverVariable variable) {
        return variable.goalStrengthVector;
    }
}

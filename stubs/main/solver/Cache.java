// Stand-in for ConstraintLayout's LinearSystem, which the copied SolverVariable only hands on to its rows.
package solver;

public final class Cache {
}

// Stand-in for ConstraintLayout's ArrayRow as the copied SolverVariable uses it (the library's own row works on its
// own SolverVariable): a row reads variable = constantValue + sum(coefficient * term); updateFromFinalVariable folds a
// solved term into the constant, updateFromSystem replaces a term by the row that defines it. The library's
// LinearSystem is only handed on.
package solver;

import androidx.constraintlayout.solver.LinearSystem;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ArrayRow {
    public SolverVariable variable;
    public float constantValue;
    public final Map<SolverVariable, Float> terms = new LinkedHashMap<>();

    /** Adds coefficient * term, registering this row as a client of the term. */
    public void add(SolverVariable term, float coefficient) {
        float sum = terms.getOrDefault(term, 0f) + coefficient;
        if (sum == 0f) {
            terms.remove(term);
            term.removeClientEquation(this);
        } else {
            terms.put(term, sum);
            term.addClientEquation(this);
        }
    }

    public void updateFromFinalVariable(LinearSystem system, SolverVariable term, boolean removeFromDefinition) {
        Float coefficient = terms.remove(term);
        if (coefficient != null) {
            constantValue += coefficient * term.computedValue;
            if (removeFromDefinition) {
                term.removeClientEquation(this);
            }
        }
    }

    public void updateFromSystem(LinearSystem system, ArrayRow definition, boolean removeFromDefinition) {
        Float coefficient = terms.remove(definition.variable);
        if (coefficient == null) {
            return;
        }
        if (removeFromDefinition) {
            definition.variable.removeClientEquation(this);
        }
        constantValue += coefficient * definition.constantValue;
        for (Map.Entry<SolverVariable, Float> term : definition.terms.entrySet()) {
            add(term.getKey(), coefficient * term.getValue());
        }
    }
}

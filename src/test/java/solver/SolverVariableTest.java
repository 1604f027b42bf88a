/*
 * Tests how SolverVariable tracks the ArrayRows that use it: each row is kept once and in order
 * through add, remove and reset, and is folded out of every row when the variable gets a final
 * value.
 */
package solver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.constraintlayout.solver.LinearSystem;

import org.junit.Test;

public class SolverVariableTest {

    @Test
    public void clientRowsAreKeptOnceAndInOrder() {
        SolverVariable variable = new SolverVariable(0);
        ArrayRow[] rows = new ArrayRow[17];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new ArrayRow();
            variable.addClientEquation(rows[i]);
        }
        // Re-adding rows[3] is ignored, so the count stays 17 while the backing array holds 32
        // slots.
        variable.addClientEquation(rows[3]);
        assertEquals(17, variable.mClientEquationsCount);
        assertEquals(32, variable.mClientEquations.length);

        variable.removeClientEquation(rows[0]);
        // Removing a row that was never added changes nothing, while removing rows[0] shifts the
        // rest down one slot, so rows[1] becomes first and rows[16] ends at index 15.
        variable.removeClientEquation(new ArrayRow());
        assertEquals(16, variable.mClientEquationsCount);
        assertSame(rows[1], variable.mClientEquations[0]);
        assertSame(rows[16], variable.mClientEquations[15]);

        variable.reset();
        assertEquals(0, variable.mClientEquationsCount);
        assertEquals(5, variable.mType);
        assertEquals(-1, variable.index);
    }

    @Test
    public void finalValueIsFoldedIntoEveryClientRow() {
        SolverVariable x = new SolverVariable(0);
        SolverVariable y = new SolverVariable(0);
        ArrayRow first = new ArrayRow();
        first.constantValue = 1f;
        first.add(x, 2f);
        first.add(y, 1f);
        ArrayRow second = new ArrayRow();
        second.add(x, -1f);

        x.setFinalValue(new LinearSystem(), 3f);

        assertTrue(x.isFinalValue);
        assertEquals(3f, x.computedValue, 0f);
        // Folding x = 3 adds its coefficient times the value to each constant: 1 + 2 * 3 = 7 and 0
        // + (-1) * 3 = -3.
        assertEquals(7f, first.constantValue, 0f);
        assertEquals(-3f, second.constantValue, 0f);
        assertFalse(first.terms.containsKey(x));
        assertTrue(first.terms.containsKey(y));
        assertEquals(0, x.mClientEquationsCount);
    }
}

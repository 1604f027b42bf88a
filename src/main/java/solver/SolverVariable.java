/*
 * A constraint-solver variable that tracks the ArrayRow equations referencing it. Rows register
 * through addClientEquation and leave through removeClientEquation. When the variable gets a final
 * value or a new defining row, setFinalValue or updateReferencesWithNewDefinition pushes the
 * change into each row registered at that moment and then empties the list. reset returns the
 * object to its unassigned state so it can be reused.
 */
package solver;

import androidx.constraintlayout.solver.LinearSystem;

import java.util.Arrays;

public final class SolverVariable implements Comparable {
    public boolean inGoal;
    public float computedValue;
    public boolean isFinalValue;
    public int index;
    public ArrayRow[] mClientEquations;
    public int mClientEquationsCount;
    public int mType;
    public int strength;
    public final float[] strengthBuffer = new float[9];
    public final float[] strengthVector = new float[9];
    public int definitionId;
    public int usageCount;

    public SolverVariable(int type) {
        this.index = -1;
        this.definitionId = -1;
        this.strength = 0;
        this.isFinalValue = false;
        this.mClientEquations = new ArrayRow[16];
        this.mClientEquationsCount = 0;
        this.usageCount = 0;
        this.mType = type;
    }

    public final void addClientEquation(ArrayRow row) {
        // Rows are compared by identity, so adding the same row twice leaves one entry.
        for (int i = 0; i < this.mClientEquationsCount; i++) {
            if (this.mClientEquations[i] == row) {
                return;
            }
        }
        ArrayRow[] rows = this.mClientEquations;
        int length = rows.length;
        int count = this.mClientEquationsCount;
        if (count >= length) {
            // The list starts with 16 slots and doubles when full; for example, the 17th row
            // enlarges the array from 16 to 32 slots.
            this.mClientEquations = (ArrayRow[]) Arrays.copyOf(rows, rows.length * 2);
        }
        ArrayRow[] grownRows = this.mClientEquations;
        int position = this.mClientEquationsCount;
        grownRows[position] = row;
        this.mClientEquationsCount = position + 1;
    }

    public final void removeClientEquation(ArrayRow row) {
        int count = this.mClientEquationsCount;
        for (int i = 0; i < count; i++) {
            if (this.mClientEquations[i] == row) {
                // shift the remaining equations one slot to the left
                for (int j = i; j < count - 1; j++) {
                    ArrayRow[] rows = this.mClientEquations;
                    rows[j] = rows[j + 1];
                }
                // Only the first matching row is removed; a row not in the list leaves the count
                // unchanged.
                this.mClientEquationsCount--;
                return;
            }
        }
    }

    public final void reset() {
        this.mType = 5;
        this.strength = 0;
        this.index = -1;
        this.definitionId = -1;
        this.computedValue = 0.0f;
        this.isFinalValue = false;
        for (int i = 0; i < this.mClientEquationsCount; i++) {
            this.mClientEquations[i] = null;
        }
        this.mClientEquationsCount = 0;
        this.usageCount = 0;
        this.inGoal = false;
        Arrays.fill(this.strengthVector, 0.0f);
    }

    @Override
    public final int compareTo(Object obj) {
        // Orders variables by ascending index, so a variable with index 2 sorts before one with
        // index 5.
        return this.index - ((SolverVariable) obj).index;
    }

    public final void setFinalValue(LinearSystem system, float value) {
        this.computedValue = value;
        this.isFinalValue = true;
        // The count is read before the loop, so only the rows present at entry are notified. The
        // list is then emptied, and later calls notify no rows until new ones register.
        int count = this.mClientEquationsCount;
        this.definitionId = -1;
        for (int i = 0; i < count; i++) {
            this.mClientEquations[i].updateFromFinalVariable(system, this, false);
        }
        this.mClientEquationsCount = 0;
    }

    public final void updateReferencesWithNewDefinition(LinearSystem system, ArrayRow row) {
        int count = this.mClientEquationsCount;
        for (int i = 0; i < count; i++) {
            this.mClientEquations[i].updateFromSystem(system, row, false);
        }
        this.mClientEquationsCount = 0;
    }

    @Override
    public final String toString() {
        // Prints the index, which is -1 before a variable is assigned or after reset.
        return "" + this.index;
    }
}

/*
 * Common value type for equation results, implemented by ScalarValue and Sequence, so an operator
 * can combine any mix of the two through apply.
 */
package unnamed;

/**
 * Variable value
 */
public interface Value {

    /**
     * Perform arithmetic operation for this subject than result is a new composite of operated members
     * 
     * @param argument Second operand
     * @param op Arifmetic functor
     * @return Result of operation
     */
    public Value apply(Value argument, Operator op) throws Exception;
    
    /**
     * Get the object text representation
     * 
     * @return Object in a string representation
     */
    public String toString();
    
    /**
     * Sequences always answer false; scalars answer true when their Decimal reports isNaN.
     */
    public boolean isUndefined();
}

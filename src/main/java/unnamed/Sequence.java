/*
 * Ordered list of Value members that stands for a range or enumeration. Arithmetic works member by
 * member: against a scalar, each member is combined with it; against another sequence, members are
 * paired by index. Results are always new sequences, and nested members recurse through their own
 * apply.
 */
package unnamed;

import java.util.Vector;

/**
 * 
 * Represents ranges and enumerations
 * 
 * Just wrapper for Vestor!
 */
public final class Sequence implements Value {

    /**
     * Members of the sequence
     */
    public Vector values= new Vector();

    public Sequence() {
    }
    
    /**
     * Builds an evenly stepped range. The step is top minus base, and the member count is (stop -
     * base) / step, truncated through toLong, counting both ends. Example: base 1, top 3, stop 9
     * gives step 2, size 4 and members 1, 3, 5, 7, 9. Any argument reporting isNaN is rejected
     * first.
     */
    public Sequence(Decimal base, Decimal top, Decimal stop) throws Exception {

        if (base.isNaN() || top.isNaN() || stop.isNaN()) // If at least one of arguments is UNEFF
            throw new Exception(UiStrings.labelError); // Throw exception

        // Extract base stem
        Decimal stem= top.subtract(base);

        // Determine count of members of sequence
        int size= (int)stop.subtract(base).divide(stem).toLong();

        // Build members of sequence
        for (int index= 0; index<=size; index++)
            values.addElement(new ScalarValue(base.add(stem.multiply(index))));
    }
    
    /**
     * Apply operator to every member of the enumeration
     * 
     * @param argument Argument of enumeration, as scalar or sequence
     * @param op Operator to apply
     * @return Result of operation as enumeration
     */
    public final Value apply(Value argument, Operator op) throws Exception {

        if (argument instanceof ScalarValue) { // If argument is scalar value

            // Build composite result
            Sequence result= new Sequence();
            // Each member stays the left operand, so subtraction and division keep the order
            // sequence, then scalar.
            for (int idx= 0; idx<values.size(); idx++) {
                Value variable= this.getValue(idx);
                result.addValue(variable.apply(argument, op)); // Append argument result to composite result
            }

            return result;

         } else if (argument instanceof Sequence) { // If argument is Sequence
            
            // Build range of result values
            Sequence typedArgument= (Sequence)argument;
            // The lengths must match exactly. Members at the same index are combined, and a member
            // that is itself a sequence recurses.
            Sequence composite= new Sequence(); // New composite result
            
            // If operand domains differs 
            if (this.values.size()!=typedArgument.values.size())
                throw new Exception(UiStrings.errorEnumSize); // Throw exception
            
            // For all values of sequences
            for (int idx= 0; idx<this.values.size(); idx++)
                composite.addValue(this.getValue(idx).apply(typedArgument.getValue(idx), op)); // Apply operator to paired members
             
            return composite;
        }
        else throw new Exception(UiStrings.errorContext + argument);
    }
    
    /**
     * Add another value to sequence
     * 
     * @param value Sequence member to add
     */
    public final void addValue(Value value) {
        values.addElement(value);
    }

    /**
     * Get sequance memebr having specified index
     * 
     * @param index Item index
     */
    public final Value getValue(int index) throws Exception {
        // An out-of-range index becomes an error with the 1-based position; for example, index 3
        // reports 4.
        try {
            return (Value)values.elementAt(index);
        } catch (Exception exception) {
            throw new Exception (UiStrings.errorBadIndex + (index + 1));
        }
    }

    /**
     * Convert sequence to string
     *
     * @return This subject in a string representation
     */
    public final String toString() {
        // Prints a fixed word instead of listing the members.
        return "enum";
    }
    
    /**
     * Determine if this subject isn't a Real value.
     *
     * @return always false for a sequence
     */
    public final boolean isUndefined() {
        return false;
    }
    
}

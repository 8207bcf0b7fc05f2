/*
 * Single Decimal number used as an equation value. apply combines it with another scalar, or
 * broadcasts it over every member of a sequence. A value whose isNaN is true counts as undefined.
 */
package unnamed;

/**
 * Scalar value
 */
public final class ScalarValue implements Value {

    public Decimal value;

    public ScalarValue(Decimal aValue) {
        value= aValue;
    }

    public ScalarValue(long alValue) {
        this(new Decimal(alValue));
    }

    public final Value apply(Value argument, Operator op) throws Exception {
        if (argument instanceof ScalarValue) { // If argument is scalar value
            Decimal argValue= ((ScalarValue)argument).value;
            
            // Either operand reporting isNaN aborts before any arithmetic, so undefined values
            // are never combined.
            if (argValue.isNaN() || value.isNaN()) // If at least one of arguments is UNEFF
                throw new Exception(UiStrings.labelError); // Throw exception

            // Apply oparator to arguments
            Decimal _value;
            // Codes 0 to 3 select add, subtract, multiply and divide. Any other code raises an
            // error that names the operator.
            switch (op.code) {
                case 0:
                    _value= value.add(argValue);
                    break;
                case 1:
                    _value= value.subtract(argValue);
                    break;
                case 2:
                    _value= value.multiply(argValue);
                    break;
                case 3:
                    _value= value.divide(argValue);
                    break;

                    // Operator not recognized
                default:
                    throw new Exception(UiStrings.errorContext + op);
            }
            
            // A result that reports isNaN is rejected too, so a ScalarValue returned from here is
            // never undefined.
            if (_value.isNaN())
               throw new Exception(UiStrings.labelError);

            return new ScalarValue(_value);
        }
        else if (argument instanceof Sequence) { // If argument is range
            // This scalar stays the left operand for every member, which matters for subtraction
            // and division. For example, 10 minus a sequence of 1 and 2 yields a sequence of 9 and
            // 8; nested sequences recurse through Sequence.apply.
            Sequence composite= new Sequence(); // New composite result
            Sequence range= (Sequence)argument; // Cast argument to sequence
            
            // For every element in argument
            for (int idx= 0; idx<range.values.size(); idx++)
                composite.addValue(this.apply(range.getValue(idx), op)); // Aplly self to element

            return composite;
        }
        else
            throw new Exception(UiStrings.errorContext + argument);
    }

    /**
     * Convert Scalar value to string
     *
     * @return This subject in a string representation
     */
    public final String toString() {
        return value.toString();
    }

    /**
     * Determine if this subject isn't a Real value.
     *
     * @return true if this subject uneffable
     */
    public final boolean isUndefined() {
        return value.isNaN();
    }
}

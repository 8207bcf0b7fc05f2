/*
 * Tagged equation element, where type selects how value is cast, using the codes listed on the
 * field.
 */
package unnamed;

/**
 * Element of equation
 */
public final class TypedValue {

    /**
     * Elements type
     * 
     * 0 - Operator
     * 1 - Constant
     * 2 - Variable or function call
     * 3 - Sub-equation
     */
    public int type;

    /**
     *  Reference to value
     */
    public Object value;

    /**
     * Type -1 matches none of the codes, so TokenList.toString skips such an entry.
     */
    public TypedValue() {
        type= -1;
        value= null;
    }

    public TypedValue(int aType, Object aValue) {
        type= aType;
        value= aValue;
    }
}

/*
 * Arithmetic operator of an equation. ScalarValue.apply reads code: 0 add, 1 subtract, 2 multiply,
 * 3 divide.
 */
package unnamed;

public final class Operator {

    /**
     * Operator signs, indexed by code
     */
    public static final String signs= "+-*/";

    /**
     * Operation code
     */
    public int code;

    public Operator(int aCode) {
        code= aCode;
    }

    /**
     * Get the sign of the operator
     *
     * @return Operator sign
     */
    public final String toString() {
        return signs.substring(code, code+1);
    }
}

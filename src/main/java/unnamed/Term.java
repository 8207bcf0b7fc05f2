/*
 * Named variable or function reference in an equation, with argument lists, its own token list and
 * an optional value. toString renders it as a bare name or as name(args). matches decides whether
 * two references denote the same variable by name and argument count, with a special case for a
 * term whose value is a Sequence.
 */
package unnamed;

import java.util.Vector;

public final class Term {
    public String name= new String(); 
    public Vector arguments= new Vector();
    public TokenList tokens= new TokenList();
    
    /**
     * Access value this must uses only for enumerations.
     */
    public Value value;
    
    /**
     * Get name of variable with its arguments
     *
     * @return Variable name
     */
    public final String toString() {
        StringBuffer result= new StringBuffer();
        result.append(name);
        
        // No parentheses are printed when the argument vector is null or empty, so a plain
        // variable shows only its name.
        if (arguments==null) return result.toString();
        if (arguments.size()==0) return result.toString();
        
        // Each argument is a TokenList, printed with commas between entries and none after the
        // last.
        result.append('(');
        for (int index= 0; index<arguments.size(); index++) {
            result.append(((TokenList)arguments.elementAt(index)).toString());
            if (index!=arguments.size()-1) result.append(',');
        }
        result.append(')');
        
        return result.toString();
    }
    
    /**
     * Determine name and argument count equivalence of two variables
     * 
     * @param variable Object to decide
     * @return true if two objects have same name and same argument count
     */
    public final boolean matches(Term variable) {
        // Example: a term f whose value is a Sequence matches a reference f with exactly one
        // argument, whatever its own count. Otherwise f with two arguments matches only another f
        // with two. Different names never match, nor do two terms when exactly one has a null
        // argument vector.
        boolean isArgumentsPresents= false;
        boolean isVariableArgumentsPresents= false;

        // If names is also equals
        if (this.name.equals(variable.name)) {
            // Get presense flags
            isArgumentsPresents= this.arguments!=null;
            isVariableArgumentsPresents= variable.arguments!=null;

            // If one argument is given and this variable is an enumeration
            if (isVariableArgumentsPresents && variable.arguments.size()==1 && isEnumeration()) return true;
            // If one of this or variable have and second don't have arguments
            if (isArgumentsPresents^isVariableArgumentsPresents) return false;
            
            // If both variables have arguments
            if (isArgumentsPresents&isVariableArgumentsPresents)
                // Return match if both arguments contain equals count of arguments
                return this.arguments.size()==variable.arguments.size();
        }

        return false;
    }
    
    /**
     * Determine variable enumeration.
     * 
     * @return true if this variable store Range value
     */
    public final boolean isEnumeration() {
        return (value instanceof Sequence);
    }
}

/*
 * Ordered list of equation elements. toString renders the expression by dispatching on each
 * TypedValue's type code and recursing into sub-lists.
 */
package unnamed;

import java.util.Vector;

public final class TokenList {

    /**
     * Equation members
     */
    public Vector entries= new Vector();
    
    /**
     * Add a new element to chain
     * 
     * @param newEntry New equation element instance
     */
    public final void addEntry(TypedValue newEntry) {
        entries.addElement(newEntry);
    }
    
    /**
     * Get the equation as sequence of elements
     * 
     * @return Equation text
     */
    public final String toString() {

        StringBuffer result= new StringBuffer();
        
        // Foe each element of chain
        for (int index= 0; index<entries.size(); index++) {
            
            // Retrieve the element
            TypedValue entry= (TypedValue)entries.elementAt(index);
            
            // Type 3 entries are printed recursively inside parentheses. Unknown codes, such as
            // the -1 of an empty TypedValue, add nothing. A value of the wrong class for its code
            // fails the cast.
            switch (entry.type) {

                // Add operator
                case 0:
                result.append(((Operator)entry.value).toString());
                break;
                
                // Add number
                case 1:
                result.append(((Decimal)entry.value).toString());
                break;

                // Add function call
                case 2: // Add a function call
                result.append(((Term)entry.value).toString());
                break;
         
                // Add sub-equation
                case 3:
                result.append("("+((TokenList)entry.value).toString()+")");
                break;
            }
        }
        
        return result.toString();
    }
}

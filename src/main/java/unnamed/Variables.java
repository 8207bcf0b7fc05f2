/*
 * Ordered list of the document's definitions, with the parser and evaluator of the editor's lines.
 * A definition is a Term: its name, its parameters in arguments (each a TokenList of one name), its
 * body in tokens and an enumeration's value in value. An expression is a TokenList of TypedValues
 * whose operands and operators alternate. A name is looked up among the parameters of the function
 * being worked out, then the definitions in view, the nearest first, then the built-in functions.
 */
package unnamed;

import java.util.Vector;

public final class Variables {

    /**
     * Built-in functions by their count of arguments
     */
    private static final String unaryFunctions= " abs acos asin atan ceil cos ctan deg exp fact floor lg ln rad sin sqr sqrt tan ";
    private static final String binaryFunctions= " log pow round trunc ";

    /**
     * The most recently constructed instance
     */
    private static Variables instance;

    /**
     * Definitions in the order of the lines that made them
     */
    private Vector definitions= new Vector();

    /**
     * Parser state: the text and the position read
     */
    private String text;
    private int pos;

    public Variables() {
        instance= this;
    }

    public static final Variables getInstance() {
        return instance;
    }

    public final void clear() {
        definitions.removeAllElements();
    }

    public final void remove(Term definition) {
        definitions.removeElement(definition);
    }

    public final int indexOf(Term definition) {
        return definitions.indexOf(definition);
    }

    /**
     * Parse an expression
     *
     * @param s Expression text
     * @return Expression as operands and operators
     */
    public final synchronized TokenList parse(String s) throws Exception {
        text= s;
        pos= 0;
        TokenList list= parseList();
        if (pos<text.length())
            throw new Exception(UiStrings.errorElement + text.charAt(pos));
        return list;
    }

    /**
     * Parse and store a definition, name:=body or name(p1,..,pn):=body
     *
     * @param s Definition text
     * @param index Position of the new definition
     * @return New definition
     */
    public final synchronized Term define(String s, int index) throws Exception {
        int assign= s.indexOf(":=");
        Term definition= null;
        try {
            definition= single(parse(s.substring(0, assign)));
        } catch (Exception e) {
            // A left side that isn't a name is reported below
        }
        if (definition==null)
            throw new Exception(UiStrings.errorVarDecl);
        for (int i= 0; i<definition.arguments.size(); i++) {
            Term parameter= single((TokenList)definition.arguments.elementAt(i));
            if (parameter==null || parameter.arguments.size()!=0)
                throw new Exception(UiStrings.errorVarDecl);
        }
        definition.tokens= parse(s.substring(assign+2));

        index= Math.max(0, Math.min(index, definitions.size()));
        // A variable is worked out at once so that its errors show on its own line
        if (definition.arguments.size()==0) {
            Value result= evaluate(definition.tokens, index-1, null, null);
            if (result.isUndefined())
                throw new Exception(UiStrings.labelError);
            if (result instanceof Sequence)
                definition.value= result;
        }
        definitions.insertElementAt(definition, index);
        return definition;
    }

    /**
     * Work an expression out
     *
     * @param list Expression
     * @param index Last definition in view, -1 for none
     * @return Result value
     */
    public final Value evaluate(TokenList list, int index) throws Exception {
        return evaluate(list, index, null, null);
    }

    /**
     * Determine whether an expression uses a definition, in arguments and parentheses too
     */
    public final boolean references(TokenList list, Term definition) {
        for (int i= 0; i<list.entries.size(); i++) {
            TypedValue entry= (TypedValue)list.entries.elementAt(i);
            if (entry.type==3 && references((TokenList)entry.value, definition))
                return true;
            if (entry.type==2) {
                Term term= (Term)entry.value;
                if (definition.matches(term))
                    return true;
                for (int j= 0; j<term.arguments.size(); j++)
                    if (references((TokenList)term.arguments.elementAt(j), definition))
                        return true;
            }
        }
        return false;
    }

    /**
     * Determine whether a definition's body uses another definition
     */
    public final boolean references(Term body, Term definition) {
        return references(body.tokens, definition);
    }

    /**
     * Operands and operators up to ')', ',' or the end
     */
    private TokenList parseList() throws Exception {
        TokenList list= new TokenList();
        list.addEntry(parseOperand());
        char c;
        while ((c= next())!='\u0000' && c!=')' && c!=',') {
            int code= Operator.signs.indexOf(c);
            if (code==-1)
                throw new Exception(isLetter(c) || isDigit(c) || c=='(' ? UiStrings.errorMissingOperator + text.substring(pos) : UiStrings.errorElement + c);
            pos++;
            list.addEntry(new TypedValue(0, new Operator(code)));
            list.addEntry(parseOperand());
        }
        return list;
    }

    private TypedValue parseOperand() throws Exception {
        char c= next();
        int start= pos;

        // A minus where an operand stands negates it
        if (c=='-') {
            pos++;
            TypedValue operand= parseOperand();
            if (operand.type==1)
                return new TypedValue(1, ((Decimal)operand.value).negate());
            TokenList negated= new TokenList();
            negated.addEntry(new TypedValue(1, new Decimal(-1)));
            negated.addEntry(new TypedValue(0, new Operator(2)));
            negated.addEntry(operand);
            return new TypedValue(3, negated);
        }

        if (c=='(') {
            pos++;
            TokenList sub= parseList();
            closeParenthesis();
            return new TypedValue(3, sub);
        }

        if (isDigit(c)) {
            while (pos<text.length() && isDigit(text.charAt(pos))) pos++;
            // An exponent, as in 5e2 or 1e-3
            int exponent= pos+1;
            if (exponent<text.length() && (text.charAt(exponent)=='-' || text.charAt(exponent)=='+')) exponent++;
            if (pos<text.length() && (text.charAt(pos)=='e' || text.charAt(pos)=='E') && exponent<text.length() && isDigit(text.charAt(exponent))) {
                pos= exponent;
                while (pos<text.length() && isDigit(text.charAt(pos))) pos++;
            }
            String number= text.substring(start, pos);
            try {
                return new TypedValue(1, Decimal.parse(number, 10));
            } catch (Exception e) {
                throw new Exception(UiStrings.errorNumberTooLarge + number);
            }
        }

        if (isLetter(c)) {
            while (pos<text.length() && (isLetter(text.charAt(pos)) || isDigit(text.charAt(pos)))) pos++;
            Term term= new Term();
            term.name= text.substring(start, pos).toLowerCase();
            if (next()=='(') {
                do {
                    pos++;
                    term.arguments.addElement(parseList());
                } while (next()==',');
                closeParenthesis();
            }
            return new TypedValue(2, term);
        }

        if (c=='\u0000' || c==')' || c==',')
            throw new Exception(UiStrings.errorMissingParam);
        if (Operator.signs.indexOf(c)!=-1)
            throw new Exception(UiStrings.errorOperator + c);
        throw new Exception(UiStrings.errorElement + c);
    }

    private void closeParenthesis() throws Exception {
        if (next()!=')')
            throw new Exception(")" + UiStrings.errorMissing);
        pos++;
    }

    /**
     * Skip spaces
     *
     * @return Char at the position, '\0' at the end
     */
    private char next() {
        while (pos<text.length() && text.charAt(pos)==' ') pos++;
        return pos<text.length() ? text.charAt(pos) : '\u0000';
    }

    private static boolean isDigit(char c) {
        return (c>='0' && c<='9') || c=='.';
    }

    private static boolean isLetter(char c) {
        return (c>='a' && c<='z') || (c>='A' && c<='Z') || c=='_';
    }

    /**
     * The only entry of a list when it is a name, else null
     */
    private static Term single(TokenList list) {
        if (list.entries.size()!=1) return null;
        TypedValue entry= (TypedValue)list.entries.elementAt(0);
        return entry.type==2 ? (Term)entry.value : null;
    }

    /**
     * Work an expression out, '*' and '/' before '+' and '-', left to right
     *
     * @param function Function whose body is worked out, or null
     * @param values Values of its parameters
     */
    private Value evaluate(TokenList list, int index, Term function, Value[] values) throws Exception {
        Value sum= null;
        Operator sumOperator= null;
        Value product= value((TypedValue)list.entries.elementAt(0), index, function, values);
        for (int i= 1; i<list.entries.size(); i+= 2) {
            Operator operator= (Operator)((TypedValue)list.entries.elementAt(i)).value;
            Value operand= value((TypedValue)list.entries.elementAt(i+1), index, function, values);
            if (operator.code>=2) {
                product= product.apply(operand, operator);
            } else {
                sum= (sum==null ? product : sum.apply(product, sumOperator));
                sumOperator= operator;
                product= operand;
            }
        }
        return sum==null ? product : sum.apply(product, sumOperator);
    }

    private Value value(TypedValue entry, int index, Term function, Value[] values) throws Exception {
        if (entry.type==1)
            return new ScalarValue(new Decimal((Decimal)entry.value));
        if (entry.type==3)
            return evaluate((TokenList)entry.value, index, function, values);
        return call((Term)entry.value, index, function, values);
    }

    /**
     * Value of a name with its arguments
     */
    private Value call(Term term, int index, Term function, Value[] values) throws Exception {
        int count= term.arguments.size();

        // A parameter of the function being worked out
        if (function!=null && count==0)
            for (int i= 0; i<values.length; i++)
                if (single((TokenList)function.arguments.elementAt(i)).name.equals(term.name))
                    return values[i];

        // The definitions in view, the nearest first
        boolean takesNone= false;
        for (int i= Math.min(index, definitions.size()-1); i>=0; i--) {
            Term definition= (Term)definitions.elementAt(i);
            if (definition.matches(term)) {
                if (definition.isEnumeration()) {
                    if (count==0) return definition.value;
                    Decimal n= number(term, 0, index, function, values);
                    if (!Decimal.fractionalPart(n).approxEquals(Decimal.ZERO))
                        throw new Exception(UiStrings.errorBadIndex + n);
                    return ((Sequence)definition.value).getValue((int)n.toLong()-1);
                }
                Value[] arguments= new Value[count];
                for (int j= 0; j<count; j++)
                    arguments[j]= evaluate((TokenList)term.arguments.elementAt(j), index, function, values);
                // A body sees only the definitions before it
                return evaluate(definition.tokens, i-1, definition, arguments);
            }
            takesNone|= definition.name.equals(term.name) && definition.arguments.size()==0;
        }

        // Constants
        if (term.name.equals("e") || term.name.equals("pi")) {
            if (count!=0)
                throw new Exception(term.name + ": " + UiStrings.errorDataTypeParams);
            return new ScalarValue(new Decimal(term.name.equals("e") ? Decimal.E : Decimal.PI));
        }

        // Enumerations
        if (term.name.equals("enum") && count>0) {
            Sequence enumeration= new Sequence();
            for (int j= 0; j<count; j++)
                enumeration.addValue(evaluate((TokenList)term.arguments.elementAt(j), index, function, values));
            return enumeration;
        }
        if (term.name.equals("array") && count==3) {
            Decimal from= number(term, 0, index, function, values);
            Decimal next= number(term, 1, index, function, values);
            if (next.approxEquals(from))
                throw new Exception(UiStrings.errorBadParam + term);
            return new Sequence(from, next, number(term, 2, index, function, values));
        }

        String functions= (count==1 ? unaryFunctions : count==2 ? binaryFunctions : "");
        if (functions.indexOf(" " + term.name + " ")==-1) {
            if (takesNone && count>0)
                throw new Exception(term.name + ": " + UiStrings.errorDataTypeParams);
            throw new Exception(UiStrings.errorParamCount + term);
        }

        // Functions of numbers
        String name= term.name;
        Decimal x= number(term, 0, index, function, values);
        if (count==2) {
            Decimal y= number(term, 1, index, function, values);
            if (name.equals("log")) return new ScalarValue(Decimal.ln(x).divide(Decimal.ln(y)));
            if (name.equals("pow")) return new ScalarValue(Decimal.pow(x, y));
            if (name.equals("round")) return new ScalarValue(Decimal.roundToScale(x, y.toLong()));
            return new ScalarValue(Decimal.truncateToScale(x, y.toLong()));
        }
        Decimal result;
        if (name.equals("abs")) result= Decimal.abs(x);
        else if (name.equals("acos")) result= Decimal.arcCosine(x);
        else if (name.equals("asin")) result= Decimal.arcSine(x);
        else if (name.equals("atan")) result= Decimal.arcTangent(x);
        else if (name.equals("ceil")) result= Decimal.ceil(x);
        else if (name.equals("cos")) result= Decimal.cos(x);
        else if (name.equals("ctan")) result= Decimal.cos(x).divide(Decimal.sin(x));
        else if (name.equals("deg")) result= x.multiply(180).divide(new Decimal(Decimal.PI));
        else if (name.equals("exp")) result= Decimal.exp(x);
        else if (name.equals("fact")) result= Decimal.factorial(x);
        else if (name.equals("floor")) result= Decimal.floor(x);
        else if (name.equals("lg")) result= Decimal.log10(x);
        else if (name.equals("ln")) result= Decimal.ln(x);
        else if (name.equals("rad")) result= x.multiply(new Decimal(Decimal.PI)).divide(180);
        else if (name.equals("sin")) result= Decimal.sin(x);
        else if (name.equals("sqr")) result= x.multiply(new Decimal(x));
        else if (name.equals("sqrt")) result= Decimal.sqrt(x);
        else result= Decimal.tan(x);
        return new ScalarValue(result);
    }

    /**
     * A number argument of a call
     */
    private Decimal number(Term term, int argument, int index, Term function, Value[] values) throws Exception {
        Value value= evaluate((TokenList)term.arguments.elementAt(argument), index, function, values);
        if (!(value instanceof ScalarValue))
            throw new Exception(UiStrings.errorParamType + term);
        // An undefined number would stall the Decimal functions
        if (value.isUndefined())
            throw new Exception(UiStrings.labelError);
        return ((ScalarValue)value).value;
    }
}

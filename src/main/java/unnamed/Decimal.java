package unnamed;

/**
 * Class to represent real valued numbers. Stores in the format (mantissa * (10 ^ exponent)).
 */
public final class Decimal {
    /**
     * The NAN marker is both fields at Long.MAX_VALUE; isNaN() tests for exactly this pair, so
     * arithmetic must never produce it by accident.
     */
    private static final Decimal NAN = new Decimal(Long.MAX_VALUE, Long.MAX_VALUE);
    public static final Decimal SQRT3 = new Decimal(1732050807568877294L, -18);
    public static final Decimal PI = new Decimal(3141592653589793238L, -18);
    public static final Decimal ZERO = new Decimal();
    public static final Decimal ONE = new Decimal(1);
    public static final Decimal E = new Decimal(271828182845904512L, -17);
    public static final Decimal LN10 = new Decimal(2302585092994045684L, -18);
    /**
     * HALF_PI is built in a field initializer from PI, so PI must stay declared above it; static
     * fields initialize in text order and a later PI would still be null here.
     */
    public static final Decimal HALF_PI = PI.divide(2);
    public static final Decimal PI_OVER_SIX;
    public static final Decimal PI_OVER_TWELVE;
    public static final Decimal TWO_PI;


    static {
        // The result of this call is discarded, and HALF_PI itself is not changed by divide.
        HALF_PI.divide(2);
        PI_OVER_SIX = HALF_PI.divide(3);
        PI_OVER_TWELVE = PI_OVER_SIX.divide(2);
        TWO_PI = PI.multiply(2);
        // This product is discarded; TWO_PI above is the only multiple of PI kept.
        PI.multiply(4);
    }

    public long mantissa; // mantissa of number
    public long exponent; // exponent of number
    /**
     * One tenth of Long.MAX_VALUE, rounded down: a mantissa whose magnitude is below this can be
     * multiplied by 10 without overflowing.
     */
    private long overflowGuard = 92233720368547758L; // a conservative guess at the threshold for overflow

    public Decimal() {
        exponent = 0;
        mantissa = 0;
    }

    /**
     * Constructor to generate a decimal from a long.
     *
     * @param mantissaIn - the mantissa of the number.
     */
    public Decimal(long mantissaIn) {
        mantissa = mantissaIn;
        exponent = 0;
    }

    /**
     * Constructor to generate a decimal from a long and an exponent.
     *
     * @param mantissaIn - the mantissa of the number.
     * @param exponentIn - the exponent of the number.
     */
    public Decimal(long mantissaIn, long exponentIn) {
        mantissa = mantissaIn;

        // Zero is always stored with exponent 0, so approxEquals and the fast paths can treat
        // every zero alike.
        if (mantissa == 0)
            exponent = 0;
        else
            exponent = exponentIn;
    }

    /**
     * Constructor that copies another decimal.
     *
     * @param in - the decimal to copy.
     */
    public Decimal(Decimal in) {
        mantissa = in.mantissa;

        if (mantissa == 0)
            exponent = 0;
        else
            exponent = in.exponent;
    }

    /**
     * Function to coerce this decimal to a
     * long. Performs truncation towards zero.
     *
     * @return the result.
     */
    public final long toLong() {
        // Each step moves one power of ten; a negative exponent drops digits toward zero, e.g.
        // 1234 x 10^-2 gives 12, while a large positive exponent can overflow the long.
        long e = exponent;
        long m = mantissa;
        while (e != 0) {
            if (e < 0) {
                m = m / 10;
                e++;
            } else {
                m = m * 10;
                e--;
            }
        }

        return m;
    }

    /**
     * Function to test if a decimal holds the NAN value.
     *
     * @return true if the decimal is NAN, false otherwise.
     */
    public final boolean isNaN() {
        if ((mantissa == NAN.mantissa) && (exponent == NAN.exponent))
            return true;
        else
            return false;
    }

    /**
     * Creates a string representation of a decimal value.
     *
     * @return The string.
     */
    public final String toString() {

        // NAN prints as the error label instead of digits.
        if (isNaN())
            return UiStrings.labelErrorTitle;

        boolean isNegative = false;
        // This mutates the receiver, so printing a value removes its trailing zeros in place.
        normalize();

        // get the string representation of the absolute value
        String mantissaString = Long.toString(mantissa);
        int stringLength = mantissaString.length();

        if (mantissa < 0) {
            isNegative = true;
            mantissaString = mantissaString.substring(1, stringLength);
            stringLength--;
        }

        StringBuffer sb = new StringBuffer();

        // take care of the exponent
        if (exponent < 0) {
            int intExp = (int) (Math.abs(exponent));

            // More fractional digits than mantissa digits: pad with leading zeros, e.g. 5 x 10^-3
            // gives "0.005".
            if (intExp >= stringLength) {
                sb.append(mantissaString);

                for (int i = 0; i < (intExp - stringLength); i++)
                    sb.insert(0, "0");

                sb.insert(0, "0.");
            } else {
                sb.append(mantissaString.substring(0, (stringLength - intExp)));
                sb.append(".");
                sb.append(mantissaString.substring((stringLength - intExp)));
            }

        } else {
            // Integers of up to six digits print in full; e.g. 12 x 10^3 gives "12000", while 12 x
            // 10^6 gives "1.2E7".
            if (stringLength + exponent <= 6) {
                sb.append(mantissaString);

                for (int i = 0; i < exponent; i++)
                    sb.append("0");
            } else {
                sb.append(mantissaString.charAt(0));

                if (mantissaString.length() > 1) {
                    sb.append(".");
                    sb.append(mantissaString.substring(1));
                } else
                    sb.append(".0");

                // The printed exponent counts the digits moved behind the point, e.g. 123 x 10^5
                // gives "1.23E7".
                sb.append("E" + Long.toString(stringLength - 1 + exponent));
            }
        }

        String ret = sb.toString();

        if (isNegative)
            ret = "-" + ret;

        return ret;
    }

    /**
     * Adds 2 decimals.
     *
     * @param the decimal to add to this one.
     * @return the result.
     */
    public final Decimal add(Decimal d2) {

        // Adding zero copies this value, which also skips alignment against a zero exponent.
        if (d2.approxEquals(Decimal.ZERO))
            return new Decimal(this);

        long thisExp = exponent;
        long d2Exp = d2.exponent;
        long thisMan = mantissa;
        long d2Man = d2.mantissa;

        // bring the 2 amounts to the same exponent
        while (thisExp != d2Exp) {

            if (thisExp > d2Exp) {

                // scale this one up if it is safe
                if (Math.abs(thisMan) < overflowGuard) {
                    thisMan *= 10;
                    thisExp--;
                } else {
                    // truncation of d2; once it is zero it takes this exponent at once
                    d2Man /= 10;
                    d2Exp = (d2Man == 0) ? thisExp : d2Exp + 1;
                }
            } else {
                if (thisExp < d2Exp) {

                    // scale d2 up if it is safe, else truncate this one
                    if (Math.abs(d2Man) < overflowGuard) {
                        d2Man *= 10;
                        d2Exp--;
                    } else {
                        thisMan /= 10;
                        thisExp = (thisMan == 0) ? d2Exp : thisExp + 1;
                    }
                }
            }
        }

        // check to see if we will get overflow by adding
        if (((thisMan > 0) && (d2Man > Long.MAX_VALUE - thisMan)) ||
                ((thisMan < 0) && (d2Man < Long.MIN_VALUE - thisMan))) {
            // truncate both mantissas
            thisMan /= 10;
            thisExp++;
            d2Man /= 10;
        }

        // check for overflow again
        if ((thisMan > 0) && (d2Man > Long.MAX_VALUE - thisMan))
            return new Decimal(NAN);
        else if ((thisMan < 0) && (d2Man < Long.MIN_VALUE - thisMan))
            return new Decimal(NAN);
        else
            return new Decimal(thisMan + d2Man, thisExp);
    }

    /**
     * Subtracts 2 decimals.
     *
     * @param the decimal to subtract from this one.
     * @return the result.
     */
    public final Decimal subtract(Decimal d2) {

        if (d2.approxEquals(Decimal.ZERO))
            return new Decimal(mantissa, exponent);
        else
            return add(new Decimal(-d2.mantissa, d2.exponent));
    }

    /**
     * Multiplies a decimal with a long.
     *
     * @param the long value to multiply.
     * @return the result.
     */
    public final Decimal multiply(long n) {
        return multiply(new Decimal(n, 0));
    }

    /**
     * Multiplies 2 decimals.
     *
     * @param the decimal multiply with this one.
     * @return the result.
     */
    public final Decimal multiply(Decimal d2) {

        // Zero short-circuit also keeps the division loop below from dividing by a zero mantissa.
        if (d2.approxEquals(Decimal.ZERO) || approxEquals(Decimal.ZERO))
            return new Decimal(Decimal.ZERO);

        if (d2.approxEquals(Decimal.ONE))
            return new Decimal(this);

        long resultExp;
        long resultMan;
        boolean mNegative = false;
        boolean d2Negative = false;
        // the operands are truncated in copies, so this value and d2 stay as they are
        long thisMan = mantissa, thisExp = exponent, d2Man = d2.mantissa, d2Exp = d2.exponent;

        // record if mantissa  is negative and make it non-negative
        if (thisMan < 0) {
            mNegative = true;
            thisMan = -thisMan;
        }

        // record if d2 is negative and make it non-negative
        if (d2Man < 0) {
            d2Negative = true;
            d2Man = -d2Man;
        }

        // truncate the larger mantissa while the product would overflow
        while (true) {
            if (d2Man > thisMan) {
                if (Long.MAX_VALUE / thisMan < d2Man) {
                    d2Man /= 10;
                    d2Exp++;
                    continue;
                }
            } else if (Long.MAX_VALUE / d2Man < thisMan) {
                thisMan /= 10;
                thisExp++;
                continue;
            }
            break;
        }

        if (mNegative)
            thisMan = -thisMan;

        if (d2Negative)
            d2Man = -d2Man;

        resultExp = thisExp + d2Exp;
        resultMan = thisMan * d2Man;

        return new Decimal(resultMan, resultExp);
    }

    /**
     * Divides a decimal by a long.
     *
     * @param the long to divide this one by.
     * @return the result.
     */
    public final Decimal divide(long i) {
        return divide(new Decimal(i, 0));
    }

    /**
     * Divides a decimal by a long, and truncates the result if required.
     * Note that an exception is not thrown for zero division errors,
     * because if this function is used internally then we can check all
     * divisors to make sure they are not zero. If a user gives a zero divisor
     * then the result is NAN, and any function which takes a Decimal as an argument
     * should check to see that the passed Decimal is not NAN;
     *
     * @param the decimal to divide this one by.
     * @return the result.
     */
    public final Decimal divide(Decimal d2) {

        if ((d2.approxEquals(Decimal.ONE)))
            return new Decimal(this);

        long thisMan;
        long thisExp = exponent; // fill up exponent
        long d2Exp = d2.exponent;// fill up exponent

        long d2Man = d2.mantissa; // fill up mantissa

        if (d2Man == 0) {
            return new Decimal(NAN);
        }

        thisMan = mantissa;

        if (thisMan == 0)
            return new Decimal(Decimal.ZERO);

        long tm = 0;
        long resultLastDig = 0;

        // One tenth of Long.MAX_VALUE; resultLastDig stops growing past this so the next *10
        // cannot overflow.
        long largeDecimal = 922337203685477580L;

        // do long division
        do {
            resultLastDig += (thisMan / d2Man);
            tm = thisMan % d2Man;
            thisMan = tm;

            // Stops on an exact result or when the quotient holds about 18 digits; the remainder
            // is then dropped, truncating toward zero.
            if ((thisMan == 0) || (Math.abs(resultLastDig) > largeDecimal))
                break;

            else {

                // check to see if it is reasonable to truncate mantissa or divisor
                if (Math.abs(thisMan) > largeDecimal) {
                    d2Man /= 10;
                    d2Exp++;
                } else {
                    thisMan *= 10;
                    thisExp--;
                }

                resultLastDig *= 10;
            }

        } while (true);

        // have finished division

        Decimal tempRes = new Decimal(resultLastDig, thisExp - d2Exp);
        tempRes.normalize();

        return tempRes;
    }

    /**
     * Normalizes a decimal. i.e. removes trailing zeros on the mantissa.
     */
    public final void normalize() {

        if (mantissa == 0)
            return;

        // Mutates in place; e.g. 1200 x 10^0 becomes 12 x 10^2.
        while (mantissa % 10 == 0) {
            mantissa /= 10;
            exponent++;
        }
    }

    /**
     * Tests to see if this decimal is greater than the passed decimal.
     *
     * @param the decimal to test with this one.
     * @return true if this decimal is greater than the argument, false otherwise.
     */
    public final boolean isGreaterThan(Decimal d2) {
        long thisMan;
        long thisExp = exponent; // fill up exponent
        long d2Exp = d2.exponent;// fill up exponent

        long d2Man = d2.mantissa; // fill up mantissa
        thisMan = mantissa;

        // bring both exponents to the same value
        while (thisExp != d2Exp) {

            if (thisExp > d2Exp) {

                // check to see if it is reasonable to shift this mantissa
                if (Math.abs(thisMan) < overflowGuard) {
                    thisMan *= 10;
                    thisExp--;
                } else {
                    d2Man /= 10;
                    d2Exp = (d2Man == 0) ? thisExp : d2Exp + 1;
                }
            } else {
                if (thisExp < d2Exp) {

                    // scale d2 up if it is safe, else truncate this one
                    if (Math.abs(d2Man) < overflowGuard) {
                        d2Man *= 10;
                        d2Exp--;
                    } else {
                        thisMan /= 10;
                        thisExp = (thisMan == 0) ? d2Exp : thisExp + 1;
                    }
                }
            }
        }

        if (thisMan > d2Man)
            return true;
        else
            return false;
    }

    /**
     * Tests to see if this decimal is less than a given long.
     *
     * @param the long to test with this decimal.
     * @return true if this decimal is less than the argument, false otherwise.
     */
    public final boolean isLessThan(long d) {
        return isLessThan(new Decimal(d, 0));
    }

    /**
     * Tests to see if this decimal is less than a given decimal.
     *
     * @param the decimal to test with this decimal.
     * @return true if this decimal is less than the argument, false otherwise.
     */
    public final boolean isLessThan(Decimal d2) {
        long thisMan;
        long thisExp = exponent; // fill up exponent
        long d2Exp = d2.exponent;// fill up exponent
        long d2Man = d2.mantissa;
        thisMan = mantissa;

        // bring both exponents to the same value
        while (thisExp != d2Exp) {

            if (thisExp > d2Exp) {

                // check to see if it is reasonable to shift this mantissa
                if (Math.abs(thisMan) < overflowGuard) {
                    thisMan *= 10;
                    thisExp--;
                } else {
                    d2Man /= 10;
                    d2Exp = (d2Man == 0) ? thisExp : d2Exp + 1;
                }
            } else {
                if (thisExp < d2Exp) {

                    // scale d2 up if it is safe, else truncate this one
                    if (Math.abs(d2Man) < overflowGuard) {
                        d2Man *= 10;
                        d2Exp--;
                    } else {
                        thisMan /= 10;
                        thisExp = (thisMan == 0) ? d2Exp : thisExp + 1;
                    }
                }
            }
        }

        if (thisMan < d2Man)
            return true;
        else
            return false;
    }

    /**
     * Tests to see if this decimal is approximately equal to the supplied decimal.
     *
     * @param the decimal to test with this one.
     * @return true if this decimal is approximately equal to the argument, false otherwise.
     */
    public final boolean approxEquals(Decimal d) {
        long thisMan;
        long thisExp = exponent; // fill up exponent
        long dExp = d.exponent;// fill up exponent
        long dMan = d.mantissa;
        thisMan = mantissa;

        // Zero check comes first because zeros with differing exponents would fail the exact test
        // below.
        if ((thisMan == 0) && (dMan == 0))
            return true;

        if ((thisMan == dMan) && (thisExp == dExp))
            return true;

        // to save time can check the exponent difference.
        long diff = thisExp - dExp;

        // Values more than 20 decades apart are never treated as equal, which also bounds the
        // alignment loop.
        if ((diff < -20) || (diff > 20))
            return false;

        // bring both exponents to the same value
        while (thisExp != dExp) {

            if (thisExp > dExp) {

                // check to see if it is reasonable to shift this mantissa
                if (Math.abs(thisMan) < overflowGuard) {
                    thisMan *= 10;
                    thisExp--;
                } else {
                    dMan /= 10;
                    dExp++;
                }
            } else {
                if (thisExp < dExp) {

                    // scale d up if it is safe, else truncate this one
                    if (Math.abs(dMan) < overflowGuard) {
                        dMan *= 10;
                        dExp--;
                    } else {
                        thisMan /= 10;
                        thisExp++;
                    }
                }
            }
        }

        if (thisMan == dMan)
            return true;
        else
            return false;
    }

    /**
     * Negates this decimal.
     *
     * @return - the negated decimal.
     */
    public final Decimal negate() {
        return new Decimal(-mantissa, exponent);
    }

    /**
     * Raises a decimal to a power.
     *
     * @param the base.
     * @param the power.
     * @return the result.
     */
    public static final Decimal pow(Decimal base, Decimal power) {

        // zero to a power of zero or less goes on to the checks below: one, or division by zero
        if (base.approxEquals(ZERO) && power.isGreaterThan(ZERO))
            return new Decimal(ZERO);

        if (base.approxEquals(ONE))
            return new Decimal(ONE);

        if (power.approxEquals(ZERO))
            return new Decimal(ONE);

        if (power.approxEquals(ONE))
            return new Decimal(base);

        // Truncates toward zero, so 2.5 gives 2; the check below only takes the integer path when
        // power really is integral.
        long intPower = power.toLong();

        // integral powers by repeated multiplication
        if (power.approxEquals(new Decimal(intPower))) {
            boolean negativePower = false;

            if (power.isLessThan(0))
                negativePower = true;

            Decimal result = new Decimal(base);

            // Performs |n|-1 multiplications starting from base, so n=3 gives base*base*base.
            for (long i = 1; i < (negativePower ? -intPower : intPower); i++)
                result = result.multiply(base);

            if (negativePower)
                return ONE.divide(result);

            return result;
        }

        // Non-integral powers go through exp and ln; a negative base with such a power yields NAN.
        if (base.isGreaterThan(ZERO))
            return exp(power.multiply(ln(base)));

        return new Decimal(NAN);
    }

    /**
     * Evaluates the cosine of a decimal valued angle.
     *
     * @param the angle.
     * @return the result of the evaluation.
     */
    public static final Decimal cos(Decimal angle) {

        // use taylor series
        while (angle.isGreaterThan(PI))
            angle = angle.subtract(TWO_PI);

        while (angle.isLessThan(PI.negate()))
            angle = angle.add(TWO_PI);


        // Taylor terms up to x^10/10!; t2 is x^2 and each later even power builds on it, e.g. t11
        // = x^10/3628800.
        Decimal t2 = angle.multiply(angle);
        Decimal t3 = t2.divide(2);
        Decimal t4 = t2.multiply(t2);
        Decimal t5 = t4.divide(24);
        Decimal t6 = t2.multiply(t4);
        Decimal t7 = t6.divide(720);
        Decimal t8 = t4.multiply(t4);
        Decimal t9 = t8.divide(40320);
        Decimal t10 = t8.multiply(t2);
        Decimal t11 = t10.divide(3628800);

        Decimal result = ONE.subtract(t3).add(t5).subtract(t7).add(t9).subtract(t11);

        // Results within 1e-6 of plus or minus one snap to exactly one, and those within 5e-4 of
        // zero snap to zero.
        if (result.isLessThan(new Decimal(-999999, -6)))
            return new Decimal(-1);

        else if (result.isGreaterThan(new Decimal(999999, -6)))
            return new Decimal(1);

        else if (result.isGreaterThan(new Decimal(-5, -4)) && result.isLessThan(new Decimal(5, -4)))
            return new Decimal(0);

        else
            return result;
    }

    /**
     * Evaluates the sine of a decimal valued angle.
     *
     * @param the angle.
     * @return the result of the evaluation.
     */
    public static final Decimal sin(Decimal angle) {

        // use taylor series
        while (angle.isGreaterThan(PI))
            angle = angle.subtract(TWO_PI);

        while (angle.isLessThan(PI.negate()))
            angle = angle.add(TWO_PI);

        // Odd powers up to x^11; t2 is x^3 and each later term multiplies by x twice.
        Decimal t2 = angle.multiply(angle.multiply(angle));
        Decimal t3 = t2.divide(6);
        Decimal t4 = angle.multiply(angle.multiply(t2));
        Decimal t5 = t4.divide(120);
        Decimal t6 = angle.multiply(angle.multiply(t4));
        Decimal t7 = t6.divide(5040);
        Decimal t8 = angle.multiply(angle.multiply(t6));
        Decimal t9 = t8.divide(362880);
        Decimal t10 = angle.multiply(angle.multiply(t8));
        Decimal t11 = t10.divide(39916800);

        Decimal result = angle.subtract(t3).add(t5).subtract(t7).add(t9).subtract(t11);

        if (result.isLessThan(new Decimal(-999999, -6)))
            return new Decimal(-1);

        else if (result.isGreaterThan(new Decimal(999999, -6)))
            return new Decimal(1);

        else if (result.isGreaterThan(new Decimal(-5, -4)) && result.isLessThan(new Decimal(5, -4)))
            return new Decimal(0);

        else
            return result;
    }

    /**
     * Evaluates the square root of a decimal.
     *
     * @param the value to take the square root of.
     * @return the result.
     */
    public static final Decimal sqrt(Decimal in) {
        Decimal guess;
        Decimal ret;
        int i;
        boolean lessThanOne = false;
        int numFours = 0;

        // check for negative values
        if (in.isLessThan(Decimal.ZERO))
            return new Decimal(NAN);

            // check for values of zero
        else if (in.approxEquals(Decimal.ZERO))
            return new Decimal((Decimal.ZERO));

            // check for values of 1
        else if (in.approxEquals(Decimal.ONE))
            return new Decimal((Decimal.ONE));

        // Values below one are inverted, rooted, then inverted back at the end.
        if (in.isLessThan(Decimal.ONE)) {
            in = Decimal.ONE.divide(in);
            lessThanOne = true;
        }

        // Half the exponent is moved out of the number; e.g. 5 x 10^3 gives fps 1 and iln 5 x 10^1
        // = 50, and sqrt(10^2) = 10 is restored by the exponent step below.
        long fps = in.exponent / 2;
        Decimal iln = new Decimal(in.mantissa, (in.exponent - 2 * fps));

        // Each division by 16 is undone by one multiplication of the root by 4.
        while (iln.isGreaterThan(new Decimal(16))) {

            iln = iln.divide(16);

            numFours++;
        }

        guess = new Decimal(2);

        // Twelve fixed Newton steps x = (x + n/x)/2 from a guess of 2, with no convergence test.
        for (i = 12; i > 0; --i) {
            ret = guess.add(iln.divide(guess));
            guess = ret.divide(2);
        }

        for (i = 0; i < numFours; i++) {
            guess = guess.multiply(4);
        }

        // Adds fps directly to the exponent field of guess.
        guess.exponent += fps;

        if (lessThanOne)
            guess = Decimal.ONE.divide(guess);

        return guess;
    }

    /**
     * Evaluates the tangent (sin x / cos x) of the passed angle.
     *
     * @param the angle.
     * @return the result of the evaluation, NAN where the cosine is zero.
     */
    public static final Decimal tan(Decimal x) {
        Decimal cosine = cos(x);

        if (cosine.approxEquals(ZERO))
            return new Decimal(NAN);

        return (sin(x).divide(cosine));
    }

    /**
     * Creates a decimal value from a readable string and base.
     *
     * @param s - the string to convert.
     * @param base - the base e.g. 10 for decimal representation.
     * @returns the result.
     */
    public static final Decimal parse(String s, int base) {
        boolean isNeg = false;
        long exp = 0;

        // An empty string fails here with an exception; the sign is removed before locating the
        // point and exponent.
        if (s.charAt(0) == '-') {
            s = s.substring(1);
            isNeg = true;
        }

        int dotPos = s.indexOf(".");
        int expPos = s.indexOf('E');

        if (expPos == -1)
            expPos = s.indexOf('e');

        // an exponent is read in base 10 alone, where E is no digit
        if (expPos != -1 && base == 10) {
            String expStr = new String(s.substring(expPos + 1));
            // A malformed exponent makes Long.parseLong throw NumberFormatException.
            exp = Long.parseLong(expStr);
            s = s.substring(0, expPos);
        }

        // is there a decimal point ?
        if (dotPos != -1) {

            // Each digit after the point lowers the exponent by one, e.g. "12.34" gives mantissa
            // 1234, exponent -2; in another base the digits are counted the same way.
            for (int i = dotPos + 1; i < s.length(); i++) {

                if (Character.digit(s.charAt(i), base) != -1) {
                    exp--;
                } else
                    break;
            }

            // remove the decimal point
            s = s.substring(0, dotPos) + s.substring(dotPos + 1);

            // Leading zeros are stripped, keeping at least one character.
            while ((s.length() > 1) && (s.charAt(0) == '0') && (s.charAt(1) != '.'))
                s = s.substring(1);
        }

        StringBuffer sBuf = new StringBuffer(s);
        // The digits are read in the given base; each digit after the point divides by the base.
        long m = Long.parseLong(sBuf.toString(), base);

        // string contains no negative symbol
        if (isNeg)
            m = -m;

        Decimal d = (base == 10) ? new Decimal(m, exp)
                : new Decimal(m).divide(pow(new Decimal(base), new Decimal(-exp)));
        d.normalize();

        return d;
    }

    /**
     * Arc cosine of a value.
     *
     * @param the value.
     * @return the result.
     */
    public static final Decimal arcCosine(Decimal in) {
        Decimal arcSin = arcSine(in);
        if (arcSin.isNaN()) // then it is NAN
            return arcSin;

        return (HALF_PI.subtract(arcSin));
    }

    /**
     * Arc sine of a value.
     *
     * @param the value.
     * @return the result.
     */
    public static final Decimal arcSine(Decimal in) {

        // Inputs outside [-1, 1] give NAN; the endpoints return the shared HALF_PI constants
        // directly since the formula divides by zero there.
        if (in.isLessThan(Decimal.ONE.negate()) || in.isGreaterThan(Decimal.ONE))
            return new Decimal(NAN);

        else if (in.approxEquals(Decimal.ONE.negate()))
            return HALF_PI.negate();

        else if (in.approxEquals(Decimal.ONE))
            return HALF_PI;

        // asin(x) = atan(x / sqrt(1 - x^2))
        Decimal inSquared = in.multiply(in);
        Decimal oneSubIn = ONE.subtract(inSquared);
        Decimal sqrt = sqrt(oneSubIn);
        Decimal result = in.divide(sqrt);

        return arcTangent(result);
    }

    /**
     * Arc tangent of a value.
     *
     * @param the value.
     * @return the result.
     */
    public static final Decimal arcTangent(Decimal in) {
        Decimal a1, a2, a3, x;
        int iters = 0;
        boolean isNegative = false;
        boolean isGreaterOne = false;

        if (in.isLessThan(ZERO)) {
            isNegative = true;
            in = in.negate();
        }

        // check if in is more than 1 in magnitude
        if (in.isGreaterThan(ONE)) {
            isGreaterOne = true;
            in = ONE.divide(in);
        }

        // reduce in below PI/12, each step taking PI/6 off the angle

        Decimal tmp, tmp2, invOneAdd;

        // Each pass replaces x with (x*sqrt3 - 1)/(x + sqrt3), lowering the angle by PI/6, and is
        // counted in iters so it can be added back.
        while (in.isGreaterThan(PI_OVER_TWELVE)) {
            iters++;
            tmp = in.add(SQRT3);
            invOneAdd = ONE.divide(tmp);
            tmp = in.multiply(SQRT3);
            tmp2 = tmp.subtract(ONE);
            in = tmp2.multiply(invOneAdd);
        }

        // A rational approximation of atan valid for the reduced range up to PI/12.
        Decimal inSquared = in.multiply(in);
        tmp = inSquared.add(new Decimal(14087812, -7));
        a1 = new Decimal(55913709, -8);
        a1 = a1.divide(tmp);
        a2 = a1.add(new Decimal(60310579, -8));
        tmp2 = inSquared.multiply(new Decimal(5160454, -8));
        a3 = a2.subtract(tmp2);
        x = a3.multiply(in);

        // untruncate the range

        for (int i = 0; i < iters; i++)
            x = x.add(PI_OVER_SIX);

        if (isGreaterOne)
            x = HALF_PI.subtract(x);

        if (isNegative)
            x = x.negate();

        return x;
    }

    /**
     * Exponential of a decimal, by the series 1 + x + x^2/2! + ... of |x|;
     * a negative x gives the inverse.
     *
     * @return the result.
     */
    public static final Decimal exp(Decimal x) {

        if (x.approxEquals(Decimal.ZERO))
            return new Decimal(Decimal.ONE);

        boolean neg = false;
        Decimal sum = new Decimal(Decimal.ONE);

        if (neg = x.isLessThan(ZERO))
            x = x.negate();

        // sum the terms until one no longer changes the sum
        Decimal term = new Decimal(Decimal.ONE);
        for (long n = 1; ; n++) {
            term = term.multiply(x).divide(n);
            Decimal next = sum.add(term);
            if (next.approxEquals(sum))
                break;
            sum = next;
        }

        if (neg)
            return Decimal.ONE.divide(sum);

        return sum;
    }

    /**
     * Series for ln(x) in powers of y = (x - 1)/(x + 1):
     *
     * ln(x) = 2 {  y + y^3/3 + y^5/5 + ...  }
     *
     * The rate of convergence increases as |y| -> 0, or as x -> 1.
     *
     * @return the result.
     */
    private static final Decimal lnSeries(Decimal x) {
        // 2 { y + 1/3y^3 + 1/5y^5 + .... }

        if (!x.isGreaterThan(ZERO))
            return new Decimal(NAN);

        Decimal sum = new Decimal(ZERO);
        Decimal numerator = x.subtract(ONE);
        Decimal denominator = x.add(ONE);
        Decimal factor = numerator.divide(denominator);
        Decimal amount = new Decimal(factor);

        Decimal square = factor.multiply(new Decimal(factor));

        // sum the terms y^n/n for odd n until one no longer changes the sum
        for (long n = 1; ; n += 2) {
            Decimal next = sum.add(amount.divide(n));
            if (next.approxEquals(sum))
                break;
            sum = next;
            amount = amount.multiply(square);
        }

        return sum.multiply(2);
    }

    public static final Decimal ln(Decimal x) {

        if (!x.isGreaterThan(ZERO))
            return new Decimal(NAN);

        boolean neg = false;

        // while x > 1 halve it so that x lies in the series' range

        Decimal inm = new Decimal(5, -1);
        Decimal lnInM = lnSeries(inm);

        // Unreachable for the sign, since x > 0 is checked above.
        if (x.mantissa < 0) {
            neg = true;
            x.mantissa = -x.mantissa;
        }

        int count = 0;
        // Each halving is compensated by subtracting ln(0.5) once.
        while (x.isGreaterThan(ONE)) {
            x = x.divide(2);
            count++;
        }

        Decimal n = lnSeries(x);
        for (int i = 0; i < count; i++)
            n = n.subtract(lnInM);

        if (neg)
            return Decimal.ONE.divide(n);

        return n;
    }

    /**
     * Calculates the log of a decimal to base 10
     *
     * @return the result.
     */
    public static final Decimal log10(Decimal x) {

        if (!x.isGreaterThan(ZERO))
            return new Decimal(NAN);

        boolean neg = false;

        // The returned value is not used.
        lnSeries(new Decimal(5, -1));

        if (x.mantissa < 0) {
            neg = true;
            x.mantissa = -x.mantissa;
        }

        int count = 0;

        // scale x by powers of ten towards one, counting the powers
        if (x.isGreaterThan(ONE)) {
            while (x.isGreaterThan(ONE)) {
                x = x.divide(10);
                count++;
            }
        } else {

            while (x.isLessThan(ONE)) {
                x = x.multiply(10);
                count--;
            }
        }

        Decimal n = new Decimal(count);

        if (!x.approxEquals(ONE))
            n = n.add(ln(x).divide(LN10));

        if (neg)
            return Decimal.ONE.divide(n);

        return n;
    }

    /**
     * Calculates the magnitude of a decimal i.e. ignores mantissa sign.
     *
     * @param the value.
     *
     * @return the result.
     */
    public static final Decimal abs(Decimal i) {
        if (i.mantissa < 0)
            return i.negate();
        else
            return new Decimal(i);
    }

    /**
     * Rounds a decimal down to the nearest integral value.
     *
     * @param the value.
     * @return the result.
     */
    public static final Decimal floor(Decimal in) {
        long mantissa = in.mantissa;

        // negative exponent: there is a fractional part
        if (in.exponent < 0) {
            long factor = 1;
            // 10^19 exceeds the long range, so values with a tiny exponent are treated as pure
            // fractions.
            if (in.exponent <= -19) {
                if (mantissa < 0)
                    return ONE.negate();
                else
                    return ZERO;
            }

            for (long i = 0; i < -in.exponent; i++)
                factor = (long) (factor * 10);

            long quotient = mantissa / factor;
            mantissa = quotient * factor;

            // A negative value with a fraction must step one unit further down, e.g. -1.5 becomes
            // -2.
            if (in.mantissa - mantissa < 0)
                mantissa -= factor;
        }

        return new Decimal(mantissa, in.exponent);
    }

    /**
     * Rounds a decimal up to the nearest integral value.
     *
     * @param the value.
     * @return the result.
     */
    public static final Decimal ceil(Decimal in) {
        long mantissa = in.mantissa;

        // negative exponent: there is a fractional part
        if (in.exponent < 0) {
            long factor = 1;
            if (in.exponent <= -19) {
                if (mantissa > 0)
                    return ONE;
                else
                    return ZERO;
            }

            for (long i = 0; i < -in.exponent; i++)
                factor = (long) (factor * 10);

            long quotient = mantissa / factor;
            mantissa = quotient * factor;

            // A positive value with a fraction rounds up one unit, e.g. 1.2 becomes 2.
            if (in.mantissa - mantissa > 0)
                mantissa += factor;
        }

        return new Decimal(mantissa, in.exponent);
    }

    /**
     * Truncates a decimal to the integral value.
     *
     * @param the value.
     * @return the result.
     */
    public static final Decimal truncate(Decimal in) {
        long mantissa = in.mantissa;

        // negative exponent: there is a fractional part
        if (in.exponent < 0) {
            long factor = 1;
            if (in.exponent <= -19)
                return ZERO;

            for (long i = 0; i < -in.exponent; i++)
                factor = (long) (factor * 10);

            // Long division truncates toward zero, so -1.5 becomes -1.
            long quotient = mantissa / factor;
            mantissa = quotient * factor;
        }

        return new Decimal(mantissa, in.exponent);
    }

    /**
     * Retrieves the fractional part of a decimal.
     *
     * @return the result.
     */
    public static final Decimal fractionalPart(Decimal in) {
        return in.subtract(truncate(in));
    }

    /**
     * Calculates x!.
     *
     * @param the value to raise to the factorial.
     * @return the result.
     */
    public static final Decimal factorial(Decimal x) throws Exception {
        // Only non-negative integers are accepted; others throw with the offending value appended.
        if (!fractionalPart(x).approxEquals(ZERO))
            throw new Exception(UiStrings.errorParamFraction + x);

        if (x.isLessThan(0))
            throw new Exception(UiStrings.errorParamNegative + x);

        long i = x.toLong();
        Decimal acc = new Decimal(1);

        for (int j = 1; j <= i; j++)
            acc = acc.multiply(j);

        return acc;
    }

    /**
     * Truncates a Decimal to a given scale. e.g. if the value is 5.432676 then it
     * will be truncated to, say, 5.43 for a scale of 2, 5.4 for a scale of 1
     * or 5 for a scale of zero.
     *
     * @param to truncate.
     * @param scale of truncation. Must be a positive number.
     *
     * @return the result.
     */
    public static final Decimal truncateToScale(Decimal in, long scale) {
        Decimal ret = new Decimal(in);

        // Returns the input itself, not a copy, when no digits need dropping.
        if ((scale > -in.exponent) || (scale < 0) || (in.exponent > 0) ||
                in.isNaN())
            return in;

        int timesDivided = 0;

        for (int i = 0; i < (-(in.exponent + scale)); i++, timesDivided++)
            ret.mantissa /= 10;

        ret.exponent += (long) (timesDivided);

        return ret;
    }

    /**
     * Rounds a Decimal to a given scale. e.g. if the value is 5.432676 then it
     * will rounded to, say, 5.43 for a scale of 2, 5.4 for a scale of 1
     * or 5 for a scale of zero.
     *
     * @param to round.
     * @param scale of rounding. Must be a positive number.
     *
     * @return the result.
     */
    public static final Decimal roundToScale(Decimal in, long scale) {
        Decimal ret = new Decimal(in);

        // One extra digit is kept for rounding; e.g. 5.432676 at scale 2 keeps 543 and the last 3
        // rounds down to 5.43.
        if ((scale + 1 > -in.exponent) || (scale < 0) || in.isNaN())
            return in;

        int timesDivided = 0;
        long x = Math.abs(in.mantissa);

        for (int i = 0; i < (-(in.exponent + scale + 1)); i++, timesDivided++)
            x /= 10;

        if (x == 0)
            return ZERO;

        ret.exponent += (long) (timesDivided + 1);
        ret.mantissa = x / 10;

        // Rounds half away from zero on the magnitude, so -2.5 at scale 0 gives -3.
        if (x % 10 >= 5) // round the number up
            ret.mantissa++;

        if (in.mantissa < 0)
            ret.mantissa *= -1;

        return ret;
    }
}

package unnamed;

/**
 * Represents an empty value.
 */
public final class NullValue implements Value
{
    /**
     * Returns the given value unchanged.
     */
    public final Value apply(Value variable, Operator context) throws Exception
    {
        // Applying an empty value leaves the given value unchanged, and isUndefined is false, so it is
        // never reported as an error.
        return variable;
    }

    public final String toString()
    {
        return "";
    }

    public final boolean isUndefined()
    {
        return false;
    }
}

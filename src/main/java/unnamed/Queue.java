/*
 * First-in first-out list backed by a Vector, in which add() appends and poll() removes the head.
 * Polling an empty queue throws NoSuchElementException from Vector.firstElement(), and
 * Editor.runNext() treats that as the empty signal.
 */
package unnamed;

import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Simple first-in first-out queue.
 */
public final class Queue
{
    private Vector items;

    public Queue()
    {
        items = new Vector();
    }

    public final void add(Object item)
    {
        items.addElement(item);
    }

    public final Object poll() throws NoSuchElementException
    {
        Object item;
        item  = items.firstElement();
        items.removeElementAt(0);
        return item;
    }

    public final boolean contains(Object item)
    {
        return items.contains(item);
    }

    public final void clear()
    {
        items.removeAllElements();
    }
}

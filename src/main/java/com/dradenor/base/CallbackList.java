/*
 * Keeps an ordered list of distinct, non-null callbacks that iterators walk while skipping null
 * slots. Creating an iterator raises iterationDepth, and reaching the end lowers it once. Null
 * slots are compacted only when the depth returns to zero and pendingCompaction is set, so indices
 * stay stable during any open iteration.
 */
package com.dradenor.base;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * A list of callbacks. Iteration skips null entries.
 */
@SuppressWarnings("unused")
public class CallbackList<E> implements Iterable<E> {

    /** An iterator over a CallbackList. */
    public interface ElementIterator<E> extends Iterator {}

    /**
     * The size is captured at creation, so items added during iteration are not visited.
     */
    private class CallbackIterator implements ElementIterator<E> {
        private boolean released;
        private int cursor;
        private int size;

        private CallbackIterator() {
            beginIteration();
            size = size();
        }

        @Override
        public boolean hasNext() {
            // hasNext doesn't move the cursor. When nothing is left it releases the iterator, so
            // an iterator abandoned before the end keeps iterationDepth raised.
            int i = cursor;

            // Skip items whose values are null.
            while (i < size && get(i) == null) {
                i++;
            }

            if (i < size) {
                return true;
            } else {
                release();
                return false;
            }
        }

        @Override
        public E next() {
            // Skip items whose values are null.
            while (cursor < size && get(cursor) == null) {
                cursor++;
            }

            int i = cursor;
            if (i >= size) {
                release();
                throw new NoSuchElementException();
            }
            cursor = i + 1;
            return get(i);
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        private void release() {
            // The guard makes repeated hasNext or next calls past the end decrement the depth only
            // once.
            if (!released) {
                released = true;
                endIteration();
            }
        }
    }

    private int iterationDepth;
    private int version;
    private boolean pendingCompaction;

    public CallbackList() {}

    public final List<E> items = new ArrayList<>();

    public boolean add(E e) {
        // Null and duplicate entries, checked with equals, are rejected with false; only real
        // additions bump version.
        if (e == null || items.contains(e)) {
            return false;
        }

        boolean success = items.add(e);
        assert success;
        ++version;
        return true;
    }

    @Override
    public Iterator<E> iterator() {
        return new CallbackIterator();
    }

    private void removeNulls() {
        assert iterationDepth == 0;
        // Remove any null items from the list in reverse order to minimize array copies.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i) == null) {
                items.remove(i);
            }
        }
    }

    private void beginIteration() {
        iterationDepth++;
    }

    private void endIteration() {
        --iterationDepth;
        assert iterationDepth >= 0;
        if (iterationDepth > 0) return;
        if (!pendingCompaction) return;
        pendingCompaction = false;
        removeNulls();
    }

    public int size() {
        return items.size();
    }

    private E get(int i) {
        return items.get(i);
    }
}

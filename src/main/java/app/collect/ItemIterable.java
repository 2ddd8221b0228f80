/*
 * Wraps any iterable as an ItemSource typed as Iterable<Object>, running the guard's check once
 * the field is set.
 */
package app.collect;

import app.guard.Guard;

/**
 * Holds an iterable of items.
 */
public final class ItemIterable implements ItemSource {

    public final Iterable<Object> items;

    @SuppressWarnings("unchecked")
    public ItemIterable(Guard guard, Iterable<? extends Object> items) {
        this.items = (Iterable<Object>) items;
        guard.check();
    }
}

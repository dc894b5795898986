/*
 * Copies any Iterable into a List. No elements gives a shared empty instance, one element gives a
 * single-element list, and two or more return the filled ArrayList itself.
 */
package app.collections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class IterablesKt extends BaseHelper {
    public static final List toList(Iterable iterable) {
        ArrayList destination = new ArrayList();
        // A null iterable fails here when iterator() is called. Elements, including null or
        // duplicate ones, are kept in iteration order.
        Iterator iterator = iterable.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            destination.add(item);
        }
        List items = destination;
        List toList;
        switch (items.size()) {
            case 0:
                toList = EmptyList.INSTANCE;
                break;
            case 1:
                toList = Collections.singletonList(items.get(0));
                Intrinsics.checkNotNullExpressionValue(toList, "singletonList(element)");
                break;
            default:
                toList = items;
                break;
        }
        return toList;
    }
}

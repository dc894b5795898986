/*
 * Tests IterablesKt.toList on an Iterable built from a list's iterator method, with zero, one and
 * three items.
 */
package app.collections;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** IterablesKt.toList: any Iterable to a list of its items, none, one or many. */
public class IterablesKtTest {

    private static List<?> toList(String... items) {
        List<String> source = new ArrayList<>(Arrays.asList(items));
        List<?> list = IterablesKt.toList(source::iterator);
        // Clearing the source after the call checks that the returned list already holds its own
        // items rather than a view of the source.
        source.clear();
        return list;
    }

    @Test
    public void copiesNoneOneOrMany() {
        assertEquals(Collections.emptyList(), toList());
        assertEquals(Collections.singletonList("a"), toList("a"));
        assertEquals(Arrays.asList("a", "b", "c"), toList("a", "b", "c"));
    }
}

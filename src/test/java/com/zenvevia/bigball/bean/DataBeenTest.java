/*
 * Sets intervals below, inside and above the range on one DataBeen and checks each read-back
 * value: -2 and 0 give 1, and 99 gives 5.
 */
package com.zenvevia.bigball.bean;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** DataBeen's interval goes out in each frame clamped to 1..5. */
public class DataBeenTest {

    @Test
    public void intervalIsClampedIntoOneToFive() {
        DataBeen been = new DataBeen();
        int[][] cases = {{-2, 1}, {0, 1}, {1, 1}, {3, 3}, {5, 5}, {6, 5}, {99, 5}};
        for (int[] c : cases) {
            been.setInterval(c[0]);
            assertEquals("interval " + c[0], c[1], been.getInterval());
        }
    }
}

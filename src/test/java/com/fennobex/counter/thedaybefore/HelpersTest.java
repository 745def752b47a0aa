/*
 * Checks that MainActivity and EventNotifyService carry helper methods with matching results:
 * integer division in several forms, bracket matching, keypad letter combinations and in-place
 * array compaction. Each method is adapted to a small functional interface so one loop runs every
 * case against every version.
 */
package com.fennobex.counter.thedaybefore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    /**
     * Built without setup, so no lifecycle callback runs; the helpers need only an instance.
     */
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
    private final EventNotifyService service = Robolectric.buildService(EventNotifyService.class).get();

    interface Division {
        long apply(int a, int b);
    }

    /**
     * Covers every sign pairing, an exact quotient, one below 1 and a zero dividend; Java's /
     * truncates toward zero, so -20 / 3 is -6.
     */
    private static final int[][] QUOTIENTS = {{20, 3}, {-20, 3}, {20, -3}, {-20, -3}, {7, 7}, {2, 5}, {0, 4}, {-1000, 7}, {6000, -1}};

    @Test
    public void everyDivisionMatchesTheOperatorAndClampsWhereItSays() {
        // The lambdas pick the long overload of divide by casting both arguments.
        Division[] divisions = {main::divide, main::divide2, (a, b) -> main.divide((long) a, (long) b),
                main::divideBySubtraction, main::divideByDoubling, main::saturatedDivide, main::divideBitwise,
                main::divideBitwiseNegative, service::divide, service::divide2,
                (a, b) -> service.divide((long) a, (long) b), service::saturatedDivide, service::divideBitwise,
                service::divideBitwiseNegative, service::divideBySubtraction, service::divideByDoubling};
        for (int i = 0; i < divisions.length; i++) {
            for (int[] q : QUOTIENTS) {
                assertEquals("division " + i + " of " + q[0] + " by " + q[1], q[0] / q[1], divisions[i].apply(q[0], q[1]));
            }
            // 2147483646 / 3 is 715827882, the same as Integer.MAX_VALUE / 3, which checks results
            // near the top of the int range.
            assertEquals("division " + i, Integer.MAX_VALUE / 3, divisions[i].apply(Integer.MAX_VALUE - 1, 3));
        }
        Division[] clamping = {main::divide, main::divideBySubtraction, main::divideByDoubling, main::saturatedDivide,
                main::divideBitwise, main::divideBitwiseNegative,
                service::divide, service::saturatedDivide, service::divideBitwise, service::divideBitwiseNegative,
                service::divideBySubtraction, service::divideByDoubling};
        for (Division division : clamping) {
            // Integer.MIN_VALUE / -1 overflows an int, and these versions clamp it to
            // Integer.MAX_VALUE; divide2 and the long overloads are left out.
            assertEquals(Integer.MAX_VALUE, division.apply(Integer.MIN_VALUE, -1));
        }
        // In long arithmetic the true quotient 2147483648 fits, so no clamping occurs.
        assertEquals(1L << 31, main.divide((long) Integer.MIN_VALUE, -1L));
        // A zero divisor gives -1 here rather than throwing.
        assertEquals(-1, main.divideByDoubling(5, 0));
        assertEquals(-1, service.divideByDoubling(5, 0));
    }

    @Test
    public void bracketsMustCloseInOrder() {
        for (String valid : new String[]{"", "()[]{}", "{[()]}"}) {
            // The empty string counts as balanced.
            assertTrue(valid, main.isValid(valid));
            assertTrue(valid, service.isValid(valid));
        }
        // The cases are a wrong closer, interleaved pairs, an unclosed pair, a closer first and a
        // non-bracket character.
        for (String invalid : new String[]{"(]", "([)]", "((", "})", "a"}) {
            assertFalse(invalid, main.isValid(invalid));
            assertFalse(invalid, service.isValid(invalid));
        }
    }

    @Test
    public void keypadDigitsGiveEveryLetterCombination() {
        // The first digit's letters change slowest: 3 letters for 2 times 3 letters for 3 gives 9.
        String expected = "[ad, ae, af, bd, be, bf, cd, ce, cf]";
        assertEquals(expected, main.letterCombinations("23").toString());
        assertEquals(expected, service.letterCombinations("23").toString());
        assertTrue(Robolectric.buildActivity(MainActivity.class).get().letterCombinations("").isEmpty());
        assertTrue(Robolectric.buildService(EventNotifyService.class).get().letterCombinations("").isEmpty());
        // 9 maps to four letters, so the first four combinations all start with p.
        assertEquals(Arrays.asList("pw", "px", "py", "pz"), service.letterCombinations("79").subList(0, 4));
        assertEquals(Arrays.asList("tp", "tq", "tr", "ts"), main.letterCombinations("87").subList(0, 4));
    }

    interface ArrayEdit {
        int apply(int[] nums);
    }

    private static void assertFront(ArrayEdit edit, int[] nums, int[] front, boolean ordered) {
        // Only the first length entries are compared; anything after them is ignored.
        int length = edit.apply(nums);
        int[] kept = Arrays.copyOf(nums, length);
        if (!ordered) {
            // Versions that reorder the survivors are sorted first, so only the set kept is
            // checked.
            Arrays.sort(kept);
        }
        assertArrayEquals(front, kept);
    }

    @Test
    public void sortedDuplicatesAreCompactedToTheFront() {
        ArrayEdit[] edits = {main::removeDuplicates, main::removeDuplicateOnes, service::removeDuplicates, service::removeDuplicateOnes};
        for (ArrayEdit edit : edits) {
            // Ten sorted values with repeats compact to the five distinct ones.
            assertFront(edit, new int[]{0, 0, 1, 1, 1, 2, 2, 3, 3, 4}, new int[]{0, 1, 2, 3, 4}, true);
            assertFront(edit, new int[]{}, new int[]{}, true);
        }
    }

    @Test
    public void everyCopyOfAValueIsRemoved() {
        ArrayEdit[] ordered = {nums -> main.removeElement(nums, 2), nums -> main.removeElementInPlace(nums, 2),
                nums -> service.removeElement(nums, 2), nums -> service.removeElementInPlace(nums, 2)};
        for (ArrayEdit edit : ordered) {
            // The three copies of 2 are removed and the rest keep their order.
            assertFront(edit, new int[]{0, 1, 2, 2, 3, 0, 4, 2}, new int[]{0, 1, 3, 0, 4}, true);
        }
        ArrayEdit[] swapping = {nums -> main.removeAllSwapLast(nums, 2), nums -> service.removeAllSwapLast(nums, 2)};
        for (ArrayEdit edit : swapping) {
            assertFront(edit, new int[]{2, 1, 2, 2, 3, 0, 4, 2}, new int[]{0, 1, 3, 4}, false);
            // An array holding only the value leaves length 0.
            assertFront(edit, new int[]{2, 2}, new int[]{}, false);
        }
    }
}

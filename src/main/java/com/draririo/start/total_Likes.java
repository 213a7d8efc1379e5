/*
 * Maps like states to the fixed int codes 0, 1 and 2; fromValue scans the constants to turn a code
 * back into its constant and returns null for any other number.
 */
package com.draririo.start;

public class total_Likes {
    /**
     * Define like constants
     */
    public static enum Like {
        None(0),
        Liked(1),
        Disliked(2);

        public final int value;

        Like(int value) {
            this.value = value;
        }

        public static Like fromValue(int value) {
            for (Like like : values()) {
                if (like.value == value) {
                    return like;
                }
            }
            return null;
        }
    }
}

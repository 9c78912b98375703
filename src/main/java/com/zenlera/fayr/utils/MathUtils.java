package com.zenlera.fayr.utils;

/**
 * Utility class
 */

public class MathUtils {

    /**
     * Division a/b with the quotient rounded away from zero.
     *
     * @return a <tt>long</tt>, rounded quotient of the arguments.
     */
    public static long roundUpDivision(long a, long b) {
        // b must be non-zero. Example: 7/2 gives (7+2-1)/2 = 4, and -7/2 gives -4.
        int signum = (int)Math.signum(a) * (int)Math.signum(b);
        return (signum * (Math.abs(a) + Math.abs(b) - 1)) / Math.abs(b);
    }

}

/*
 * Three fixed lists of four .dat file names; within each list the numbers share a last digit, so
 * group 01 holds ssq01, ssq11, ssq21 and ssq31. The arrays are final, but their elements can still
 * be reassigned.
 */
package app.lottery.data;

public class SsqFiles {
    public static final String[] fileGroup01 = new String[]{
            "ssq01.dat",
            "ssq11.dat",
            "ssq21.dat",
            "ssq31.dat"
    };

    public static final String[] fileGroup02 = new String[]{
            "ssq02.dat",
            "ssq12.dat",
            "ssq22.dat",
            "ssq32.dat"
    };

    public static final String[] fileGroup03 = new String[]{
            "ssq03.dat",
            "ssq13.dat",
            "ssq23.dat",
            "ssq33.dat"
    };
}

/*
 * Holds five static arrays of attribute resource ids and no other members.
 */
package app.core;

public abstract class ResourceIds {

    /**
     * Each array lists its ids in ascending order, as Android's obtainStyledAttributes expects.
     * When an array is passed there, an id's position in it is the index its value is read back
     * at.
     */
    public static final int[] layoutAttrs = {
            2130968640,
            2130968659,
            2130968686,
            2130969371,
            2130969445,
            2130969737
    };

    /**
     * Twenty consecutive ids, one per position, so inserting or reordering entries shifts every
     * later index.
     */
    public static final int[] styleAttrs = {
            2130969626,
            2130969627,
            2130969628,
            2130969629,
            2130969630,
            2130969631,
            2130969632,
            2130969633,
            2130969634,
            2130969635,
            2130969636,
            2130969637,
            2130969638,
            2130969639,
            2130969640,
            2130969641,
            2130969642,
            2130969643,
            2130969644,
            2130969645
    };

    public static final int[] colorAttrs = {
            2130969161,
            2130969162,
            2130969163,
            2130969164,
            2130969165
    };

    public static final int[] shapeAttrs = {
            2130970040
    };

    public static final int[] sizeAttrs = {
            2130969945,
            2130969946,
            2130969947
    };
}

package app.res;

/**
 * Fields are not final, so they are read at run time and can't be switch case labels.
 */
public abstract class AttrIds {

    
    /**
     * The attribute is package 0x7f, type 0x01, entry 0x0033.
     */
    public static int attr1 = 0x7f010033;

    // Named ids, read from the generated R.
    public static int enable_tip_anim = R.anim.enable_tip_anim;
    /** The same shake as enable_tip_anim. */
    public static int tipAnimation = R.anim.enable_tip_anim;
}

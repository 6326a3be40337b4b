package app.res;

/**
 * Fields are not final, so they are read at run time and can't be switch case labels.
 */
public abstract class AttrIds {

    
    /**
     * Layout is package 0x7f, type 0x01, entry 0x0033.
     */
    public static int attr1 = 0x7f010033;
  
}

/*
 * Holds four consecutive literal ids, 0x7f060083 to 0x7f060086, then dialog title and message
 * color ids read from R.color, each split into Dark and Light forms.
 */
package app.res;

public abstract class MiscIds {

    
    public static int misc1 = 0x7f060083;
    
    
    public static int misc2 = 0x7f060084;
    
    
    public static int misc3 = 0x7f060085;
    
    
    public static int misc4 = 0x7f060086;

    // Named ids, read from the generated R.
    public static int dialogMessageDark = R.color.dialogMessageDark;
    public static int dialogMessageLight = R.color.dialogMessageLight;
    public static int dialogTitleDark = R.color.dialogTitleDark;
    public static int dialogTitleLight = R.color.dialogTitleLight;
}

/*
 * Holds dimension resource ids as public static ints. Hex literals fixed in the source come first,
 * then named fields that take their values from R.dimen, and Java sets them in declaration order
 * when the class is first used.
 */
package app.res;

/**
 * Abstract with only static fields, so callers read DimenIds.name without an instance; none of the
 * fields is final, so an assignment anywhere changes the value every later reader gets.
 */
public abstract class DimenIds {

    
    /**
     * These literals run in ascending hex order down to dimen22; dimen1 shows as 2131165281 in
     * decimal, the form a debugger or log prints.
     */
    public static int dimen1 = 0x7f070061;
    
    
    public static int dimen2 = 0x7f070064;
    
    
    public static int dimen3 = 0x7f07007f;
    
    
    public static int dimen4 = 0x7f070080;
    
    
    public static int dimen5 = 0x7f070084;
    
    
    public static int dimen6 = 0x7f070096;
    
    
    public static int dimen7 = 0x7f0700c7;
    
    
    public static int dimen8 = 0x7f0700c9;
    
    
    public static int dimen9 = 0x7f0700ca;
    
    
    public static int dimen10 = 0x7f070102;
    
    
    public static int dimen11 = 0x7f07012e;
    
    
    public static int dimen12 = 0x7f070187;
    
    
    public static int dimen13 = 0x7f070291;
    
    
    public static int dimen14 = 0x7f0702af;
    
    
    public static int dimen15 = 0x7f0702b8;
    
    
    public static int dimen16 = 0x7f0702c9;
    
    
    public static int dimen17 = 0x7f07034e;
    
    
    public static int dimen18 = 0x7f070414;
    
    
    public static int dimen19 = 0x7f070415;
    
    
    public static int dimen20 = 0x7f0706ae;
    
    
    public static int dimen21 = 0x7f0706af;
    
    
    public static int dimen22 = 0x7f0706b9;

    // Named ids, read from the generated R.
    public static int dialogButtonSize = R.dimen.dialogButtonSize;
    public static int dialogButtonTextSize = R.dimen.dialogButtonTextSize;
    public static int dialogMessageTextSize = R.dimen.dialogMessageTextSize;
    public static int dialogTitleTextSize = R.dimen.dialogTitleTextSize;
    public static int dialog_button_margin_top = R.dimen.dialog_button_margin_top;
    /**
     * Guide spacing comes as separate with_ad and no_ad ids, and the caller picks one id per case,
     * since each names its own resource; seekBarSizeLandscape and seekBarSizePortrait below split
     * the same way by orientation.
     */
    public static int guide_ad_spacing = R.dimen.guide_ad_spacing;
    public static int guide_bottom_padding_no_ad = R.dimen.guide_bottom_padding_no_ad;
    public static int guide_bottom_padding_with_ad = R.dimen.guide_bottom_padding_with_ad;
    public static int guide_space_padding_no_ad = R.dimen.guide_space_padding_no_ad;
    public static int guide_spacing_with_ad = R.dimen.guide_spacing_with_ad;
    public static int guide_title_bottom_margin_no_ad = R.dimen.guide_title_bottom_margin_no_ad;
    public static int guide_title_margin_no_ad = R.dimen.guide_title_margin_no_ad;
    public static int iconBitmapSize = R.dimen.iconBitmapSize;
    public static int playerItemHeight = R.dimen.playerItemHeight;
    public static int roundBitmapHeight = R.dimen.roundBitmapHeight;
    public static int roundBitmapWidth = R.dimen.roundBitmapWidth;
    public static int seekBarPadding = R.dimen.seekBarPadding;
    public static int seekBarSizeLandscape = R.dimen.seekBarSizeLandscape;
    public static int seekBarSizePortrait = R.dimen.seekBarSizePortrait;
}

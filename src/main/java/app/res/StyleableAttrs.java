/*
 * Holds the custom views' styleable arrays and attribute indexes from R.styleable in public static
 * fields. A view passes one of the int[] fields to obtainStyledAttributes and reads the returned
 * TypedArray at the index fields of the same group. An index is a position in its own array only,
 * so using it with another group's array reads the wrong attribute.
 */
package app.res;

/**
 * Styleables of the custom views: each int[] with the index of each of its attributes. Fields are
 * not final, so they are read at run time. SEEK_BAR is CustomSeekBar's styleable, whose GEAR_*
 * entries GearSeekBar reads; ROTATE_VIEW is RotateView's.
 */
public abstract class StyleableAttrs {

    /**
     * For example, a view obtains attributes with EQSeekBar, then reads EQSeekBar_textSize from
     * that TypedArray, passing a fallback for when the attribute is absent.
     */
    public static int[] EQSeekBar = R.styleable.EQSeekBar;
    public static int EQSeekBar_baseWidth = R.styleable.EQSeekBar_baseWidth;
    public static int EQSeekBar_aspectRatio = R.styleable.EQSeekBar_aspectRatio;
    public static int EQSeekBar_textSize = R.styleable.EQSeekBar_textSize;
    public static int EQSeekBar_textTopPadding = R.styleable.EQSeekBar_textTopPadding;

    public static int[] EQControlContainer = R.styleable.EQControlContainer;
    public static int EQControlContainer_strokeWidth = R.styleable.EQControlContainer_strokeWidth;

    public static int[] HorizontalSeekBar2 = R.styleable.HorizontalSeekBar2;
    public static int HorizontalSeekBar2_trackHeight = R.styleable.HorizontalSeekBar2_trackHeight;
    public static int HorizontalSeekBar2_thumbRatio = R.styleable.HorizontalSeekBar2_thumbRatio;

    /**
     * These fields are renamed: in XML the attributes are doubleOrientation, max, progress and so
     * on, the names on the right after CustomSeekBar_.
     */
    public static int[] SEEK_BAR = R.styleable.CustomSeekBar;
    public static int SEEK_BAR_DOUBLE_ORIENTATION = R.styleable.CustomSeekBar_doubleOrientation;
    public static int SEEK_BAR_MAX = R.styleable.CustomSeekBar_max;
    public static int SEEK_BAR_PROGRESS = R.styleable.CustomSeekBar_progress;
    public static int SEEK_BAR_TRACK_HEIGHT = R.styleable.CustomSeekBar_trackHeight;
    public static int SEEK_BAR_CORNER_RADIUS = R.styleable.CustomSeekBar_cornerRadius;
    public static int SEEK_BAR_THUMB_RADIUS = R.styleable.CustomSeekBar_thumbRadius;
    public static int SEEK_BAR_TRACK_COLOR = R.styleable.CustomSeekBar_trackColor;
    public static int SEEK_BAR_PROGRESS_COLOR = R.styleable.CustomSeekBar_progressColor;
    public static int GEAR_SEEK_BAR_THUMB_COLOR = R.styleable.CustomSeekBar_thumbColor;
    public static int GEAR_SEEK_BAR_SHOW_VALUE_TEXT = R.styleable.CustomSeekBar_showValueText;
    public static int GEAR_SEEK_BAR_BUBBLE_COLOR = R.styleable.CustomSeekBar_bubbleColor;
    public static int GEAR_SEEK_BAR_TEXT_COLOR = R.styleable.CustomSeekBar_textColor;

    /**
     * The int[] fields hold the same array objects as R.styleable, so writing into an element
     * changes it for every reader, R included.
     */
    public static int[] RoundAngleFrameLayout = R.styleable.RoundAngleFrameLayout;
    public static int RoundAngleFrameLayout_radius = R.styleable.RoundAngleFrameLayout_radius;
    public static int RoundAngleFrameLayout_topLeftRadius = R.styleable.RoundAngleFrameLayout_topLeftRadius;
    public static int RoundAngleFrameLayout_topRightRadius = R.styleable.RoundAngleFrameLayout_topRightRadius;
    public static int RoundAngleFrameLayout_bottomLeftRadius = R.styleable.RoundAngleFrameLayout_bottomLeftRadius;
    public static int RoundAngleFrameLayout_bottomRightRadius = R.styleable.RoundAngleFrameLayout_bottomRightRadius;

    /**
     * GradientStrokeLayout_strokeWidth and EQControlContainer_strokeWidth name the same attribute
     * but index different arrays, so their values need not match and cannot be swapped.
     */
    public static int[] GradientStrokeLayout = R.styleable.GradientStrokeLayout;
    public static int GradientStrokeLayout_strokeWidth = R.styleable.GradientStrokeLayout_strokeWidth;
    /**
     * Likewise, GradientStrokeLayout_cornerRadius is not interchangeable with
     * SEEK_BAR_CORNER_RADIUS.
     */
    public static int GradientStrokeLayout_cornerRadius = R.styleable.GradientStrokeLayout_cornerRadius;

    /**
     * ROTATE_VIEW_ fields read R.styleable.RotateView_ entries; search XML for the camelCase names
     * on the right, such as innerRadius.
     */
    public static int[] ROTATE_VIEW = R.styleable.RotateView;
    public static int ROTATE_VIEW_INNER_RADIUS = R.styleable.RotateView_innerRadius;
    public static int ROTATE_VIEW_OUTER_RADIUS = R.styleable.RotateView_outerRadius;
    public static int ROTATE_VIEW_STROKE_WIDTH = R.styleable.RotateView_strokeWidth;
    public static int ROTATE_VIEW_THUMB = R.styleable.RotateView_thumb;
    public static int ROTATE_VIEW_TRACK = R.styleable.RotateView_track;
    public static int ROTATE_VIEW_PRIMARY_COLOR = R.styleable.RotateView_primaryColor;
    public static int ROTATE_VIEW_SECONDARY_COLOR = R.styleable.RotateView_secondaryColor;
    public static int ROTATE_VIEW_TERTIARY_COLOR = R.styleable.RotateView_tertiaryColor;
    public static int ROTATE_VIEW_ROTATE_TYPE = R.styleable.RotateView_rotateType;

    /**
     * PreferenceItemView and the groups below keep R's names for both the array and its indexes.
     */
    public static int[] PreferenceItemView = R.styleable.PreferenceItemView;
    public static int PreferenceItemView_title = R.styleable.PreferenceItemView_title;
    public static int PreferenceItemView_prefsName = R.styleable.PreferenceItemView_prefsName;
    public static int PreferenceItemView_summary = R.styleable.PreferenceItemView_summary;
    public static int PreferenceItemView_maxSummary = R.styleable.PreferenceItemView_maxSummary;
    /**
     * PreferenceItemView_key and PreferenceItemView_defaultValue are indexes too; the key string
     * itself is read from the TypedArray at that index.
     */
    public static int PreferenceItemView_key = R.styleable.PreferenceItemView_key;
    public static int PreferenceItemView_defaultValue = R.styleable.PreferenceItemView_defaultValue;
    public static int PreferenceItemView_widgetType = R.styleable.PreferenceItemView_widgetType;

    public static int[] RunModeItem = R.styleable.RunModeItem;
    public static int RunModeItem_icon = R.styleable.RunModeItem_icon;
    public static int RunModeItem_mode = R.styleable.RunModeItem_mode;
    public static int RunModeItem_label = R.styleable.RunModeItem_label;

    public static int[] ShapeSelectItemView = R.styleable.ShapeSelectItemView;
    /**
     * ShapeSelectItemView_icon, RunModeItem_icon and ShapeTuneItemView_icon each belong to their
     * own array only.
     */
    public static int ShapeSelectItemView_icon = R.styleable.ShapeSelectItemView_icon;
    public static int ShapeSelectItemView_label = R.styleable.ShapeSelectItemView_label;
    public static int ShapeSelectItemView_text = R.styleable.ShapeSelectItemView_text;

    public static int[] ShapeTuneItemView = R.styleable.ShapeTuneItemView;
    public static int ShapeTuneItemView_icon = R.styleable.ShapeTuneItemView_icon;
    public static int ShapeTuneItemView_title = R.styleable.ShapeTuneItemView_title;
    /**
     * ShapeTuneItemView_min and ShapeTuneItemView_max are attribute positions, not bounds
     * themselves; the bound values are in the TypedArray.
     */
    public static int ShapeTuneItemView_min = R.styleable.ShapeTuneItemView_min;
    public static int ShapeTuneItemView_max = R.styleable.ShapeTuneItemView_max;
    public static int ShapeTuneItemView_checkBoxVisible = R.styleable.ShapeTuneItemView_checkBoxVisible;
}

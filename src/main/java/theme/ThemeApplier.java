/*
 * Restyles a view tree from a BaseColorTheme. applyThemeRecursive walks the tree depth-first,
 * skips any subtree tagged "ignore", and passes each tagged view to applyStyle, which picks
 * colours, tint lists or built drawables from the tag string and the view's runtime type. Tags
 * matched before the applier branch are always handled here; any other tag goes to a
 * CustomThemeApplier when one is given, and otherwise to the built-in branches that follow it. One
 * shared instance holds the current theme, loads it lazily through ThemeManager, and replaces it
 * through setTheme or setDarkMode, which save it and post a ThemeChangeEvent. Several branches and
 * the dialog helpers read that stored theme rather than the theme argument.
 */
package theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.CompoundButtonCompat;
import androidx.core.widget.ImageViewCompat;

import app.res.DimenIds;
import app.res.DrawableIds;
import app.res.MiscIds;

import com.zenlelor.library.activity.model.edge.ShapeSelectItemView;
import com.zenlelor.library.activity.model.edge.ShapeTuneItemView;
import com.zenlelor.library.model.color.BaseColorTheme;
import com.zenlelor.library.view.AppWallCountView;
import com.zenlelor.library.view.GradientStrokeLayout;
import com.zenlelor.library.view.PlayStateView;
import com.prisario.appwall.AppWallAnimLayout;
import com.prisario.music.view.SeekBar;

import e4.MusicPlayerUtils;

import g.DrawableLoader;

import org.greenrobot.eventbus.EventBus;

import u6.AppContext;
import util.ViewHelper;
import util.DensityUtils;
import util.DeviceCheck;
import util.DrawableStates;
import util.DrawableUtils;

import callback.ThemeChangeEvent;

/**
 * Applies the colour theme: tints views and sets their backgrounds by their tags.
 */
public class ThemeApplier {

    /**
     * Shared instance, created on the first getInstance call and returned by every later call.
     */
    private static ThemeApplier instance;
    /**
     * Cached current theme. It is null until getTheme loads it or setTheme stores one, and it is
     * read directly by getDisabledColor.
     */
    private BaseColorTheme theme;

    /**
     * Reads a dimension through AppContext, so AppContext must already hold a context when
     * getInstance first runs. Integer division by 4 truncates: a 48 px dimension gives 12, and 50
     * px also gives 12.
     */
    public ThemeApplier() {
        this.radius = AppContext.getInstance().getContext().getResources().getDimensionPixelSize(DimenIds.dialogButtonSize) / 4;
    }

    /**
     * Double-checked creation. The null check outside the lock skips locking once the instance
     * exists. The second check inside the lock stops two threads that both saw null from each
     * building one.
     */
    public static ThemeApplier getInstance() {
        if (instance == null) {
            synchronized (ThemeApplier.class) {
                if (instance == null) {
                    instance = new ThemeApplier();
                }
            }
        }
        return instance;
    }

    /**
     * Java runs field initializers before the constructor body, so this 1000 is always overwritten
     * by the constructor. This is the corner radius passed to the dialog button drawables in the
     * commonDialog branches.
     */
    private int radius = 1000;

    /**
     * The theme's accent colour.
     */
    public static int getThemeAccent(BaseColorTheme theme) {
        return theme.getThemeColor();
    }

    /**
     * Uses the stored theme and no custom applier, so every tag is handled by the built-in
     * branches of applyStyle.
     */
    public void applyTheme(View rootView) {
        applyThemeRecursive(rootView, getTheme(), null);
    }

    /**
     * A null view ends the walk quietly. The view is styled before its children, so a child can
     * override whatever its parent's branch set. The same theme and applier are passed unchanged
     * down the whole tree.
     */
    public void applyThemeRecursive(View view, BaseColorTheme theme, CustomThemeApplier applier) {
        if (view == null) return;

        Object tag = view.getTag();
        // An "ignore" tag returns before styling and before recursion, so the whole subtree below
        // this view is left untouched.
        if ("ignore".equals(tag)) return;

        // Untagged views are never styled here, but the walk still descends into them.
        if (tag != null) {
            applyStyle(view, theme, applier, tag);
        }

        // Children are visited in index order. A tagged ViewGroup is both styled and descended
        // into, unlike in tintChildren.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyThemeRecursive(group.getChildAt(i), theme, applier);
            }
        }
    }

    /**
     * The if/else chain compares the tag with each string using equals, so only the first matching
     * branch runs. A return inside a branch only ends the styling of this one view; the caller
     * still visits its children. A tag that matches nothing, with a null applier, leaves the view
     * unchanged.
     */
    private void applyStyle(View view, BaseColorTheme theme, CustomThemeApplier applier, Object tag) {
        // Two tags share one plain background colour taken from the theme argument.
        if ("activityBackground".equals(tag) || "edgeBackground".equals(tag)) {
            view.setBackgroundColor(theme.getBackgroundColor());
        } else if ("containerBackground".equals(tag)) {
            // The theme builds a fresh gradient drawable, so each container gets its own instance.
            view.setBackground(theme.createGradientDrawable());
        } else if ("titleTextColor".equals(tag)) {
            // A TextView gets the text colour directly. An ImageView gets it as a single-colour
            // tint list, so its image shows that colour in every state.
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(theme.getTextColor());
            } else if (view instanceof ImageView) {
                ImageViewCompat.setImageTintList((ImageView) view, ColorStateList.valueOf(theme.getTextColor()));
            }
        } else if ("gift_image".equals(tag)) {
            if (view instanceof ImageView) {
                // The gift icon is loaded, wrapped for tinting and tinted with the text colour. If
                // the loader returns null, the ImageView keeps its current image.
                Drawable gift = DrawableLoader.getDrawable(view.getContext(), DrawableIds.giftIcon);
                if (gift != null) {
                    gift = DrawableCompat.wrap(gift);
                    DrawableCompat.setTintList(gift, ColorStateList.valueOf(theme.getTextColor()));
                    ((ImageView) view).setImageDrawable(gift);
                }
            }
        } else if ("gift_count".equals(tag)) {
            // The count text is white on light themes and black otherwise, drawn over a badge
            // filled with the theme's text colour.
            if (view instanceof AppWallCountView) {
                ((AppWallCountView) view).setTextColor(theme.isLight() ? Color.WHITE : Color.BLACK);
                // The cast requires the view's existing background to be a GradientDrawable. That
                // drawable is recoloured in place and then set back on the view.
                GradientDrawable background = (GradientDrawable) view.getBackground();
                background.setColor(theme.getTextColor());
                ViewHelper.setBackgroundCompat(view, background);
            }
        } else if ("selectBox".equals(tag)) {
            // Any view other than an AppCompatCheckBox leaves the branch with nothing applied.
            if (!(view instanceof AppCompatCheckBox)) return;
            // Check box
            CompoundButtonCompat.setButtonTintList((AppCompatCheckBox) view, DrawableStates.createCheckTintList(theme.getTextColor(), theme.getThemeColor(), getDisabledColor()));
        } else if ("switchCompat".equals(tag)) {
            // Only SwitchCompat views are styled. On devices flagged by usesCustomSwitchDrawables,
            // the thumb and track resources are replaced first, so the tinting that follows
            // applies to those replacements.
            if (view instanceof SwitchCompat) {
                SwitchCompat switchCompat = (SwitchCompat) view;
                if (DeviceCheck.usesCustomSwitchDrawables()) {
                    switchCompat.setThumbResource(DrawableIds.switchThumb);
                    switchCompat.setTrackResource(DrawableIds.switchTrack);
                }
                // White, the accent colour and the pressed colour are passed to the switch tint
                // helper in that order.
                MusicPlayerUtils.tintSwitch(switchCompat, Color.WHITE, theme.getThemeColor(), theme.getPressedColor());
                // A checked switch is turned off and on again, so it ends checked and redraws in
                // that state with the new tints. Any checked-change listener on the switch
                // receives both calls.
                if (switchCompat.isChecked()) {
                    switchCompat.setChecked(false);
                    switchCompat.setChecked(true);
                }
            }
        } else if ("widgetScale".equals(tag)) {
            // Only on devices matched by isArcDevice, the view gets new LinearLayout params: full
            // width, zero height and weight 0.02, so inside a vertical LinearLayout its height
            // comes from the weight share. On other devices the layout is left as it was.
            if (MusicPlayerUtils.isArcDevice(view.getContext())) {
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.02f));
            }
        } else if ("popupItem".equals(tag)) {
            // The same two-colour list, icon colour and accent, is used for both image tint and
            // text colour, so icons and labels of one popup item switch state together.
            if (view instanceof ImageView) {
                ImageViewCompat.setImageTintList((ImageView) view,
                        DrawableStates.createIconTintList(theme.getIconColor(), theme.getThemeColor()));
            } else if (view instanceof TextView) {
                ((TextView) view).setTextColor(DrawableStates.createIconTintList(theme.getIconColor(), theme.getThemeColor()));
            }
        } else if ("equalizerText".equals(tag)) {
            // Text colour for enabled views, and getDisabledColor for disabled ones. That method
            // reads the stored theme, not the theme argument.
            if (view instanceof ImageView) {
                ImageViewCompat.setImageTintList((ImageView) view, DrawableStates.createTextColorList(theme.getTextColor(), getDisabledColor()));
            } else if (view instanceof TextView) {
                ((TextView) view).setTextColor(DrawableStates.createTextColorList(theme.getTextColor(), getDisabledColor()));
            }
        } else if ("equalizerIcon".equals(tag)) {
            if (view instanceof ImageView) {
                // The same grey is used for the spinner's disabled color below.
                ImageViewCompat.setImageTintList((ImageView) view, DrawableStates.createThreeStateTintList(Color.WHITE, theme.getThemeColor(), 0xFF808080));
            }
        } else if ("spinnerIcon".equals(tag)) {
            // Three-state tint from text colour, accent and the theme's default colour. Views that
            // are not ImageViews are skipped.
            if (!(view instanceof ImageView)) return;
            ImageViewCompat.setImageTintList((ImageView) view, DrawableStates.createThreeStateTintList(theme.getTextColor(), theme.getThemeColor(), theme.getDefaultColor()));
        } else if ("spinnerText".equals(tag)) {
            // Grey 0xFF808080 is the disabled colour in all three cases. A view that is neither a
            // TextView nor an ImageView gets a background selector of plain colours instead of a
            // text or tint colour.
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(DrawableStates.createTextColorList(theme.getTextColor(), 0xFF808080));
            } else if (view instanceof ImageView) {
                ImageViewCompat.setImageTintList((ImageView) view, DrawableStates.createTextColorList(theme.getTextColor(), 0xFF808080));
            } else {
                ViewHelper.setBackgroundCompat(view, createTintSelector(theme.getTextColor(), 0xFF808080));
            }
        } else if ("seekbar".equals(tag)) {
            // The tag alone decides the cast, so any view tagged "seekbar" must be this SeekBar
            // class.
            SeekBar seekBar = (SeekBar) view;
            // The progress drawable is built from the theme's disabled colour and accent, with a
            // 10 dp value converted to pixels for this view's context.
            seekBar.setProgressDrawable(DrawableUtils.createSeekBarProgress(theme.getDisabledColor(), theme.getThemeColor(), DensityUtils.dpToPx(seekBar.getContext(), 10)));
            seekBar.setThumbColor(theme.getThemeColor());
        } else if ("controlBackground".equals(tag)) {
            // A fixed black at alpha 0x33, which is 51 of 255 or about 20 % opacity, used whatever
            // the theme.
            view.setBackgroundColor(0x33000000);
        } else if ("controlText".equals(tag)) {
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(theme.getWhiteColor());
            }
        } else if ("controlExtraText".equals(tag)) {
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(theme.getHighlightColor());
            }
        } else if ("volumeIcon".equals(tag)) {
            if (view instanceof ImageView) {
                ImageViewCompat.setImageTintList((ImageView) view, ColorStateList.valueOf(theme.getThemeColor()));
            }
        } else if ("volumeItem".equals(tag)) {
            // nothing to apply
        } else if ("playStateView".equals(tag)) {
            if (view instanceof PlayStateView) {
                ((PlayStateView) view).setColor(theme.getThemeColor());
            }
        } else if ("itemTextDisableColor".equals(tag)) {
            // A LightingColorFilter multiplies each RGB channel by the multiply colour and then
            // adds the add colour. White as the multiplier keeps the image colours, and an add
            // value of 1 raises only the blue channel by 1.
            if (view instanceof ImageView) {
                ((ImageView) view).setColorFilter(new LightingColorFilter(Color.WHITE, 1));
            }
        } else if ("SelectItemBg".equals(tag) || "SelectItem".equals(tag)) {
            // Light themes use a very faint black stroke (alpha 0x0F, 15 of 255) and a 60 % black
            // fill (alpha 0x99, 153 of 255). Dark themes use a faint white stroke and an opaque
            // white fill.
            int strokeColor = theme.isLight() ? 0x0F000000 : 0x0FFFFFFF;
            int fillColor = theme.isLight() ? 0x99000000 : 0xFFFFFFFF;
            if (view instanceof ShapeSelectItemView) {
                ShapeSelectItemView itemView = (ShapeSelectItemView) view;
                itemView.setStrokeGradient(strokeColor, strokeColor, theme.getThemeColor(), 0, 0);
                // The unselected text is the theme text colour at alpha 128. For example,
                // 0xFF000000 becomes 0x80000000, while the selected text keeps full opacity.
                itemView.setTextColor(DrawableStates.createIconTintList(ColorUtils.setAlphaComponent(theme.getTextColor(), 128), theme.getTextColor()));
                itemView.setIconTintStates(fillColor, Color.WHITE);
            } else if (view instanceof ShapeTuneItemView) {
                ShapeTuneItemView itemView = (ShapeTuneItemView) view;
                // The icon sits on an 8 dp rounded rectangle filled with the stroke colour, the
                // same shape the plain ImageView and FrameLayout cases below get as their
                // background.
                itemView.setIconBackground(createRoundRect(view.getContext(), strokeColor, 8));
                itemView.setIconTint(fillColor);
            } else if (view instanceof ImageView) {
                ImageViewCompat.setImageTintList((ImageView) view, ColorStateList.valueOf(fillColor));
                ViewHelper.setBackgroundCompat(view, createRoundRect(view.getContext(), strokeColor, 8));
            } else if (view instanceof FrameLayout) {
                ViewHelper.setBackgroundCompat(view, createRoundRect(view.getContext(), strokeColor, 8));
            }
        } else if ("DeleteItem".equals(tag)) {
            if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(createTintedLayers(view.getContext(), theme.getThemeColor()));
            }
        } else if ("borderStyle".equals(tag)) {
            // An ImageView gets a selected/unselected background: a fixed two-colour gradient when
            // selected, and a faint rounded rectangle otherwise. This colour pair does not depend
            // on the theme.
            if (view instanceof ImageView) {
                int strokeColor = theme.isLight() ? 0x0F000000 : 0x14FFFFFF;
                int[] gradients = new int[]{0xFF6A59F3, 0xFFFA4054};
                ViewHelper.setBackgroundCompat(view, createStateGradient(view.getContext(), strokeColor, gradients, 8));
            }
            // This check is separate from the ImageView one above. A view that is not a
            // GradientStrokeLayout leaves here, and one that is gets stroke colours plus the
            // accent.
            if (!(view instanceof GradientStrokeLayout)) return;
            int strokeColor = theme.isLight() ? 0x14000000 : 0x14FFFFFF;
            ((GradientStrokeLayout) view).setColors(strokeColor, strokeColor, theme.getThemeColor(), 0, 0);
        } else if ("edgeChecked".equals(tag)) {
            // On light themes the enabled colour is black at alpha 0x66 (40 %) and the disabled
            // colour is black at 0x4D (about 30 %). On dark themes the enabled colour is the theme
            // text colour and the disabled colour is white at 0x60.
            int selectedColor = theme.isLight() ? 0x66000000 : theme.getTextColor();
            if (view instanceof ImageView) {
                ImageViewCompat.setImageTintList((ImageView) view, DrawableStates.createTextColorList(selectedColor, theme.isLight() ? 0x4D000000 : 0x60FFFFFF));
            } else {
                if (!(view instanceof AppCompatCheckBox)) return;
                CompoundButtonCompat.setButtonTintList((AppCompatCheckBox) view, DrawableStates.createCheckTintList(selectedColor, theme.getThemeColor(), theme.isLight() ? 0x4D000000 : 0x60FFFFFF));
            }
        } else if ("themeColor".equals(tag) || "edgeThemeColor".equals(tag)) {
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(theme.getThemeColor());
            } else if (view instanceof ImageView) {
                ImageViewCompat.setImageTintList((ImageView) view, ColorStateList.valueOf(theme.getThemeColor()));
            }
        } else if ("edgeSettingTitleColor".equals(tag) || "edgeSettingTitleColor2".equals(tag)) {
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(theme.getThemeColor());
            }
        } else if ("effectItemChild".equals(tag)) {
            // Views in this branch show the overlay colour normally and the accent in the state
            // that createIconTintList maps to the second colour.
            int defaultColor = theme.getOverlayColor();
            int selectedColor = theme.getThemeColor();
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(DrawableStates.createIconTintList(defaultColor, selectedColor));
            } else if (view instanceof ImageView) {
                ImageViewCompat.setImageTintList((ImageView) view, DrawableStates.createIconTintList(defaultColor, selectedColor));
            }
        } else if ("edgeBgTopCorners".equals(tag)) {
            // A fresh 14 dp value is converted four times. The array puts the four non-zero values
            // first and four zeros last, and the fill is white on light themes and 0xFF1E1E1E
            // otherwise.
            view.setBackground(DrawableUtils.createCornerDrawable(new float[]{DensityUtils.dpToPx(view.getContext(), 14), DensityUtils.dpToPx(view.getContext(), 14), DensityUtils.dpToPx(view.getContext(), 14), DensityUtils.dpToPx(view.getContext(), 14), 0, 0, 0, 0}, theme.isLight() ? 0xFFFFFFFF : 0xFF1E1E1E));
        } else if ("edgeBgBottomCorners".equals(tag)) {
            view.setBackground(DrawableUtils.createCornerDrawable(new float[]{0, 0, 0, 0, DensityUtils.dpToPx(view.getContext(), 14), DensityUtils.dpToPx(view.getContext(), 14), DensityUtils.dpToPx(view.getContext(), 14), DensityUtils.dpToPx(view.getContext(), 14)}, theme.isLight() ? 0xFFFFFFFF : 0xFF1E1E1E));
        } else if ("edgeBgAllCorners".equals(tag)) {
            view.setBackground(DrawableUtils.createRoundRectDrawable(DensityUtils.dpToPx(view.getContext(), 14), theme.isLight() ? 0xFFFFFFFF : 0xFF1E1E1E));
        } else if ("edgeBgNoCorner".equals(tag)) {
            // The same light and dark fill as the rounded edge backgrounds above, but as a plain
            // colour with no corners.
            view.setBackgroundColor(theme.isLight() ? 0xFFFFFFFF : 0xFF1E1E1E);
        } else if ("volumeDialogIcon".equals(tag)) {
            // A transparent background that shows black at alpha 0x1F when pressed, whatever the
            // theme.
            view.setBackground(DrawableUtils.createPressedDrawable(Color.TRANSPARENT, 0x1F000000));
        } else if (applier != null) {
            // a custom applier takes over every tag below
            applier.apply(theme, tag, view);
        } else if ("toolbar".equals(tag)) {
            // The tag alone decides the cast, so the view must be a ViewGroup. Its children are
            // tinted through tintChildren rather than the tree walk.
            tintChildren((ViewGroup) view, theme);
        } else if ("toolbarSetting".equals(tag)) {
            // Only AppWallAnimLayout views are changed. Their text and icons become black on light
            // themes and white otherwise, through tintTextViews.
            if (view instanceof AppWallAnimLayout) {
                int toolbarColor = theme.isLight() ? Color.BLACK : Color.WHITE;
                tintTextViews(view, toolbarColor);
            }
        } else if ("customToastBg".equals(tag)) {
            // A 10 dp rounded rectangle in the accent colour. On a TextView the text then
            // contrasts with it: white on light themes, black on dark.
            view.setBackground(DrawableUtils.createRoundRectDrawable(DensityUtils.dpToPx(view.getContext(), 10), theme.getThemeColor()));
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(theme.isLight() ? Color.WHITE : Color.BLACK);
            }
        } else if ("edgeColorItem".equals(tag)) {
            // Both gradient stops are the accent, so the selected state looks solid. The 6 dp
            // radius is smaller than the 8 dp used by the other state gradients here.
            int strokeColor = theme.isLight() ? 0x14000000 : 0x14FFFFFF;
            int[] gradients = new int[]{theme.getThemeColor(), theme.getThemeColor()};
            view.setBackground(createStateGradient(view.getContext(), strokeColor, gradients, 6));
            // ColorStateList takes the first matching state set. A view that is both selected and
            // disabled therefore gets the selected colour, white on light themes and black
            // otherwise.
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(new ColorStateList(
                        new int[][]{DrawableStates.stateSelected, DrawableStates.stateDisabled, DrawableStates.stateDefault},
                        new int[]{theme.isLight() ? 0xFFFFFFFF : 0xFF000000, theme.getDefaultColor(), theme.getTextColor()}));
            }
        } else if ("colorGroupItem".equals(tag)) {
            // The selected state uses a fixed translucent black (alpha 0x2E) for both stops, so
            // only the stroke colour depends on the theme.
            int strokeColor = theme.isLight() ? 0x14000000 : 0x14FFFFFF;
            int[] gradients = new int[]{0x2E000000, 0x2E000000};
            view.setBackground(createStateGradient(view.getContext(), strokeColor, gradients, 8));
        } else if ("edgeOrientationView".equals(tag)) {
            // The same three-state list is used for text and for image tint: black or white when
            // selected, the default colour when disabled, and the text colour otherwise.
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(new ColorStateList(
                        new int[][]{DrawableStates.stateSelected, DrawableStates.stateDisabled, DrawableStates.stateDefault},
                        new int[]{theme.isLight() ? Color.BLACK : Color.WHITE, theme.getDefaultColor(), theme.getTextColor()}));
            } else if (view instanceof ImageView) {
                ImageViewCompat.setImageTintList((ImageView) view, new ColorStateList(
                        new int[][]{DrawableStates.stateSelected, DrawableStates.stateDisabled, DrawableStates.stateDefault},
                        new int[]{theme.isLight() ? Color.BLACK : Color.WHITE, theme.getDefaultColor(), theme.getTextColor()}));
            } else if (view instanceof GradientStrokeLayout) {
                // Unlike the other stroke layouts, this one passes two fixed extra colours after
                // the theme's accent colour.
                int strokeColor = theme.isLight() ? 0x14000000 : 0x14FFFFFF;
                ((GradientStrokeLayout) view).setColors(strokeColor, strokeColor, theme.getAccentColor(), 0xFF10C6CD, 0xFF0BC583);
            }
        } else if ("holeRadioButton".equals(tag)) {
            // The radio text uses the text colour and the default colour for disabled.
            int disableColor = theme.getDefaultColor();
            if (view instanceof RadioButton) {
                RadioButton radioButton = (RadioButton) view;
                radioButton.setTextColor(DrawableStates.createTextColorList(theme.getTextColor(), disableColor));
                // The button tint uses the accent when checked and the default colour when
                // disabled. In all other cases it uses the accent at alpha 128, so an unchecked
                // button shows a half-transparent accent.
                CompoundButtonCompat.setButtonTintList(radioButton, new ColorStateList(
                        new int[][]{DrawableStates.stateChecked, DrawableStates.stateDisabled, DrawableStates.stateDefault},
                        new int[]{theme.getThemeColor(), theme.getDefaultColor(), ColorUtils.setAlphaComponent(theme.getThemeColor(), 128)}
                ));
            }
        } else if ("lightingToolbar".equals(tag)) {
            // Only Toolbar views are changed: background, title colour and the navigation icon.
            if (view instanceof Toolbar) {
                view.setBackgroundColor(theme.isLight() ? 0xFFFFFFFF : 0xFF1E1E1E);
                ((Toolbar) view).setTitleTextColor(theme.getTextColor());
                // A null navigation icon is skipped. Setting the tinted icon back makes the
                // toolbar use it.
                Drawable navigateDrawable = ((Toolbar) view).getNavigationIcon();
                if (navigateDrawable != null) {
                    DrawableCompat.setTintList(navigateDrawable, ColorStateList.valueOf(theme.getTextColor()));
                    ((Toolbar) view).setNavigationIcon(navigateDrawable);
                }
            }
        } else if ("settingDivider".equals(tag)) {
            // This reads isDark on the theme argument, while the dialog branches below read the
            // stored theme through isLightTheme.
            view.setBackgroundColor(theme.isDark() ? 0x12FFFFFF : 0xF7ECECEC);
        } else if ("dialogBackground".equals(tag)) {
            // The dialog helpers from here on take their light or dark choice from the stored
            // theme, not from the theme argument of this call.
            view.setBackground(createDialogBackground(view.getContext()));
        } else if ("dialogTitleColor".equals(tag)) {
            if (!(view instanceof TextView)) return;
            ((TextView) view).setTextColor(getDialogTitleColor(view.getContext()));
        } else if ("dialogNegativeText".equals(tag)) {
            // Negative dialog text is black or white at alpha 0x80 (half opacity), and 0x60CCCCCC
            // is passed as the pressed colour.
            if (!(view instanceof TextView)) return;
            ((TextView) view).setTextColor(DrawableStates.createTextColorsWithPressed(isLightTheme() ? 0x80000000 : 0x80FFFFFF, 0x60CCCCCC));
        } else if ("dialogMsgColor".equals(tag)) {
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(getDialogMsgColor(view.getContext()));
            }
            if (!(view instanceof EditText)) return;
            ((EditText) view).setTextColor(getDialogMsgColor(view.getContext()));
        } else if ("dialogButtonSelector".equals(tag)) {
            // SRC_IN keeps the image's alpha and replaces its colour with the dialog title colour,
            // so the icon becomes a one-colour shape.
            if (!(view instanceof ImageView)) return;
            ((ImageView) view).setColorFilter(getDialogTitleColor(view.getContext()), PorterDuff.Mode.SRC_IN);
        } else if ("dialogButtonColor".equals(tag)) {
            if (!(view instanceof ImageView)) return;
            ((ImageView) view).setColorFilter(getDialogTitleColor(view.getContext()), PorterDuff.Mode.SRC_IN);
        } else if ("dialogCheckBox".equals(tag)) {
            // All three drawables must load. If any of them is null, the checkbox keeps its
            // current button drawable.
            if (view instanceof AppCompatCheckBox) {
                Drawable checkedBackground = DrawableLoader.getDrawable(view.getContext(), DrawableIds.checkboxCheckedBackground);
                Drawable checkMark = DrawableLoader.getDrawable(view.getContext(), DrawableIds.checkboxCheckMark);
                Drawable uncheckedBox = DrawableLoader.getDrawable(view.getContext(), DrawableIds.checkboxUnchecked);
                if (checkedBackground != null && checkMark != null && uncheckedBox != null) {
                    checkedBackground.setTint(theme.getThemeColor());
                    // The layer order puts the tinted background first, so it is drawn under the
                    // check mark.
                    LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{checkedBackground, checkMark});
                    uncheckedBox.setTint(getDialogMsgColor(view.getContext()));
                    StateListDrawable stateListDrawable = new StateListDrawable();
                    // The checked state is added first because StateListDrawable picks the first
                    // matching state. There the tinted background sits under the check mark;
                    // unchecked uses uncheckedBox.
                    stateListDrawable.addState(DrawableStates.stateChecked, layerDrawable);
                    stateListDrawable.addState(DrawableStates.stateDefault, uncheckedBox);
                    ((AppCompatCheckBox) view).setButtonDrawable(stateListDrawable);
                }
            }
        } else if ("dialogEditText".equals(tag)) {
            if (view instanceof EditText) {
                ((EditText) view).setTextColor(getDialogTitleColor(view.getContext()));
                // The EditText background is picked by the stored theme's light or dark mode.
                view.setBackgroundResource(getEditTextBackgroundRes());
            }
        } else if ("themeColorView".equals(tag)) {
            // These are two separate checks, so a view that is both types would receive both
            // settings. The normal colour is the dialog title colour and the other state is the
            // accent.
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(DrawableStates.createIconTintList(getDialogTitleColor(view.getContext()), theme.getThemeColor()));
            }
            if (view instanceof ImageView) {
                ImageViewCompat.setImageTintList((ImageView) view, DrawableStates.createIconTintList(getDialogTitleColor(view.getContext()), theme.getThemeColor()));
            }
        } else if ("welcomeBackground".equals(tag)) {
            // 0xFF121212 here differs from the 0xFF1E1E1E used for the dark edge backgrounds.
            view.setBackgroundColor(isLightTheme() ? 0xFFFFFFFF : 0xFF121212);
        } else if ("welcomeText".equals(tag)) {
            if (!(view instanceof ImageView)) return;
            ImageViewCompat.setImageTintList((ImageView) view, ColorStateList.valueOf(isLightTheme() ? 0xFF15171B : 0xFFFFFFFF));
        } else if ("commonDialogPositive".equals(tag)) {
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(Color.WHITE);
            }
            // White text on a button whose background darkens to alpha 200 of the button colour
            // while pressed, with this instance's radius field as the corner radius.
            ViewHelper.setBackgroundCompat(view, getInstance().createPressedStateDrawable(radius));
        } else if ("commonDialogPositiveCover".equals(tag)) {
            // nothing to apply
        } else if ("commonDialogNegative".equals(tag)) {
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(isLightTheme() ? 0x99000000 : 0x99FFFFFF);
            }
            // The same radius value is passed to createButtonBackground, which passes it on to the
            // theme's selector drawable.
            ViewHelper.setBackgroundCompat(view, getInstance().createButtonBackground(radius));
        } else if ("commonDialogNegative2".equals(tag)) {
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(isLightTheme() ? 0x80000000 : 0x80FFFFFF);
            }
        } else if ("commonDialogNeutral".equals(tag)) {
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(getDialogTitleColor(view.getContext()));
            }
            ViewHelper.setBackgroundCompat(view, getInstance().createButtonBackground(radius));
        }
    }

    /**
     * The disabled entry is added before the default, because StateListDrawable uses the first
     * matching entry; otherwise the disabled colour could never show.
     */
    private static Drawable createTintSelector(int colorNormal, int colorDisable) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(DrawableStates.stateDisabled, new ColorDrawable(colorDisable));
        stateListDrawable.addState(DrawableStates.stateDefault, new ColorDrawable(colorNormal));
        // Sets an initial state so the drawable starts on the normal colour before a view gives it
        // its own state.
        stateListDrawable.setState(DrawableStates.stateDefault);
        return stateListDrawable;
    }

    /**
     * Tints the background layer and stacks the untinted icon on top of it. If either drawable
     * fails to load, it returns null, and setImageDrawable then clears the image.
     */
    private static Drawable createTintedLayers(Context context, int fillColor) {
        Drawable back = DrawableLoader.getDrawable(context, DrawableIds.deleteBackground);
        Drawable front = DrawableLoader.getDrawable(context, DrawableIds.deleteIcon);
        if (back == null || front == null) {
            return null;
        }
        back.setTint(fillColor);
        return new LayerDrawable(new Drawable[]{back, front});
    }

    /**
     * Solid rounded rectangle with the corner radius converted from dp. The orientation call has
     * no visible effect with a single fill colour.
     */
    private static Drawable createRoundRect(Context context, int color, int radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setOrientation(GradientDrawable.Orientation.TL_BR);
        drawable.setColor(color);
        drawable.setCornerRadius(DensityUtils.dpToPx(context, radiusDp));
        return drawable;
    }

    /**
     * Top-left to bottom-right gradient through the given colours, with the same dp corner
     * conversion as createRoundRect.
     */
    private static Drawable createGradientRoundRect(Context context, int[] colors, int radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setOrientation(GradientDrawable.Orientation.TL_BR);
        drawable.setColors(colors);
        drawable.setCornerRadius(DensityUtils.dpToPx(context, radiusDp));
        return drawable;
    }

    /**
     * Selected views show the gradient rounded rectangle and all others the solid one in color,
     * with both using the same radius. The selected entry comes first so it wins when it matches.
     */
    public static Drawable createStateGradient(Context context, int color, int[] colors, int radiusDp) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(DrawableStates.stateSelected, createGradientRoundRect(context, colors, radiusDp));
        stateListDrawable.addState(DrawableStates.stateDefault, createRoundRect(context, color, radiusDp));
        stateListDrawable.setState(DrawableStates.stateDefault);
        return stateListDrawable;
    }

    /**
     * Recursive tint used by the "toolbarSetting" branch. "ignore" stops the descent. TextView
     * subclasses take the first branch, and the ViewGroup branch recurses only into views that
     * none of the branches above it matched.
     */
    private void tintTextViews(View root, int color) {
        if ("ignore".equals(root.getTag())) return;
        if (root instanceof TextView) {
            ((TextView) root).setTextColor(color);
        } else if (root instanceof Button) {
            ((Button) root).setTextColor(color);
        } else if (root instanceof ImageView) {
            // An ImageView is tinted only when it is not the first child of its parent. The parent
            // is cast to ViewGroup.
            if (!root.equals(((ViewGroup) root.getParent()).getChildAt(0)))
                ((ImageView) root).setColorFilter(color);
        } else if (root instanceof EditText) {
            ((EditText) root).setTextColor(color);
        } else if (root instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) root;
            for (int i = 0; i < vg.getChildCount(); i++) {
                tintTextViews(vg.getChildAt(i), color);
            }
        }
    }

    /**
     * Handles the tags that applyStyle does not match before its applier branch, receiving the
     * theme, the tag and the view.
     */
    public interface CustomThemeApplier {
        void apply(BaseColorTheme theme, Object key, View view);
    }

    /**
     * Walks the toolbar's children directly instead of through applyThemeRecursive. Every untagged
     * button, image and text child gets a transparent background with a ripple-coloured pressed
     * state.
     */
    public void tintChildren(ViewGroup parent, BaseColorTheme theme) {

        int pressColor = theme.getRippleColor();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {

            View child = parent.getChildAt(i);

            // A tagged child is styled by applyStyle with no custom applier, and its own children
            // are not visited by this loop.
            if (child.getTag() != null) {
                applyStyle(child, theme, null, child.getTag());
            } else {

                // ImageButton is checked before ImageView and ActionMenuItemView before TextView,
                // because each first type is a subclass of the second and would otherwise get the
                // more general branch.
                if (child instanceof ImageButton) {

                    ViewHelper.setBackgroundCompat(child, DrawableUtils.createPressedDrawable(Color.TRANSPARENT, pressColor));
                    ((ImageButton) child).setColorFilter(new LightingColorFilter(theme.getTextColor(), 1));

                } else if (child instanceof ImageView) {

                    ViewHelper.setBackgroundCompat(child, DrawableUtils.createPressedDrawable(Color.TRANSPARENT, pressColor));
                    ((ImageView) child).setColorFilter(new LightingColorFilter(theme.getTextColor(), 1));

                } else if (child instanceof ActionMenuItemView) {
                    ViewHelper.setBackgroundCompat(child, DrawableUtils.createPressedDrawable(Color.TRANSPARENT, pressColor));
                    ActionMenuItemView view = (ActionMenuItemView) child;
                    view.setTextColor(theme.getTextColor());
                    // getCompoundDrawables returns left, top, right and bottom, so index 0 is the
                    // left drawable. mutate gives it its own state, so the colour filter does not
                    // spread to other drawables sharing the same resource.
                    Drawable icon = view.getCompoundDrawables()[0];
                    icon = icon != null ? icon.mutate() : null;
                    if (icon != null) {
                        icon.setColorFilter(new LightingColorFilter(theme.getTextColor(), 1));
                        // Only the left icon is set back, so any top, right or bottom compound
                        // drawable is removed.
                        view.setCompoundDrawables(icon, null, null, null);
                    }

                } else if (child instanceof TextView) {
                    ViewHelper.setBackgroundCompat(child, DrawableUtils.createPressedDrawable(Color.TRANSPARENT, pressColor));
                    ((TextView) child).setTextColor(theme.getTextColor());
                }

                // Untagged ViewGroups are searched further, so nested untagged toolbar children
                // are also tinted.
                if (child instanceof ViewGroup) {
                    tintChildren((ViewGroup) child, theme);
                }
            }
        }
    }

    /**
     * Corner radii come as x/y pairs in the order top-left, top-right, bottom-right, bottom-left.
     * Filling only the first four values rounds the two top corners by 22 dp and leaves the bottom
     * corners square.
     */
    public Drawable createTopRoundedBackground(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getDialogBackgroundColor());
        float[] radii = new float[8];
        int radius = DensityUtils.dpToPx(context, 22);
        radii[0] = radius;
        radii[1] = radius;
        radii[2] = radius;
        radii[3] = radius;
        drawable.setCornerRadii(radii);
        return drawable;
    }

    /**
     * Forwards its argument and a 2 dp value to the stored theme's selector drawable. Dialog
     * callers pass the radius field here.
     */
    public Drawable createButtonBackground(int color) {
        return getTheme().createSelectorDrawable(color, DensityUtils.dpToPx(AppContext.getInstance().getContext(), 2));
    }

    /**
     * Uses the stored theme's button colour for both states. The pressed entry is added first so
     * it wins over the default while the view is pressed.
     */
    public Drawable createPressedStateDrawable(int radius) {
        int accentColor = getInstance().getTheme().getButtonColor();
        // A translucent accent colour for the pressed state
        int pressedColor = ColorUtils.setAlphaComponent(accentColor, 200); // alpha 200 of 255
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(DrawableStates.statePressed, DrawableUtils.createRoundRectDrawable(radius, pressedColor));
        drawable.addState(DrawableStates.stateDefault, DrawableUtils.createRoundRectDrawable(radius, accentColor));
        return drawable;
    }

    /**
     * A fresh 20 dp rounded rectangle each call, in the light or dark dialog colour of the stored
     * theme.
     */
    public Drawable createDialogBackground(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getDialogBackgroundColor());
        int radius = DensityUtils.dpToPx(context, 20);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * White for light themes, 0xFF292B2D for dark, and shared by both dialog background builders.
     */
    public int getDialogBackgroundColor() {
        return isLightTheme() ? 0xFFFFFFFF : 0xFF292B2D;
    }

    /**
     * A null context gives black. Otherwise the colour resource is picked by the stored theme's
     * light or dark mode.
     */
    public int getDialogMsgColor(Context context) {
        return context == null ? Color.BLACK : context.getResources().getColor(isLightTheme() ? MiscIds.dialogMessageLight : MiscIds.dialogMessageDark);
    }

    /**
     * Same null rule as getDialogMsgColor, using the title colour resources.
     */
    public int getDialogTitleColor(Context context) {
        return context == null ? Color.BLACK : context.getResources().getColor(isLightTheme() ? MiscIds.dialogTitleLight : MiscIds.dialogTitleDark);
    }

    /**
     * Loads the saved theme from ThemeManager on the first call and returns the cached object
     * after that.
     */
    public BaseColorTheme getTheme() {
        if (theme == null) {
            theme = ThemeManager.loadTheme();
        }
        return theme;
    }

    /**
     * Reads the field directly, so a theme must already be cached by getTheme or setTheme. The
     * disabled colour is opaque 0xFF818394 on light themes and white at alpha 0xB3 (70 %) on dark
     * ones.
     */
    public int getDisabledColor() {
        return theme.isLight() ? 0xFF818394 : 0xB3FFFFFF;
    }

    public int getEditTextBackgroundRes() {
        return isLightTheme() ? DrawableIds.editTextBackgroundLight : DrawableIds.editTextBackgroundDark;
    }

    /**
     * Light means "not dark" on the stored theme, which loads it if needed.
     */
    public boolean isLightTheme() {
        return !getTheme().isDark();
    }

    /**
     * The argument must not be null, because equals is called on it.
     */
    public void setTheme(BaseColorTheme theme) {
        // A theme equal to the current one is ignored: nothing is saved and no event is posted.
        if (!theme.equals(getTheme())) {
            this.theme = theme;
            // The new theme is cached and saved before the event is posted, so subscribers that
            // call getTheme already see it.
            ThemeManager.saveTheme(theme);
            EventBus.getDefault().post(new ThemeChangeEvent(this.theme));
        }
    }

    /**
     * Changes the current theme object in place rather than replacing it, so anything holding that
     * object sees the new mode and colour.
     */
    public void setDarkMode(boolean isDark) {
        BaseColorTheme currentTheme = getTheme();

        // The lookup runs before setDark, using the current accent and the negated target flag.
        int index = ThemeManager.findIndex(currentTheme.getThemeColor(), !isDark);
        currentTheme.setDark(isDark);

        // The same index is read from the dark or light accent array, so the two arrays are
        // expected to match position by position.
        currentTheme.setThemeColor(isDark ? ThemeManager.darkAccentColors[index] : ThemeManager.lightAccentColors[index]);
        ThemeManager.saveTheme(currentTheme);
        // After getTheme, the field and currentTheme are the same object, so the event carries the
        // changed theme. Unlike setTheme, this event is posted even when the mode does not change.
        EventBus.getDefault().post(new ThemeChangeEvent(this.theme));
    }
}

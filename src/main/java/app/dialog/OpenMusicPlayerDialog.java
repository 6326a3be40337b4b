/*
 * Decides off the UI thread what to show when the user asks to open a music player, and is itself
 * the fallback sheet offering a player app or a promoted gift app. open() sets the static opening
 * flag, reads the player list and stored preferences on BackgroundExecutor, then posts RateDialog,
 * MusicPlayerDialog, a direct launch or this dialog to the UI thread. The flag is cleared when any
 * of those dialogs is dismissed, by the direct launch path, or by a scheduled reset after 5000 ms.
 * As a dialog, its start button opens the chooser, and its download button launches the package or
 * else opens its store page.
 */
package app.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenlelor.library.activity.ActivitySetting;
import com.zenlelor.library.activity.EqualizerActivity;
import com.zenlelor.library.activity.base.BaseActivity;
import com.zenlelor.library.activity.base.MyApplication;
import com.zenlelor.library.entity.MusicPlayerEntity;
import com.prisario.appwall.GiftEntity;

import java.util.List;

import app.ad.AdManager;
import app.ad.query.GiftQuery;
import check.AdAvailability;
import app.base.BaseDialogFragment;
import g.DrawableLoader;
import e4.EqualizerPreference;
import e4.MusicPlayerUtils;
import app.image.ImageLoader;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.StringIds2;
import executor.BackgroundExecutor;
import app.task.DelayUtils;
import app.util.BrowserUtils;
import util.ColorUtils;
import u6.DebugFlags;
import util.ViewHelper;
import util.DensityUtils;
import u6.LayoutDirectionUtil;
import util.ObjectUtils;
import equalizer.EffectRegistry;
import theme.ThemeApplier;

public class OpenMusicPlayerDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Launch intent for packageName, or null when none exists; it decides the download button's
     * label and action.
     */
    private Intent launchIntent;
    private String packageName;
    private GiftEntity gift;
    private boolean fromPlayControl;
    /**
     * Shared by all instances; set by open() and cleared by dismissals, by the direct launch path
     * and by the timed reset.
     */
    private static boolean opening;

    public static boolean isOpening() {
        return opening;
    }

    private static void resetOpening() { setOpening(false); }

    /**
     * Example: with an installed custom player, the app ready and fromPlayControl true, the player
     * is launched directly and the first tip appears only if that launch fails; with
     * fromPlayControl false the chooser is shown instead.
     */
    public static void open(BaseActivity activity, boolean fromPlayControl) {
        setOpening(true);
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<MusicPlayerEntity> list = MusicPlayerUtils.getMusicPlayerList(activity);
                String lastSource = EqualizerPreference.getInstance().getLastSourceMusicPlay();
                String custom = EqualizerPreference.getInstance().getCustomMusicPlayer();
                // A stored custom player takes priority over the promotion path in the else
                // branch.
                if (!TextUtils.isEmpty(custom)) {
                    // Until the app is ready, play control gets RateDialog, and other callers get
                    // the chooser with fromPlayControl forced to false.
                    if (!MyApplication.isReady) {
                        if (fromPlayControl) {
                            activity.runOnUiThread(() -> RateDialog.newInstance().show(activity.getSupportFragmentManager(), null));
                        } else {
                            activity.runOnUiThread(() -> MusicPlayerDialog.newInstance(list, false).show(activity.getSupportFragmentManager(), null));
                        }
                    } else {
                        // A custom player that is no longer installed is cleared and open() runs
                        // again, now taking the branch with no custom player; that nested call
                        // sets the flag and schedules its own reset.
                        if (!AdAvailability.isAppInstalled(activity, custom)) {
                            EqualizerPreference.getInstance().setCustomMusicPlayer(null);
                            OpenMusicPlayerDialog.open(activity, fromPlayControl);
                        } else if (fromPlayControl) {
                            activity.runOnUiThread(() -> {
                                if (!MusicPlayerUtils.launchApp(activity, custom) && activity instanceof EqualizerActivity) {
                                    ((EqualizerActivity) activity).showFirstTip();
                                }
                            });
                            // A direct launch shows no dialog whose dismissal would clear the
                            // flag, so it is cleared here.
                            OpenMusicPlayerDialog.setOpening(false);
                        } else {
                            activity.runOnUiThread(() -> MusicPlayerDialog.newInstance(list, false).show(activity.getSupportFragmentManager(), null));
                        }
                    }
                } else {
                    // With autoApply off the chooser is shown; the promotion sheet can appear only
                    // with it on.
                    if (!EffectRegistry.autoApply) {
                        activity.runOnUiThread(() -> MusicPlayerDialog.newInstance(list, fromPlayControl).show(activity.getSupportFragmentManager(), null));
                    } else {
                        String defaultPackage = "com.eliferun.music";
                        // The list is also shown when defaultPackage or the last remembered
                        // source is installed.
                        if (AdAvailability.isAppInstalled(activity, "com.eliferun.music")) {
                            activity.runOnUiThread(() -> MusicPlayerDialog.newInstance(list, fromPlayControl).show(activity.getSupportFragmentManager(), null));
                        } else if (lastSource != null && AdAvailability.isAppInstalled(activity, lastSource)) {
                            activity.runOnUiThread(() -> MusicPlayerDialog.newInstance(list, fromPlayControl).show(activity.getSupportFragmentManager(), null));
                        } else {
                            // Asks the gift manager for an entry under the equalizer query; a
                            // returned gift replaces the remembered source, which is then saved.
                            GiftEntity gift = (GiftEntity) AdManager.getInstance().getGiftManager().query(new GiftQuery("equalizer"));
                            if (gift != null) {
                                if (!ObjectUtils.equal(gift.getPackageName(), lastSource)) {
                                    lastSource = gift.getPackageName();
                                    EqualizerPreference.getInstance().setLastSourceMusicPlay(lastSource);
                                }
                                // An installed gift app needs no promotion, so the chooser is
                                // shown and the sheet is skipped.
                                if (gift.isInstalled()) {
                                    activity.runOnUiThread(() -> MusicPlayerDialog.newInstance(list, fromPlayControl).show(activity.getSupportFragmentManager(), null));
                                    return;
                                }
                            }
                            // lastSource is reassigned above, so the lambda needs this final copy.
                            // Without a source, defaultPackage is used.
                            String finalPackageName = lastSource != null ? lastSource : defaultPackage;
                            activity.runOnUiThread(() -> {
                                OpenMusicPlayerDialog dialog = new OpenMusicPlayerDialog();
                                Bundle args = new Bundle();
                                args.putString("packageName", finalPackageName);
                                args.putBoolean("from_play_control", fromPlayControl);
                                // gift may be null here, and then the sheet shows the default icon
                                // instead of the gift block.
                                args.putParcelable("giftEntity", gift);
                                dialog.setArguments(args);
                                dialog.show(activity.getSupportFragmentManager(), null);
                            });
                        }
                    }
                }
            }
        });
        // Clears the flag after 5000 ms even if no dialog is ever dismissed.
        DelayUtils.schedule("openingMusicPlayer", () -> resetOpening(), 5000L);
    }

    public static void setOpening(boolean value) {
        opening = value;
    }

    @Override
    protected Drawable createBackground() {
        // Filled with the theme's dialog background color, with a 10 dp radius converted to
        // pixels.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ThemeApplier.getInstance().getDialogBackgroundColor());
        int radius = DensityUtils.dpToPx(this.activity, 10.0f);
        // 仅上方两个角为圆角
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        return drawable;
    }

    /**
     * Reads the package, origin flag and optional gift, styles the two rounded buttons and the
     * provider row, and switches the download button to an open label when the package can be
     * launched.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            this.packageName = getArguments().getString("packageName");
            this.fromPlayControl = getArguments().getBoolean("from_play_control", false);
            this.gift = getArguments().getParcelable("giftEntity");
        } else {
            // Without arguments it falls back to the same package as defaultPackage in open(), and
            // no gift is shown.
            this.packageName = "com.eliferun.music";
        }
        View view = inflater.inflate(LayoutIds.layoutOpenMusicPlayer, null);
        View startButton = view.findViewById(StringIds.openStart);
        View downloadButton = view.findViewById(StringIds.openDownload);
        float radius = DensityUtils.dpToPx(this.activity, 50.0f);
        ViewHelper.setBackgroundCompat(startButton, ThemeApplier.getInstance().getTheme().createSelectorDrawable((int) radius, DensityUtils.dpToPx(this.activity, 2.0f)));
        ViewHelper.setBackgroundCompat(downloadButton, ColorUtils.createRoundPressedDrawable(-15372040, 452984831, radius));
        startButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        View installedView = view.findViewById(StringIds.openBadge);
        ViewHelper.setBackgroundCompat(installedView, ColorUtils.createSolidRoundRect(DensityUtils.dpToPx(this.activity, 2.0f), -42406));
        View providerLayout = view.findViewById(StringIds.openProvider);
        ViewHelper.setBackgroundCompat(providerLayout, ColorUtils.createPressedDrawable(0, 436207616));
        providerLayout.setOnClickListener(this);
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher entry; the download label and badge then stay as inflated.
        this.launchIntent = this.activity.getPackageManager().getLaunchIntentForPackage(this.packageName);
        if (this.launchIntent != null) {
            ((TextView) view.findViewById(StringIds.openDownloadText)).setText(StringIds2.openPlayerLabel);
            installedView.setVisibility(View.GONE);
        }
        boolean isLight = ThemeApplier.getInstance().isLightTheme();
        View defaultAppIcon = view.findViewById(StringIds.openDefaultIcon);
        // With a gift, its icon, title and details fill the gift block, in colors chosen for a
        // light or dark theme; without one, the default app icon is shown instead.
        if (this.gift != null) {
            ImageView giftIcon = view.findViewById(StringIds.giftIcon);
            AppCompatTextView nameView = view.findViewById(StringIds.giftName);
            TextView descView = view.findViewById(StringIds.giftDescription);
            Drawable arrowDrawable = DrawableLoader.getDrawable(this.activity, DrawableIds.giftArrow);
            if (arrowDrawable != null) {
                int color = isLight ? -1728053248 : -1711276033;
                // Tinting or setting the compound drawable can fail; the error is logged and the
                // arrow is left off.
                try {
                    arrowDrawable.setTint(color);
                    nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, arrowDrawable, null);
                } catch (Exception e) {
                    DebugFlags.logException("DialogOpenMusicPlayer", e);
                }
            }
            ImageLoader.load(giftIcon, this.gift.getIconPath());
            nameView.setTextColor(isLight ? -14606047 : -1);
            nameView.setText(this.gift.getTitle());
            descView.setTextColor(isLight ? -10197916 : -1275068417);
            descView.setText(this.gift.getDetails());
            view.findViewById(StringIds.giftLayout).setVisibility(View.VISIBLE);
        } else {
            defaultAppIcon.setVisibility(View.VISIBLE);
        }
        ThemeApplier.getInstance().applyTheme(view);
        return view;
    }

    /**
     * Dismisses first, which clears the opening flag, then acts on the tapped view; a tap on the
     * provider row only dismisses.
     */
    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == StringIds.openStart) {
            // The player list is queried on the background executor, and the result is handled on
            // the UI thread.
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    List<MusicPlayerEntity> allPlayers = MusicPlayerUtils.getMusicPlayerList(OpenMusicPlayerDialog.this.activity);
                    OpenMusicPlayerDialog.this.activity.runOnUiThread(() -> {
                        // With no players found, a tip or a toast is shown depending on the host
                        // activity type; other hosts get nothing.
                        if (allPlayers.isEmpty()) {
                            if (OpenMusicPlayerDialog.this.activity instanceof EqualizerActivity) {
                                ((EqualizerActivity) OpenMusicPlayerDialog.this.activity).showSecondTip();
                            } else if (OpenMusicPlayerDialog.this.activity instanceof ActivitySetting) {
                                ((ActivitySetting) OpenMusicPlayerDialog.this.activity).showToast();
                            }
                        } else {
                            MusicPlayerDialog.newInstance(allPlayers, OpenMusicPlayerDialog.this.fromPlayControl).show(((BaseActivity) OpenMusicPlayerDialog.this.activity).getSupportFragmentManager(), null);
                        }
                    });
                }
            });
        } else if (v.getId() == StringIds.openDownload) {
            try {
                // The launch intent is reused with ACTION_VIEW; if there is none or starting it
                // throws, the store page for packageName opens instead.
                if (this.launchIntent != null) {
                    this.launchIntent.setAction(Intent.ACTION_VIEW);
                    LayoutDirectionUtil.startActivity(this.activity, this.launchIntent);
                    return;
                }
            } catch (Exception e) {
                DebugFlags.logException(getClass().getSimpleName(), e);
            }
            BrowserUtils.openUrl(this.activity, BrowserUtils.getStoreUrl(this.packageName));
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clears the flag so isOpening reports false once the sheet closes.
        setOpening(false);
        super.onDismiss(dialog);
    }
}

/*
 * Collects static helpers for music players and app UI. They find installed players through
 * PackageManager queries, cache player icons, and build themed dialog settings, pending intents,
 * colors and drawables. They also open the system notification-access settings. getMusicPlayerList
 * is the main path: it gathers ResolveInfo entries from several intent queries and filters three
 * of them against audio-viewing activities with retainMatchingPackages, which consumes matches. It
 * turns the survivors into MusicPlayerEntity objects and fills the static iconCache, which
 * getCurrentMusicPlayerIcon and getCachedIcon read later. Nothing in this class removes entries
 * from that cache.
 */
package e4;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.service.media.MediaBrowserService;
import android.text.TextUtils;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.zenlelor.library.activity.ActivityNotificationAccessGide;
import com.zenlelor.library.activity.ActivityWelcome;
import com.zenlelor.library.activity.EqualizerActivity;
import com.zenlelor.library.entity.MusicPlayerEntity;
import com.zenlelor.library.widget.WidgetVisualizer2x2;
import com.zenlelor.library.widget.WidgetVolume2x2;
import com.prisario.equalizer.service.EqualizerRemoteService;

import app.equalizer.helper.PendingIntentHelper;

import app.res.DimenIds;
import app.res.DrawableIds;
import app.res.StringIds;

import check.AdAvailability;

import r3.WidgetEntity;

import theme.ThemeApplier;

import u6.AppContext;
import util.DeviceCheck;
import u6.DebugFlags;

import z6.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class MusicPlayerUtils {

    /**
     * The result holds only receivers whose package also appears in audioHandlers.
     * audioHandlers must be non-null here, and its matched entries are removed from it.
     */
    public static ArrayList queryMediaButtonReceivers(
            PackageManager pm, String packageName, ArrayList
            audioHandlers) {
        // An empty or null packageName leaves the intent unrestricted, so receivers from all
        // packages are queried.
        Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        ArrayList buttonReceivers = new ArrayList();
        List mediaButtonReceivers;
        // A null PackageManager yields an empty result, and filtering an empty list changes
        // nothing in audioHandlers.
        if (pm != null) {
            mediaButtonReceivers = pm.queryBroadcastReceivers(intent, 0);
        } else {
            mediaButtonReceivers = null;
        }
        if (mediaButtonReceivers != null) {
            buttonReceivers.addAll(mediaButtonReceivers);
        }
        retainMatchingPackages(buttonReceivers, audioHandlers);
        return buttonReceivers;
    }


    /**
     * Unlike the media-button query, a null audioHandlers here returns every matching browser
     * service unfiltered.
     */
    public static ArrayList queryBrowserServices(PackageManager pm, String packageName, ArrayList audioHandlers) {
        ArrayList browserServices;
        Intent intent = new Intent(MediaBrowserService.SERVICE_INTERFACE);
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        browserServices = new ArrayList();
        List resolveInfoList;
        if (pm != null) {
            resolveInfoList = pm.queryIntentServices(intent, 0);
        } else {
            resolveInfoList = null;
        }
        if (resolveInfoList != null) {
            browserServices.addAll(resolveInfoList);
        }
        if (audioHandlers != null) {
            retainMatchingPackages(browserServices, audioHandlers);
        }
        return browserServices;
    }


    /**
     * Clamps alpha to 0..1, replaces the alpha byte and keeps the RGB bits. Example: 0xFF336699 at
     * 0.5 gives (int) 127.5 = 127 = 0x7F, so the result is 0x7F336699.
     */
    public static int withAlpha(int color, float alpha) {
        if (alpha < 0) alpha = 0;
        if (alpha > 1) alpha = 1;
        return ((int) (alpha * 255) << 24) | (color & 0xFFFFFF);
    }


    /**
     * Keeps hue and saturation and sets brightness to value (expected 0..1). HSVToColor without an
     * alpha argument returns an opaque color, so any alpha in the input is lost.
     */
    public static int withHsvValue(int color, float value) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = value;
        return Color.HSVToColor(hsv);
    }


    public static Drawable createGradientDrawable(float radius, int[] colors, GradientDrawable.Orientation orientation) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setOrientation(orientation);
        gradientDrawable.setColors(colors);
        return gradientDrawable;
    }

    /**
     * Keeps only the target entries whose package also appears in from, and both lists are
     * mutated. Each match consumes one entry of from. Example: target [A, A, B] and
     * from [A] end as target [A] and from [].
     */
    public static void retainMatchingPackages(ArrayList target, ArrayList from) {
        Iterator i = target.iterator();
        // The labeled continue keeps the current target entry and moves to the next one; reaching
        // the removal below means no package in from matched.
        out:
        while (i.hasNext()) {
            ResolveInfo info = (ResolveInfo) i.next();
            String packageName = resolvePackageName(info);
            Iterator j = from.iterator();
            while (j.hasNext()) {
                ResolveInfo fromInfo = (ResolveInfo) j.next();
                // Packages are compared through resolvePackageName, which turns a missing package
                // into "", so two entries without a package also match each other.
                if (objectsEqual(resolvePackageName(fromInfo), packageName)) {
                    j.remove();
                    continue out;
                }
            }
            i.remove();
        }
    }

    /**
     * Colors come from ThemeApplier's current theme; both buttons use the accent color and get
     * separately loaded background drawables.
     */
    public static CommonDialog.Params createDialogConfig(Context context) {
        CommonDialog.Params config = CommonDialog.Params.create(context);
        config.background = ThemeApplier.getInstance().createDialogBackground(context);
        config.titleColor = ThemeApplier.getInstance().getDialogTitleColor(context);
        config.titleBold = false;
        config.typeface = Typeface.DEFAULT;
        config.cancelable = true;
        config.messageColor = ThemeApplier.getInstance().getDialogMsgColor(context);
        config.titleTextSize = context.getResources().getDimensionPixelSize(DimenIds.dialogTitleTextSize);
        config.messageTextSize = context.getResources().getDimensionPixelSize(DimenIds.dialogMessageTextSize);
        config.buttonTextSize = context.getResources().getDimensionPixelSize(DimenIds.dialogButtonTextSize);
        config.positiveButtonColor = config.negativeButtonColor = ThemeApplier.getInstance().getTheme().getAccentColor();
        config.positiveButtonBackground = ResourcesCompat.getDrawable(context.getResources(), DrawableIds.dialogButtonBackground, null);
        config.negativeButtonBackground = ResourcesCompat.getDrawable(context.getResources(), DrawableIds.dialogButtonBackground, null);
        return config;
    }
    /**
     * The intent opens ActivityWelcome as a launcher entry with hideEnterAd set.
     * FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent that has the same
     * request code and an equal intent.
     */
    public static PendingIntent createLauncherIntent(Context context) {
        int code = PendingIntentHelper.nextRequestCode();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.putExtra("hideEnterAd", true);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(context, ActivityWelcome.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
                Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        return PendingIntent.getActivity(context, code, intent, PendingIntentHelper.adjustFlags(PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * The intent opens EqualizerActivity with intentToMaxVolume set. CLEAR_TOP brings an existing
     * instance forward and finishes the activities above it.
     */
    public static PendingIntent createVolumeIntent(Context context) {
        int code = PendingIntentHelper.nextRequestCode();
        Intent intent = new Intent();
        intent.putExtra("intentToMaxVolume", true);
        intent.setComponent(new ComponentName(context.getPackageName(), EqualizerActivity.class.getName()));
        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
                Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(context, code, intent, PendingIntentHelper.adjustFlags(PendingIntent.FLAG_UPDATE_CURRENT));
    }
    /**
     * Returns null when no player is saved, the package is not installed, or loading the icon
     * throws. A cached icon is used first, and a freshly loaded one is cached for later calls.
     */
    public static Drawable getCurrentMusicPlayerIcon() {
        String player = EqualizerPreference.getInstance().getCustomMusicPlayer();

        Drawable icon = null;

        if (!TextUtils.isEmpty(player) && AdAvailability.isAppInstalled(AppContext.getInstance().getContext(), player)) {
            icon = getCachedIcon(player);
            if (icon == null) {
                try {
                    PackageManager packageManager = AppContext.getInstance().getContext().getPackageManager();
                    ApplicationInfo app = packageManager.getApplicationInfo(player, 0);
                    icon = app.loadIcon(AppContext.getInstance().getContext().getPackageManager());
                    cacheIcon(player, icon);
                } catch (Exception e) {

                }
            }
        }

        return icon;
    }

    /**
     * Returns null both before the cache exists and for a package that was never cached.
     */
    public static Drawable getCachedIcon(String packageName) {
        if (iconCache == null) {
            return null;
        }
        return (Drawable) iconCache.get(packageName);
    }

    /**
     * The order of entries is: the specially checked package first, then music-category
     * activities, then media-search handlers, media-button receivers and browser services. Each of
     * the last three is limited to packages that also open audio. Every retainMatchingPackages call
     * consumes matched entries from musicFilterInfo, so reordering these calls changes the result.
     * On an exception, whatever was collected so far is returned.
     */
    public static List getMusicPlayerList(Activity activity) {

        List<MusicPlayerEntity> dataList = new ArrayList<>();
        try {
            // Created here, so the icons stored below have a place to go.
            if (iconCache == null) {
                iconCache = new HashMap<>();
            }
            PackageManager packageManager = activity.getPackageManager();
            try {
                // 检查 Pandora 是否已安装
                PackageInfo info = packageManager.getPackageInfo("com.pandora.android", PackageManager.GET_ACTIVITIES);
                // One package is looked up directly and added first, but only while its
                // application is enabled. A lookup failure such as a missing package is logged,
                // and the list is still built.
                if (info != null && info.applicationInfo != null &&
                        info.applicationInfo.enabled) {
                    CharSequence appName = packageManager.getApplicationLabel(info.applicationInfo);
                    if (TextUtils.isEmpty(appName)) {
                        // Falls back to a fixed name when the app has no label.
                        appName = "Pandora";
                    }
                    MusicPlayerEntity pandora = new MusicPlayerEntity("com.pandora.android", appName.toString());
                    dataList.add(pandora);

                    // Each package's icon is loaded only once per process; later calls reuse it.
                    if (!iconCache.containsKey("com.pandora.android")) {
                        iconCache.put("com.pandora.android", info.applicationInfo.loadIcon(packageManager));
                    }
                }
            } catch (Exception e) {
                DebugFlags.log("getMusicPlayerList", "e1: " + e);
            }
            // Music-category launcher activities are added without any audio filter.
            ArrayList musicInfo = new ArrayList();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(android.content.Intent.CATEGORY_APP_MUSIC);
            musicInfo.addAll(packageManager.queryIntentActivities(intent, 0));
            Intent intent2 = new Intent(Intent.ACTION_VIEW);
            intent2.setDataAndType(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "audio/*");
            List musicFilter = packageManager.queryIntentActivities(intent2, 0);
            // musicFilterInfo lists the activities that can view audio content; it is the
            // reference set that each later filter consumes.
            ArrayList musicFilterInfo = new ArrayList(musicFilter);
            List mediaSearch = packageManager.queryIntentActivities(new Intent("android.intent.action.MEDIA_SEARCH"), 0);
            ArrayList mediaSearchInfo = new ArrayList(mediaSearch);
            // Example: media search [A, C] against musicFilter [A, B] leaves search [A] and
            // musicFilter [B], so a media-button receiver from A is dropped in the next step.
            retainMatchingPackages(mediaSearchInfo, musicFilterInfo);

            musicInfo.addAll(mediaSearchInfo);
            // A null package queries all packages; a receiver survives only if its package still
            // remains in musicFilterInfo.
            musicInfo.addAll(queryMediaButtonReceivers(packageManager, null, musicFilterInfo));
            musicInfo.addAll(queryBrowserServices(packageManager, null, musicFilterInfo));
            Iterator iter = musicInfo.iterator();
            while (iter.hasNext()) {
                ResolveInfo info = (ResolveInfo) iter.next();
                String packageName = MusicPlayerUtils.resolvePackageName(info);
                MusicPlayerEntity playerInfo = new MusicPlayerEntity(packageName, info.loadLabel(packageManager).toString());
                // One package is excluded by name. contains uses MusicPlayerEntity.equals, and the
                // first entry for a player wins, so the earlier sources take precedence.
                if (!"com.alibaba.android.rimet".equals(packageName) && !dataList.contains(playerInfo)) {
                    dataList.add(playerInfo);
                    if (!iconCache.containsKey(packageName)) {
                        iconCache.put(packageName, info.loadIcon(packageManager));
                    }
                }
            }
        } catch (Exception e1) {
            DebugFlags.logException("getMusicPlayerList", e1);
        }
        return dataList;
    }

    /**
     * Checks resolvePackageName first, then activityInfo, which also covers broadcast receivers,
     * then serviceInfo. It never returns null: a null info or no package at all yields "".
     */
    public static String resolvePackageName(ResolveInfo info) {
        if (info == null) {
            return "";
        }
        String packageName = info.resolvePackageName;
        if (TextUtils.isEmpty(packageName)) {
            if (info.activityInfo != null) {
                packageName = info.activityInfo.packageName;
            }
        }
        if (TextUtils.isEmpty(packageName)) {
            if (info.serviceInfo != null) {
                packageName = info.serviceInfo.packageName;
            }
        }
        return packageName != null ? packageName : "";
    }
    /**
     * Creates the map if needed and overwrites any icon already stored for the package.
     */
    public static void cacheIcon(String pkName, Drawable drawable) {
        if (iconCache == null) {
            iconCache = new HashMap();
        }
        iconCache.put(pkName, drawable);
    }

    /**
     * Maps a package name to its icon. It is created by the first getMusicPlayerList or cacheIcon
     * call.
     */
    private static Map iconCache;

    /**
     * Checks for a system feature flag; a null context returns false.
     */
    public static boolean isArcDevice(Context context) {
        if (context != null) {
            return context.getPackageManager().hasSystemFeature("org.chromium.arc.device_management");
        } else {
            return false;
        }
    }

    public static boolean hasNotificationSettings(Activity activity) {
        try {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            // True when any activity can handle the notification-listener settings intent; a
            // failure returns false.
            return intent.resolveActivity(activity.getPackageManager()) != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isNotificationListenerEnabled(Context context) {
        // True only when this app's own package is among the enabled notification listeners.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    public static boolean isLargeScreen(Context context) {
        // Size constants are ordered, so both large and xlarge layouts pass. Example: a normal
        // layout (2) is below large (3) and returns false.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Builds a new list on each call, with the visualizer widget first and the volume widget
     * second.
     */
    public static List getWidgetList() {
        List infos = new ArrayList();

        infos.add(new WidgetEntity(WidgetVisualizer2x2.class, StringIds.widgetVisualizerName,
                DrawableIds.widgetVisualizerPreview));

        infos.add(new WidgetEntity(WidgetVolume2x2.class, StringIds.widgetVolumeName,
                DrawableIds.widgetVolumePreview));
        return infos;
    }
    public static boolean objectsEqual(Object a, Object b) {
        // Null-safe equality: two nulls are equal, and null never equals a non-null value.
        return (a == null) ? (b == null) : a.equals(b);
    }

    public static void openNotificationAccessSettings(Activity activity, int requestCode) {
        try {
            // From Android R on, this tries the detail page for this app's listener service and
            // returns only if that page resolves and starts. Any other outcome falls through to
            // the general list below.
            if (DeviceCheck.isSdkAtLeast(Build.VERSION_CODES.R)) {
                Intent startIntent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_DETAIL_SETTINGS);
                ComponentName componentName = new ComponentName(activity.getPackageName(), EqualizerRemoteService.class.getName());
                // The component is passed in flattened package/class form, both as the listener
                // extra and as the settings fragment argument key.
                String flatComponent = componentName.flattenToString();
                startIntent.putExtra(Settings.EXTRA_NOTIFICATION_LISTENER_COMPONENT_NAME, flatComponent);
                Bundle bundle = new Bundle();
                bundle.putString(":settings:fragment_args_key", flatComponent);
                startIntent.putExtra(":settings:fragment_args_key", flatComponent);
                startIntent.putExtra(":settings:show_fragment_args", bundle);
                if (startIntent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivityForResult(startIntent, requestCode);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            // The general listener-settings list is opened only if some activity handles it. Both
            // this page and the detail page report back under requestCode.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivityForResult(intent, requestCode);
            }
            // The guide activity is started even when the settings list could not be resolved.
            ActivityNotificationAccessGide.start(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns false on any failure, including the ActivityNotFoundException thrown when neither
     * route finds an activity and any exception from startActivity.
     */
    public static boolean launchApp(Context context, String pkgName) {
        try {
            // 无论如何都要获取启动Intent
            PackageManager pm = context.getPackageManager();
            Intent intent = pm.getLaunchIntentForPackage(pkgName);
            if (intent != null) {
                context.startActivity(intent);
                return true;
            }
            // 无法获取时，手动构造
            Intent i = new Intent(Intent.ACTION_MAIN, null);
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            i.setPackage(pkgName);
            ResolveInfo resolveInfo = pm.resolveActivity(i, 0);
            if (resolveInfo != null && resolveInfo.activityInfo != null) {
                ActivityInfo activity = resolveInfo.activityInfo;
                intent = new Intent();
                intent.setComponent(new ComponentName(activity.packageName, activity.name));
                context.startActivity(intent);
                return true;
            }
            throw new ActivityNotFoundException();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The thumb gets thumbColor in both states, so only the track changes with checked:
     * trackColor when checked, trackDisabledColor otherwise. The checked state must come first,
     * because the empty state set matches everything.
     */
    public static void tintSwitch(SwitchCompat switchCompat, int thumbColor, int trackColor, int trackDisabledColor) {
        Drawable drawable = switchCompat.getThumbDrawable();
        // 选中状态和普通状态
        int[][] states = {{android.R.attr.state_checked}, new int[]{}};
        // 设置颜色
        int[] colors = {thumbColor, thumbColor};
        ColorStateList stateList = new ColorStateList(states, colors);
        // Tinting uses the drawable instance that getThumbDrawable returns; the track below is
        // handled the same way.
        DrawableCompat.setTintList(drawable, stateList);

        drawable = switchCompat.getTrackDrawable();
        states = new int[][]{{android.R.attr.state_checked}, new int[]{}};
        colors = new int[]{trackColor, trackDisabledColor};
        stateList = new ColorStateList(states, colors);
        DrawableCompat.setTintList(drawable, stateList);
    }
}

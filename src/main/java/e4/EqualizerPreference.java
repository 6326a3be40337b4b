/*
 * Gives typed getters and setters over the preference store named "equalizer_preference". Each
 * accessor pairs one key constant with a fixed default. getInstance creates the store once and
 * then stamps an install version. isInstallVersionOld reads that version, and
 * isShowFirstLaunchGuide uses it to tell installs stamped before 206 from newer ones. Reading an
 * absent key returns the default written here, so changing a default changes behavior for every
 * user who never wrote that key. Key strings are what is persisted, so renaming one orphans values
 * that are already stored.
 */
package e4;

import g7.PreferenceStore;

public class EqualizerPreference extends PreferenceStore {
    private static EqualizerPreference instance;

    // 通知访问启动计数
    private static final String PREFERENCE_NOTIFICATION_ACCESS_START_COUNT = "preference_notification_access_start_count";

    // 是否使用预设的边沿位置
    private static final String PREFERENCE_USE_PRESET_EDGE = "preference_use_preset_edge";

    // 预设边沿位置
    private static final String PREFERENCE_PRESET_EDGE_POSITION = "preference_preset_edge_position";

    // 首次允许相关权限
    private static final String PREFERENCE_FIRST_PERMISSIONS = "preference_first_permissions";

    // 通知访问开关尝试计数
    private static final String PREFERENCE_NOTIFICATION_ACCESS_TRY_COUNT = "preference_notification_access_try_count";

    // 是否首次点击设置音量最大
    private static final String PREFERENCE_FIRST_CLICK_MAX_VOLUME = "preference_first_click_max_volume";

    // 是否显示录制权限对话框
    private static final String PREFERENCE_SHOW_RECORD_PERMISSION_DIALOG = "preference_show_record_permission_dialog";

    /**
     * Read by isRotateEnabled with default true, and written by setRotateOrientation, whose
     * parameter is named clockwise.
     */
    private static final String PREFERENCE_ROTATE_ORIENTATION = "preference_rotate_orientation";

    // 是否启用灯光效果
    private static final String PREFERENCE_LIGHTING_ENABLE = "preference_lighting_enable";

    // 运行速度
    private static final String PREFERENCE_RUN_SPEED = "preference_run_speed";

    /**
     * Read by isAllowedApps with default false.
     */
    private static final String PREFERENCE_ALLOWED_APPS = "preference_allowed_apps";

    // 转动角度速度
    private static final String PREFERENCE_DEGREES_SPEED = "preference_degrees_speed";

    /**
     * Read by isUnlinkRadiusEnabled with default false.
     */
    private static final String PREFERENCE_UNLINK_RADIUS = "preference_unlink_radius";

    /**
     * Read by isEdgeLightingWhilePlaying with default true.
     */
    private static final String PREFERENCE_EDGE_LIGHTING_WHILE_PLAYING = "preference_edge_lighting_while_playing";

    // 通知样式
    private static final String PREFERENCE_NOTIFY_STYLE = "preference_notify_style";

    // 震动设置
    private static final String PREFERENCE_VIBRATION_SETTING = "preference_vibration_setting";

    // 自定义音乐播放器
    private static final String PREFERENCE_CUSTOM_MUSIC_PLAYER = "preference_custom_music_player";

    // 上次播放的音乐源
    private static final String PREFERENCE_LAST_SOURCE_MUSIC_PLAY = "preference_last_source_music_play";

    // 是否显示保活点
    private static final String PREFERENCE_SHOW_KEEP_ALIVE_DOT = "preference_show_keep_alive_dot";

    // 安装版本号
    private static final String PREFERENCE_INSTALL_VERSION = "preference_install_version";

    // 首次启动向导
    private static final String PREFERENCE_SHOW_FIRST_LAUNCH_GUIDE = "preference_show_first_launch_guide";

    // Launch count, counted up to 3 by ActivityWelcome
    private static final String PREFERENCE_LAUNCH_COUNT = "preference_launch_count";

    /**
     * Every key in this class lives in this one named store.
     */
    private EqualizerPreference() {
        super("equalizer_preference");
    }

    public boolean isLightingEnabled() {
        // Lighting counts as on until it is explicitly disabled.
        return getBoolean(PREFERENCE_LIGHTING_ENABLE, true);
    }

    public int getNotificationAccessStartCount() {
        return getInt(PREFERENCE_NOTIFICATION_ACCESS_START_COUNT, 0);
    }

    public int getNotificationAccessTryCount() {
        return getInt(PREFERENCE_NOTIFICATION_ACCESS_TRY_COUNT, 0);
    }

    public int getNotifyStyle() {
        return getInt(PREFERENCE_NOTIFY_STYLE, 0);
    }

    public int getPresetEdgePosition() {
        return getInt(PREFERENCE_PRESET_EDGE_POSITION, 0);
    }

    public boolean isRotateEnabled() {
        return getBoolean(PREFERENCE_ROTATE_ORIENTATION, true);
    }

    public float getRunSpeed() {
        // Run speed defaults to 0.3 when unset; the degrees speed key uses its own default of
        // 0.34.
        return getFloat(PREFERENCE_RUN_SPEED, 0.3f);
    }

    public boolean isShowKeepAliveDot() {
        return getBoolean(PREFERENCE_SHOW_KEEP_ALIVE_DOT, true);
    }

    public boolean isUnlinkRadiusEnabled() {
        return getBoolean(PREFERENCE_UNLINK_RADIUS, false);
    }

    public boolean isUsePresetEdge() {
        return getBoolean(PREFERENCE_USE_PRESET_EDGE, false);
    }

    public int getVibrationSetting() {
        // Vibration setting defaults to 1 rather than 0.
        return getInt(PREFERENCE_VIBRATION_SETTING, 1);
    }

    public boolean isFirstClickMaxVolume() {
        return getBoolean(PREFERENCE_FIRST_CLICK_MAX_VOLUME, true);
    }

    public boolean isFirstPermissions() {
        return getBoolean(PREFERENCE_FIRST_PERMISSIONS, true);
    }

    public boolean isShowFirstLaunchGuide() {
        // When the key was never written, the default depends on the install stamp. Example: an
        // upgrade stamped 205 counts as old, so the guide defaults to hidden; a fresh install
        // stamped 206 defaults to shown.
        return getBoolean(PREFERENCE_SHOW_FIRST_LAUNCH_GUIDE, !isInstallVersionOld());
    }

    public boolean isInstallVersionOld() {
        // Using 206 as the fallback makes a missing stamp count as a new install.
        return getInt(PREFERENCE_INSTALL_VERSION, 206) < 206;
    }

    public void resetNotificationAccessTryCount() {
        // Removing the key, rather than writing 0, makes the getter fall back to its default of 0.
        remove(PREFERENCE_NOTIFICATION_ACCESS_TRY_COUNT);
    }

    public void setAllowedApps(boolean allowed) {
        putBoolean(PREFERENCE_ALLOWED_APPS, allowed);
    }

    public void setCustomMusicPlayer(String player) {
        putString(PREFERENCE_CUSTOM_MUSIC_PLAYER, player);
    }

    public void setDegreesSpeed(float speed) {
        putFloat(PREFERENCE_DEGREES_SPEED, speed);
    }

    public void setEdgeLightingWhilePlaying(boolean whilePlaying) {
        putBoolean(PREFERENCE_EDGE_LIGHTING_WHILE_PLAYING, whilePlaying);
    }

    public void setFirstClickMaxVolume(boolean clicked) {
        putBoolean(PREFERENCE_FIRST_CLICK_MAX_VOLUME, clicked);
    }

    public void setFirstPermissions(boolean first) {
        putBoolean(PREFERENCE_FIRST_PERMISSIONS, first);
    }

    public void setLastSourceMusicPlay(String source) {
        putString(PREFERENCE_LAST_SOURCE_MUSIC_PLAY, source);
    }

    public void setLightingEnable(boolean enabled) {
        putBoolean(PREFERENCE_LIGHTING_ENABLE, enabled);
    }

    public void setNotificationAccessStartCount(int count) {
        putInt(PREFERENCE_NOTIFICATION_ACCESS_START_COUNT, count);
    }

    public void setNotificationAccessTryCount(int count) {
        putInt(PREFERENCE_NOTIFICATION_ACCESS_TRY_COUNT, count);
    }

    public void setNotifyStyle(int style) {
        putInt(PREFERENCE_NOTIFY_STYLE, style);
    }

    public void setPresetEdgePosition(int position) {
        putInt(PREFERENCE_PRESET_EDGE_POSITION, position);
    }

    public boolean isAllowedApps() {
        return getBoolean(PREFERENCE_ALLOWED_APPS, false);
    }

    public void setRotateOrientation(boolean clockwise) {
        putBoolean(PREFERENCE_ROTATE_ORIENTATION, clockwise);
    }

    public String getCustomMusicPlayer() {
        // Null means no player has been chosen.
        return getString(PREFERENCE_CUSTOM_MUSIC_PLAYER, null);
    }

    public void setRunSpeed(float speed) {
        putFloat(PREFERENCE_RUN_SPEED, speed);
    }

    public void setShowFirstLaunchGuide(boolean show) {
        putBoolean(PREFERENCE_SHOW_FIRST_LAUNCH_GUIDE, show);
    }

    public void setShowKeepAliveDot(boolean show) {
        putBoolean(PREFERENCE_SHOW_KEEP_ALIVE_DOT, show);
    }

    public float getDegreesSpeed() {
        // Degrees speed defaults to 0.34 when unset.
        return getFloat(PREFERENCE_DEGREES_SPEED, 0.34f);
    }

    public void setShowRecordPermissionDialog(boolean show) {
        putBoolean(PREFERENCE_SHOW_RECORD_PERMISSION_DIALOG, show);
    }

    public boolean isEdgeLightingWhilePlaying() {
        return getBoolean(PREFERENCE_EDGE_LIGHTING_WHILE_PLAYING, true);
    }

    public void setUnlinkRadius(boolean unlink) {
        putBoolean(PREFERENCE_UNLINK_RADIUS, unlink);
    }

    public void setUsePresetEdge(boolean use) {
        putBoolean(PREFERENCE_USE_PRESET_EDGE, use);
    }

    public void setVibrationSetting(int setting) {
        putInt(PREFERENCE_VIBRATION_SETTING, setting);
    }

    public boolean isShowRecordPermissionDialog() {
        return getBoolean(PREFERENCE_SHOW_RECORD_PERMISSION_DIALOG, true);
    }

    public String getLastSourceMusicPlay() {
        // Null until a source has been stored.
        return getString(PREFERENCE_LAST_SOURCE_MUSIC_PLAY, null);
    }

    public int getLaunchCount() {
        return getInt(PREFERENCE_LAUNCH_COUNT, 0);
    }

    public void setLaunchCount(int count) {
        putInt(PREFERENCE_LAUNCH_COUNT, count);
    }

    /**
     * The first caller creates the instance and stamps the install version inside the lock, so
     * stamping happens once per process.
     */
    public static EqualizerPreference getInstance() {
        if (instance == null) {
            synchronized (EqualizerPreference.class) {
                if (instance == null) {
                    instance = new EqualizerPreference();
                    instance.initInstallVersion();
                }
            }
        }
        return instance;
    }

    private void initInstallVersion() {
        // Runs only when no version is stored, so an existing stamp is never overwritten.
        if (!contains(PREFERENCE_INSTALL_VERSION)) {
            // 更新逻辑
            boolean isOldVersion = contains(PREFERENCE_FIRST_PERMISSIONS);
            // Example: an install that already holds preference_first_permissions is stamped 205,
            // and isInstallVersionOld then returns true; a store without that key is stamped 206.
            int version = isOldVersion ? 205 : 206;
            putInt(PREFERENCE_INSTALL_VERSION, version);
        }
    }
}

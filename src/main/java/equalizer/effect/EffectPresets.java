/*
 * Supplies built-in equalizer presets as name-key arrays and band-level tables, building a new
 * array on each call. Each table row holds a StringIds2 id at index 0 followed by the band values,
 * 10 per row (length 11) or 5 per row (length 6). By label order, name list A lines up with the
 * 10-band A table, list B with the 5-band A table, and list C with the 10-band B table. Blues
 * variants have one entry, and the "no preset" variants return zero-length arrays.
 */
package equalizer.effect;

import app.res.StringIds2;

/**
 * Declared abstract and holding only static methods, so callers use it without creating an
 * instance.
 */
public abstract class EffectPresets {

    /**
     * 预设字符串名字 方案A
     *
     * @return 返回字符串索引数组
     */
    public static String[] getPresetNamesA() {
        // Built with new on every call, so a caller that changes the returned array does not
        // affect later callers.
        String[] presetNames = new String[]{
                "zenlelor_effect_user_defined",  // 自定义
                "effect_Normal",    // 正常
                "effect_bass",      // 低音
                "effect_mids",      // 中音
                "effect_treble",    // 高音
                "effect_bass_and_treble",   // 高低音
                "effect_full_bass", // 大低音
                "effect_full_mids", // 大中音
                "effect_full_treble",       // 大高音
                "effect_reduced_bass",      // 少低音
                "effect_redued_mids",       // 少中音
                "effect_reduced_treble",    // 少高音
                "effect_no_bass",   // 无低音
                "effect_no_mids",   // 无中音
                "effect_no_treble",         // 无高音
                "effect_classic",           // 古典
                "effect_Dance",     // 舞曲
                "effect_live",      // 现场
                "effect_speaker",   // 扬声器
                "effect_Pop",       // 流行
                "effect_Rock",      // 摇滚
                "effect_soft",      // 柔和
                "effect_techno"     // 科技
        };
        return presetNames;
    }

    /**
     * 预设字符串名字 方案B
     *
     * @return 返回字符串索引数组
     */
    public static String[] getPresetNamesB() {
        String[] presetNames = new String[]{
                "zenlelor_effect_user_defined",  // 自定义
                "effect_Normal",    // 正常
                "effect_dims",
                "effect_mids",      // 中音
                "effect_treble",    // 高音
                "effect_bass_and_treble",   // 高低音
                "effect_Classical", // 古典
                "effect_Dance",     // 舞曲
                "effect_Straightness",       // 直率
                "effect_Folk",      // 民间
                "effect_metal",     // 金属
                "effect_hop",       // 跳跃
                "effect_Jazz",      // 爵士
                "effect_Bass_Boost", // 低音增强
                "effect_Rock",      // 摇滚
                "effect_Electronic",// 电子
                "effect_Lounge",    // 休息室
                "effect_live",      // 现场
                "effect_speaker",   // 扬声器
                "effect_Pop",       // 流行
                "effect_Latin",     // 拉丁
                "effect_soft",      // 柔和
                "effect_techno"     // 科技
        };
        return presetNames;
    }


    /**
     * Blues 预设字符串名字
     *
     * @return 返回字符串索引数组
     */
    public static String[] getBluesPresetName() {
        return new String[]{"effect_Blues"};
    }

    /**
     * 无预设字符串名字
     *
     * @return 返回字符串索引数组
     */
    public static String[] getNoPresetNames() {
        return new String[0];
    }

    /**
     * 无预设
     *
     * @return 返回空数组
     */
    public static int[][] getNoPresets() {
        return new int[0][];
    }


    /**
     * 预设字符名称索引 方案C
     *
     * @return 返回字符索引数组
     */
    public static String[] getPresetNamesC() {
        String[] presetNames = new String[]{
                "effect_Gather",    // 聚集
                "effect_Rap",       // 饶舌/嘻哈
                "effect_Enhance",   // 加强
                "effect_ACG",       // 二次元
                "effect_Slow",      // 慢歌
                "effect_Flow_Bass",
                "effect_Electronic_Bass",   // 电子低音
                "effect_DJ",        // DJ
                "effect_Live",      // 现场
                "effect_Vocals",    // 人声
                "effect_Country"    // 乡村
        };
        return presetNames;
    }



    /**
     * 预设字符名称索引. 10个频段 方案A
     *
     * @return 返回字符索引
     */
    public static int[][] getPresets10BandA() {
        int[][] presets = new int[][]{
                new int[]{StringIds2.USER_DEFINED, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
                new int[]{StringIds2.NORMAL, 200, 0, 0, 0, 0, 0, 0, 0, -100, 100},
                new int[]{StringIds2.BASS, 600, 600, 450, 230, 70, -300, -240, -150, -150, -150}, // 低音
                new int[]{StringIds2.MIDS, -150, -150, -60, 110, 300, 600, 400, 90, -10, -150}, // 中音
                new int[]{StringIds2.TREBLE, -150, -150, -150, -150, -210, -280, -60, 310, 450, 600}, // 高音
                new int[]{StringIds2.BASS_AND_TREBLE, 600, 600, 450, 150, -20, -300, -120, 170, 400, 600}, // 高低音
                new int[]{StringIds2.FULL_BASS, 1000, 1000, 800, 430, 50, -600, -540, -440, -400, -300}, // 大低音
                new int[]{StringIds2.FULL_MIDS, -300, -300, -120, 220, 510, 980, 680, 180, -10, -300}, // 大中音
                new int[]{StringIds2.FULL_TREBLE, -300, -300, -350, -450, -510, -570, -180, 470, 680, 1000}, // 大高音
                new int[]{StringIds2.REDUCED_BASS, -1000, -1000, -800, -440, -280, 0, 0, 0, 0, 0},
                new int[]{StringIds2.REDUCED_MIDS, 0, 0, -160, -460, -660, -1000, -780, -430, -260, 0},
                new int[]{StringIds2.REDUCED_TREBLE, 0, 0, 0, 0, 0, -10, -180, -470, -680, -1000},
                new int[]{StringIds2.NO_BASS, -1500, -1500, -1280, -880, -550, 0, 0, 0, 0, 0}, // 无低音
                new int[]{StringIds2.NO_MIDS, 0, 0, -330, -910, -1130, -1500, -1260, -860, -520, 0}, // 无中音
                new int[]{StringIds2.NO_TREBLE, 0, 0, 0, 0, 0, -30, -360, -920, -1200, -1500}, // 无高音
                new int[]{StringIds2.CLASSIC, 0, 0, 0, 0, 0, -10, -120, -300, -350, -410}, // 古典
                new int[]{StringIds2.DANCE, -580, 320, 210, 0, 0, -270, -200, -220, -60, 10}, // 舞曲
                new int[]{StringIds2.LIVE, -450, -380, 220, 220, 220, 220, 210, 150, 150, 150},
                new int[]{StringIds2.SPEAKER, -900, -890, -630, -140, 20, 300, 300, 300, 300, 300},
                new int[]{StringIds2.POP, 150, 450, 580, 300, 150, 0, 0, 0, 150, 300},
                new int[]{StringIds2.ROCK, 580, 320, 130, -300, -230, 230, 360, 580, 580, 580},
                new int[]{StringIds2.SOFT, 550, 250, 90, -260, -500, -1060, -1240, -1330, -1060, -670},
                new int[]{StringIds2.TECHNO, 580, 580, 280, -250, -170, -20, 250, 660, 700, 780},
        };
        return presets;
    }

    /**
     * Blues 预设. 10个频段
     *
     * @return 返回字符索引
     */
    public static int[][] getBluesPreset10Band() {
        int[][] presets = new int[][]{
                new int[]{StringIds2.BLUES, 0, 200, 300, 400, 600, 600, 400, 200, 100, 0}
        };
        return presets;
    }

    /**
     * 预设字符名称索引. 10个频段 方案B
     *
     * @return 返回字符索引
     */
    public static int[][] getPresets10BandB() {
        int[][] presets = new int[][]{
                new int[]{StringIds2.GATHER, 600, 600, 0, 0, 0, 0, 0, 0, 600, 600},
                new int[]{StringIds2.RAP, 500, 500, 400, 0, 200, 100, 300, 0, 300, 400},
                new int[]{StringIds2.ENHANCE, 700, 800, 900, 500, 0, 400, 1000, 900, 800, 800},
                new int[]{StringIds2.ACG, 400, 600, 300, 0, 0, 200, 500, 100, 100, 400},
                new int[]{StringIds2.SLOW, 500, 400, 200, 0, -200, 0, 300, 600, 700, 800},
                new int[]{StringIds2.FLOW_BASS, 200, 0, -400, -800, -800, -600, -600, -800, -400, -600},
                new int[]{StringIds2.ELECTRONIC_BASS, 1000, 500, -300, -500, -700, -800, -800, -700, -500, -300},
                new int[]{StringIds2.DJ, 0, 0, 500, 800, 0, 500, 200, 400, 100, 400},
                new int[]{StringIds2.LIVE_EXTENDED, 500, 500, 600, 0, -100, 0, 300, 400, 600, 500},
                new int[]{StringIds2.VOCALS, -200, -300, -300, 0, 100, 400, 300, 200, -100, -200},
                new int[]{StringIds2.COUNTRY, 500, 600, 200, -500, 100, 100, -500, 300, 800, 500},
        };
        return presets;
    }

    // 无预设
    public static int[][] getNoPresetBands() {
        return new int[0][];
    }

    /**
     * 预设字符名称索引. 5个频段. 方案A
     *
     * @return 返回字符索引
     */
    public static int[][] getPresets5BandA() {
        int[][] presets = new int[][]{
                new int[]{StringIds2.USER_DEFINED, 0, 0, 0, 0, 0},
                new int[]{StringIds2.NORMAL, 300, 0, 0, 0, 300},
                new int[]{StringIds2.DIMS, 600, 300, -300, -150, -150},
                new int[]{StringIds2.MIDS, -150, 100, 600, 100, -150}, // 中音
                new int[]{StringIds2.TREBLE, -150, -150, -300, 300, 600}, // 高音
                new int[]{StringIds2.BASS_AND_TREBLE, 600, 150, -300, 150, 600}, // 高低音
                new int[]{StringIds2.CLASSICAL, 500, 300, -200, 400, 400},
                new int[]{StringIds2.DANCE, 600, 0, 200, 400, 100},
                new int[]{StringIds2.STRAIGHTNESS, 0, 0, 0, 0, 0},
                new int[]{StringIds2.FOLK, 300, 0, 0, 200, -100},
                new int[]{StringIds2.METAL, 400, 100, 900, 300, 0},
                new int[]{StringIds2.HOP, 500, 300, 0, 100, 300},
                new int[]{StringIds2.JAZZ, 400, 200, -200, 200, 500},
                new int[]{StringIds2.BASS_BOOST, 600, 400, 100, 0, 0},
                new int[]{StringIds2.ROCK, 500, 300, -100, 300, 500},
                new int[]{StringIds2.ELECTRONIC, 500, 30, 0, 30, 500},
                new int[]{StringIds2.LOUNGE, 350, 50, -250, -210, 0},
                new int[]{StringIds2.LIVE, -380, 220, 220, 160, 150},
                new int[]{StringIds2.SPEAKER, -900, -150, 300, 300, 300},
                new int[]{StringIds2.POP, 430, 330, 20, 0, 260},
                new int[]{StringIds2.LATIN, 340, -250, 150, 540, 580},
                new int[]{StringIds2.SOFT, 270, -220, -970, -1300, -770},
                new int[]{StringIds2.TECHNO, 580, -250, -40, 670, 760},
        };
        return presets;
    }

    /**
     * Blues 预设. 5个频段
     *
     * @return 返回字符索引
     */
    public static int[][] getBluesPreset5Band() {
        int[][] presets = new int[][]{
                new int[]{StringIds2.BLUES, 200, 400, 600, 300, 0}
        };
        return presets;
    }

    /**
     * 预设字符名称索引. 5个频段. 方案B
     *
     * @return 返回字符索引
     */
    public static int[][] getPresets5BandB() {
        int[][] presets = new int[][]{
                new int[]{StringIds2.RAP, 500, 200, 200, 100, 400},
                new int[]{StringIds2.ENHANCE, 900, 500, 400, 900, 900},
                new int[]{StringIds2.ACG, 600, 0, 200, 100, 400},
                new int[]{StringIds2.SLOW, 400, 0, 0, 500, 800},
                new int[]{StringIds2.FLOW_BASS, 200, -800, -600, -800, -600},
                new int[]{StringIds2.ELECTRONIC_BASS, 700, -600, -800, -700, -400},
                new int[]{StringIds2.DJ, 0, 800, 500, 400, 400},
                new int[]{StringIds2.LIVE_EXTENDED, 500, 0, 0, 400, 500},
                new int[]{StringIds2.VOCALS, -300, 0, 400, 200, -200},
                new int[]{StringIds2.COUNTRY, 600, -500, 100, 200, 500},
        };
        return presets;
    }


}

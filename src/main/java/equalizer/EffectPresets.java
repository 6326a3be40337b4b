/*
 * Keeps a static table of 120 effect rows, each an id, a group number from 0 to 4 and a drawable
 * id, and turns it into DecorateItem objects and localized group titles. Each group's rows sit in
 * one contiguous run, so buildItems and getNames both detect a new group where a row's group
 * differs from the previous row's. buildItems also fills the shared groupStarts array that
 * getGroupStarts returns, so it must run before that getter yields anything but null. Four palette
 * tables of plain int rows sit alongside.
 */
package equalizer;

import android.content.Context;
import android.content.res.Resources;

import app.res.DrawableIds;
import app.res.StringIds2;

import decorate.DecorateItem;

import java.util.ArrayList;
import java.util.List;

public abstract class EffectPresets {

    /**
     * Each row starts with a number followed by two to five further ints. The leading numbers run
     * 8 to 15 here, 0 to 7 in darkPalettes, 16 to 23 in accentPalettes and 24 to 31 in
     * textPalettes, so the four tables cover 0 to 31 once each.
     */
    public static final int[][] lightPalettes = {
        {15, -447946, -11897862, -16716672},
        {10, -115661, -17294},
        {11, -9768449, -897553},
        {12, -12206345, -6684705, -48516},
        {13, -1900800, -750231, -182049},
        {8, -10486890, -13538561},
        {9, -8229633, -16723201, -704803},
        {14, -13303959, -2293919}
    };

    /**
     * The first row here and the last row of accentPalettes carry the same four trailing values.
     */
    public static final int[][] darkPalettes = {
        {7, -19394, -53185, -5750785, -12934913},
        {2, -13438260, -10950313, -879580, -55770},
        {3, -918728, -12726509},
        {4, -165633, -8960001},
        {5, -11796651, -358388},
        {0, -14326, -42193},
        {1, -16720129, -3334145},
        {6, -12167, -441357}
    };

    public static final int[][] accentPalettes = {
        {23, -91649, -2160129, -7196161},
        {18, -4447, -26831, -26831, -35490},
        {19, -17863, -14024822, -5570752, -13768966},
        {20, -27032, -24652, -47227, -9594113},
        {16, -3375873, -10683456, -3868304, -14568199},
        {17, -3461633, -15169793, -16711748},
        {21, -16522243, -10813462, -786544},
        {22, -19394, -53185, -5750785, -12934913}
    };

    public static final int[][] textPalettes = {
        {31, -6620449, -6760968, -268399, -82445, -8601861},
        {26, -12216577, -686136, -2960},
        {27, -34465, -679037, -4710145},
        {28, -14739, -9831301, -15740417, -10354742},
        {29, -19551, -13371451, -6166917, -370618},
        {24, -8061953, -12150273, -10992641},
        {25, -39327, -17584, -11272521},
        {30, -24787, -692, -6684885}
    };

    /**
     * Null until the first buildItems call; afterwards holds five table indexes, one per group
     * run, and is overwritten in place on each later call.
     */
    private static int[] groupStarts;
    /**
     * Row layout is {id, group, drawable}. Groups appear in order: 24 rows of group 0 (indexes 0
     * to 23), 42 of group 1 (24 to 65), 21 of group 2 (66 to 86), 15 of group 3 (87 to 101) and 18
     * of group 4 (102 to 119). Ids are not sorted within a group; row order decides item order in
     * buildItems.
     */
    private static final int[][] effectTable = {
        {1001, 0, DrawableIds.drawable192},
        {4021, 0, DrawableIds.drawable172},
        {4022, 0, DrawableIds.drawable177},
        {4001, 0, DrawableIds.drawable71},
        {4002, 0, DrawableIds.drawable76},
        {4006, 0, DrawableIds.drawable96},
        {4007, 0, DrawableIds.drawable101},
        {4008, 0, DrawableIds.drawable106},
        {4009, 0, DrawableIds.drawable111},
        {4003, 0, DrawableIds.drawable81},
        {4004, 0, DrawableIds.drawable86},
        {4005, 0, DrawableIds.drawable91},
        {4010, 0, DrawableIds.drawable116},
        {4011, 0, DrawableIds.drawable121},
        {4015, 0, DrawableIds.drawable142},
        {4016, 0, DrawableIds.drawable147},
        {4017, 0, DrawableIds.drawable152},
        {4018, 0, DrawableIds.drawable157},
        {4019, 0, DrawableIds.drawable162},
        {4020, 0, DrawableIds.drawable167},
        {4012, 0, DrawableIds.drawable126},
        {4013, 0, DrawableIds.drawable132},
        {4014, 0, DrawableIds.drawable137},
        {4023, 0, DrawableIds.drawable182},
        {3014, 1, DrawableIds.drawable107},
        {3015, 1, DrawableIds.drawable112},
        {3016, 1, DrawableIds.drawable117},
        {3017, 1, DrawableIds.drawable122},
        {2019, 1, DrawableIds.drawable27},
        {2020, 1, DrawableIds.drawable32},
        {2021, 1, DrawableIds.drawable37},
        {2006, 1, DrawableIds.drawable222},
        {2007, 1, DrawableIds.drawable227},
        {2008, 1, DrawableIds.drawable232},
        {2009, 1, DrawableIds.drawable237},
        {2010, 1, DrawableIds.drawable242},
        {2011, 1, DrawableIds.drawable247},
        {2012, 1, DrawableIds.drawable252},
        {2013, 1, DrawableIds.drawable257},
        {2001, 1, DrawableIds.drawable197},
        {2002, 1, DrawableIds.drawable202},
        {2003, 1, DrawableIds.drawable207},
        {2004, 1, DrawableIds.drawable212},
        {2005, 1, DrawableIds.drawable217},
        {2014, 1, DrawableIds.drawable2},
        {2015, 1, DrawableIds.drawable7},
        {2016, 1, DrawableIds.drawable12},
        {2017, 1, DrawableIds.drawable17},
        {2018, 1, DrawableIds.drawable22},
        {3001, 1, DrawableIds.drawable42},
        {3002, 1, DrawableIds.drawable47},
        {3003, 1, DrawableIds.drawable52},
        {3004, 1, DrawableIds.drawable57},
        {3005, 1, DrawableIds.drawable62},
        {3009, 1, DrawableIds.drawable82},
        {3010, 1, DrawableIds.drawable87},
        {3011, 1, DrawableIds.drawable92},
        {3012, 1, DrawableIds.drawable97},
        {3013, 1, DrawableIds.drawable102},
        {3018, 1, DrawableIds.drawable127},
        {3019, 1, DrawableIds.drawable133},
        {3020, 1, DrawableIds.drawable138},
        {3021, 1, DrawableIds.drawable143},
        {3006, 1, DrawableIds.drawable67},
        {3007, 1, DrawableIds.drawable72},
        {3008, 1, DrawableIds.drawable77},
        {1017, 2, DrawableIds.drawable228},
        {1018, 2, DrawableIds.drawable233},
        {1005, 2, DrawableIds.drawable168},
        {1006, 2, DrawableIds.drawable173},
        {1007, 2, DrawableIds.drawable178},
        {1008, 2, DrawableIds.drawable183},
        {1009, 2, DrawableIds.drawable188},
        {1010, 2, DrawableIds.drawable193},
        {1011, 2, DrawableIds.drawable198},
        {1012, 2, DrawableIds.drawable203},
        {1013, 2, DrawableIds.drawable208},
        {1014, 2, DrawableIds.drawable213},
        {1015, 2, DrawableIds.drawable218},
        {1016, 2, DrawableIds.drawable223},
        {1002, 2, DrawableIds.drawable153},
        {1003, 2, DrawableIds.drawable158},
        {1004, 2, DrawableIds.drawable163},
        {1019, 2, DrawableIds.drawable238},
        {1020, 2, DrawableIds.drawable243},
        {1021, 2, DrawableIds.drawable248},
        {4024, 2, DrawableIds.drawable187},
        {5012, 3, DrawableIds.drawable48},
        {5013, 3, DrawableIds.drawable53},
        {5014, 3, DrawableIds.drawable58},
        {5005, 3, DrawableIds.drawable13},
        {5006, 3, DrawableIds.drawable18},
        {5007, 3, DrawableIds.drawable23},
        {5008, 3, DrawableIds.drawable28},
        {5009, 3, DrawableIds.drawable33},
        {5010, 3, DrawableIds.drawable38},
        {5001, 3, DrawableIds.drawable253},
        {5002, 3, DrawableIds.drawable258},
        {5003, 3, DrawableIds.drawable3},
        {5004, 3, DrawableIds.drawable8},
        {5011, 3, DrawableIds.drawable43},
        {5015, 3, DrawableIds.drawable63},
        {6019, 4, DrawableIds.drawable134},
        {6020, 4, DrawableIds.drawable139},
        {6021, 4, DrawableIds.drawable144},
        {6022, 4, DrawableIds.drawable149},
        {6010, 4, DrawableIds.drawable88},
        {6011, 4, DrawableIds.drawable93},
        {6012, 4, DrawableIds.drawable98},
        {6013, 4, DrawableIds.drawable103},
        {6014, 4, DrawableIds.drawable108},
        {6006, 4, DrawableIds.drawable68},
        {6007, 4, DrawableIds.drawable73},
        {6008, 4, DrawableIds.drawable78},
        {6009, 4, DrawableIds.drawable83},
        {6015, 4, DrawableIds.drawable113},
        {6016, 4, DrawableIds.drawable118},
        {6017, 4, DrawableIds.drawable123},
        {6018, 4, DrawableIds.drawable128},
        {6023, 4, DrawableIds.drawable154}
    };

    /**
     * Maps a group number to its title string. Group 2 shares the default branch, so any number
     * outside 0 to 4 also gets the group 2 title instead of failing.
     */
    private static String loadName(Context context, int group) {
        Resources res;
        int id;
        switch (group) {
            case 1:
                res = context.getResources();
                id = StringIds2.effect_group_1;
                break;
            case 2:
            default:
                res = context.getResources();
                id = StringIds2.effect_group_2;
                break;
            case 3:
                res = context.getResources();
                id = StringIds2.effect_group_3;
                break;
            case 4:
                res = context.getResources();
                id = StringIds2.effect_group_4;
                break;
            case 0:
                res = context.getResources();
                id = StringIds2.effect_group_0;
                break;
        }
        return res.getString(id);
    }

    /**
     * Constant false; no table or state is consulted.
     */
    public static boolean isLocked() {
        return false;
    }

    public static DecorateItem[] buildItems() {
        // The array is allocated once and reused, so a caller already holding it from
        // getGroupStarts sees each rebuild.
        if (groupStarts == null) {
            groupStarts = new int[5];
        }

        DecorateItem[] items = new DecorateItem[effectTable.length];
        // Records the table index at which each group begins
        for (int i = 0, group = 0; i < effectTable.length; i++) {
            int[] entry = effectTable[i];
            // Row 0 always opens a run; later rows open one only when their group differs from the
            // row above. With the current table this writes {0, 24, 66, 87, 102}. A sixth run, for
            // example a group reappearing after another, would index past the five slots and throw
            // ArrayIndexOutOfBoundsException.
            if (i == 0) {
                groupStarts[group++] = 0;
            } else if (entry[1] != effectTable[i - 1][1]) {
                groupStarts[group++] = i;
            }
            // A fresh DecorateItem is built per row on every call, and items[i] matches
            // effectTable[i], so indexes from groupStarts address this array directly.
            items[i] = new DecorateItem(entry[0], entry[1], entry[2]);
        }

        return items;
    }

    /**
     * Linear scan over all rows that returns a new item built from the first row with this id, or
     * null when no row matches.
     */
    public static DecorateItem findItem(int id) {
        for (int i = 0; i < effectTable.length; i++) {
            if (effectTable[i][0] == id) {
                return new DecorateItem(id, effectTable[i][1], effectTable[i][2]);
            }
        }
        return null;
    }

    /**
     * Walks the same run boundaries as buildItems, so the list holds one title per run, here five
     * in group order 0 to 4, and entry k lines up with groupStarts[k]. It does not touch
     * groupStarts and works before buildItems has run.
     */
    public static List getNames(Context context) {
        List result = new ArrayList();

        for (int i = 0; i < effectTable.length; i++) {
            int[] entry = effectTable[i];
            String name;
            if (i == 0) {
                name = loadName(context, effectTable[0][1]);
                result.add(name);
            } else if (entry[1] != effectTable[i - 1][1]) {
                name = loadName(context, entry[1]);
                result.add(name);
            }
        }

        return result;
    }

    /**
     * Always the first table row, id 1001 in group 0, whether or not buildItems has run.
     */
    public static DecorateItem getDefaultItem() {
        return new DecorateItem(effectTable[0][0], effectTable[0][1], effectTable[0][2]);
    }

    /**
     * Returns the field itself, not a copy, and null if buildItems has never run.
     */
    public static int[] getGroupStarts() {
        return groupStarts;
    }

}

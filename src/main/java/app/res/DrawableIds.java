/*
 * Collects drawable ids as public static ints in two parts: numbered fields holding hex literals
 * fixed in source, then named fields copied from R.drawable. Java runs these initializers in
 * declaration order the first time the class is used, so every literal field is set before any
 * R-backed field. Callers read the fields directly and pass them on as plain ints; the class
 * itself does no lookup or checking.
 */
package app.res;

/**
 * Abstract and static-only, so it is used as DrawableIds.name and not instantiated directly;
 * because the fields are not final they are not compile-time constants, which keeps them out of
 * switch case labels and lets any code reassign one for all readers.
 */
public abstract class DrawableIds {

    
    /**
     * drawable1 is 0x7f0800ff, printed as 2131230975 in decimal; the literals all sit below
     * Integer.MAX_VALUE, so signed int comparison keeps their hex order.
     */
    public static int drawable1 = 0x7f0800ff;
    
    
    public static int drawable2 = 0x7f080190;
    
    
    public static int drawable3 = 0x7f0801c4;
    
    
    public static int drawable4 = 0x7f0802cc;
    
    
    public static int drawable5 = 0x7f080368;
    
    
    /**
     * Values do not rise with the suffix: drawable5 holds 0x7f080368 and drawable6 drops to
     * 0x7f080100, so sorting these fields by name does not sort them by value, and a numeric range
     * between two ids does not describe the list.
     */
    public static int drawable6 = 0x7f080100;
    
    
    public static int drawable7 = 0x7f080191;
    
    
    public static int drawable8 = 0x7f0801c5;
    
    
    public static int drawable9 = 0x7f0802cd;
    
    
    public static int drawable10 = 0x7f080373;
    
    
    /**
     * Fields five names apart climb in small steps: drawable1, drawable6 and drawable11 hold
     * 0x…0ff, 0x…100 and 0x…104, while drawable2, drawable7 and drawable12 hold 0x…190, 0x…191 and
     * 0x…192.
     */
    public static int drawable11 = 0x7f080104;
    
    
    public static int drawable12 = 0x7f080192;
    
    
    public static int drawable13 = 0x7f0801c6;
    
    
    public static int drawable14 = 0x7f0802d5;
    
    
    public static int drawable15 = 0x7f080374;
    
    
    public static int drawable16 = 0x7f080105;
    
    
    public static int drawable17 = 0x7f080193;
    
    
    public static int drawable18 = 0x7f0801c7;
    
    
    public static int drawable19 = 0x7f0802d6;
    
    
    public static int drawable20 = 0x7f080378;
    
    
    public static int drawable21 = 0x7f080106;
    
    
    public static int drawable22 = 0x7f080194;
    
    
    public static int drawable23 = 0x7f0801c8;
    
    
    public static int drawable24 = 0x7f0802d7;
    
    
    public static int drawable25 = 0x7f080379;
    
    
    public static int drawable26 = 0x7f080113;
    
    
    public static int drawable27 = 0x7f080195;
    
    
    public static int drawable28 = 0x7f0801c9;
    
    
    public static int drawable29 = 0x7f0802da;
    
    
    public static int drawable30 = 0x7f08037a;
    
    
    public static int drawable31 = 0x7f080114;
    
    
    public static int drawable32 = 0x7f080196;
    
    
    public static int drawable33 = 0x7f0801ca;
    
    
    public static int drawable34 = 0x7f0802e9;
    
    
    public static int drawable35 = 0x7f08037b;
    
    
    public static int drawable36 = 0x7f080115;
    
    
    public static int drawable37 = 0x7f080197;
    
    
    public static int drawable38 = 0x7f0801cb;
    
    
    public static int drawable39 = 0x7f0802eb;
    
    
    public static int drawable40 = 0x7f08037c;
    
    
    /**
     * drawable41 jumps to 0x7f080146 after drawable36's 0x7f080115, so the steps between
     * neighbours in one of these runs are not constant either.
     */
    public static int drawable41 = 0x7f080146;
    
    
    public static int drawable42 = 0x7f080198;
    
    
    public static int drawable43 = 0x7f0801cc;
    
    
    public static int drawable44 = 0x7f0802ec;
    
    
    public static int drawable45 = 0x7f08037d;
    
    
    public static int drawable46 = 0x7f080161;
    
    
    public static int drawable47 = 0x7f080199;
    
    
    public static int drawable48 = 0x7f0801cd;
    
    
    public static int drawable49 = 0x7f0802ed;
    
    
    public static int drawable50 = 0x7f08037e;
    
    
    public static int drawable51 = 0x7f080162;
    
    
    public static int drawable52 = 0x7f08019a;
    
    
    public static int drawable53 = 0x7f0801ce;
    
    
    public static int drawable54 = 0x7f0802ee;
    
    
    public static int drawable55 = 0x7f08037f;
    
    
    public static int drawable56 = 0x7f080165;
    
    
    public static int drawable57 = 0x7f08019b;
    
    
    public static int drawable58 = 0x7f0801cf;
    
    
    public static int drawable59 = 0x7f0802ef;
    
    
    public static int drawable60 = 0x7f080380;
    
    
    public static int drawable61 = 0x7f080166;
    
    
    public static int drawable62 = 0x7f08019c;
    
    
    public static int drawable63 = 0x7f0801d0;
    
    
    public static int drawable64 = 0x7f0802f0;
    
    
    public static int drawable65 = 0x7f080381;
    
    
    public static int drawable66 = 0x7f080167;
    
    
    public static int drawable67 = 0x7f08019d;
    
    
    /**
     * drawable68 holds 0x7f0801d6 where drawable63 held 0x7f0801d0, a step of 6 where the run had
     * moved by 1, so one id here cannot be derived from another by a fixed offset.
     */
    public static int drawable68 = 0x7f0801d6;
    
    
    public static int drawable69 = 0x7f0802f1;
    
    
    public static int drawable70 = 0x7f080382;
    
    
    public static int drawable71 = 0x7f08016a;
    
    
    public static int drawable72 = 0x7f08019e;
    
    
    public static int drawable73 = 0x7f0801d7;
    
    
    public static int drawable74 = 0x7f0802f3;
    
    
    public static int drawable75 = 0x7f080383;
    
    
    public static int drawable76 = 0x7f08016b;
    
    
    public static int drawable77 = 0x7f08019f;
    
    
    public static int drawable78 = 0x7f0801d8;
    
    
    public static int drawable79 = 0x7f0802f4;
    
    
    public static int drawable80 = 0x7f080384;
    
    
    public static int drawable81 = 0x7f08016c;
    
    
    public static int drawable82 = 0x7f0801a0;
    
    
    public static int drawable83 = 0x7f0801d9;
    
    
    public static int drawable84 = 0x7f0802f5;
    
    
    public static int drawable85 = 0x7f080385;
    
    
    public static int drawable86 = 0x7f08016d;
    
    
    public static int drawable87 = 0x7f0801a1;
    
    
    public static int drawable88 = 0x7f0801da;
    
    
    public static int drawable89 = 0x7f0802f6;
    
    
    public static int drawable90 = 0x7f080386;
    
    
    public static int drawable91 = 0x7f08016e;
    
    
    public static int drawable92 = 0x7f0801a2;
    
    
    public static int drawable93 = 0x7f0801db;
    
    
    public static int drawable94 = 0x7f0802f7;
    
    
    public static int drawable95 = 0x7f080387;
    
    
    public static int drawable96 = 0x7f08016f;
    
    
    public static int drawable97 = 0x7f0801a3;
    
    
    public static int drawable98 = 0x7f0801dc;
    
    
    public static int drawable99 = 0x7f0802f8;
    
    
    public static int drawable100 = 0x7f08038b;
    
    
    public static int drawable101 = 0x7f080170;
    
    
    public static int drawable102 = 0x7f0801a4;
    
    
    public static int drawable103 = 0x7f0801dd;
    
    
    public static int drawable104 = 0x7f0802f9;
    
    
    public static int drawable105 = 0x7f08038c;
    
    
    public static int drawable106 = 0x7f080171;
    
    
    public static int drawable107 = 0x7f0801a5;
    
    
    public static int drawable108 = 0x7f0801de;
    
    
    public static int drawable109 = 0x7f0802fa;
    
    
    public static int drawable110 = 0x7f08038d;
    
    
    public static int drawable111 = 0x7f080172;
    
    
    public static int drawable112 = 0x7f0801a6;
    
    
    public static int drawable113 = 0x7f0801df;
    
    
    public static int drawable114 = 0x7f0802fb;
    
    
    public static int drawable115 = 0x7f08038e;
    
    
    public static int drawable116 = 0x7f080173;
    
    
    public static int drawable117 = 0x7f0801a7;
    
    
    public static int drawable118 = 0x7f0801e0;
    
    
    public static int drawable119 = 0x7f0802fc;
    
    
    /**
     * drawable121 comes straight after drawable119, and drawable126 and drawable131 follow the
     * same way further down; the suffix is a label rather than a position, so code that builds
     * these names by counting up from 1 would not match them.
     */
    public static int drawable121 = 0x7f080174;
    
    
    public static int drawable122 = 0x7f0801a8;
    
    
    public static int drawable123 = 0x7f0801e1;
    
    
    public static int drawable124 = 0x7f0802fd;
    
    
    public static int drawable126 = 0x7f080175;
    
    
    public static int drawable127 = 0x7f0801a9;
    
    
    public static int drawable128 = 0x7f0801e2;
    
    
    public static int drawable129 = 0x7f0802fe;
    
    
    /**
     * drawable131 holds 0x7f0800de, below drawable1's 0x7f0800ff, so the smallest value in the
     * list is not at its start; the run it opens continues 0x…e0, 0x…e1, 0x…e2.
     */
    public static int drawable131 = 0x7f0800de;
    
    
    public static int drawable132 = 0x7f080176;
    
    
    public static int drawable133 = 0x7f0801aa;
    
    
    public static int drawable134 = 0x7f0801e3;
    
    
    public static int drawable135 = 0x7f080302;
    
    
    public static int drawable136 = 0x7f0800e0;
    
    
    public static int drawable137 = 0x7f080177;
    
    
    public static int drawable138 = 0x7f0801ab;
    
    
    public static int drawable139 = 0x7f0801e4;
    
    
    public static int drawable140 = 0x7f080305;
    
    
    public static int drawable141 = 0x7f0800e1;
    
    
    public static int drawable142 = 0x7f080178;
    
    
    public static int drawable143 = 0x7f0801ac;
    
    
    public static int drawable144 = 0x7f0801e5;
    
    
    public static int drawable145 = 0x7f080306;
    
    
    public static int drawable146 = 0x7f0800e2;
    
    
    public static int drawable147 = 0x7f080179;
    
    
    public static int drawable148 = 0x7f0801ad;
    
    
    public static int drawable149 = 0x7f0801e6;
    
    
    public static int drawable150 = 0x7f080308;
    
    
    public static int drawable151 = 0x7f0800e3;
    
    
    public static int drawable152 = 0x7f08017a;
    
    
    public static int drawable153 = 0x7f0801ae;
    
    
    public static int drawable154 = 0x7f0801e7;
    
    
    public static int drawable155 = 0x7f080309;
    
    
    public static int drawable156 = 0x7f0800ea;
    
    
    public static int drawable157 = 0x7f08017b;
    
    
    public static int drawable158 = 0x7f0801af;
    
    
    public static int drawable159 = 0x7f0801ef;
    
    
    public static int drawable160 = 0x7f08030c;
    
    
    public static int drawable161 = 0x7f0800eb;
    
    
    public static int drawable162 = 0x7f08017c;
    
    
    public static int drawable163 = 0x7f0801b0;
    
    
    public static int drawable164 = 0x7f0801fb;
    
    
    public static int drawable165 = 0x7f08030d;
    
    
    public static int drawable166 = 0x7f0800ec;
    
    
    public static int drawable167 = 0x7f08017d;
    
    
    public static int drawable168 = 0x7f0801b1;
    
    
    /**
     * The run through drawable154, 159, 164 and 169 holds 0x…1e7, 0x…1ef, 0x…1fb and 0x…214, steps
     * of 8, 12 and 25, while drawable153, 158 and 163 step by one from 0x…1ae to 0x…1b0.
     */
    public static int drawable169 = 0x7f080214;
    
    
    public static int drawable170 = 0x7f08030e;
    
    
    public static int drawable171 = 0x7f0800ed;
    
    
    public static int drawable172 = 0x7f08017e;
    
    
    public static int drawable173 = 0x7f0801b2;
    
    
    public static int drawable174 = 0x7f080215;
    
    
    public static int drawable175 = 0x7f08030f;
    
    
    public static int drawable176 = 0x7f0800ee;
    
    
    public static int drawable177 = 0x7f08017f;
    
    
    public static int drawable178 = 0x7f0801b3;
    
    
    public static int drawable179 = 0x7f080216;
    
    
    public static int drawable180 = 0x7f080310;
    
    
    public static int drawable181 = 0x7f0800ef;
    
    
    public static int drawable182 = 0x7f080180;
    
    
    public static int drawable183 = 0x7f0801b4;
    
    
    public static int drawable184 = 0x7f080217;
    
    
    public static int drawable185 = 0x7f080313;
    
    
    public static int drawable186 = 0x7f0800f0;
    
    
    public static int drawable187 = 0x7f080181;
    
    
    public static int drawable188 = 0x7f0801b5;
    
    
    public static int drawable189 = 0x7f08021d;
    
    
    public static int drawable190 = 0x7f080314;
    
    
    public static int drawable191 = 0x7f0800f1;
    
    
    public static int drawable192 = 0x7f080182;
    
    
    public static int drawable193 = 0x7f0801b6;
    
    
    public static int drawable194 = 0x7f08021e;
    
    
    public static int drawable195 = 0x7f080316;
    
    
    public static int drawable196 = 0x7f0800f2;
    
    
    public static int drawable197 = 0x7f080183;
    
    
    public static int drawable198 = 0x7f0801b7;
    
    
    public static int drawable199 = 0x7f080220;
    
    
    public static int drawable200 = 0x7f080317;
    
    
    public static int drawable201 = 0x7f0800f3;
    
    
    public static int drawable202 = 0x7f080184;
    
    
    public static int drawable203 = 0x7f0801b8;
    
    
    public static int drawable204 = 0x7f080228;
    
    
    public static int drawable205 = 0x7f080318;
    
    
    public static int drawable206 = 0x7f0800f4;
    
    
    public static int drawable207 = 0x7f080185;
    
    
    public static int drawable208 = 0x7f0801b9;
    
    
    public static int drawable209 = 0x7f080229;
    
    
    public static int drawable210 = 0x7f080319;
    
    
    public static int drawable211 = 0x7f0800f5;
    
    
    public static int drawable212 = 0x7f080186;
    
    
    public static int drawable213 = 0x7f0801ba;
    
    
    public static int drawable214 = 0x7f080232;
    
    
    public static int drawable215 = 0x7f08031a;
    
    
    public static int drawable216 = 0x7f0800f6;
    
    
    public static int drawable217 = 0x7f080187;
    
    
    public static int drawable218 = 0x7f0801bb;
    
    
    public static int drawable219 = 0x7f080241;
    
    
    public static int drawable220 = 0x7f08031c;
    
    
    public static int drawable221 = 0x7f0800f7;
    
    
    public static int drawable222 = 0x7f080188;
    
    
    public static int drawable223 = 0x7f0801bc;
    
    
    public static int drawable224 = 0x7f080249;
    
    
    public static int drawable225 = 0x7f08031d;
    
    
    public static int drawable226 = 0x7f0800f8;
    
    
    public static int drawable227 = 0x7f080189;
    
    
    public static int drawable228 = 0x7f0801bd;
    
    
    public static int drawable229 = 0x7f080255;
    
    
    public static int drawable230 = 0x7f08031e;
    
    
    public static int drawable231 = 0x7f0800f9;
    
    
    public static int drawable232 = 0x7f08018a;
    
    
    public static int drawable233 = 0x7f0801be;
    
    
    public static int drawable234 = 0x7f08025b;
    
    
    public static int drawable235 = 0x7f08031f;
    
    
    public static int drawable236 = 0x7f0800fa;
    
    
    public static int drawable237 = 0x7f08018b;
    
    
    public static int drawable238 = 0x7f0801bf;
    
    
    public static int drawable239 = 0x7f08025f;
    
    
    public static int drawable240 = 0x7f080320;
    
    
    public static int drawable241 = 0x7f0800fb;
    
    
    public static int drawable242 = 0x7f08018c;
    
    
    public static int drawable243 = 0x7f0801c0;
    
    
    public static int drawable244 = 0x7f080260;
    
    
    public static int drawable245 = 0x7f080323;
    
    
    public static int drawable246 = 0x7f0800fc;
    
    
    public static int drawable247 = 0x7f08018d;
    
    
    public static int drawable248 = 0x7f0801c1;
    
    
    public static int drawable249 = 0x7f080261;
    
    
    public static int drawable250 = 0x7f080327;
    
    
    public static int drawable251 = 0x7f0800fd;
    
    
    public static int drawable252 = 0x7f08018e;
    
    
    public static int drawable253 = 0x7f0801c2;
    
    
    /**
     * drawable254 jumps to 0x7f0802c2 after drawable249's 0x7f080261, a step of 0x61, or 97, so
     * neighbouring names tell nothing about how far apart their values are.
     */
    public static int drawable254 = 0x7f0802c2;
    
    
    public static int drawable255 = 0x7f080338;
    
    
    public static int drawable256 = 0x7f0800fe;
    
    
    public static int drawable257 = 0x7f08018f;
    
    
    public static int drawable258 = 0x7f0801c3;
    
    
    public static int drawable259 = 0x7f0802cb;
    
    
    /**
     * drawable260 is the last literal, 0x7f080353, or 2131231571 in decimal; the named fields
     * below form a separate block read from R.
     */
    public static int drawable260 = 0x7f080353;

    // Named ids, read from the generated R.
    public static int arrowCollapsed = R.drawable.arrow_collapsed;
    /**
     * Where a field name is camelCase it maps to the snake_case resource name, so
     * arrowCollapsedRtl reads R.drawable.arrow_collapsed_rtl; renaming a resource changes only the
     * R reference here while callers keep the Java name. The Rtl form is its own resource, so the
     * caller chooses between it and arrowCollapsed.
     */
    public static int arrowCollapsedRtl = R.drawable.arrow_collapsed_rtl;
    public static int arrowExpanded = R.drawable.arrow_expanded;
    public static int backArrow = R.drawable.back_arrow;
    /**
     * checkboxCheckMark, checkboxCheckedBackground and checkboxUnchecked are three separate ids,
     * with no single checked drawable among them; switchThumb and switchTrack further down split
     * the same way.
     */
    public static int checkboxCheckMark = R.drawable.checkbox_check_mark;
    public static int checkboxCheckedBackground = R.drawable.checkbox_checked_background;
    public static int checkboxUnchecked = R.drawable.checkbox_unchecked;
    public static int defaultRunDecoration = R.drawable.default_run_decoration;
    public static int deleteBackground = R.drawable.delete_background;
    public static int deleteIcon = R.drawable.delete_icon;
    public static int dialogButtonBackground = R.drawable.dialog_button_background;
    /**
     * Dark and Light edit-text backgrounds are two ids rather than one themed id, so the caller
     * picks by theme; music_default_dark and music_default_light below follow the same split.
     */
    public static int editTextBackgroundDark = R.drawable.edit_text_background_dark;
    public static int editTextBackgroundLight = R.drawable.edit_text_background_light;
    public static int eq_thumb = R.drawable.eq_thumb;
    public static int giftArrow = R.drawable.gift_arrow;
    /**
     * This giftIcon is a drawable id, while StringIds.giftIcon holds R.id.giftIcon, a view id;
     * static imports of both classes make the bare name ambiguous, so it must be qualified by
     * class.
     */
    public static int giftIcon = R.drawable.gift_icon;
    /**
     * guide_image_1 to guide_image_4 are four images while StringIds declares guide_title_1 to
     * guide_title_3, three titles, so code pairing them by index finds no title id for image 4.
     */
    public static int guide_image_1 = R.drawable.guide_image_1;
    public static int guide_image_2 = R.drawable.guide_image_2;
    public static int guide_image_3 = R.drawable.guide_image_3;
    public static int guide_image_4 = R.drawable.guide_image_4;
    /**
     * ic_back and backArrow are two distinct drawables; changing one resource leaves the other as
     * it is, so each caller keeps the look of the id it names.
     */
    public static int ic_back = R.drawable.ic_back;
    public static int ic_effect_custom = R.drawable.ic_effect_custom;
    public static int ic_tips_arrow = R.drawable.ic_tips_arrow;
    public static int iconBackground = R.drawable.icon_background;
    public static int indicator_dot = R.drawable.indicator_dot;
    public static int music_default_dark = R.drawable.music_default_dark;
    public static int music_default_light = R.drawable.music_default_light;
    /**
     * The preview ids count from 0 while guide images and theme palettes count from 1, so an index
     * taken from one series needs adjusting before it names a field in another.
     */
    public static int notificationStylePreview0 = R.drawable.notification_style_preview0;
    public static int notificationStylePreview1 = R.drawable.notification_style_preview1;
    /**
     * seekBarThumb, switchThumb and eq_thumb are three separate thumb ids; editing one resource
     * does not restyle the controls that use the others.
     */
    public static int seekBarThumb = R.drawable.seek_bar_thumb;
    public static int switchThumb = R.drawable.switch_thumb;
    public static int switchTrack = R.drawable.switch_track;
    /**
     * theme_accent fields are declared in text order 0, 1, 10 to 16, then 2 to 9, so declaration
     * order is not numeric order; an index array must list them by number, and
     * Class.getDeclaredFields gives no order guarantee anyway.
     */
    public static int theme_accent_0 = R.drawable.theme_accent_0;
    public static int theme_accent_1 = R.drawable.theme_accent_1;
    public static int theme_accent_10 = R.drawable.theme_accent_10;
    public static int theme_accent_11 = R.drawable.theme_accent_11;
    public static int theme_accent_12 = R.drawable.theme_accent_12;
    public static int theme_accent_13 = R.drawable.theme_accent_13;
    public static int theme_accent_14 = R.drawable.theme_accent_14;
    public static int theme_accent_15 = R.drawable.theme_accent_15;
    public static int theme_accent_16 = R.drawable.theme_accent_16;
    public static int theme_accent_2 = R.drawable.theme_accent_2;
    public static int theme_accent_3 = R.drawable.theme_accent_3;
    public static int theme_accent_4 = R.drawable.theme_accent_4;
    public static int theme_accent_5 = R.drawable.theme_accent_5;
    public static int theme_accent_6 = R.drawable.theme_accent_6;
    public static int theme_accent_7 = R.drawable.theme_accent_7;
    public static int theme_accent_8 = R.drawable.theme_accent_8;
    public static int theme_accent_9 = R.drawable.theme_accent_9;
    /**
     * On and off ids come in pairs for both the check mark and its text, four ids in all, and
     * theme_icon pairs with theme_icon_selected the same way, so the caller chooses one id per
     * state.
     */
    public static int theme_check_off = R.drawable.theme_check_off;
    public static int theme_check_on = R.drawable.theme_check_on;
    public static int theme_check_text_off = R.drawable.theme_check_text_off;
    public static int theme_check_text_on = R.drawable.theme_check_text_on;
    public static int theme_icon = R.drawable.theme_icon;
    public static int theme_icon_selected = R.drawable.theme_icon_selected;
    public static int theme_label = R.drawable.theme_label;
    /**
     * theme_palette runs 1 to 16 while theme_accent runs 0 to 16, so theme_palette_n and
     * theme_accent_n share a suffix, but the accent series has one more entry, at 0.
     */
    public static int theme_palette_1 = R.drawable.theme_palette_1;
    public static int theme_palette_10 = R.drawable.theme_palette_10;
    public static int theme_palette_11 = R.drawable.theme_palette_11;
    public static int theme_palette_12 = R.drawable.theme_palette_12;
    public static int theme_palette_13 = R.drawable.theme_palette_13;
    public static int theme_palette_14 = R.drawable.theme_palette_14;
    public static int theme_palette_15 = R.drawable.theme_palette_15;
    public static int theme_palette_16 = R.drawable.theme_palette_16;
    public static int theme_palette_2 = R.drawable.theme_palette_2;
    public static int theme_palette_3 = R.drawable.theme_palette_3;
    public static int theme_palette_4 = R.drawable.theme_palette_4;
    public static int theme_palette_5 = R.drawable.theme_palette_5;
    public static int theme_palette_6 = R.drawable.theme_palette_6;
    public static int theme_palette_7 = R.drawable.theme_palette_7;
    public static int theme_palette_8 = R.drawable.theme_palette_8;
    public static int theme_palette_9 = R.drawable.theme_palette_9;
    /**
     * theme_preset has five ids, 1 to 5; like the palettes they start at 1, not 0.
     */
    public static int theme_preset_1 = R.drawable.theme_preset_1;
    public static int theme_preset_2 = R.drawable.theme_preset_2;
    public static int theme_preset_3 = R.drawable.theme_preset_3;
    public static int theme_preset_4 = R.drawable.theme_preset_4;
    public static int theme_preset_5 = R.drawable.theme_preset_5;
    public static int theme_title = R.drawable.theme_title;
    public static int vipBadge = R.drawable.vip_badge;
    /**
     * The two widget preview ids match StringIds.widgetVisualizerName and widgetVolumeName by name
     * only; nothing in this code links a preview to its name.
     */
    public static int widgetVisualizerPreview = R.drawable.widget_visualizer_preview;
    public static int widgetVolumePreview = R.drawable.widget_volume_preview;
    /**
     * batteryGuideStep has steps 1 and 2, while the series after it has steps 1 to 3, so code
     * walking a guide must use the step count of the series it picked.
     */
    public static int batteryGuideStep1 = R.drawable.battery_guide_step_1;
    public static int batteryGuideStep2 = R.drawable.battery_guide_step_2;
    public static int vivoBatteryGuideStep1 = R.drawable.vivo_battery_guide_step_1;
    public static int vivoBatteryGuideStep2 = R.drawable.vivo_battery_guide_step_2;
    public static int vivoBatteryGuideStep3 = R.drawable.vivo_battery_guide_step_3;
}

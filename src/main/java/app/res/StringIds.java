/*
 * Gathers int ids that name views and text: numbered hex literals fixed in source, then named
 * fields copied either from R.id, for views in layouts, or from R.string, for text, mixed in one
 * alphabetical run. Java sets all of them in declaration order on first use of the class. Since
 * both kinds are plain ints, the R class named on each line is the only record of which lookup a
 * field belongs to.
 */
package app.res;

/**
 * Abstract and holding only non-final static ints, so it is read as StringIds.name; the fields are
 * not constant expressions, so they cannot serve as switch case labels, and an assignment to one
 * changes it for every caller.
 */
public abstract class StringIds {

    
    /**
     * string1 is 0x7f0900ec, 2131296492 in decimal; the literals all sit below Integer.MAX_VALUE,
     * so signed int comparison keeps their hex order.
     */
    public static int string1 = 0x7f0900ec;
    
    
    public static int string2 = 0x7f090164;
    
    
    public static int string3 = 0x7f090201;
    
    
    public static int string4 = 0x7f09028f;
    
    
    public static int string5 = 0x7f0902dc;
    
    
    public static int string6 = 0x7f090397;
    
    
    /**
     * The literals cycle: string1 to string6 climb from 0x…0ec to 0x…397, then string7 drops to
     * 0x…0ed, one above string1, and the next round climbs again, so each round takes one value
     * from each range.
     */
    public static int string7 = 0x7f0900ed;
    
    
    public static int string8 = 0x7f09016b;
    
    
    public static int string9 = 0x7f090202;
    
    
    public static int string10 = 0x7f090290;
    
    
    public static int string11 = 0x7f0902dd;
    
    
    public static int string12 = 0x7f090398;
    
    
    public static int string13 = 0x7f0900f2;
    
    
    public static int string14 = 0x7f09016c;
    
    
    public static int string15 = 0x7f090206;
    
    
    public static int string16 = 0x7f090291;
    
    
    public static int string17 = 0x7f0902de;
    
    
    public static int string18 = 0x7f09039b;
    
    
    public static int string19 = 0x7f0900f3;
    
    
    public static int string20 = 0x7f09016d;
    
    
    public static int string21 = 0x7f09020c;
    
    
    public static int string22 = 0x7f090292;
    
    
    public static int string23 = 0x7f0902df;
    
    
    public static int string24 = 0x7f09039c;
    
    
    public static int string25 = 0x7f0900f4;
    
    
    public static int string26 = 0x7f09016e;
    
    
    public static int string27 = 0x7f090211;
    
    
    public static int string28 = 0x7f090293;
    
    
    public static int string29 = 0x7f0902e0;
    
    
    public static int string30 = 0x7f09039d;
    
    
    public static int string31 = 0x7f0900f6;
    
    
    public static int string32 = 0x7f090173;
    
    
    public static int string33 = 0x7f090215;
    
    
    public static int string34 = 0x7f090294;
    
    
    public static int string35 = 0x7f0902e1;
    
    
    public static int string36 = 0x7f09039f;
    
    
    public static int string37 = 0x7f0900f7;
    
    
    public static int string38 = 0x7f09017f;
    
    
    public static int string39 = 0x7f090216;
    
    
    public static int string40 = 0x7f090295;
    
    
    public static int string41 = 0x7f0902e2;
    
    
    public static int string42 = 0x7f0903a0;
    
    
    public static int string43 = 0x7f0900f8;
    
    
    public static int string44 = 0x7f090180;
    
    
    public static int string45 = 0x7f090217;
    
    
    public static int string46 = 0x7f090296;
    
    
    public static int string47 = 0x7f0902e3;
    
    
    public static int string48 = 0x7f0903a1;
    
    
    public static int string49 = 0x7f0900f9;
    
    
    public static int string50 = 0x7f090182;
    
    
    public static int string51 = 0x7f090218;
    
    
    public static int string52 = 0x7f090297;
    
    
    public static int string53 = 0x7f0902e4;
    
    
    public static int string54 = 0x7f0903a2;
    
    
    public static int string55 = 0x7f0900fa;
    
    
    public static int string56 = 0x7f090187;
    
    
    public static int string57 = 0x7f090219;
    
    
    public static int string58 = 0x7f090298;
    
    
    public static int string59 = 0x7f0902e5;
    
    
    public static int string60 = 0x7f0903a4;
    
    
    public static int string61 = 0x7f0900fb;
    
    
    public static int string62 = 0x7f09018c;
    
    
    public static int string63 = 0x7f09021a;
    
    
    public static int string64 = 0x7f090299;
    
    
    public static int string65 = 0x7f0902e6;
    
    
    public static int string66 = 0x7f0903a6;
    
    
    public static int string67 = 0x7f0900fc;
    
    
    public static int string68 = 0x7f09018e;
    
    
    public static int string69 = 0x7f09021b;
    
    
    public static int string70 = 0x7f09029a;
    
    
    public static int string71 = 0x7f0902e7;
    
    
    public static int string72 = 0x7f0903a8;
    
    
    public static int string73 = 0x7f0900fd;
    
    
    public static int string74 = 0x7f09018f;
    
    
    public static int string75 = 0x7f09021c;
    
    
    public static int string76 = 0x7f09029b;
    
    
    public static int string77 = 0x7f0902e8;
    
    
    public static int string78 = 0x7f0903a9;
    
    
    public static int string79 = 0x7f0900fe;
    
    
    public static int string80 = 0x7f090191;
    
    
    public static int string81 = 0x7f09021d;
    
    
    public static int string82 = 0x7f09029c;
    
    
    public static int string83 = 0x7f0902e9;
    
    
    public static int string84 = 0x7f0903aa;
    
    
    public static int string85 = 0x7f0900ff;
    
    
    public static int string86 = 0x7f090192;
    
    
    public static int string87 = 0x7f09021e;
    
    
    public static int string88 = 0x7f09029d;
    
    
    public static int string89 = 0x7f0902ea;
    
    
    /**
     * string90 jumps to 0x7f0903b8 from string84's 0x7f0903aa, a step of 14, so values at one
     * place in the round do not always move by one.
     */
    public static int string90 = 0x7f0903b8;
    
    
    public static int string91 = 0x7f090104;
    
    
    public static int string92 = 0x7f090193;
    
    
    public static int string93 = 0x7f09021f;
    
    
    public static int string94 = 0x7f09029e;
    
    
    public static int string95 = 0x7f0902f5;
    
    
    public static int string96 = 0x7f0903bb;
    
    
    public static int string97 = 0x7f09010a;
    
    
    public static int string98 = 0x7f090194;
    
    
    public static int string99 = 0x7f090220;
    
    
    public static int string100 = 0x7f09029f;
    
    
    public static int string101 = 0x7f0902fa;
    
    
    public static int string102 = 0x7f0903bc;
    
    
    public static int string103 = 0x7f09010b;
    
    
    public static int string104 = 0x7f090195;
    
    
    public static int string105 = 0x7f090221;
    
    
    public static int string106 = 0x7f0902a0;
    
    
    public static int string107 = 0x7f090300;
    
    
    public static int string108 = 0x7f0903bd;
    
    
    public static int string109 = 0x7f09010c;
    
    
    public static int string110 = 0x7f090196;
    
    
    public static int string111 = 0x7f09022b;
    
    
    public static int string112 = 0x7f0902a1;
    
    
    public static int string113 = 0x7f090301;
    
    
    public static int string114 = 0x7f0903be;
    
    
    public static int string115 = 0x7f09010e;
    
    
    public static int string116 = 0x7f090197;
    
    
    public static int string117 = 0x7f09022c;
    
    
    public static int string118 = 0x7f0902a2;
    
    
    public static int string119 = 0x7f090303;
    
    
    public static int string120 = 0x7f0903bf;
    
    
    public static int string121 = 0x7f09010f;
    
    
    public static int string122 = 0x7f090198;
    
    
    public static int string123 = 0x7f090233;
    
    
    public static int string124 = 0x7f0902a3;
    
    
    public static int string125 = 0x7f09030b;
    
    
    public static int string126 = 0x7f0903c0;
    
    
    public static int string127 = 0x7f090110;
    
    
    public static int string128 = 0x7f090199;
    
    
    public static int string129 = 0x7f090235;
    
    
    public static int string130 = 0x7f0902a4;
    
    
    public static int string131 = 0x7f090313;
    
    
    /**
     * string132 steps from string126's 0x…3c0 to 0x…3ce, 14 higher, and string133 likewise jumps
     * from string127's 0x…110 to 0x…11e, also 14.
     */
    public static int string132 = 0x7f0903ce;
    
    
    public static int string133 = 0x7f09011e;
    
    
    public static int string134 = 0x7f09019b;
    
    
    public static int string135 = 0x7f090239;
    
    
    public static int string136 = 0x7f0902a5;
    
    
    public static int string137 = 0x7f090314;
    
    
    public static int string138 = 0x7f0903d0;
    
    
    public static int string139 = 0x7f09011f;
    
    
    public static int string140 = 0x7f09019c;
    
    
    public static int string141 = 0x7f09023b;
    
    
    public static int string142 = 0x7f0902a6;
    
    
    public static int string143 = 0x7f090315;
    
    
    public static int string144 = 0x7f0903d1;
    
    
    public static int string145 = 0x7f090121;
    
    
    public static int string146 = 0x7f0901a0;
    
    
    public static int string147 = 0x7f09023d;
    
    
    public static int string148 = 0x7f0902a7;
    
    
    public static int string149 = 0x7f090316;
    
    
    public static int string150 = 0x7f0903d2;
    
    
    public static int string151 = 0x7f090122;
    
    
    public static int string152 = 0x7f0901a9;
    
    
    public static int string153 = 0x7f09023e;
    
    
    public static int string154 = 0x7f0902a8;
    
    
    public static int string155 = 0x7f090317;
    
    
    public static int string156 = 0x7f0903d4;
    
    
    /**
     * string157 holds 0x7f090062, the lowest so far, and from here each round has seven values
     * instead of six: string157 to string163 run 0x…062 to 0x…3dc before string164 restarts at
     * 0x…065.
     */
    public static int string157 = 0x7f090062;
    
    
    public static int string158 = 0x7f090123;
    
    
    public static int string159 = 0x7f0901aa;
    
    
    public static int string160 = 0x7f09023f;
    
    
    public static int string161 = 0x7f0902a9;
    
    
    public static int string162 = 0x7f090318;
    
    
    public static int string163 = 0x7f0903dc;
    
    
    public static int string164 = 0x7f090065;
    
    
    public static int string165 = 0x7f090124;
    
    
    public static int string166 = 0x7f0901ab;
    
    
    public static int string167 = 0x7f090247;
    
    
    public static int string168 = 0x7f0902aa;
    
    
    public static int string169 = 0x7f090319;
    
    
    public static int string170 = 0x7f0903dd;
    
    
    public static int string171 = 0x7f090067;
    
    
    public static int string172 = 0x7f090127;
    
    
    public static int string173 = 0x7f0901ac;
    
    
    public static int string174 = 0x7f090248;
    
    
    public static int string175 = 0x7f0902ab;
    
    
    public static int string176 = 0x7f09031a;
    
    
    public static int string177 = 0x7f0903de;
    
    
    public static int string178 = 0x7f09007a;
    
    
    public static int string179 = 0x7f09012a;
    
    
    public static int string180 = 0x7f0901ad;
    
    
    public static int string181 = 0x7f090249;
    
    
    public static int string182 = 0x7f0902ac;
    
    
    public static int string183 = 0x7f09031b;
    
    
    public static int string184 = 0x7f0903df;
    
    
    public static int string185 = 0x7f09007c;
    
    
    public static int string186 = 0x7f09012c;
    
    
    public static int string187 = 0x7f0901ba;
    
    
    public static int string188 = 0x7f09024b;
    
    
    public static int string189 = 0x7f0902ad;
    
    
    public static int string190 = 0x7f090321;
    
    
    public static int string191 = 0x7f0903e0;
    
    
    /**
     * string192 lifts the lowest range from string185's 0x…07c to 0x…0b5, a step of 57, so the
     * rounds still step unevenly.
     */
    public static int string192 = 0x7f0900b5;
    
    
    public static int string193 = 0x7f090134;
    
    
    public static int string194 = 0x7f0901bc;
    
    
    public static int string195 = 0x7f09024c;
    
    
    public static int string196 = 0x7f0902ae;
    
    
    public static int string197 = 0x7f090322;
    
    
    public static int string198 = 0x7f0903e1;
    
    
    public static int string199 = 0x7f0900b8;
    
    
    public static int string200 = 0x7f090135;
    
    
    public static int string201 = 0x7f0901be;
    
    
    public static int string202 = 0x7f09024d;
    
    
    public static int string203 = 0x7f0902af;
    
    
    public static int string204 = 0x7f090323;
    
    
    public static int string205 = 0x7f0903e2;
    
    
    public static int string206 = 0x7f0900b9;
    
    
    public static int string207 = 0x7f090136;
    
    
    public static int string208 = 0x7f0901bf;
    
    
    public static int string209 = 0x7f090250;
    
    
    public static int string210 = 0x7f0902b7;
    
    
    public static int string211 = 0x7f090339;
    
    
    public static int string212 = 0x7f0903f1;
    
    
    public static int string213 = 0x7f0900bd;
    
    
    public static int string214 = 0x7f09013c;
    
    
    public static int string215 = 0x7f0901c0;
    
    
    public static int string216 = 0x7f090251;
    
    
    public static int string217 = 0x7f0902b8;
    
    
    public static int string218 = 0x7f09033c;
    
    
    public static int string219 = 0x7f0903f5;
    
    
    public static int string220 = 0x7f0900be;
    
    
    public static int string221 = 0x7f09013e;
    
    
    public static int string222 = 0x7f0901c1;
    
    
    public static int string223 = 0x7f090273;
    
    
    public static int string224 = 0x7f0902b9;
    
    
    public static int string225 = 0x7f09033d;
    
    
    public static int string226 = 0x7f0903f7;
    
    
    public static int string227 = 0x7f0900bf;
    
    
    public static int string228 = 0x7f09013f;
    
    
    public static int string229 = 0x7f0901c2;
    
    
    public static int string230 = 0x7f090274;
    
    
    public static int string231 = 0x7f0902ba;
    
    
    public static int string232 = 0x7f09033e;
    
    
    public static int string233 = 0x7f0903f8;
    
    
    public static int string234 = 0x7f0900c9;
    
    
    public static int string235 = 0x7f090140;
    
    
    public static int string236 = 0x7f0901c3;
    
    
    public static int string237 = 0x7f09027b;
    
    
    public static int string238 = 0x7f0902bb;
    
    
    public static int string239 = 0x7f09033f;
    
    
    public static int string240 = 0x7f0903fc;
    
    
    public static int string241 = 0x7f0900ca;
    
    
    public static int string242 = 0x7f090142;
    
    
    public static int string243 = 0x7f0901c4;
    
    
    public static int string244 = 0x7f09027c;
    
    
    public static int string245 = 0x7f0902be;
    
    
    public static int string246 = 0x7f090340;
    
    
    public static int string247 = 0x7f0903fd;
    
    
    public static int string248 = 0x7f0900cb;
    
    
    public static int string249 = 0x7f090143;
    
    
    public static int string250 = 0x7f0901c8;
    
    
    public static int string251 = 0x7f09027d;
    
    
    public static int string252 = 0x7f0902bf;
    
    
    public static int string253 = 0x7f090341;
    
    
    public static int string254 = 0x7f0903fe;
    
    
    public static int string255 = 0x7f0900d0;
    
    
    public static int string256 = 0x7f090144;
    
    
    public static int string257 = 0x7f0901cd;
    
    
    public static int string258 = 0x7f09027e;
    
    
    public static int string259 = 0x7f0902cd;
    
    
    public static int string260 = 0x7f090342;
    
    
    public static int string261 = 0x7f0903ff;
    
    
    public static int string262 = 0x7f0900d5;
    
    
    public static int string263 = 0x7f090148;
    
    
    public static int string264 = 0x7f0901cf;
    
    
    public static int string265 = 0x7f09027f;
    
    
    public static int string266 = 0x7f0902ce;
    
    
    public static int string267 = 0x7f090356;
    
    
    public static int string268 = 0x7f090400;
    
    
    public static int string269 = 0x7f0900da;
    
    
    public static int string270 = 0x7f090149;
    
    
    public static int string271 = 0x7f0901e7;
    
    
    public static int string272 = 0x7f090285;
    
    
    public static int string273 = 0x7f0902cf;
    
    
    public static int string274 = 0x7f090357;
    
    
    public static int string275 = 0x7f090401;
    
    
    public static int string276 = 0x7f0900db;
    
    
    public static int string277 = 0x7f09014a;
    
    
    public static int string278 = 0x7f0901f3;
    
    
    public static int string279 = 0x7f090286;
    
    
    public static int string280 = 0x7f0902d3;
    
    
    public static int string281 = 0x7f090364;
    
    
    public static int string282 = 0x7f090402;
    
    
    public static int string283 = 0x7f0900dc;
    
    
    public static int string284 = 0x7f090152;
    
    
    public static int string285 = 0x7f0901f6;
    
    
    public static int string286 = 0x7f090287;
    
    
    public static int string287 = 0x7f0902d4;
    
    
    public static int string288 = 0x7f090368;
    
    
    public static int string289 = 0x7f090403;
    
    
    public static int string290 = 0x7f0900dd;
    
    
    public static int string291 = 0x7f090153;
    
    
    public static int string292 = 0x7f0901f7;
    
    
    public static int string293 = 0x7f090288;
    
    
    public static int string294 = 0x7f0902d5;
    
    
    public static int string295 = 0x7f09036a;
    
    
    public static int string296 = 0x7f090404;
    
    
    public static int string297 = 0x7f0900e6;
    
    
    public static int string298 = 0x7f090154;
    
    
    public static int string299 = 0x7f0901f8;
    
    
    public static int string300 = 0x7f090289;
    
    
    public static int string301 = 0x7f0902d6;
    
    
    public static int string302 = 0x7f09036f;
    
    
    /**
     * string303 holds 0x7f090405, 2131297285 in decimal, the highest literal here; it closes the
     * last seven-value round.
     */
    public static int string303 = 0x7f090405;
    
    
    /**
     * From string304 the rounds shrink back to six values, starting at 0x…0e7 and topping out at
     * 0x…370, so the high range that ended at 0x…405 gets no further entries.
     */
    public static int string304 = 0x7f0900e7;
    
    
    public static int string305 = 0x7f090159;
    
    
    public static int string306 = 0x7f0901f9;
    
    
    public static int string307 = 0x7f09028a;
    
    
    public static int string308 = 0x7f0902d7;
    
    
    public static int string309 = 0x7f090370;
    
    
    public static int string310 = 0x7f0900e8;
    
    
    public static int string311 = 0x7f09015b;
    
    
    public static int string312 = 0x7f0901fa;
    
    
    public static int string313 = 0x7f09028b;
    
    
    public static int string314 = 0x7f0902d8;
    
    
    public static int string315 = 0x7f090371;
    
    
    public static int string316 = 0x7f0900e9;
    
    
    public static int string317 = 0x7f09015c;
    
    
    public static int string318 = 0x7f0901fe;
    
    
    public static int string319 = 0x7f09028c;
    
    
    public static int string320 = 0x7f0902d9;
    
    
    public static int string321 = 0x7f090373;
    
    
    public static int string322 = 0x7f0900ea;
    
    
    public static int string323 = 0x7f09015d;
    
    
    public static int string324 = 0x7f0901ff;
    
    
    public static int string325 = 0x7f09028d;
    
    
    public static int string326 = 0x7f0902da;
    
    
    public static int string327 = 0x7f090381;
    
    
    public static int string328 = 0x7f0900eb;
    
    
    public static int string329 = 0x7f09015e;
    
    
    public static int string330 = 0x7f090200;
    
    
    public static int string331 = 0x7f09028e;
    
    
    public static int string332 = 0x7f0902db;
    
    
    /**
     * string333, 0x7f090382 or 2131297154 in decimal, ends the literal block; the named fields
     * that follow come from R.
     */
    public static int string333 = 0x7f090382;

    // Named ids, read from the generated R.
    public static int backButton = R.id.backButton;
    /**
     * backButton and back_button are two separate R.id entries; a lookup finds a view only under
     * the id its layout declares, so the two names are not interchangeable.
     */
    public static int back_button = R.id.back_button;
    /**
     * The bass group has four ids, bar layout, seek bar, switch and value, and the virtualizer
     * group below matches it, while gain and volume have no switch id, so code looping over the
     * groups must skip that id for them.
     */
    public static int bassBarLayout = R.id.bassBarLayout;
    public static int bassSeekBar = R.id.bassSeekBar;
    public static int bassSwitch = R.id.bassSwitch;
    public static int bassValue = R.id.bassValue;
    public static int border_container = R.id.border_container;
    public static int button_layout = R.id.button_layout;
    public static int choiceFirst = R.id.choiceFirst;
    public static int choiceSecond = R.id.choiceSecond;
    /**
     * contentOne to contentThree pair with headerOne to headerThree by suffix only, and
     * contentContainer and contentFlipper are separate ids; no table here ties a header to its
     * content.
     */
    public static int contentContainer = R.id.contentContainer;
    public static int contentFlipper = R.id.contentFlipper;
    public static int contentOne = R.id.contentOne;
    public static int contentThree = R.id.contentThree;
    public static int contentTwo = R.id.contentTwo;
    public static int dark_theme_button = R.id.dark_theme_button;
    public static int dark_theme_label = R.id.dark_theme_label;
    public static int decorate_recycler_view = R.id.decorate_recycler_view;
    public static int decorate_tab_layout = R.id.decorate_tab_layout;
    /**
     * Three pairs of dialog button ids exist: dialogNegative and dialogPositive,
     * dialog_button_cancel and dialog_button_ok, and dialog_cancel and dialog_confirm; each pair
     * is distinct, so a handler must use the pair its layout declares.
     */
    public static int dialogNegative = R.id.dialogNegative;
    public static int dialogPositive = R.id.dialogPositive;
    public static int dialog_button_cancel = R.id.dialog_button_cancel;
    public static int dialog_button_ok = R.id.dialog_button_ok;
    public static int dialog_cancel = R.id.dialog_cancel;
    public static int dialog_confirm = R.id.dialog_confirm;
    public static int dialog_message = R.id.dialog_message;
    public static int do_not_ask_check_box = R.id.do_not_ask_check_box;
    public static int do_not_ask_layout = R.id.do_not_ask_layout;
    public static int edge_color_check_box = R.id.edge_color_check_box;
    public static int edge_color_group = R.id.edge_color_group;
    public static int effectCancel = R.id.effectCancel;
    public static int effectClear = R.id.effectClear;
    public static int effectConfirm = R.id.effectConfirm;
    public static int effectDelete = R.id.effectDelete;
    public static int effectName = R.id.effectName;
    public static int effectTitle = R.id.effectTitle;
    public static int feedbackEdit = R.id.feedbackEdit;
    public static int feedbackImages = R.id.feedbackImages;
    public static int feedbackSubmit = R.id.feedbackSubmit;
    public static int feedbackTagGroup = R.id.feedbackTagGroup;
    public static int feedbackTags = R.id.feedbackTags;
    /**
     * firstTabTitle and firstTip read R.string, not R.id, so they name text to load, not views to
     * find; secondTabTitle and secondTip further down do the same.
     */
    public static int firstTabTitle = R.string.firstTabTitle;
    public static int firstTip = R.string.firstTip;
    /**
     * The fragment_equalizer_ prefix groups nine view ids with no code tying them together;
     * fragment_equalizer_switch and fragment_equalizer_toggle in particular are two different ids.
     */
    public static int fragment_equalizer_container = R.id.fragment_equalizer_container;
    public static int fragment_equalizer_frameLayout = R.id.fragment_equalizer_frameLayout;
    public static int fragment_equalizer_icon = R.id.fragment_equalizer_icon;
    public static int fragment_equalizer_label_container = R.id.fragment_equalizer_label_container;
    public static int fragment_equalizer_name_textView = R.id.fragment_equalizer_name_textView;
    public static int fragment_equalizer_preset = R.id.fragment_equalizer_preset;
    public static int fragment_equalizer_startGuide_layout = R.id.fragment_equalizer_startGuide_layout;
    public static int fragment_equalizer_switch = R.id.fragment_equalizer_switch;
    public static int fragment_equalizer_toggle = R.id.fragment_equalizer_toggle;
    /**
     * Gain has bar layout, seek bar and value ids but no switch, unlike bass; volumeBarLayout,
     * volumeSeekBar and volumeValue further down follow the same three-id shape.
     */
    public static int gainBarLayout = R.id.gainBarLayout;
    public static int gainSeekBar = R.id.gainSeekBar;
    public static int gainValue = R.id.gainValue;
    /**
     * The gear texts are declared high, low, middle because the list is alphabetical; their order
     * here says nothing about their order on screen or on gear_seek_bar.
     */
    public static int gear_high_text = R.id.gear_high_text;
    public static int gear_low_text = R.id.gear_low_text;
    public static int gear_middle_text = R.id.gear_middle_text;
    public static int gear_seek_bar = R.id.gear_seek_bar;
    public static int giftDescription = R.id.giftDescription;
    /**
     * This giftIcon is R.id.giftIcon, a view id; DrawableIds.giftIcon is a drawable id under the
     * same Java name, so static imports of both need the class name to pick one.
     */
    public static int giftIcon = R.id.giftIcon;
    public static int giftLayout = R.id.giftLayout;
    public static int giftName = R.id.giftName;
    /**
     * guide_finish is R.string text while guide_next and guide_previous are R.id views;
     * guide_title is likewise a view id, but guide_title_1 to guide_title_3 are strings.
     */
    public static int guide_finish = R.string.guide_finish;
    public static int guide_indicator_layout = R.id.guide_indicator_layout;
    public static int guide_next = R.id.guide_next;
    public static int guide_previous = R.id.guide_previous;
    public static int guide_title = R.id.guide_title;
    /**
     * Three title strings here set against the four guide_image drawables in DrawableIds leave the
     * fourth image without a numbered title id.
     */
    public static int guide_title_1 = R.string.guide_title_1;
    public static int guide_title_2 = R.string.guide_title_2;
    public static int guide_title_3 = R.string.guide_title_3;
    public static int guide_view_pager = R.id.guide_view_pager;
    public static int headerOne = R.id.headerOne;
    public static int headerThree = R.id.headerThree;
    public static int headerTwo = R.id.headerTwo;
    public static int indicator_view = R.id.indicator_view;
    /**
     * lifetimeButton and lifetimeItem are separate ids, and monthlyItem further down has no
     * matching button id in this class.
     */
    public static int lifetimeButton = R.id.lifetimeButton;
    public static int lifetimeItem = R.id.lifetimeItem;
    public static int light_theme_button = R.id.light_theme_button;
    public static int light_theme_label = R.id.light_theme_label;
    public static int logoView = R.id.logoView;
    /**
     * The four menu fields are R.string ids, so they go to text lookups, not view lookups.
     */
    public static int menuExit = R.string.menuExit;
    public static int menuMusicPlayer = R.string.menuMusicPlayer;
    public static int menuSettings = R.string.menuSettings;
    public static int menuTheme = R.string.menuTheme;
    public static int monthlyItem = R.id.monthlyItem;
    /**
     * The nine music_ ids are separate from the volume ids further down, so music_volume and
     * volumeSeekBar each find only the view their own layout tags.
     */
    public static int music_album_art = R.id.music_album_art;
    public static int music_artist = R.id.music_artist;
    public static int music_flipper = R.id.music_flipper;
    public static int music_header = R.id.music_header;
    public static int music_next = R.id.music_next;
    public static int music_play_pause = R.id.music_play_pause;
    public static int music_previous = R.id.music_previous;
    public static int music_title = R.id.music_title;
    public static int music_volume = R.id.music_volume;
    /**
     * negativeButton and positiveButton are R.string ids, while dialogNegative and dialogPositive
     * are R.id; the similar names cross the two kinds, so check the R class before passing either.
     */
    public static int negativeButton = R.string.negativeButton;
    public static int next_button = R.id.next_button;
    public static int notificationStyleTitle = R.string.notificationStyleTitle;
    public static int openBadge = R.id.openBadge;
    public static int openDefaultIcon = R.id.openDefaultIcon;
    public static int openDownload = R.id.openDownload;
    public static int openDownloadText = R.id.openDownloadText;
    public static int openProvider = R.id.openProvider;
    public static int openStart = R.id.openStart;
    public static int page_number = R.id.page_number;
    public static int page_title = R.id.page_title;
    /**
     * permissionMessage and permissionTitle are both R.string ids and have no matching view id in
     * this class, so they are only ever loaded as text.
     */
    public static int permissionMessage = R.string.permissionMessage;
    public static int permissionTitle = R.string.permissionTitle;
    public static int playerCheck = R.id.playerCheck;
    public static int playerIcon = R.id.playerIcon;
    public static int playerListContainer = R.id.playerListContainer;
    public static int playerName = R.id.playerName;
    public static int playerRecyclerView = R.id.playerRecyclerView;
    public static int positiveButton = R.string.positiveButton;
    /**
     * The six preference_ ids give checkbox and switch separate ids, so code toggling either must
     * look up the one its layout has.
     */
    public static int preference_checkbox = R.id.preference_checkbox;
    public static int preference_icon = R.id.preference_icon;
    public static int preference_summary = R.id.preference_summary;
    public static int preference_switch = R.id.preference_switch;
    public static int preference_tips = R.id.preference_tips;
    public static int preference_title = R.id.preference_title;
    /**
     * presetTitle is an R.string id, unlike the view id fragment_equalizer_preset, so only this
     * one goes to a string lookup.
     */
    public static int presetTitle = R.string.presetTitle;
    public static int previous_button = R.id.previous_button;
    public static int privacyButton = R.id.privacyButton;
    public static int productBadge = R.id.productBadge;
    public static int productCheck = R.id.productCheck;
    public static int productContainer = R.id.productContainer;
    public static int productPrice = R.id.productPrice;
    public static int productProgress = R.id.productProgress;
    public static int productRenewal = R.id.productRenewal;
    public static int productType = R.id.productType;
    public static int productVip = R.id.productVip;
    public static int progressView = R.id.progressView;
    public static int purchaseButton = R.id.purchaseButton;
    /**
     * Each rotate direction has a box id and a label id, and clockwise and counter are separate
     * pairs; box and label are matched by name only.
     */
    public static int rotate_clockwise_box = R.id.rotate_clockwise_box;
    public static int rotate_clockwise_label = R.id.rotate_clockwise_label;
    public static int rotate_counter_box = R.id.rotate_counter_box;
    public static int rotate_counter_label = R.id.rotate_counter_label;
    public static int runModeIconContainer = R.id.runModeIconContainer;
    public static int runModeLabel = R.id.runModeLabel;
    public static int runModeSelectedMark = R.id.runModeSelectedMark;
    /**
     * Six run_mode_ ids name blue, indigo, orange, pink, plain and purple, and run_mode_group is a
     * seventh id, so filtering fields by the run_mode_ prefix picks up the group too.
     */
    public static int run_mode_blue = R.id.run_mode_blue;
    public static int run_mode_group = R.id.run_mode_group;
    public static int run_mode_indigo = R.id.run_mode_indigo;
    public static int run_mode_orange = R.id.run_mode_orange;
    public static int run_mode_pink = R.id.run_mode_pink;
    public static int run_mode_plain = R.id.run_mode_plain;
    public static int run_mode_purple = R.id.run_mode_purple;
    public static int run_speed_tune = R.id.run_speed_tune;
    public static int secondTabTitle = R.string.secondTabTitle;
    public static int secondTip = R.string.secondTip;
    /**
     * shape_group, shape_list_container and the two shape_select ids share the shape_ prefix with
     * the four _tune ids for roundness, size, speed and thickness, so a prefix filter on shape_
     * catches all eight.
     */
    public static int shape_group = R.id.shape_group;
    public static int shape_list_container = R.id.shape_list_container;
    public static int shape_roundness_tune = R.id.shape_roundness_tune;
    public static int shape_select_icon = R.id.shape_select_icon;
    public static int shape_select_label = R.id.shape_select_label;
    public static int shape_size_tune = R.id.shape_size_tune;
    public static int shape_speed_tune = R.id.shape_speed_tune;
    public static int shape_thickness_tune = R.id.shape_thickness_tune;
    public static int statusBarSpace = R.id.statusBarSpace;
    public static int stroke_layout = R.id.stroke_layout;
    public static int subscribeButton = R.id.subscribeButton;
    public static int termsButton = R.id.termsButton;
    public static int theme_check_view = R.id.theme_check_view;
    public static int theme_color_view = R.id.theme_color_view;
    public static int theme_recycler_view = R.id.theme_recycler_view;
    public static int titleBack = R.id.titleBack;
    public static int toolbar = R.id.toolbar;
    public static int tune_check_icon = R.id.tune_check_icon;
    public static int tune_check_layout = R.id.tune_check_layout;
    public static int tune_check_text = R.id.tune_check_text;
    public static int tune_icon = R.id.tune_icon;
    /**
     * tune_item_ ids add check box, minus and plus to seek bar, title and value, while the bare
     * tune_ ids have only seek bar, title and value; they are separate sets, so a
     * tune_item_seek_bar view is not found under tune_seek_bar.
     */
    public static int tune_item_check_box = R.id.tune_item_check_box;
    public static int tune_item_minus = R.id.tune_item_minus;
    public static int tune_item_plus = R.id.tune_item_plus;
    public static int tune_item_seek_bar = R.id.tune_item_seek_bar;
    public static int tune_item_title = R.id.tune_item_title;
    public static int tune_item_value = R.id.tune_item_value;
    public static int tune_seek_bar = R.id.tune_seek_bar;
    public static int tune_title = R.id.tune_title;
    public static int tune_value = R.id.tune_value;
    /**
     * viewFlipper, contentFlipper and music_flipper are three different ids, as are view_pager and
     * guide_view_pager; each finds only the view its layout tags with it.
     */
    public static int viewFlipper = R.id.viewFlipper;
    public static int view_pager = R.id.view_pager;
    public static int virtualizerBarLayout = R.id.virtualizerBarLayout;
    public static int virtualizerSeekBar = R.id.virtualizerSeekBar;
    public static int virtualizerSwitch = R.id.virtualizerSwitch;
    public static int virtualizerValue = R.id.virtualizerValue;
    public static int visualizerView = R.id.visualizerView;
    public static int volumeBarLayout = R.id.volumeBarLayout;
    public static int volumeSeekBar = R.id.volumeSeekBar;
    public static int volumeValue = R.id.volumeValue;
    /**
     * widget, widgetVisualizerName, widgetVolumeName and widget_add_success are R.string ids; the
     * two name strings share words with the widget preview drawables in DrawableIds, but nothing
     * in code links them.
     */
    public static int widget = R.string.widget;
    public static int widgetVisualizerName = R.string.widgetVisualizerName;
    public static int widgetVolumeName = R.string.widgetVolumeName;
    /**
     * widget_add_success is the last field; as a plain int it can be passed wherever a string id
     * is taken, and a field added below it still initializes after every field above.
     */
    public static int widget_add_success = R.string.widget_add_success;
}

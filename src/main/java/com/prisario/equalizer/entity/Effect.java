/*
 * Holds one equalizer effect: an id, type, sort order, preset flag, key, name and an array of band
 * levels, which has ten entries when built by the default constructor. equals and hashCode judge
 * identity by id and type only, while hasSameBands compares band arrays after coarse quantization
 * by convertBandLevel. getDisplayName turns preset names into localized strings. The class
 * round-trips through a Parcel, and the reads follow the same field order as writeToParcel.
 */
package com.prisario.equalizer.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.res.StringIds2;

import equalizer.EffectRegistry;

public class Effect implements Parcelable {
    /**
     * The default constructor makes ten entries, while the Parcel constructor takes whatever
     * length was written; setBand ignores indexes past the end, and getBand returns 0 for indexes
     * of 10 or more.
     */
    private final int[] bands;
    private int id;
    private String name;
    private int sort;
    private int type;
    private boolean preset;
    private String key;

    public Effect() {
        bands = new int[10];
    }

    /**
     * Quantizes a raw level so that small differences compare equal. Levels -4 through 4 give 0.
     * Levels 5 to 14 give 1 and 15 to 24 give 2 (15 gives ceil(11 / 10) = 2). Levels -5 to -14
     * give -2 and -15 to -24 give -3 (-5 gives -ceil(150 - 148.9) = -2). The result is always a
     * whole number despite the float type.
     */
    private float convertBandLevel(int level) {
        if (level <= -5) {
            return -(int) Math.ceil(150 - (level + 1494) / 10.0f);
        } else if (level >= 5) {
            return (int) Math.ceil((level - 4) / 10.0f);
        }
        return 0;
    }

    /**
     * Produces an independent instance, because copyFrom writes the bands element by element into
     * the new object's own array.
     */
    public Effect copy() {
        Effect effect = new Effect();
        effect.copyFrom(this);
        return effect;
    }

    public int getBand(int i) {
        // Indexes of 10 and above read as 0 even when the array is longer; negative indexes throw.
        return i < 10 ? bands[i] : 0;
    }

    public int[] getBands() {
        // Returns the live array, so a caller writing into it changes this effect.
        return bands;
    }

    public String getDisplayName(Context context) {
        int nameRes;
        // Id 1 is always shown with the user-defined label whatever its name; non-preset effects
        // show their stored name, and a null name shows as an empty string.
        if (id != 1) {
            if (!isPreset()) {
                return name == null ? "" : name;
            }
            // Preset names are matched exactly and with case, so effect_Live and effect_live map
            // to different strings; a preset name with no match falls back to the raw name.
            if ("zenlelor_effect_user_defined".equals(name)) {
                nameRes = StringIds2.zenlelor_effect_user_defined;
            } else if ("effect_Normal".equals(name)) {
                nameRes = StringIds2.effect_Normal;
            } else if ("effect_Classical".equals(name)) {
                nameRes = StringIds2.effect_Classical;
            } else if ("effect_Dance".equals(name)) {
                nameRes = StringIds2.effect_Dance;
            } else if ("effect_Straightness".equals(name)) {
                nameRes = StringIds2.effect_Straightness;
            } else if ("effect_Folk".equals(name)) {
                nameRes = StringIds2.effect_Folk;
            } else if ("effect_Heavy_Metal".equals(name)) {
                nameRes = StringIds2.effect_Heavy_Metal;
            } else if ("effect_Hip_Hop".equals(name)) {
                nameRes = StringIds2.effect_Hip_Hop;
            } else if ("effect_Jazz".equals(name)) {
                nameRes = StringIds2.effect_Jazz;
            } else if ("effect_Pop".equals(name)) {
                nameRes = StringIds2.effect_Pop;
            } else if ("effect_Rock".equals(name)) {
                nameRes = StringIds2.effect_Rock;
            } else if ("effect_Acoustic".equals(name)) {
                nameRes = StringIds2.effect_Acoustic;
            } else if ("effect_Bass_Boost".equals(name)) {
                nameRes = StringIds2.effect_Bass_Boost;
            } else if ("effect_TrebleBoost".equals(name)) {
                nameRes = StringIds2.effect_TrebleBoost;
            } else if ("effect_Vocal_Boost".equals(name)) {
                nameRes = StringIds2.effect_Vocal_Boost;
            } else if ("effect_HeadPhone".equals(name)) {
                nameRes = StringIds2.effect_HeadPhone;
            } else if ("effect_Deep".equals(name)) {
                nameRes = StringIds2.effect_Deep;
            } else if ("effect_Electronic".equals(name)) {
                nameRes = StringIds2.effect_Electronic;
            } else if ("effect_Latin".equals(name)) {
                nameRes = StringIds2.effect_Latin;
            } else if ("effect_Loud".equals(name)) {
                nameRes = StringIds2.effect_Loud;
            } else if ("effect_Lounge".equals(name)) {
                nameRes = StringIds2.effect_Lounge;
            } else if ("effect_Piano".equals(name)) {
                nameRes = StringIds2.effect_Piano;
            } else if ("effect_RB".equals(name)) {
                nameRes = StringIds2.effect_RB;
            } else if ("equalizer_reverb_small_room".equals(name)) {
                nameRes = StringIds2.equalizer_reverb_small_room;
            } else if ("equalizer_reverb_middle_room".equals(name)) {
                nameRes = StringIds2.equalizer_reverb_middle_room;
            } else if ("equalizer_reverb_large_room".equals(name)) {
                nameRes = StringIds2.equalizer_reverb_large_room;
            } else if ("equalizer_reverb_middle_hall".equals(name)) {
                nameRes = StringIds2.equalizer_reverb_middle_hall;
            } else if ("equalizer_reverb_large_hall".equals(name)) {
                nameRes = StringIds2.equalizer_reverb_large_hall;
            } else if ("equalizer_reverb_plate".equals(name)) {
                nameRes = StringIds2.equalizer_reverb_plate;
            } else if ("effect_Gather".equals(name)) {
                nameRes = StringIds2.effect_Gather;
            } else if ("effect_Rap".equals(name)) {
                nameRes = StringIds2.effect_Rap;
            } else if ("effect_Enhance".equals(name)) {
                nameRes = StringIds2.effect_Enhance;
            } else if ("effect_ACG".equals(name)) {
                nameRes = StringIds2.effect_ACG;
            } else if ("effect_Slow".equals(name)) {
                nameRes = StringIds2.effect_Slow;
            } else if ("effect_Flow_Bass".equals(name)) {
                nameRes = StringIds2.effect_Flow_Bass;
            } else if ("effect_Electronic_Bass".equals(name)) {
                nameRes = StringIds2.effect_Electronic_Bass;
            } else if ("effect_DJ".equals(name)) {
                nameRes = StringIds2.effect_DJ;
            } else if ("effect_Live".equals(name)) {
                nameRes = StringIds2.effect_Live;
            } else if ("effect_Vocals".equals(name)) {
                nameRes = StringIds2.effect_Vocals;
            } else if ("effect_Country".equals(name)) {
                nameRes = StringIds2.effect_Country;
            } else if ("effect_dims".equals(name)) {
                nameRes = StringIds2.effect_dims;
            } else if ("effect_mids".equals(name)) {
                nameRes = StringIds2.effect_mids;
            } else if ("effect_treble".equals(name)) {
                nameRes = StringIds2.effect_treble;
            } else if ("effect_bass_and_treble".equals(name)) {
                nameRes = StringIds2.effect_bass_and_treble;
            } else if ("effect_metal".equals(name)) {
                nameRes = StringIds2.effect_metal;
            } else if ("effect_hop".equals(name)) {
                nameRes = StringIds2.effect_hop;
            } else if ("effect_live".equals(name)) {
                nameRes = StringIds2.effect_live;
            } else if ("effect_techno".equals(name)) {
                nameRes = StringIds2.effect_techno;
            } else if ("effect_speaker".equals(name)) {
                nameRes = StringIds2.effect_speaker;
            } else if ("effect_soft".equals(name)) {
                nameRes = StringIds2.effect_soft;
            } else if ("effect_bass".equals(name)) {
                nameRes = StringIds2.effect_bass;
            } else if ("effect_full_bass".equals(name)) {
                nameRes = StringIds2.effect_full_bass;
            } else if ("effect_full_mids".equals(name)) {
                nameRes = StringIds2.effect_full_mids;
            } else if ("effect_full_treble".equals(name)) {
                nameRes = StringIds2.effect_full_treble;
            } else if ("effect_reduced_bass".equals(name)) {
                nameRes = StringIds2.effect_reduced_bass;
            } else if ("effect_redued_mids".equals(name)) {
                nameRes = StringIds2.effect_redued_mids;
            } else if ("effect_reduced_treble".equals(name)) {
                nameRes = StringIds2.effect_reduced_treble;
            } else if ("effect_no_bass".equals(name)) {
                nameRes = StringIds2.effect_no_bass;
            } else if ("effect_no_mids".equals(name)) {
                nameRes = StringIds2.effect_no_mids;
            } else if ("effect_no_treble".equals(name)) {
                nameRes = StringIds2.effect_no_treble;
            } else if ("effect_classic".equals(name)) {
                nameRes = StringIds2.effect_classic;
            } else if ("effect_Blues".equals(name)) {
                nameRes = StringIds2.effect_Blues;
            } else {
                return name == null ? "" : name;
            }
        } else {
            nameRes = StringIds2.zenlelor_effect_user_defined;
        }
        return context.getString(nameRes);
    }

    public int getIconRes() {
        return EffectRegistry.resolveIconId(this);
    }

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public int getSort() {
        return sort;
    }

    public int getType() {
        return type;
    }

    public boolean isDefault() {
        // This is the same id that getDisplayName always labels as user-defined.
        return id == 1;
    }

    public boolean hasSameBands(Effect effect) {
        if (effect == null) {
            return false;
        }
        // Arrays of different length never match; two empty arrays match, because zero matches
        // equals zero length.
        if (effect.getBands().length != getBands().length) {
            return false;
        }
        int length = effect.getBands().length;
        int matchingBands = 0;
        for (int index = 0; index < length; index++) {
            // Example: levels 6 and 14 both quantize to 1 and match, while 4 and 5 give 0 and 1
            // and do not. Indexes of 10 and up compare as 0 through getBand.
            if (effect.convertBandLevel(effect.getBand(index)) == convertBandLevel(getBand(index))) {
                matchingBands++;
            }
        }
        return matchingBands == length;
    }

    public boolean isPreset() {
        return preset;
    }

    public void setBand(int index, int value) {
        if (index < bands.length) {
            bands[index] = value;
        }
    }

    public void setBands(int[] values) {
        // Writes through setBand, so values past this effect's length are dropped, and a shorter
        // input leaves the remaining bands unchanged.
        for (int i = 0; i < values.length; i++) {
            setBand(i, values[i]);
        }
    }

    public void copyFrom(Effect effect) {
        setId(effect.getId());
        setName(effect.getName());
        setSort(effect.getSort());
        setBands(effect.getBands());
        setPreset(effect.isPreset());
        setType(effect.getType());
        setKey(effect.getKey());
    }

    /**
     * Same as copyFrom, but this effect's band levels stay as they are.
     */
    public void copyAttributesFrom(Effect effect) {
        setId(effect.getId());
        setName(effect.getName());
        setSort(effect.getSort());
        setPreset(effect.isPreset());
        setType(effect.getType());
        setKey(effect.getKey());
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPreset(boolean preset) {
        this.preset = preset;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setType(int type) {
        this.type = type;
    }

    protected Effect(Parcel parcel) {
        id = parcel.readInt();
        name = parcel.readString();
        sort = parcel.readInt();
        // The band count comes from the parcel, so it can differ from ten.
        bands = parcel.createIntArray();
        type = parcel.readInt();
        // The preset flag travels as one byte: 1 for true, 0 for false.
        preset = parcel.readByte() != 0;
        key = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two effects are equal when id and type match; name, sort, bands, preset and key are ignored,
     * so an effect with edited bands still equals its original. hashCode uses the same two fields,
     * which keeps the pair consistent.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Effect effect = (Effect) obj;
        if (id != effect.id) {
            return false;
        }
        return type == effect.type;
    }

    @Override
    public int hashCode() {
        // Example: id 3 and type 2 give 3 * 31 + 2 = 95.
        return (id * 31) + type;
    }

    @Override
    public String toString() {
        // Bands and key are left out of the text.
        return "Effect{id=" + id + ", name='" + name + '\'' + ", sort=" + sort + ", type=" + type + ", preset=" + preset + '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order must match the read order in the Parcel constructor, because fields are
        // read back by position.
        parcel.writeInt(id);
        parcel.writeString(name);
        parcel.writeInt(sort);
        parcel.writeIntArray(bands);
        parcel.writeInt(type);
        parcel.writeByte((byte) (preset ? 1 : 0));
        parcel.writeString(key);
    }

    /**
     * Lets Android rebuild single effects and arrays of effects from parcels through the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<Effect> CREATOR = new Parcelable.Creator<Effect>() {
        @Override
        public Effect createFromParcel(Parcel parcel) {
            return new Effect(parcel);
        }

        @Override
        public Effect[] newArray(int size) {
            return new Effect[size];
        }
    };
}

/*
 * Pairs an app package name with a display label, compares and hashes on the package name only,
 * and round-trips both strings through a Parcel.
 */
package com.zenlelor.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class MusicPlayerEntity implements Parcelable {
    private String packageName;
    private String label;

    /**
     * Must read in the same order as writeToParcel: packageName first, then label.
     */
    protected MusicPlayerEntity(Parcel in) {
        packageName = in.readString();
        label = in.readString();
    }

    public String getLabel() {
        return label;
    }

    public String getPackageName() {
        return packageName;
    }

    public MusicPlayerEntity(String packageName, String label) {
        this.packageName = packageName;
        this.label = label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        MusicPlayerEntity that = (MusicPlayerEntity) obj;
        // Objects.equals lets two null package names match; the label is ignored, so one package
        // seen with two labels counts as one player.
        return Objects.equals(packageName, that.packageName);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null package name, matching equals.
        return Objects.hashCode(packageName);
    }

    @Override
    public String toString() {
        // String concatenation prints a null label or package name as the text null.
        return "MusicPlayerEntity{" +
            "packageName='" + packageName + '\'' +
            ", label='" + label + '\'' +
            '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(label);
    }

    public static final Creator<MusicPlayerEntity> CREATOR = new Creator<MusicPlayerEntity>() {
        @Override
        public MusicPlayerEntity createFromParcel(Parcel in) {
            return new MusicPlayerEntity(in);
        }

        @Override
        public MusicPlayerEntity[] newArray(int size) {
            return new MusicPlayerEntity[size];
        }
    };
}

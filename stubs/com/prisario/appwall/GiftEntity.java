/*
 * Stand-in for the ad library's app-wall gift (com.prisario.appwall, outside code): a small
 * working replacement with the members this app calls. No gift is ever downloaded here.
 */
package com.prisario.appwall;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * One promoted app ("gift"): its place in the gift list, what it shows and how often each promo
 * place has shown it. Two gifts are the same when they promote the same package.
 */
public class GiftEntity implements Parcelable {
    private final int index;
    private final String packageName;
    private final String title;
    private final String details;
    private final String iconPath;
    private boolean installed;
    private int rateCount;
    private int popupCount;
    private int interstitialCount;
    private int sidebarCount;

    public GiftEntity(int index, String packageName, String title, String details, String iconPath) {
        this.index = index;
        this.packageName = packageName;
        this.title = title;
        this.details = details;
        this.iconPath = iconPath;
    }

    protected GiftEntity(Parcel in) {
        index = in.readInt();
        packageName = in.readString();
        title = in.readString();
        details = in.readString();
        iconPath = in.readString();
        installed = in.readInt() != 0;
        rateCount = in.readInt();
        popupCount = in.readInt();
        interstitialCount = in.readInt();
        sidebarCount = in.readInt();
    }

    public static final Creator<GiftEntity> CREATOR = new Creator<GiftEntity>() {
        @Override
        public GiftEntity createFromParcel(Parcel in) {
            return new GiftEntity(in);
        }

        @Override
        public GiftEntity[] newArray(int size) {
            return new GiftEntity[size];
        }
    };

    public int getIndex() {
        return index;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTitle() {
        return title;
    }

    public String getDetails() {
        return details;
    }

    public String getIconPath() {
        return iconPath;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    /**
     * True: nothing is downloaded here, so there is no icon to wait for.
     */
    public boolean isReady() {
        return true;
    }

    public int getRateCount() {
        return rateCount;
    }

    public void setRateCount(int rateCount) {
        this.rateCount = rateCount;
    }

    public int getPopupCount() {
        return popupCount;
    }

    public void setPopupCount(int popupCount) {
        this.popupCount = popupCount;
    }

    public int getInterstitialCount() {
        return interstitialCount;
    }

    public void setInterstitialCount(int interstitialCount) {
        this.interstitialCount = interstitialCount;
    }

    public int getSidebarCount() {
        return sidebarCount;
    }

    public void setSidebarCount(int sidebarCount) {
        this.sidebarCount = sidebarCount;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GiftEntity && Objects.equals(packageName, ((GiftEntity) o).packageName);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(packageName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeString(packageName);
        dest.writeString(title);
        dest.writeString(details);
        dest.writeString(iconPath);
        dest.writeInt(installed ? 1 : 0);
        dest.writeInt(rateCount);
        dest.writeInt(popupCount);
        dest.writeInt(interstitialCount);
        dest.writeInt(sidebarCount);
    }
}

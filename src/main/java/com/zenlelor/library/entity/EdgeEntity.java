/*
 * Holds a band index, gain, name, type and colour set through plain setters, and moves between
 * components as a Parcelable whose equality rests on the band index alone.
 */
package com.zenlelor.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class EdgeEntity implements Parcelable {
	private int bandIndex;
	private int gain;
	private String name;
	private int type;
	private int color;

	public EdgeEntity() {
	}

	public int getGain() {
		return gain;
	}

	public int getBandIndex() {
		return bandIndex;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public void setGain(int gain) {
		this.gain = gain;
	}

	public void setBandIndex(int bandIndex) {
		this.bandIndex = bandIndex;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * One edge-lighting colour (ARGB), when the entity stands for a colour of the edge light.
	 */
	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	/**
	 * Reads fields in the exact order writeToParcel writes them: bandIndex, gain, name, type;
	 * color is not part of the parcel, so it comes back as 0.
	 */
	protected EdgeEntity(Parcel in) {
		bandIndex = in.readInt();
		gain = in.readInt();
		name = in.readString();
		type = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null || getClass() != obj.getClass()) return false;
		EdgeEntity edgeEntity = (EdgeEntity) obj;
		// Only bandIndex counts, so two entities with the same index but a different gain or name
		// are equal and a set keeps just one of them.
		return bandIndex == edgeEntity.bandIndex;
	}

	@Override
	public int hashCode() {
		// Returns bandIndex itself, consistent with equals.
		return bandIndex;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(bandIndex);
		dest.writeInt(gain);
		dest.writeString(name);
		dest.writeInt(type);
	}

	public static final Creator<EdgeEntity> CREATOR = new Creator<EdgeEntity>() {
		@Override
		public EdgeEntity createFromParcel(Parcel in) {
			return new EdgeEntity(in);
		}

		@Override
		public EdgeEntity[] newArray(int size) {
			return new EdgeEntity[size];
		}
	};
}

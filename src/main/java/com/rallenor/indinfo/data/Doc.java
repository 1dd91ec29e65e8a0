/*
 * Result record for one place found by a search: name, phone, address, tag, the city and area
 * codes and keyword of the query, and which source produced it. It moves between components as a
 * Parcelable and can be copied with clone. Two records whose phones are both non-null are equal
 * when the phones match; otherwise equality falls back to identity.
 */
package com.rallenor.indinfo.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Doc implements Parcelable, Cloneable {
	/**
	 * Rebuilds a Doc through the Parcel constructor.
	 */
	public static final Parcelable.Creator<Doc> CREATOR = new Parcelable.Creator<Doc>() {
		@Override
		public Doc createFromParcel(Parcel data) {
			return new Doc(data);
		}

		@Override
		public Doc[] newArray(int size) {
			return new Doc[size];
		}
	};
	/**
	 * Values stored in source; FetchHelper sets one on each result depending on which query
	 * produced it.
	 */
	public static final String SOURCE_BAIDU = "baidu";
	public static final String SOURCE_GAODE = "gaode";
	private String name;
	private String phone;
	private String address;
	private String searchKeyWord;
	private String tag;
	private String cityCode;
	private String areaCode;
	private String source;
	private String cityName;

	public Doc() {
	}

	/**
	 * The read order here must match writeToParcel exactly; Parcel strings carry no names, so
	 * swapping two lines would swap two fields.
	 */
	protected Doc(Parcel data) {
		name = data.readString();
		phone = data.readString();
		address = data.readString();
		searchKeyWord = data.readString();
		tag = data.readString();
		cityCode = data.readString();
		areaCode = data.readString();
		source = data.readString();
		cityName = data.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object obj) {
		// Example: Docs named A and B that share phone 12345 are equal, while a Doc with a null
		// phone equals only itself.
		if (obj instanceof Doc
				&& phone != null) {
			Doc item = (Doc) obj;
			if (item.getPhone() != null
					&& phone.equals(item.getPhone())) {
				return true;
			}
		}
		return super.equals(obj);
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public Doc clone() throws CloneNotSupportedException {
		// The copy shares its String values with the original, which keeps the copies independent
		// because strings are immutable.
		Doc doc = (Doc) super.clone();
		doc.setName(name);
		doc.setPhone(phone);
		doc.setAddress(address);
		doc.setSearchKeyWord(searchKeyWord);
		doc.setTag(tag);
		doc.setSource(source);
		doc.setCityCode(cityCode);
		doc.setAreaCode(areaCode);
		doc.setCityName(cityName);
		return doc;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getSearchKeyWord() {
		return searchKeyWord;
	}

	public void setSearchKeyWord(String searchKeyWord) {
		this.searchKeyWord = searchKeyWord;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(phone);
		dest.writeString(address);
		dest.writeString(searchKeyWord);
		dest.writeString(tag);
		dest.writeString(cityCode);
		dest.writeString(areaCode);
		dest.writeString(source);
		dest.writeString(cityName);
	}
}

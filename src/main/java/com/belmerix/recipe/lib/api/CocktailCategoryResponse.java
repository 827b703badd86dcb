/*
 * Holds the "drinks" array of category drink entries from a JSON response and carries it through a
 * Parcel. It defines no equals or hashCode, so two instances are equal only when they are the same
 * object. The only constructor takes a Parcel.
 */
package com.belmerix.recipe.lib.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belmerix.recipe.lib.model.CocktailCategoryDrink;

import java.util.ArrayList;
import java.util.List;

public class CocktailCategoryResponse implements Parcelable {
	
	@Expose
	@SerializedName("drinks")
	private List<CocktailCategoryDrink> drinks = new ArrayList<>();
	
	/**
	 * The field initializer has already created an empty list, and readList fills it in the order
	 * writeToParcel wrote it, resolving each element with CocktailCategoryDrink's class loader.
	 */
	protected CocktailCategoryResponse(Parcel in) {
		in.readList(this.drinks, CocktailCategoryDrink.class.getClassLoader());
	}
	
	/**
	 * Returns the stored list itself, so changes made by callers show up in this object.
	 */
	public List<CocktailCategoryDrink> getDrinks() {
		return drinks;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The flags are not used; the whole list is written as one writeList value.
		dest.writeList(this.drinks);
	}
	
	public static final Creator<CocktailCategoryResponse> CREATOR = new Creator<CocktailCategoryResponse>() {
		@Override
		public CocktailCategoryResponse createFromParcel(Parcel in) {
			return new CocktailCategoryResponse(in);
		}
		
		@Override
		public CocktailCategoryResponse[] newArray(int size) {
			return new CocktailCategoryResponse[size];
		}
	};
}

/*
 * Wraps the "drinks" array of full cocktail entries returned by the API and can be passed through
 * a Parcel. Equality and hash depend only on the list contents, so two responses holding equal
 * drinks in the same order are equal. Parcelling writes the list with writeList, and the Parcel
 * constructor reads it back into the list created by the field initializer, using CocktailDrink's
 * class loader.
 */
package com.belmerix.recipe.lib.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belmerix.recipe.lib.model.CocktailDrink;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CocktailDrinkResponse implements Parcelable {
	
	/**
	 * Starts empty, so a response without this key still returns a non-null list.
	 */
	@Expose
	@SerializedName("drinks")
	private List<CocktailDrink> drinks = new ArrayList<>();
	
	public CocktailDrinkResponse() {}
	
	/**
	 * Returns the stored list itself rather than a copy.
	 */
	public List<CocktailDrink> getDrinks() {
		return drinks;
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Exact class match, so subclasses never compare equal to this class.
		if (o == null || CocktailDrinkResponse.class != o.getClass()) return false;
		CocktailDrinkResponse that = (CocktailDrinkResponse) o;
		return Objects.equals(drinks, that.drinks);
	}
	
	@Override
	public int hashCode() {
		return Objects.hash(drinks);
	}
	
	@Override
	public String toString() {
		return "CocktailDrinkResponse{" +
			"drinks=" + drinks +
			'}';
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(this.drinks);
	}
	
	/**
	 * The field initializer runs first, so readList appends into an empty list and keeps the
	 * written order.
	 */
	protected CocktailDrinkResponse(Parcel in) {
		in.readList(this.drinks, CocktailDrink.class.getClassLoader());
	}
	
	public static final Creator<CocktailDrinkResponse> CREATOR = new Creator<CocktailDrinkResponse>() {
		@Override
		public CocktailDrinkResponse createFromParcel(Parcel source) {
			return new CocktailDrinkResponse(source);
		}
		
		@Override
		public CocktailDrinkResponse[] newArray(int size) {
			return new CocktailDrinkResponse[size];
		}
	};
}

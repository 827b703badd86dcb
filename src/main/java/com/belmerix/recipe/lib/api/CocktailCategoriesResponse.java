/*
 * Data holder for the "drinks" array of cocktail categories in a JSON response, which can also
 * cross process or component boundaries as a Parcelable. equals and hashCode depend only on the
 * list. A Parcel round trip writes the list with writeList and reads it back into the list the
 * field initializer has just created, using CocktailCategory's class loader for the elements.
 */
package com.belmerix.recipe.lib.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belmerix.recipe.lib.model.CocktailCategory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CocktailCategoriesResponse implements Parcelable {
	
	/**
	 * Starts empty, so an instance made with the no-arg constructor never returns null here. An
	 * explicit JSON null from Gson can still replace it.
	 */
	@Expose
	@SerializedName("drinks")
	private List<CocktailCategory> drinks = new ArrayList<>();
	
	public CocktailCategoriesResponse() {}
	
	/**
	 * Returns the stored list itself rather than a copy, so changes made by callers change this
	 * object.
	 */
	public List<CocktailCategory> getDrinks() {
		return drinks;
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Exact class match, so an instance of a subclass never equals an instance of this class.
		if (o == null || CocktailCategoriesResponse.class != o.getClass()) return false;
		CocktailCategoriesResponse that = (CocktailCategoriesResponse) o;
		return Objects.equals(drinks, that.drinks);
	}
	
	@Override
	public int hashCode() {
		return Objects.hash(drinks);
	}
	
	@Override
	public String toString() {
		// The label "cocktailCategories" differs from the JSON key "drinks".
		return "CocktailCategoriesResponse{" +
			"cocktailCategories=" + drinks + "" +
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
	 * readList appends to the existing list. The field initializer runs before this body, so the
	 * list starts empty and ends up holding only the parcelled items.
	 */
	protected CocktailCategoriesResponse(Parcel in) {
		in.readList(this.drinks, CocktailCategory.class.getClassLoader());
	}
	
	public static final Creator<CocktailCategoriesResponse> CREATOR = new Creator<CocktailCategoriesResponse>() {
		@Override
		public CocktailCategoriesResponse createFromParcel(Parcel source) {
			return new CocktailCategoriesResponse(source);
		}
		
		@Override
		public CocktailCategoriesResponse[] newArray(int size) {
			return new CocktailCategoriesResponse[size];
		}
	};
}

/*
 * Data holder for the "meals" array of one recipe category's meal entries, which can also travel
 * as a Parcelable. equals and hashCode depend only on the list, so order counts. A Parcel round
 * trip writes the list with writeList and refills the empty list from the field initializer, using
 * RecipeCategoryMeal's class loader.
 */
package com.belmerix.recipe.lib.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belmerix.recipe.lib.model.RecipeCategoryMeal;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RecipeCategoryResponse implements Parcelable {
	
	/**
	 * Starts empty, so a missing key gives an empty list instead of null.
	 */
	@Expose
	@SerializedName("meals")
	private List<RecipeCategoryMeal> meals = new ArrayList<>();
	
	public RecipeCategoryResponse() {}
	
	/**
	 * Returns the stored list itself rather than a copy.
	 */
	public List<RecipeCategoryMeal> getMeals() {
		return meals;
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Exact class check, so subclasses never compare equal to this class.
		if (o == null || RecipeCategoryResponse.class != o.getClass()) return false;
		RecipeCategoryResponse that = (RecipeCategoryResponse) o;
		return Objects.equals(meals, that.meals);
	}
	
	@Override
	public int hashCode() {
		return Objects.hash(meals);
	}
	
	@Override
	public String toString() {
		// The label "categoryMeals" differs from the JSON key "meals".
		return "RecipeCategoryResponse{" +
			"categoryMeals=" + meals +
			'}';
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(this.meals);
	}
	
	/**
	 * The field initializer runs before this body, so readList appends into an empty list in the
	 * written order.
	 */
	protected RecipeCategoryResponse(Parcel in) {
		in.readList(this.meals, RecipeCategoryMeal.class.getClassLoader());
	}
	
	public static final Creator<RecipeCategoryResponse> CREATOR = new Creator<RecipeCategoryResponse>() {
		@Override
		public RecipeCategoryResponse createFromParcel(Parcel source) {
			return new RecipeCategoryResponse(source);
		}
		
		@Override
		public RecipeCategoryResponse[] newArray(int size) {
			return new RecipeCategoryResponse[size];
		}
	};
}

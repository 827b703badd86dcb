/*
 * Wraps the "meals" array of full recipe entries from the API and can be passed through a Parcel.
 * Two responses are equal when their lists hold equal meals in the same order, and hashCode
 * follows the same rule. writeToParcel stores the list with writeList, and the Parcel constructor
 * reads it back into the list created by the field initializer, using RecipeMeal's class loader.
 */
package com.belmerix.recipe.lib.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belmerix.recipe.lib.model.RecipeMeal;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RecipeMealResponse implements Parcelable {
	
	/**
	 * Starts empty, so the getter returns a non-null list when the key is missing.
	 */
	@Expose
	@SerializedName("meals")
	private List<RecipeMeal> meals = new ArrayList<>();
	
	public RecipeMealResponse() {}
	
	/**
	 * Returns the stored list itself, so changes made by callers change this response.
	 */
	public List<RecipeMeal> getMeals() {
		return meals;
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Exact class match, so a subclass is never equal to this class.
		if (o == null || RecipeMealResponse.class != o.getClass()) return false;
		RecipeMealResponse mealResponse = (RecipeMealResponse) o;
		return Objects.equals(meals, mealResponse.meals);
	}
	
	@Override
	public int hashCode() {
		return Objects.hash(meals);
	}
	
	@Override
	public String toString() {
		return "RecipeMealResponse{" +
			"meals=" + meals +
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
	 * readList appends to the list from the field initializer, which is still empty here, and
	 * keeps the parcel order.
	 */
	protected RecipeMealResponse(Parcel in) {
		in.readList(this.meals, RecipeMeal.class.getClassLoader());
	}
	
	public static final Creator<RecipeMealResponse> CREATOR = new Creator<RecipeMealResponse>() {
		@Override
		public RecipeMealResponse createFromParcel(Parcel source) {
			return new RecipeMealResponse(source);
		}
		
		@Override
		public RecipeMealResponse[] newArray(int size) {
			return new RecipeMealResponse[size];
		}
	};
}

/*
 * Data holder for the "categories" array of recipe categories in a JSON response, which can also
 * be passed as a Parcelable. equals and hashCode look only at the list, so equal categories in the
 * same order make equal responses. writeToParcel stores the list with writeList, and the Parcel
 * constructor reads it back into the empty list from the field initializer, using RecipeCategory's
 * class loader.
 */
package com.belmerix.recipe.lib.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belmerix.recipe.lib.model.RecipeCategory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RecipeCategoriesResponse implements Parcelable {
	
	/**
	 * Starts empty, so the getter returns a non-null list when the key is absent or no parsing has
	 * happened.
	 */
	@Expose
	@SerializedName("categories")
	private List<RecipeCategory> categories = new ArrayList<>();
	
	public RecipeCategoriesResponse() {}
	
	/**
	 * Returns the stored list itself, so callers can change this object's contents.
	 */
	public List<RecipeCategory> getCategories() {
		return categories;
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Exact class comparison, so a subclass instance is never equal to this class.
		if (o == null || RecipeCategoriesResponse.class != o.getClass()) return false;
		RecipeCategoriesResponse that = (RecipeCategoriesResponse) o;
		return Objects.equals(categories, that.categories);
	}
	
	@Override
	public int hashCode() {
		return Objects.hash(categories);
	}
	
	@Override
	public String toString() {
		// Label matches the JSON key "categories".
		return "RecipeCategoriesResponse{" +
			"categories=" + categories +
			'}';
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(this.categories);
	}
	
	/**
	 * readList adds to the list built by the field initializer, which is empty at this point, so
	 * the result has the same order as the parcel.
	 */
	protected RecipeCategoriesResponse(Parcel in) {
		in.readList(this.categories, RecipeCategory.class.getClassLoader());
	}
	
	public static final Creator<RecipeCategoriesResponse> CREATOR = new Creator<RecipeCategoriesResponse>() {
		@Override
		public RecipeCategoriesResponse createFromParcel(Parcel source) {
			return new RecipeCategoriesResponse(source);
		}
		
		@Override
		public RecipeCategoriesResponse[] newArray(int size) {
			return new RecipeCategoriesResponse[size];
		}
	};
}

/*
 * Holds fixed values shared across the app: meal type and sort option strings, grocery aisle
 * labels, daily meal slot numbers, and name lists and name-to-image maps for cuisines, diets,
 * intolerances and meal types. Nothing here is computed, and callers read the static fields
 * directly. The maps pair each display name with an image address, while the lists carry names
 * alone. The maps are plain HashMaps and the lists come from Arrays.asList, which decides how each
 * can be iterated and modified.
 */
package com.belmerix.spoonacular.util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class Constants {

    /**
     * Lower-case meal type strings. Each matches a key of SPOONACULAR_MEAL_TYPES only when case is
     * ignored, for example "main course" against "Main Course", so a get with one of these on that
     * map returns null unless the case is converted first.
     */
    public static final String MEAL_TYPE_MAIN_COURSE = "main course";
    public static final String MEAL_TYPE_SIDE_DISH = "side dish";
    public static final String MEAL_TYPE_DESSERT = "dessert";
    public static final String MEAL_TYPE_APPETIZER = "appetizer";
    public static final String MEAL_TYPE_SALAD = "salad";
    public static final String MEAL_TYPE_BREAD = "bread";
    public static final String MEAL_TYPE_BREAKFAST = "breakfast";
    public static final String MEAL_TYPE_SOUP = "soup";
    public static final String MEAL_TYPE_BEVERAGE = "beverage";
    public static final String MEAL_TYPE_SAUCE = "sauce";
    public static final String MEAL_TYPE_MARINADE = "marinade";
    public static final String MEAL_TYPE_FINGERFOOD = "fingerfood";
    public static final String MEAL_TYPE_SNACK = "snack";
    public static final String MEAL_TYPE_DRINK = "drink";

    /**
     * Daily meal slots numbered from 1 in breakfast, lunch, dinner order; 0 and values above 3
     * match no slot here.
     */
    public static final int SLOT_BREAKFAST = 1;
    public static final int SLOT_LUNCH = 2;
    public static final int SLOT_DINNER = 3;


    /**
     * Maps a cuisine name to an image address, filled by double-brace initialization: an anonymous
     * HashMap subclass whose instance initializer runs the puts once when Constants is loaded. A
     * HashMap keeps no insertion order, so iterating these 25 entries will not follow the
     * alphabetical order written, and code that shows them in order must sort the keys. The map
     * stays modifiable, so a put or remove by any caller is seen by all others.
     */
    public static final HashMap<String,String> SPOONACULAR_CUISINE_TYPES = new HashMap<String,String>() {{
        put("American", "https://media.example/img/american.jpg");
        put("British", "https://media.example/img/british.jpg");
        put( "Cajun", "https://media.example/img/cajun.jpg");
        put( "Caribbean", "https://media.example/img/caribbean.jpg");
        put( "Chinese", "https://media.example/img/chinese.jpg");
        put( "Eastern European", "https://media.example/img/eastern_european.jpg");
        put( "European", "https://media.example/img/european.jpg");
        put( "French", "https://media.example/img/french.jpg");
        put( "German", "https://media.example/img/german.jpg");
        put( "Greek", "https://media.example/img/greek.jpg");
        put( "Indian", "https://media.example/img/indian.jpg");
        put( "Irish", "https://media.example/img/irish.jpg");
        put( "Italian", "https://media.example/img/italian.jpg");
        put( "Japanese", "https://media.example/img/japanese.jpg");
        put( "Jewish", "https://media.example/img/jewish.jpg");
        put( "Korean", "https://media.example/img/korean.jpg");
        put( "Latin American", "https://media.example/img/latin_american.jpg");
        put( "Mediterranean", "https://media.example/img/mediterranean.jpg");
        put( "Mexican", "https://media.example/img/mexican.jpg");
        put( "Middle Eastern", "https://media.example/img/middle_eastern.jpg");
        put( "Nordic", "https://media.example/img/nordic.jpg");
        put( "Southern", "https://media.example/img/southern.jpg");
        put( "Spanish", "https://media.example/img/spanish.jpg");
        put( "Thai", "https://media.example/img/thai.jpg");
        put( "Vietnamese", "https://media.example/img/vietnamese.jpg");
    }};

    /**
     * Diet names in written order. Arrays.asList returns a fixed-size list backed by an array, so
     * set replaces an element but add or remove throws UnsupportedOperationException.
     */
    public static final List<String> SPOONACULAR_DIET_TYPES= Arrays.asList("Gluten Free", "Ketogenic",
        "Vegetarian", "Lacto-Vegetarian", "Ovo-Vegetarian", "Vegan", "Pescetarian", "Paleo", "Primal", "Whole30");

    /**
     * Intolerance names, alphabetical as written and iterated in that order; the same fixed-size
     * rules as the diet list apply.
     */
    public static final List<String> SPOONACULAR_INTOLERANCE_TYPES = Arrays.asList("Dairy", "Egg",
        "Gluten", "Grain", "Peanut", "Seafood", "Sesame", "Shellfish", "Soy", "Sulfite", "Tree Nut", "Wheat");

    /**
     * Maps a meal type display name to an image address, built the same double-brace way as the
     * cuisine map and just as unordered when iterated. Its 14 keys are the title-cased forms of
     * the MEAL_TYPE_ strings above.
     */
    public static final HashMap<String,String> SPOONACULAR_MEAL_TYPES = new HashMap<String,String>() {{
        put("Main Course", "https://media.example/img/meal-types/main-course.jpg");
        put("Side Dish", "https://media.example/img/meal-types/side-dish.jpg");
        put("Dessert", "https://media.example/img/meal-types/dessert.jpg");
        put("Appetizer", "https://media.example/img/meal-types/appetizer.jpg");
        put("Salad", "https://media.example/img/meal-types/salad.jpg");
        put("Bread", "https://media.example/img/meal-types/bread.jpg");
        put("Breakfast", "https://media.example/img/meal-types/breakfast.jpg");
        put("Soup", "https://media.example/img/meal-types/soup.jpg");
        put("Beverage", "https://media.example/img/meal-types/beverage.jpg");
        put("Sauce", "https://media.example/img/meal-types/sauce.jpg");
        put("Marinade", "https://media.example/img/meal-types/marinade.jpg");
        put("Fingerfood", "https://media.example/img/meal-types/fingerfoods.jpg");
        put("Snack", "https://media.example/img/meal-types/snack.jpg");
        put("Drink", "https://media.example/img/meal-types/drink.jpg");
    }};

    /**
     * Aisle labels compared as exact strings. Several contain commas or slashes, such as "Milk,
     * Eggs, Other Dairy" and "Bakery/Bread", so splitting on those characters breaks a label
     * apart. AISLE_BAKERY and AISLE_BREAD are different strings, yet a contains check for "Bread"
     * matches both.
     */
    public static final String AISLE_BAKERY = "Bakery/Bread";
    public static final String AISLE_BAKING = "Baking";
    public static final String AISLE_BEVERAGES = "Beverages";
    public static final String AISLE_BREAD = "Bread";
    public static final String AISLE_BUTTER_JAM_HONEY = "Nut butters, Jams, and Honey";
    public static final String AISLE_CANNED_JARRED = "Canned and Jarred";
    public static final String AISLE_CEREAL = "Cereal";
    public static final String AISLE_CHEESE = "Cheese";
    public static final String AISLE_CONDIMENTS = "Condiments";
    public static final String AISLE_DAIRY = "Milk, Eggs, Other Dairy";
    public static final String AISLE_DRIED_FRUITS = "Dried Fruits";
    public static final String AISLE_ETHNIC = "Ethnic Foods";
    public static final String AISLE_FROZEN = "Frozen";
    public static final String AISLE_GLUTEN_FREE = "Gluten Free";
    public static final String AISLE_GOURMET = "Gourmet";
    public static final String AISLE_GRILLING_SUPP = "Grilling Supplies";
    public static final String AISLE_HEALTH = "Health Foods";
    public static final String AISLE_HOMEMADE = "Not in Grocery Store/Homemade";
    public static final String AISLE_MEAT = "Meat";
    public static final String AISLE_NUTS = "Nuts";
    public static final String AISLE_OIL_DRESSING = "Oil, Vinegar, Salad Dressing";
    public static final String AISLE_ONLINE = "Online";
    public static final String AISLE_PASTA_RICE = "Pasta and Rice";
    public static final String AISLE_PRODUCE = "Produce";
    public static final String AISLE_REFRIGERATED = "Refrigerated";
    public static final String AISLE_SAVORY_SNACKS = "Savory Snacks";
    public static final String AISLE_SEAFOOD = "Seafood";
    public static final String AISLE_SPICE_SEASONING = "Spices and Seasonings";
    public static final String AISLE_SWEET_SNACKS = "Sweet Snacks";
    public static final String AISLE_TEA_COFFEE = "Tea and Coffee";
    public static final String AISLE_ALCOHOLIC = "Alcoholic Beverages";

    /**
     * Sort option strings, lower case with hyphens between words; from alcohol onward each names a
     * nutrient or a score rather than a general ordering.
     */
    public static final String SORT_OPTION_CALORIES = "calories";
    public static final String SORT_OPTION_CARBS = "carbs";
    public static final String SORT_OPTION_PROTEIN = "protein";
    public static final String SORT_OPTION_TIME = "time";
    public static final String SORT_OPTION_POPULARITY = "popularity";
    public static final String SORT_OPTION_HEALTHINESS = "healthiness";
    public static final String SORT_OPTION_PRICE = "price";
    public static final String SORT_OPTION_RANDOM = "random";
    public static final String SORT_OPTION_MAX_USED_INGR = "max-used-ingredients";
    public static final String SORT_OPTION_MIN_MISSING_INGR = "min-missing-ingredients";
    public static final String SORT_OPTION_ALCOHOL = "alcohol";
    public static final String SORT_OPTION_CAFFEINE = "caffeine";
    public static final String SORT_OPTION_COPPER = "copper";
    public static final String SORT_OPTION_CALCIUM = "calcium";
    /**
     * Separate from SORT_OPTION_CARBS: "carbohydrates" and "carbs" are different strings, so
     * equality checks treat them as two options.
     */
    public static final String SORT_OPTION_CARBOHYDRATES = "carbohydrates";
    public static final String SORT_OPTION_CHOLINE = "choline";
    public static final String SORT_OPTION_CHOLESTEROL = "cholesterol";
    public static final String SORT_OPTION_FIBER = "fiber";
    /**
     * The string value is "fluoride", spelled differently from the constant name, so searching for
     * one does not find the other.
     */
    public static final String SORT_OPTION_FLOURIDE = "fluoride";
    public static final String SORT_OPTION_SAT_FAT = "saturated-fat";
    public static final String SORT_OPTION_FOLATE = "folate";
    public static final String SORT_OPTION_FOLIC_ACID = "folic-acid";
    public static final String SORT_OPTION_IODINE = "iodine";
    public static final String SORT_OPTION_IRON = "iron";
    public static final String SORT_OPTION_MAGNESIUM = "magnesium";
    public static final String SORT_OPTION_MANGANESE = "manganese";
    public static final String SORT_OPTION_META_SCORE = "meta-score";
    public static final String SORT_OPTION_MONO_UNSAT_FAT = "mono-unsaturated-fat";
    public static final String SORT_OPTION_POLY_UNSAT_FAT = "poly-unsaturated-fat";
    public static final String SORT_OPTION_NIACIN = "niacin";
    /**
     * As with the fluoride entry, the value "pantothenic-acid" is spelled differently from the
     * constant name.
     */
    public static final String SORT_OPTION_PATHOTHENIC_ACID = "pantothenic-acid";
    public static final String SORT_OPTION_PHOSPHORUS = "phosphorus";
    public static final String SORT_OPTION_POTASSIUM = "potassium";
    public static final String SORT_OPTION_RIBOFLAVIN = "riboflavin";
    public static final String SORT_OPTION_SELENIUM = "selenium";
    public static final String SORT_OPTION_SODIUM = "sodium";
    /**
     * Distinct from SORT_OPTION_CALORIES; "energy" and "calories" never compare equal.
     */
    public static final String SORT_OPTION_ENERGY = "energy";
    public static final String SORT_OPTION_SUGAR = "sugar";
    public static final String SORT_OPTION_THIAMIN = "thiamin";
    public static final String SORT_OPTION_TOTAL_FAT = "total-fat";
    public static final String SORT_OPTION_TRANS_FAT = "trans-fat";
    public static final String SORT_OPTION_VITA_A = "vitamin-a";
    /**
     * B vitamins also appear above under other names, such as "thiamin" and "riboflavin"; each is
     * its own string, so the code treats none of them as aliases.
     */
    public static final String SORT_OPTION_VITA_B1 = "vitamin-b1";
    public static final String SORT_OPTION_VITA_B2 = "vitamin-b2";
    public static final String SORT_OPTION_VITA_B3 = "vitamin-b3";
    public static final String SORT_OPTION_VITA_B5 = "vitamin-b5";
    public static final String SORT_OPTION_VITA_B6 = "vitamin-b6";
    public static final String SORT_OPTION_VITA_B12 = "vitamin-b12";
    public static final String SORT_OPTION_VITA_C = "vitamin-c";
    public static final String SORT_OPTION_VITA_D = "vitamin-d";
    public static final String SORT_OPTION_VITA_E = "vitamin-e";
    public static final String SORT_OPTION_VITA_K = "vitamin-k";
    public static final String SORT_OPTION_ZINC = "zinc";



}

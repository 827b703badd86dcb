/*
 * Parcelable wrapper around a nullable Bundle of extra values. Reads of values and keys treat a
 * missing bundle as empty. Builder collects values into its own Bundle, can merge other
 * ExtraBundles in (including one read from a Parcel), and build wraps that Bundle.
 */
package app.categories

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

/**
 * Immutable holder for optional extra values.
 *
 * - Use [Builder] to construct.
 */
class ExtraBundle private constructor(
            private val bundle: Bundle?
    ) : Parcelable {

            /**
             * Used by CREATOR: rebuilds the wrapper from the bundle that writeToParcel stored,
             * loading classes with this class's loader.
             */
            constructor(parcel: Parcel) : this(parcel.readBundle(ExtraBundle::class.java.classLoader))


            fun getValue(key: String): Any? = bundle?.get(key)


            /**
             * A null bundle yields an empty set rather than null.
             */
            fun getKeys(): Set<String> = bundle?.keySet() ?: emptySet()


            override fun describeContents(): Int = 0


            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeBundle(bundle)
            }

            internal class Builder {

                        private val bundle = Bundle()


                        fun build(): ExtraBundle = ExtraBundle(bundle)


                        fun getBundle(): Bundle = bundle



                /**
                 * A null extra, or one with no bundle, changes nothing; keys already in the
                 * builder are overwritten by the merged values.
                 */
                fun merge(extra: ExtraBundle?) = apply {
                    extra?.let { bundle.putAll(it.bundle) }
                }

                /**
                 * The parcel must be positioned at a Parcelable ExtraBundle; a null read falls
                 * through to merge as a no-op.
                 */
                fun mergeParcel(parcel: Parcel) = merge(parcel.readParcelable(ExtraBundle::class.java.classLoader))
    }

    companion object {

         @JvmField
         val CREATOR = object : Parcelable.Creator<ExtraBundle> {

             override fun createFromParcel(parcel: Parcel): ExtraBundle = ExtraBundle(parcel)


             override fun newArray(size: Int): Array<ExtraBundle?> = arrayOfNulls(size)
         }
    }
}

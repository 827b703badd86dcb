/*
 * Carries seven nullable link strings through a Parcel, reading them after the base fields in the
 * constructor and writing them in the same order after the base fields.
 */
package app.core

import android.os.Parcel
import android.os.Parcelable

class ParcelableLink(parcel: Parcel) : BaseParcelable(parcel) {

    /**
     * Property initializers run in declaration order, so this order must match the writes in
     * writeToParcel or every field after a mismatch is shifted.
     */
    val key = parcel.readString()
    val title = parcel.readString()
    val subtitle = parcel.readString()
    val link = parcel.readString()
    val imageUrl = parcel.readString()
    val caption = parcel.readString()
    val footer = parcel.readString()

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeString(key)
        out.writeString(title)
        out.writeString(subtitle)
        out.writeString(link)
        out.writeString(imageUrl)
        out.writeString(caption)
        out.writeString(footer)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableLink> = object : Parcelable.Creator<ParcelableLink> {

            override fun createFromParcel(parcel: Parcel) = ParcelableLink(parcel)

            override fun newArray(size: Int) = arrayOfNulls<ParcelableLink?>(size)
        }
    }
}

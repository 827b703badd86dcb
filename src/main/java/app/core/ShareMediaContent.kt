/*
 * Carries shared media, a hashtag, people ids and a place id across a Parcel, after the fields
 * handled by the base class. The parcel constructor reads them in the same order that
 * writeToParcel writes them, and CREATOR builds instances through that constructor.
 */
package app.core

import android.os.Parcel
import android.os.Parcelable
import com.facebook.share.model.ShareMedia
import com.facebook.share.model.aux

class ShareMediaContent : BaseParcelable {
    val placeId: String?

    val media: ShareMedia?

    // Hands out a copy of the stored list
    val peopleIds: List<String?>?
        get() = when {
            peopleIdList == null -> null
            else -> peopleIdList.toList()
        }

    val hashtag: aux?

    private val peopleIdList: List<String?>?

    constructor(parcel: Parcel) : super(parcel) {
        // Order must match writeToParcel: media, hashtag, people ids, then place id; a mismatch
        // would read the wrong values.
        media = parcel.readParcelable(ShareMedia::class.java.classLoader)
        hashtag =
            parcel.readParcelable(aux::class.java.classLoader)
        peopleIdList = readPeopleIds(parcel)
        placeId = parcel.readString()
    }

    private fun readPeopleIds(parcel: Parcel): List<String?>? {
        val strings = mutableListOf<String?>()
        parcel.readStringList(strings)
        // An empty list is stored as null, so peopleIds then gives null and not an empty list.
        return if (strings.isEmpty()) null else strings.toList()
    }

    override fun describeContents(): Int {
        // Zero: no special objects such as file descriptors are flattened.
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeParcelable(this.media, 0)
        out.writeParcelable(this.hashtag, 0)
        out.writeStringList(this.peopleIds)
        out.writeString(this.placeId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareMediaContent?> = object : Parcelable.Creator<ShareMediaContent?> {
            override fun createFromParcel(parcel: Parcel): ShareMediaContent? {
                return ShareMediaContent(parcel)
            }

            override fun newArray(size: Int): Array<ShareMediaContent?> {
                return arrayOfNulls(size)
            }
        }
    }
}

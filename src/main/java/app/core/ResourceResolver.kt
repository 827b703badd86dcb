/*
 * Maps integer resource ids to android.resource URIs under this app's package name. hasResource
 * treats an id as valid when its entry name resolves, and returns false on NotFoundException.
 */
package app.core

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.net.Uri

class ResourceResolver(private val context: Context) : IdMapper<Int> {

    override fun isResourceId(id: Int) = hasResource(id)

    override fun getResourceUri(id: Int) = resourceUri(id)

    fun hasResource(id: Int) = try {
        context.resources.getResourceEntryName(id) != null
    } catch (e: Resources.NotFoundException) {
        false
    }

    fun resourceUri(id: Int): Uri {
        // The numeric id itself becomes the path, not the resource's entry name.
        return Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${context.packageName}/$id")
    }
}

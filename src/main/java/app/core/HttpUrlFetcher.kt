package app.core

import coil.fetch.HttpFetcher
import okhttp3.Call
import okhttp3.HttpUrl

/**
 * Fetcher HTTP pour les [HttpUrl] : l'URL est utilisée telle quelle et sa forme texte sert de clé.
 */
class HttpUrlFetcher(callFactory: Call.Factory) : HttpFetcher<HttpUrl>(callFactory) {


    /**
     * Returns the receiver, so the request goes to the given URL unchanged.
     */
    override fun HttpUrl.f(): HttpUrl {
       return this
    }

    /**
     * Equal URLs give equal strings.
     */
    override fun c(data: HttpUrl): String {
        return data.toString()

    }
}

/*
 * Checks the recipe client's search and information calls against a throwaway HTTP server on a
 * free loopback port. The handler records each request URI and answers with canned JSON chosen by
 * path. The test can then assert both the parsed fields and the exact query strings that were
 * sent.
 */
package com.belmerix.spoonacular

import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import java.net.InetSocketAddress

class RecipeApiTest {

    @Test
    fun complexSearchAndInformationAreParsedFromTheServer() = runBlocking {
        val asked = mutableListOf<String>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            asked += ex.requestURI.toString()
            // Every path other than the search path gets the recipe-information body.
            val body = if (ex.requestURI.path == "/api/v3/recipe/complexSearch")
                """{"results":[{"id":716429,"title":"Pasta","image":"p.jpg","readyInMinutes":45,"servings":2}],
                   "offset":0,"number":1,"totalResults":9}"""
            else
                """{"id":716429,"title":"Pasta","image":"p.jpg","servings":2,"readyInMinutes":45,
                   "summary":"<b>Good</b>","extendedIngredients":[{"id":1,"name":"flour","amount":1.5,"unit":"cup"}],
                   "analyzedInstructions":[{"steps":[]}]}"""
            val bytes = body.toByteArray()
            ex.responseHeaders.add("Content-Type", "application/json")
            // The fixed length given here must equal the number of bytes written below.
            ex.sendResponseHeaders(200, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.start()
        try {
            val api = RecipeApi.get(OkHttpClient(), "http://127.0.0.1:${server.address.port}/")
            val found = api.searchComplex("pasta", "italian", "", "main course", "popularity", 0, 1).body()!!
            assertEquals(9, found.totalResults)
            assertEquals("Pasta", found.results[0].title)

            val recipe = api.getInformation(716429, false).body()!!
            assertEquals("flour", recipe.extendedIngredients[0].name)
            assertEquals(1.5f, recipe.extendedIngredients[0].amount)
            // The empty diet is still sent as an empty parameter, and the space in the type is
            // encoded as %20.
            assertEquals(listOf("/api/v3/recipe/complexSearch?query=pasta&cuisine=italian&diet=&type=main%20course&sort=popularity&offset=0&number=1",
                "/api/v3/recipe/716429?includeNutrition=false"), asked)
        } finally {
            server.stop(0)
        }
    }
}

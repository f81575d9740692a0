/*
 * Fetches the home tutorial from the given URL through the API service.
 */
package app.home

import app.network.PathBuilder

class FetchRequestJob(private val url: String) {
    suspend fun run() = PathBuilder.apiService().fetchHomeTutorial(url)
}

// Replacement for the tag web API, which cannot be had: a small HTTP server on this machine that
// answers tag searches and tag pages from the callable server replacement's data.
package callableserver

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder

object TagApiServer {
    private var server: HttpServer? = null

    /**
     * Starts the server on a free port of this machine and returns its base URL.
     */
    @Synchronized
    fun start(): String {
        val running = server ?: HttpServer.create(InetSocketAddress("localhost", 0), 0).also {
            it.createContext("/v1/tags/search/") { exchange -> reply(exchange, search(exchange)) }
            it.createContext("/explore/tags/") { exchange -> reply(exchange, tagPage(exchange)) }
            it.start()
            server = it
        }
        return "http://localhost:${running.address.port}/"
    }

    private fun query(exchange: HttpExchange): Map<String, String> = (exchange.requestURI.rawQuery ?: "").split("&")
        .filter { it.contains("=") }.associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }

    private fun search(exchange: HttpExchange): Pair<Int, Any> {
        val count = query(exchange)["count"]?.toIntOrNull() ?: 30
        return 200 to mapOf("results" to CallableServer.searchTags(query(exchange)["q"] ?: "").take(count), "status" to "ok")
    }

    private fun tagPage(exchange: HttpExchange): Pair<Int, Any> {
        val tag = exchange.requestURI.path.removePrefix("/explore/tags/").trim('/')
        val captions = CallableServer.tagPosts(tag)
        if (captions.isEmpty()) return 404 to mapOf("status" to "fail", "message" to "Page not found")
        val edges = captions.map { mapOf("node" to mapOf("edge_media_to_caption" to mapOf("edges" to listOf(mapOf("node" to mapOf("text" to it)))))) }
        return 200 to mapOf("graphql" to mapOf("hashtag" to mapOf("name" to tag, "edge_hashtag_to_media" to mapOf("count" to captions.size, "edges" to edges))))
    }

    private fun reply(exchange: HttpExchange, answer: Pair<Int, Any>) {
        val body = Gson().toJson(answer.second).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        // This server drops idle connections after a while, so the client is told not to keep one.
        exchange.responseHeaders.add("Connection", "close")
        exchange.sendResponseHeaders(answer.first, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }
}

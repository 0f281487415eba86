// Stand-in for the programme server behind AlcoTrackAPI (an outside server that can't be had here): a small HTTP
// server on localhost holding participants and the results uploaded to it. Every answer is computed from that state.
// Participants come from a JSON file (see participants.json beside this file) and/or from the caller.
package com.torrorix.stubs.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

class ProgrammeServer {

    /** One participant; [schedule] holds seven ";"-separated days (Monday first) of "HH:mm-HH:mm" ranges. */
    data class Participant(
        var code: String = "",
        var name: String = "",
        var email: String = "",
        var threshold: Double = 0.0,
        var password: String = "",
        var programId: String = "",
        var paidUntilMillis: Long = 0,
        var schedule: String = "",
        var endDateMillis: Long = 0,
        var confirmed: Boolean = false
    )

    private val gson = Gson()
    private val participants = mutableListOf<Participant>()
    private val stored = mutableListOf<JsonObject>()
    private var server: HttpServer? = null

    val url: String get() = "http://localhost:${server!!.address.port}/"

    /** Results uploaded so far, as the JSON objects received. */
    val uploads: List<JsonObject> get() = synchronized(this) { stored.toList() }

    /** Starts on localhost; port 0 takes a free port. */
    fun start(port: Int = 0) = apply {
        server = HttpServer.create(InetSocketAddress("localhost", port), 0).apply {
            createContext("/") { exchange -> try { answer(exchange) } finally { exchange.close() } }
            start()
        }
    }

    fun stop() {
        server?.stop(0)
    }

    fun loadParticipants(file: File) = apply {
        val list: List<Participant> = gson.fromJson(file.readText(), object : TypeToken<List<Participant>>() {}.type)
        list.forEach { addParticipant(it) }
    }

    /** Adds a participant, replacing one with the same activation code. */
    fun addParticipant(participant: Participant) = synchronized(this) {
        participants.removeAll { it.code == participant.code }
        participants.add(participant)
    }

    /** The participant with this activation code; its fields can be changed in place. */
    fun participant(code: String) = synchronized(this) { participants.firstOrNull { it.code == code } }

    private fun answer(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val query = params(exchange.requestURI.rawQuery)
        val reply = synchronized(this) {
            val byLogin = participants.firstOrNull { it.programId == query["pid"] && it.password == query["pw"] }
            when (exchange.requestURI.path.trimEnd('/')) {
                "/activate" -> {
                    val form = params(body)
                    participants.firstOrNull { it.code == form["code"] }
                        ?.apply { if (form["confirm"] == "true") confirmed = true }
                        ?.let { profile(it) } ?: error(1, "Unknown activation code")
                }
                "/profile" -> byLogin?.let { profile(it) } ?: error(2, "Unknown program id or password")
                "/schedule" -> byLogin?.let {
                    mapOf("schedule" to it.schedule, "enddate" to it.endDateMillis, "error" to "", "code" to 0)
                } ?: error(2, "Unknown program id or password")
                "/results" -> {
                    val result = gson.fromJson(body, JsonObject::class.java)
                    val pid = result?.get("pid")?.asString
                    if (participants.any { it.programId == pid && it.password == result?.get("pw")?.asString }) {
                        stored.add(result!!)
                        mapOf("error" to "", "code" to 0)
                    } else error(2, "Unknown program id or password")
                }
                else -> null
            }
        }
        val bytes = gson.toJson(reply).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(if (reply == null) 404 else 200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun profile(p: Participant) = mapOf(
        "name" to p.name, "email" to p.email, "threshold" to p.threshold, "pw" to p.password,
        "pid" to p.programId, "pto" to p.paidUntilMillis, "error" to "", "code" to 0
    )

    private fun error(code: Int, text: String) = mapOf("error" to text, "code" to code)

    private fun params(text: String?) = text.orEmpty().split("&").filter { "=" in it }.associate {
        val (key, value) = it.split("=", limit = 2)
        URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
    }
}

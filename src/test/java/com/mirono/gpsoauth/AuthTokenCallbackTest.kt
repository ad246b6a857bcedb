/*
 * Feeds hand-built responses to an AuthTokenCallback and stores whatever it delivers in received,
 * so each test compares the token's string form or the failure message.
 */
package com.mirono.gpsoauth

import java.io.IOException

import okhttp3.*
import okio.Okio
import org.junit.Assert.*
import org.junit.Test

class AuthTokenCallbackTest {
    val request = Request.Builder().url("http://localhost/").build()
    val call = OkHttpClient().newCall(request)
    var received: Any? = null
    val callback = object: AuthTokenCallback() {
        override fun onResponse(call: Call, authToken: AuthToken) { received = authToken }
        override fun onFailure(call: Call, tokenError: TokenRequestFailed) { received = tokenError.message }
    }

    /**
     * Passes the response straight to onResponse, asserts its body source was closed afterwards,
     * and returns what the callback recorded.
     */
    fun respond(code: Int, body: String) = Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code).message("")
        .body(ResponseBody.create(null, -1, Okio.buffer(Okio.source(body.byteInputStream())))).build()
        .let { callback.onResponse(call, it); assertFalse(it.body()!!.source().isOpen); received }

    /**
     * The token keeps its trailing "=", since only the "Auth=" prefix is cut off.
     */
    @Test fun deliversToken() = assertEquals("AuthToken{\n   token='ab=',\n   expiry=99\n}",
        respond(200, "SID=x\nAuth=ab=\nExpiresInDurationSec=5\nExpiry=99\n").toString())

    @Test fun reportsFailures() {
        assertEquals("Invalid response code: 403", respond(403, "Auth=a\nExpiry=1"))
        assertEquals("Error extracting auth token", respond(200, "SID=x\nExpiry=1"))
        assertEquals("Error extracting expiry", respond(200, "Auth=a\nExpiry=soon"))
        // An IOException failure comes back as that exception's toString form.
        callback.onFailure(call, IOException("reset"))
        assertEquals("java.io.IOException: reset", received)
    }
}

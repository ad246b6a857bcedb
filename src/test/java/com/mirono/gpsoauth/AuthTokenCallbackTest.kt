package com.mirono.gpsoauth

import java.io.IOException

import okhttp3.*
import org.junit.Assert.*
import org.junit.Test

class AuthTokenCallbackTest {
    private val request = Request.Builder().url("http://localhost/").build()
    private val call = OkHttpClient().newCall(request)
    private var received: Any? = null
    private val callback = object: AuthTokenCallback() {
        override fun onResponse(call: Call, authToken: AuthToken) { received = authToken }
        override fun onFailure(call: Call, tokenError: TokenRequestFailed) { received = tokenError }
    }

    private fun respond(code: Int, body: String) = callback.onResponse(call, Response.Builder().request(request)
        .protocol(Protocol.HTTP_1_1).code(code).message("").body(ResponseBody.create(null, body)).build()).let { received }

    private fun reason(code: Int, body: String) = (respond(code, body) as TokenRequestFailed).message

    @Test fun deliversToken() = assertEquals("AuthToken{\n   token='ab=',\n   expiry=99\n}",
        respond(200, "SID=x\nAuth=ab=\nExpiresInDurationSec=5\nExpiry=99\n").toString())

    @Test fun reportsFailures() {
        assertEquals("Invalid response code: 403", reason(403, "Auth=a\nExpiry=1"))
        assertEquals("Error extracting auth token", reason(200, "SID=x\nExpiry=1"))
        assertEquals("Error extracting expiry", reason(200, "Auth=a\nExpiry=soon"))
        val error = IOException("reset")
        callback.onFailure(call, error)
        assertSame(error, (received as TokenRequestFailed).cause)
    }
}

/*
 * Turns an OkHttp reply into either an AuthToken or a TokenRequestFailed. IOExceptions and every
 * rejected response go to the abstract onFailure, and only a 200 reply with both Auth and numeric
 * Expiry values reaches the abstract onResponse.
 */
package com.mirono.gpsoauth

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

abstract class AuthTokenCallback: Callback {
    abstract fun onResponse(call: Call, authToken: AuthToken)
    abstract fun onFailure(call: Call, tokenError: TokenRequestFailed)
    override fun onFailure(call: Call, e: IOException) = onFailure(call, TokenRequestFailed(e))
    override fun onResponse(call: Call, response: Response) {
        // Other 2xx codes fail as well, and the response is closed before returning because its
        // body is never read.
        if (response.code() != 200) {
            response.close()
            return onFailure(call, TokenRequestFailed("Invalid response code: ${response.code()}"))
        }
        val responseBody = response.body()?.string()
            ?: return onFailure(call, TokenRequestFailed("Empty response body"))

        var authToken = extractValue(responseBody, "Auth").takeUnless { it.isFailure() }?.get()
        authToken ?: return onFailure(call, TokenRequestFailed("Error extracting auth token"))

        // An Expiry value that is not a whole number, such as "12.5", gives null and fails the
        // request.
        var expiry = extractValue(responseBody, "Expiry").takeUnless { it.isFailure() }?.get()?.toLongOrNull()
        expiry ?: return onFailure(call, TokenRequestFailed("Error extracting expiry"))

        onResponse(call, AuthToken(authToken, expiry))
    }
}

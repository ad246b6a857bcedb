/*
 * Holds a token string and its expiry number, and prints them as an indented multi-line block.
 */
package com.mirono.gpsoauth

data class AuthToken(val token: String, val expiry: Long) {
    override fun toString() = """AuthToken{
				|   token='$token',
				|   expiry=$expiry
				|}""".trimMargin()
}

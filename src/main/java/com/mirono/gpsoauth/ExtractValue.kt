/*
 * Returns the text after "key=" on the first line starting with it, or a Failure.
 */
package com.mirono.gpsoauth

import io.vavr.control.Try

fun extractValue(responseBody: String, key: String): Try<String> =
    Try.of { responseBody.lines().first { it.startsWith("$key=") }.substring(key.length + 1) }

/*
 * Token request error, built from a message or an IOException cause.
 */
package com.mirono.gpsoauth

import java.io.IOException

class TokenRequestFailed: Exception {
    constructor(message: String): super(message)
    constructor(cause: IOException): super(cause)
}

/*
 * Pins the rules of SessionGuard.isSessionError: HTTP 401 counts even with status OK, and an ERROR
 * status counts with an other-device message but not with "server busy" or an HTTP 500.
 */
package com.telranor.clearplayertv

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SessionGuardTest {

    @Test
    fun sessionErrorRules() {
        assertTrue(SessionGuard.isSessionError(httpCode = 401, apiStatus = "OK"))
        assertFalse(SessionGuard.isSessionError(200, "ok", "invalid token"))
        assertTrue(SessionGuard.isSessionError(200, "ERROR", "Account logged in on Another Device"))
        assertFalse(SessionGuard.isSessionError(200, "ERROR", "server busy"))
        assertFalse(SessionGuard.isSessionError(500, "ERROR", ""))
    }
}

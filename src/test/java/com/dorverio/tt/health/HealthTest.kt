package com.dorverio.tt.health

import app.util.KvStore
import com.dorverio.tt.ui.personal.PersonalTestSupport
import com.dorverio.worklibrary.bean.dto.HealthReportedDto
import com.jaldetra.common.bean.result
import kotlinx.coroutines.runBlocking
import org.junit.Before

/**
 * The health screens against the backend stand-in, logged in with a phone code as the log-in
 * screen does (a new user: no health report yet).
 */
abstract class HealthTest : PersonalTestSupport() {

    @Before
    fun newUser() {
        listOf("HEALTH_REPORT", "HEALTH_REPORTED_DETAIL", "hasBleDevice").forEach { KvStore.remove(it) }
        logIn("13700000009")
    }

    /** A report sent straight to the backend, as an earlier questionnaire or the scale would have. */
    fun report(dto: HealthReportedDto) = runBlocking { api.reportHealth(dto).result() }
}

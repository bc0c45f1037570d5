package com.facebook.kikrules

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourceIdsTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun everyIdOfTheCommittedRNamesItsResource() {
        val resources = Device.app.resources
        R::class.java.classes.forEach { type ->
            type.fields.forEach {
                val id = it.getInt(null)
                val name = resources.getResourceEntryName(id).replace('.', '_')
                assertEquals("${type.simpleName}/${it.name}", "${resources.getResourceTypeName(id)}/$name")
            }
        }
    }
}

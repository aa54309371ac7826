/*
 * Checks the merge-patch behaviour the project relies on: objects merge member by member, a null
 * member removes its key, and arrays are replaced whole with null elements dropped.
 */
package com.github.fge.jsonpatch.mergepatch

import com.fasterxml.jackson.databind.ObjectMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The project's merge-patch classes, reached through json-patch's JsonMergePatch.fromJson. */
class JsonMergePatchTest {

    private val json = ObjectMapper()

    @Test
    fun mergesNestedObjectsRemovesNullsAndReplacesArrays() {
        val target = json.readTree("""{"vin":"1HGCV1F58MA107919","status":{"stage":"RECON","note":"old","hold":true},"tags":["a","b"],"keep":1}""")
        // Expected: note removed, stage replaced, hold kept; by and extra are new, so they are
        // added without their null members.
        val patch = JsonMergePatch.fromJson(json.readTree("""{"status":{"note":null,"stage":"DONE","by":{"id":7,"x":null}},"tags":["c",null],"extra":{"y":null,"z":2}}"""))
        assertTrue("the project's class", patch is ObjectMergePatch)
        assertEquals(
            json.readTree("""{"vin":"1HGCV1F58MA107919","status":{"stage":"DONE","hold":true,"by":{"id":7}},"tags":["c"],"keep":1,"extra":{"z":2}}"""),
            patch.apply(target))
        assertEquals(json.readTree("""[1]"""), JsonMergePatch.fromJson(json.readTree("""[1,null]""")).apply(target))
        // A non-object target is replaced by the object patch, minus its null members.
        assertEquals(json.readTree("""{"a":1}"""), JsonMergePatch.fromJson(json.readTree("""{"a":1,"b":null}""")).apply(json.readTree("[0]")))
    }
}

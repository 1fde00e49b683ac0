/*
 * Checks that every id in the committed R class resolves, in the packaged resources, to the type
 * and name of its field. The test also checks that one styleable index points at its attribute.
 */
package com.lorvotro.batterycharging.animation.chargingeffect

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** The packaged resources answer every id of the committed R.java with the resource it names. */
@RunWith(AppTestRunner::class)
class ResourceIdsTest {
    @Test
    fun everyCommittedIdNamesItsResource() {
        val resources = RuntimeEnvironment.getApplication().resources
        val pkg = R::class.java.`package`!!.name
        // styleable is skipped because its fields are attribute arrays and indices into them, not
        // resource ids.
        for (type in R::class.java.declaredClasses.filter { it.simpleName != "styleable" }) {
            for (field in type.declaredFields) {
                // R.java writes the dots of a style's name as underscores
                val name = if (type.simpleName == "style") field.name.replace('_', '.') else field.name
                assertEquals("$pkg:${type.simpleName}/$name", resources.getResourceName(field.getInt(null)))
            }
        }
        // The CircleView_circleColor index must pick R.attr.circleColor out of the CircleView
        // array.
        assertEquals(R.attr.circleColor, R.styleable.CircleView[R.styleable.CircleView_circleColor])
    }
}

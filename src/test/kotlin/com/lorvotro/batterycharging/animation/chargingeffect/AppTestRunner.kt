/*
 * A custom JUnit runner for the Robolectric tests. Before each test it turns on content provider
 * installation in the sandbox's test environment through reflection, then lets the normal setup
 * run.
 */
package com.lorvotro.batterycharging.animation.chargingeffect

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method

/**
 * RobolectricTestRunner that also installs the manifest's ContentProviders before
 * Application.onCreate, as a device does (androidx.startup's InitializationProvider -> WorkManager,
 * lifecycle-process' ProcessLifecycleOwnerInitializer). Robolectric 4.18.1 leaves this off by default.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val env = sandbox.javaClass.getMethod("getTestEnvironment").invoke(sandbox)
        // getMethod matches parameter types exactly, so javaPrimitiveType selects the setter that
        // takes a primitive boolean. A renamed or missing method throws NoSuchMethodException and
        // fails the test before it starts.
        env.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(env, true)
        // Called last, so the flag is already set when the base setup creates the application.
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}

package ir.dorravo.initializer

import android.content.Context
import ir.dorravo.di.CoreComponent
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.sdkExecutor

/** Starts the SDK when the app's process starts (declared as a provider in the manifest). */
class MetrixInitProvider : InitializerProvider() {
    override fun initialize(context: Context) {
        // With no application context, the given context is used, so the component always gets
        // one.
        val core = CoreComponent(context.applicationContext ?: context)
        // Registered before the start is queued, so getComponent finds it as soon as initialize
        // returns.
        MetrixInternals.registerComponent(CoreComponent::class.java, core)
        // The start runs on the SDK thread, not the thread that sets up providers.
        sdkExecutor.execute { core.start() }
    }
}

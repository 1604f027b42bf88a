package ir.dorravo.executor.messaging

import ir.dorravo.tasks.ParcelPosterTask

internal class ParcelPostScheduler(
    val dispatcher: MessageDispatcher
) : () -> Unit {

    override fun invoke() {
        // A task is scheduled only while "sdkEnabled" is true, which is the default when unset.
        if (dispatcher.metrixConfig.getBoolean("sdkEnabled", true)) {
            dispatcher.taskScheduler.scheduleTask(ParcelPosterTask.PostParcelTaskType)
        }
    }

}

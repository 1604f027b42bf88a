package ir.dorravo.executor.messaging

import ir.dorravo.tasks.ParcelPosterTask

internal class ParcelPostScheduler(
    val dispatcher: MessageDispatcher
) : () -> Unit {

    override fun invoke() {
        // The double negation means a task is scheduled only while "sdkEnabled" is true, which is
        // the default when unset.
        if (!dispatcher.metrixConfig.getBoolean("sdkEnabled", true).not()) {
            dispatcher.taskScheduler.scheduleTask(ParcelPosterTask.PostParcelTaskType)
        }
    }

}

/*
 * Registers a broadcast receiver across API levels. From Android 13 (TIRAMISU), the exported
 * argument selects RECEIVER_EXPORTED or RECEIVER_NOT_EXPORTED, while older releases use the
 * two-argument call and ignore the argument.
 */
package ir.dorravo.utils.common

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Build

internal class ContextCompat {
    companion object {
        /**
         * The lint suppression covers the pre-13 branch, which registers without a flag because
         * those API levels do not accept one.
         */
        @SuppressLint("UnspecifiedRegisterReceiverFlag")
        fun registerReceiver(context: Context, receiver: BroadcastReceiver?, filter: IntentFilter, exported: Boolean) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(
                    receiver, filter,
                    if (exported) Context.RECEIVER_EXPORTED
                    else Context.RECEIVER_NOT_EXPORTED
                )
            } else {
                context.registerReceiver(receiver, filter)
            }

        }
    }
}

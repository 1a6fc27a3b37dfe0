/*
 * Turns values collected from a flow into text shown through messageHost. emit picks the path by
 * kind: kinds 0, 2, 4, 6, 8 and 9 cast the value to Throwable and go through showErrorMessage.
 * Kinds 1, 3, 5 and 7 cast it to StatusEvent and go through showStatusMessage. Any other kind
 * shows one fixed string resource.
 */
package unnamed

import android.content.res.Resources
import kotlinx.coroutines.flow.FlowCollector

public class ErrorMessageProvider(
    val messageHost: hj6,
    val resources: Resources,
    val kind: Int
) : FlowCollector<Any> {
    /**
     * Only kind 6 treats SizeException specially; all other kinds, including 9, map the throwable
     * through ListOps.errorMessageRes.
     */
    public suspend fun showErrorMessage(th: Throwable) {
        val text: String
        when (kind) {
            0 -> {
                text = resources.getString(ListOps.errorMessageRes(th))
            }
            2 -> {
                text = resources.getString(ListOps.errorMessageRes(th))
            }
            4 -> {
                text = resources.getString(ListOps.errorMessageRes(th))
            }
            6 -> {
                // the size is shown in whole megabytes
                text = if (th is SizeException) {
                    // The quotient is truncated, so 5,242,880 bytes gives 5, 1,572,864 bytes gives
                    // 1, and anything under one megabyte gives 0.
                    resources.getString(2131755407, java.lang.Integer.valueOf((th.sizeBytes / 1048576).toInt()))
                } else {
                    resources.getString(ListOps.errorMessageRes(th))
                }
            }
            8 -> {
                text = resources.getString(ListOps.errorMessageRes(th))
            }
            else -> {
                text = resources.getString(ListOps.errorMessageRes(th))
            }
        }
        this.messageHost.show(text, null)
    }

    /**
     * Each cast below throws ClassCastException when the collected value lacks the type its kind
     * expects, so the flow must match the kind given at construction.
     */
    override suspend fun emit(otherError: Any) {
        when (this.kind) {
            0, 2, 6 -> {
                showErrorMessage(otherError as Throwable)
            }
            8 -> {
                showErrorMessage(otherError as Throwable)
            }
            4 -> {
                showErrorMessage(otherError as Throwable)
            }
            9 -> {
                showErrorMessage(otherError as Throwable)
            }
            1, 7 -> {
                showStatusMessage(otherError as StatusEvent)
            }
            3 -> {
                showStatusMessage(otherError as StatusEvent)
            }
            5 -> {
                showStatusMessage(otherError as StatusEvent)
            }
            else -> {
                // This branch ignores the collected value entirely.
                this.messageHost.show(this.resources.getString(2131755666), null)
            }
        }
    }

    public suspend fun showStatusMessage(status: StatusEvent) {
        // The resource id comes from Closer.statusMessageRes, so the text depends only on the
        // status value.
        this.messageHost.show(this.resources.getString(Closer.statusMessageRes(status)), null)
    }
}

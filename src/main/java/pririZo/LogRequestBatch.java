/*
 * Implements the transport library's batched log request by returning the list passed in. The list
 * is kept as given, so later changes to it show through getLogRequests.
 */
package pririZo;

import com.google.android.datatransport.cct.internal.BatchedLogRequest;
import com.google.android.datatransport.cct.internal.LogRequest;

import java.util.ArrayList;
import java.util.List;

/** Value object: the batch's log requests, which LogRequestEncoder writes. */
public final class LogRequestBatch extends BatchedLogRequest {
    public final ArrayList<LogRequest> logRequests;

    public LogRequestBatch(ArrayList<LogRequest> logRequests) {
        this.logRequests = logRequests;
    }

    @Override
    public List<LogRequest> getLogRequests() {
        return logRequests;
    }
}

/*
 * Runs one send of a ReportTask. It refreshes the task's payload and URL from its suppliers, picks
 * protocol 0 for HTTPS and 1 otherwise, and posts the UTF-8 payload with the task's callback.
 */
package com.ishumei.report;

import com.ishumei.net.HttpClient;
import com.ishumei.net.RequestOptions;
import com.ishumei.task.Task;

final class ReportRunnable extends Task {
    private InfoReporter.ReportTask task;

    ReportRunnable(InfoReporter.ReportTask reportTask, boolean async, int priority, boolean repeat, long delayMillis, boolean sticky) {
        super(async, priority, false, 0L, false);
        this.task = reportTask;
    }

    @Override
    public final void run() {
        try {
            if (this.task.payloadSupplier != null) {
                this.task.payload = this.task.payloadSupplier.provide();
            }
            if (this.task.paramSupplier != null) {
                this.task.url = this.task.paramSupplier.provideParams();
            }
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.init();
            if (this.task.url.startsWith("https://")) {
                requestOptions.setProtocol(0);
            } else {
                requestOptions.setProtocol(1);
            }
            requestOptions.setUrl(this.task.url);
            HttpClient httpClient = new HttpClient();
            HttpClient client = httpClient.setOptions(requestOptions);
            // An exception before post, such as a null URL or payload, ends the run silently and
            // the callback is not invoked.
            client.post(this.task.payload.getBytes("utf-8"), null, this.task.callback);
        } catch (Exception e) {
        }
    }
}

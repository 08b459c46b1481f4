/*
 * Callback contract that receives a finished task's response text together with an integer code
 * naming the service that produced it.
 */
package com.aldaza.client;

public interface AsyncTaskCompleteListener {
    /**
     * Called when a task has completed.
     * @param response the task's response
     * @param serviceCode the code of the completed service
     */
    public void onTaskCompleted(String response, int serviceCode);
}

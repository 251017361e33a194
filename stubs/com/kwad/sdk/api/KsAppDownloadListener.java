/*
 * Stand-in for Kuaishou com.kwad.sdk.api.KsAppDownloadListener (closed SDK): progress of an app
 * download ad. The stand-in's ads are not downloads, so it is never called.
 */
package com.kwad.sdk.api;

public interface KsAppDownloadListener {
    void onIdle();

    void onDownloadStarted();

    void onProgressUpdate(int progress);

    void onDownloadFinished();

    void onDownloadFailed();

    void onInstalled();
}

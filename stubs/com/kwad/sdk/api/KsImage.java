/*
 * Stand-in for Kuaishou com.kwad.sdk.api.KsImage (closed SDK): an image of a native ad. The
 * stand-in's images have no address, so they are not valid and the app loads no picture.
 */
package com.kwad.sdk.api;

public class KsImage {
    KsImage() {
    }

    public String getImageUrl() {
        return "";
    }

    public boolean isValid() {
        return false;
    }
}

package app.ads.config.model;

public class NativeAdConfig extends AdItemHandler {
}

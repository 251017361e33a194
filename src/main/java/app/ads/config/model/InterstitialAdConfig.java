package app.ads.config.model;

public class InterstitialAdConfig extends AdItemHandler {
}

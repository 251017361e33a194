package app.ads.config.model;

public class SplashAdConfig extends AdItemHandler {
}

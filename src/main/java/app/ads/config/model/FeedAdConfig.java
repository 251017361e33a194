package app.ads.config.model;

public class FeedAdConfig extends AdItemHandler {
}

package braneNex;

/**
 * Common base of the ShanHu ad builders (ADCard, ADDownLoad, ADNative, ADFeed, ADScreen): the type
 * a loaded CoralAD carries as its extra, so the module can bind the ad's view through the builder
 * that loaded it.
 */
public abstract class b {
}

/*
 * Fixes BaseAd's listener type to AdInstanceListener; AbstractAd implements it.
 */
package ad.nativeview;

public interface AdInstance extends BaseAd<AdInstanceListener> {
}
